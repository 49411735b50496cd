/*
 * Policy summary screen for one client: a table of coverage amounts per liability and a pie chart
 * of their percentages. initView reads the optional mDatas extra and sets up the chart. initData
 * fills the table with six default rows showing "-", then queryBaoDanList asks the server and, if
 * rows come back, rebuilds the table and loads the chart. The client id comes from the csrId extra
 * when tag is 1, and from mDatas otherwise.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.galratec.personlife.R;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.BaoDanClearRes;
import com.galratec.personlife.business.clientoperate.biz.BaoDanReq;
import com.galratec.personlife.business.clientoperate.biz.ClientDetailRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.SimpleObserver;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 保单整理
 */
public class BaoDanClearActivity extends ToolBarActivity implements OnChartValueSelectedListener {

    private ClientDetailRes.DataBean mDatas;
    private String csrId;
    private String name;
    private String sex;
    private String age;
    private int tag;
    private PieChart mChart;
    /**
     * Default row labels shown before any data arrives; there are six of them, the same count as
     * the slice colors in setData.
     */
    protected String[] mParties = new String[]{
            "身故", "财产", "教育",
            "意外", "重疾", "养老"
    };
    private Button btn_to_zhjrgh;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        View mRootView = LayoutInflater.from(this).inflate(R.layout.activity_baodan_clear, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("保单整理");
    }

    @Override
    protected void initView() {
        mDatas = (ClientDetailRes.DataBean) getIntent().getSerializableExtra("mDatas");
        btn_to_zhjrgh = (Button) findViewById(R.id.btn_to_zhjrgh);
        ll_table_root = findViewById(R.id.ll_table_root);
        mChart = (PieChart) findViewById(R.id.piechart);
        initPieChart();
    }

    private void initPieChart() {
        // With percent values on, each slice shows its share of the sum of all entries rather than
        // the raw number: entries 30 and 10 display as 75% and 25%.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setDrawHoleEnabled(false);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setOnChartValueSelectedListener(this);
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(12f);

    }

    private void setData(ArrayList<PieEntry> entries) {

        // The data set has an empty label, and colors go to the slices in list order, with the
        // first entry taking c_193379.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(5f);
        //饼图颜色集合
        ArrayList<Integer> colors = new ArrayList<>();
        int c_193379 = getResources().getColor(R.color.c_193379);
        int c_235A70 = getResources().getColor(R.color.c_235A70);
        int c_3ABBAC = getResources().getColor(R.color.c_3ABBAC);
        int c_56D0C1 = getResources().getColor(R.color.c_56D0C1);
        int c_2A4997 = getResources().getColor(R.color.c_2A4997);
        int c_4397B5 = getResources().getColor(R.color.c_4397B5);
        colors.add(c_193379);
        colors.add(c_235A70);
        colors.add(c_3ABBAC);
        colors.add(c_56D0C1);
        colors.add(c_2A4997);
        colors.add(c_4397B5);
        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.invalidate();
    }

    /**
     * Table container assigned in initView; resetTableLayout keeps its first child, and every
     * child after that is a data row.
     */
    private LinearLayout ll_table_root;

    @Override
    protected void setListener() {
        btn_to_zhjrgh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void initData() {
        // tag defaults to -1 when the extra is missing, so only an explicit 1 makes the screen
        // read csrId, name, sex and age from the intent.
        tag = getIntent().getIntExtra("tag", -1);
        if (tag == 1) {
            csrId = getIntent().getStringExtra("csrId");
            name = getIntent().getStringExtra("name");
            sex = getIntent().getStringExtra("sex");
            age = getIntent().getStringExtra("age");
        }
        // The default table goes in first, so the screen shows all six labels even if the query
        // fails or returns nothing.
        initTableLayout(ll_table_root, mParties);
        queryBaoDanList();
    }

    private void initTableLayout(LinearLayout ll_table_root, String[] mParties) {
        //自定义默认 展示数据
        List<BaoDanClearRes.DataListBean> ls = new ArrayList<>();
        for (String mParty : mParties) {
            BaoDanClearRes.DataListBean item = new BaoDanClearRes.DataListBean();
            item.setLiability(mParty);
            item.setSumCoverage("-");
            ls.add(item);
        }
        resetTableLayout(ls, ll_table_root);
    }

    /**
     * removeViews(1, count - 1) keeps only the first child: with that row plus six data rows, it
     * removes six views starting at index 1. New rows are then inflated in list order, so the
     * table follows the order of items.
     */
    private void resetTableLayout(List<BaoDanClearRes.DataListBean> items, LinearLayout iTableLayout) {
        int size = items.size();
        //移除第一个之后的View
        iTableLayout.removeViews(1, iTableLayout.getChildCount() - 1);
        iTableLayout.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen_2px));

        for (int i = 0; i < size; i++) {
            BaoDanClearRes.DataListBean item = items.get(i);
            // Inflated with attachToRoot false and then added explicitly, so each row is appended
            // after the previous one.
            LinearLayout child = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_baodan_table, iTableLayout, false);
            final TextView nameTv = child.findViewById(R.id.tv_xianzhong);
            final TextView valueTv = child.findViewById(R.id.tv_baoe);
            nameTv.setText(item.getLiability());
            valueTv.setText(item.getSumCoverage());
            iTableLayout.addView(child);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * 查询保单整理数据，刷新表格和饼图
     */
    public void queryBaoDanList() {
        BaoDanReq baoDanReq = new BaoDanReq();
        // With tag 1, a missing csrId becomes an empty string. Otherwise the id is taken from
        // mDatas, and when mDatas is null the request's csrId is left unset.
        if (tag == 1) {
            baoDanReq.setCsrId(TextUtils.isEmpty(csrId) ? "" : csrId);
        } else {
            if (mDatas != null) {
                baoDanReq.setCsrId(mDatas.getCsrId() == null ? "" : mDatas.getCsrId());
            }
        }

        BaseHttpManager<BaoDanClearRes> baoDanHttpManager = new BaseHttpManager<BaoDanClearRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BaoDanClearRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).queryBaoDanClear(baoDanReq);
            }
        };
        baoDanHttpManager.sendRequest(new SimpleObserver<BaoDanClearRes>(this) {
            @Override
            public void onNext(BaoDanClearRes baoDanRes) {
                // A null or empty list returns early, leaving the six default rows and a chart
                // with no data.
                List<BaoDanClearRes.DataListBean> beanList = baoDanRes.getDataList();
                if (beanList == null || beanList.isEmpty()) {
                    return;
                }
                resetTableLayout(beanList, ll_table_root);
                ArrayList<PieEntry> entries = new ArrayList<>();
                for (int i = 0; i < beanList.size(); i++) {
                    // Rows whose percentage text is exactly ".00" get no slice but still appear in
                    // the table; any other value is passed to Float.parseFloat and labeled with
                    // its liability.
                    if (!".00".equals(beanList.get(i).getPercentage()))
                    entries.add(new PieEntry(Float.parseFloat(beanList.get(i).getPercentage()), beanList.get(i).getLiability()));
                }
                //刷新饼图
                setData(entries);
            }

        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
