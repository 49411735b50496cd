/*
 * Shows three shop statistics (visits, sales and orders), each as a headline total plus a one-row
 * table whose third column is filled from the six-month value. On create, each table first gets a
 * row of "-" placeholders. queryDataCount then sends the logged-in user's phone and name to the
 * statistics endpoint. On success it overwrites the totals and rebuilds each table's row from the
 * first returned record. Each table is a LinearLayout whose first child is kept; the matching
 * reset method rebuilds everything after it, so a redraw replaces the data row instead of stacking
 * another.
 */
package com.galratec.personlife.business.finance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.biz.StatisticsReq;
import com.galratec.personlife.business.finance.biz.StatisticsRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class StatisticsDataActivity extends ToolBarActivity  {

    /**
     * Headline totals and the three table containers, all looked up in initView; they must be set
     * before initData or the network callback uses them.
     */
    private TextView tv_visit_count;
    private TextView tv_all_sale;
    private TextView tv_all_order;
    private LinearLayout ll_table_visit_count;
    private LinearLayout ll_all_sale_table;
    private LinearLayout ll_all_order_table;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.activity_statistics_data,
                parent, false);
    }
    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("统计数据");
    }

    @Override
    protected void initView() {
        tv_visit_count = (TextView) findViewByID(R.id.tv_visit_count);
        tv_all_sale = (TextView) findViewByID(R.id.tv_all_sale);
        tv_all_order = (TextView) findViewByID(R.id.tv_all_order);
        ll_table_visit_count = (LinearLayout) findViewByID(R.id.ll_table_visit_count);
        ll_all_sale_table = (LinearLayout) findViewByID(R.id.ll_all_sale_table);
        ll_all_order_table = (LinearLayout) findViewByID(R.id.ll_all_order_table);
        tv_day_count = (TextView) findViewByID(R.id.tv_day_count);
        tv_month_count = (TextView) findViewByID(R.id.tv_month_count);
        tv_all_count = (TextView) findViewByID(R.id.tv_all_count);
    }

    /**
     * Column labels handed to each init*TableLayout method; the placeholder values set there are
     * the same whatever the labels are.
     */
    protected String[] tableTitle = {"本日","本月","累计"};

    @Override
    protected void initData() {
        // Placeholders go in first, so the tables show "-" until the request returns, and keep
        // showing them if the response has no records.
        initVisitTableLayout(ll_table_visit_count, tableTitle);
        initSaleTableLayout(ll_all_sale_table, tableTitle);
        initOrderTableLayout(ll_all_order_table, tableTitle);
        queryDataCount();
    }
    /**
     * Builds a blank visit bean whose three values are "-" and draws it through
     * resetVisitTableLayout, the same path the server data takes later.
     */
    private void initVisitTableLayout(LinearLayout ll_table_visit_count, String[] tableTitle) {
        StatisticsRes.DataBean.TotalViewMapBean item = new StatisticsRes.DataBean.TotalViewMapBean();
        for (String s : tableTitle) {
            item.setTodayNum("-");
            item.setCurrentMonthNum("-");
            item.setSixMonthNum("-");
        }
        resetVisitTableLayout(item, ll_table_visit_count);
    }

    private void resetVisitTableLayout(StatisticsRes.DataBean.TotalViewMapBean item, LinearLayout ll_table_visit_count) {
        // Keeps child 0 and drops every later child, so each call leaves exactly one data row; the
        // container must already hold at least one child for this count to be valid.
        ll_table_visit_count.removeViews(1, ll_table_visit_count.getChildCount() - 1);
        ll_table_visit_count.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen_2px));
        LinearLayout child = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_statistics_table, ll_table_visit_count, false);
        // These locals come from the freshly inflated row and shadow the activity fields of the
        // same names, so those fields are not touched here.
        TextView tv_day_count = (TextView) child.findViewById(R.id.tv_day_count);
        TextView tv_month_count = (TextView) child.findViewById(R.id.tv_month_count);
        TextView tv_all_count = (TextView) child.findViewById(R.id.tv_all_count);
        tv_day_count.setText(item.getTodayNum());
        tv_month_count.setText(item.getCurrentMonthNum());
        tv_all_count.setText(item.getSixMonthNum());
        ll_table_visit_count.addView(child);
    }

    /**
     * Same placeholder flow as the visit table, applied to the sales table.
     */
    private void initSaleTableLayout(LinearLayout ll_table_sale_count, String[] tableTitle) {
        StatisticsRes.DataBean.TotalSaleMapBean item = new StatisticsRes.DataBean.TotalSaleMapBean();
        for (String s : tableTitle) {
            item.setTodayNum("-");
            item.setCurrentMonthNum("-");
            item.setSixMonthNum("-");
        }
        resetSaleTableLayout(item, ll_table_sale_count);
    }

    private void resetSaleTableLayout(StatisticsRes.DataBean.TotalSaleMapBean item, LinearLayout ll_table_sale_count) {
        ll_table_sale_count.removeViews(1, ll_table_sale_count.getChildCount() - 1);
        ll_table_sale_count.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen_2px));
        LinearLayout child = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_statistics_table, ll_table_visit_count, false);
        TextView tv_day_count = (TextView) child.findViewById(R.id.tv_day_count);
        TextView tv_month_count = (TextView) child.findViewById(R.id.tv_month_count);
        TextView tv_all_count = (TextView) child.findViewById(R.id.tv_all_count);
        tv_day_count.setText(item.getTodayNum());
        tv_month_count.setText(item.getCurrentMonthNum());
        tv_all_count.setText(item.getSixMonthNum());
        ll_table_sale_count.addView(child);
    }

    /**
     * Same placeholder flow again, applied to the order table.
     */
    private void initOrderTableLayout(LinearLayout ll_table_order_count, String[] tableTitle) {
        StatisticsRes.DataBean.TotalOrderMapBean item = new StatisticsRes.DataBean.TotalOrderMapBean();
        for (String s : tableTitle) {
            item.setTodayNum("-");
            item.setCurrentMonthNum("-");
            item.setSixMonthNum("-");
        }
        resetOrderTableLayout(item, ll_table_order_count);
    }

    private void resetOrderTableLayout(StatisticsRes.DataBean.TotalOrderMapBean item, LinearLayout ll_table_order_count) {
        ll_table_order_count.removeViews(1, ll_table_order_count.getChildCount() - 1);
        ll_table_order_count.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen_2px));
        LinearLayout child = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_statistics_table, ll_table_visit_count, false);
        TextView tv_day_count = (TextView) child.findViewById(R.id.tv_day_count);
        TextView tv_month_count = (TextView) child.findViewById(R.id.tv_month_count);
        TextView tv_all_count = (TextView) child.findViewById(R.id.tv_all_count);
        tv_day_count.setText(item.getTodayNum());
        tv_month_count.setText(item.getCurrentMonthNum());
        tv_all_count.setText(item.getSixMonthNum());
        ll_table_order_count.addView(child);
    }

    @Override
    protected void setListener() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Filled in initView from the activity layout; the reset methods use their own locals with
     * these names instead.
     */
    private TextView tv_day_count;
    private TextView tv_month_count;
    private TextView tv_all_count;
    /**
     * Builds the request from the cached login info, falling back to an empty phone and name when
     * no user is stored, so the request is sent either way.
     */
    public void queryDataCount() {
        StatisticsReq req = new StatisticsReq();
        LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
        if (bean != null) {
            req.setTelphone(bean.getTelphone());
            req.setTruename(bean.getTruename());
        } else {
            req.setTelphone("");
            req.setTruename("");
        }

        // The anonymous HttpManager targets the server that DNSUtil picks and supplies its
        // Observable by creating the IFinance Retrofit service and calling ShopStatistics with
        // req.
        HttpManager<StatisticsRes> request = new HttpManager<StatisticsRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
            @Override
            public Observable<StatisticsRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).ShopStatistics(req);
            }
        };

        request.sendRequest(new BaseObserver<StatisticsRes>(this) {
            @Override
            public void onSucceed(StatisticsRes res) {
                // Only the first record is read; a null or empty list leaves the totals and the
                // placeholder rows as they were.
                List<StatisticsRes.DataBean> dataBean = res.getData();
                if(dataBean!=null && dataBean.size()>0) {
                    tv_visit_count.setText(dataBean.get(0).getTotalView());
                    tv_all_sale.setText(dataBean.get(0).getTotalSale());
                    tv_all_order.setText(dataBean.get(0).getTotalOrder());

                    // Each reset call swaps that table's data row for one built from the matching
                    // map bean of the same record.
                    resetVisitTableLayout(dataBean.get(0).getTotalViewMap(), ll_table_visit_count);
                    resetOrderTableLayout(dataBean.get(0).getTotalOrderMap(), ll_all_order_table);
                    resetSaleTableLayout(dataBean.get(0).getTotalSaleMap(), ll_all_sale_table);
                }
            }
        });
    }



}
