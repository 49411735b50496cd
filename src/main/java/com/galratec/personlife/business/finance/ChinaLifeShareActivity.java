/*
 * Shows a share screen with a fixed four-column grid of partner-app tabs above a vertical list of
 * share channels fetched from the server. The tab items live in one static list, built once by
 * createData and handed to the grid adapter by refreshData. Tapping a tab sends statistics events
 * and, when the tab has a channel, opens a share dialog with either a fixed portal address
 * (channel "-1") or a URL built by buildShareUrl. Tapping a list row opens the customer list for
 * that row's channel. A command text passed in the launch intent can open the matching tab's share
 * dialog automatically once data is set up.
 */
package com.galratec.personlife.business.finance;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.finance.biz.FinanceTabDetailReq;
import com.galratec.personlife.business.finance.biz.FinanceTabDetailRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ChinaLifeShareActivity extends ToolBarActivity {
    public static final String KEY_ACTIVITY_TITLE = "activity_title";
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewList;
    private FinanceTabAdapter mTabAdapter;
    private FinanceTabDetailAdapter mTabDetailAdapter;
    private View rootView;
    /**
     * Static, so every instance of this screen shares the same list object; it is filled once by
     * the static block below and never rebuilt.
     */
    public static List<FinanceTabItem> mTabItems = new ArrayList<>();

    static {
        mTabItems.addAll(createData());
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // Both RecyclerViews are looked up here and configured later in initView and initData,
        // which rely on these fields being non-null.
        rootView = getLayoutInflater().inflate(R.layout.activity_clina_life_share, parent, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_tab);
        mRecyclerViewList = (RecyclerView) rootView.findViewById(R.id.rv_tab_list);
        return rootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        String title = getIntent().getStringExtra(KEY_ACTIVITY_TITLE);
        // A missing or empty extra leaves whatever title the title view already shows.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // Horizontal padding on the tab grid only; the grid's top and bottom edges get no padding.
        int padingPx = getResources().getDimensionPixelSize(R.dimen.dimen_20px);
        mRecyclerView.setPadding(padingPx, 0, padingPx, 0);
    }

    @Override
    protected void setListener() {
        // mTabAdapter and mTabDetailAdapter are created in initData, so this method must run after
        // initData or these calls throw NullPointerException.
        mTabAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<FinanceTabItem>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holdr, FinanceTabItem itemData) {
               // key and value hold six entries for seven tabs, so the seventh tab (position 6,
               // channel "-1") sends no home-action events but still opens its dialog below.
               if(position<=key.length-1){
                   // The same event is sent twice through two overloads; the second adds the
                   // "WT.ac" tag and the number 3.
                   UserEventStatisticsManager.getInstance().sendHomeAction(key[position],new String[]{"zdygnq","fxgs",value[position]});
                   UserEventStatisticsManager.getInstance().sendHomeAction(key[position],"WT.ac",3,new String[]{"zdygnq","fxgs",value[position]});
                   LogUtil.i("埋点统计=>首页-分享国寿-四级栏目-"+key[position]);
               }
                String channel = itemData.getChannel();
                // The sixth tab has an empty channel, so tapping it only sends the statistics
                // above and opens nothing.
                if (!TextUtils.isEmpty(channel)) {
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("分享国寿", itemData.getTabName());
                    LogUtil.i("埋点流程统计=>分享国寿-一级栏目-" + itemData.getTabName());
                    String url = "-1".equals(channel) ? "http://ebz.example:8080/portal/index.jsp" : buildShareUrl(channel);
                    showShareLayout(itemData, url);
                }
            }
        });
        mTabDetailAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<FinanceTabDetailRes.DataBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, FinanceTabDetailRes.DataBean itemData) {
                String channel = itemData.getChannel();
                // The title is put under the same key string this screen reads as
                // KEY_ACTIVITY_TITLE, and the row's channel is handed on unchanged, even if null.
                Intent intent = new Intent(ChinaLifeShareActivity.this, FinnaceCustomerListActivity.class);
                intent.putExtra("activity_title", "客户列表");
                intent.putExtra("channel", channel);
                IntentUtil.startActivity(ChinaLifeShareActivity.this, intent);
            }
        });
    }

    @NonNull
    private String buildShareUrl(String channel) {
        // The URL starts with the base address DNSUtil returns for the ZhangQing server type, then
        // a fixed path ending in "?", then the encoded query from FinanceShareLifeUrlParam.
        StringBuilder builder = new StringBuilder(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing));
        builder.append("/user/shareChinaBuilding/shareChinaConnect.do?");
        FinanceShareLifeUrlParam param = new FinanceShareLifeUrlParam();
        param.setChannel(channel);
        // Assumes a logged-in user: getUserInfo() is dereferenced without a null check.
        param.setSale_channel(UserUtil.getInstance().getUserInfo().getDlfs());
        String p = param.buildEncodeParam();
        builder.append(p);
        return builder.toString();
    }

    private void showShareLayout(FinanceTabItem itemData,String url) {
        ChinaLifeShareDialog
                .newInstance(itemData,url)
                .show(getFragmentManager(), "ChinaLifeShareDialog");

    }

    /**
     * Maps channels "101" to "105" to a second statistics tag; any other channel sends nothing but
     * the log line is still written.
     */
    private void sendEventAction(FinanceTabItem itemData) {
        String channel = itemData.getChannel();
        String tabName = itemData.getTabName();
        // Switching on a null channel would throw NullPointerException, so callers must pass a tab
        // whose channel is set.
        switch (channel) {
            case "101"://国寿i购
                UserEventStatisticsManager.getInstance().sendZhjrAction(tabName, new String[]{"fenxiangguoshou4", "igou4"});
                break;
            case "102"://国寿i车
                UserEventStatisticsManager.getInstance().sendZhjrAction(tabName, new String[]{"fenxiangguoshou4", "iche4"});
                break;
            case "103"://国寿i动
                UserEventStatisticsManager.getInstance().sendZhjrAction(tabName, new String[]{"fenxiangguoshou4", "idong4"});
                break;
            case "104"://掌上国寿
                UserEventStatisticsManager.getInstance().sendZhjrAction(tabName, new String[]{"fenxiangguoshou4", "zhangshangguoshou4"});
                break;
            case "105"://发现精彩
                UserEventStatisticsManager.getInstance().sendZhjrAction(tabName, new String[]{"fenxiangguoshou4", "faxianjingcai4"});
                break;
        }
        LogUtil.i("埋点统计=>分享国寿界面-综合金融-三级栏目-" + tabName);
    }

    @Override
    protected void initData() {
        mTabAdapter = new FinanceTabAdapter();
        mTabDetailAdapter = new FinanceTabDetailAdapter();
        // Four columns, so the seven tabs fill one full row and three cells of a second.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewList.setLayoutManager(new LinearLayoutManager(this));

        final int padingPx = getResources().getDimensionPixelSize(R.dimen.dimen_30px);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each tab cell gets the full dimen_30px on left and right but half of it on top
                // and bottom; if it resolves to 30 px, adjacent columns sit 60 px apart while rows
                // sit 15 + 15 = 30 px apart.
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = padingPx;
                outRect.right = padingPx;
                outRect.top = padingPx / 2;
                outRect.bottom = padingPx / 2;
            }
        });
        final int padingPx2 = getResources().getDimensionPixelSize(R.dimen.dimen_10px);
        mRecyclerViewList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first row gets a top gap, and every row gets a bottom gap, so the
                // spacing above the first row equals the spacing between rows.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = padingPx2;
                }
                outRect.bottom = padingPx2;
            }
        });
        mRecyclerView.setAdapter(mTabAdapter);
        mRecyclerViewList.setAdapter(mTabDetailAdapter);
        // The local tabs are shown at once, the server list is requested asynchronously, and then
        // the launch command is handled; the command only needs the static tab list, not the
        // server response.
        refreshData();
        getTabList();
        handleDumiIntent();
    }

    /**
     * Holds the launch command text until handleDumiIntent consumes it; set to "" afterwards so it
     * cannot fire twice.
     */
    private String mShowChannelCommondTxt;

    public static final String KEY_CHANNEL_COMMOND_TXT = "KEY_CHANNEL_COMMOND_TXT";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read only on first creation; after recreation the field stays null, so the share dialog
        // is not reopened automatically.
        if (savedInstanceState == null) {
            mShowChannelCommondTxt = getIntent().getStringExtra(KEY_CHANNEL_COMMOND_TXT);
        }
        super.onCreate(savedInstanceState);
    }

    private void handleDumiIntent() {
        if (!TextUtils.isEmpty(mShowChannelCommondTxt)) {
            for (FinanceTabItem item : mTabItems) {
                // Matching is a substring test in list order, so the first tab whose name appears
                // anywhere in the command wins; e.g. text containing the second tab's name opens
                // that tab's dialog and stops the loop.
                if (mShowChannelCommondTxt.contains(item.getTabName())) {
                    String url = "-1".equals(item.getChannel()) ? "http://ebz.example:8080/portal/index.jsp" : buildShareUrl(item.getChannel());
                    showShareLayout(item, url);
                    mShowChannelCommondTxt = "";
                    return;
                }
            }
        }
    }

    private void refreshData() {
        // Passes the shared static list itself to the adapter.
        mTabAdapter.setList(mTabItems);
        mTabAdapter.notifyDataSetChanged();
    }

    private String value[] = {"gsig", "gsic", "gsid", "zsgs", "fxjc", "gfyh"};
    private String key[] = {"国寿i购", "国寿i车", "国寿i动", "掌上国寿", "发现精彩", "广发银行"};

    /**
     * Each FinanceTabItem takes a name, an icon, a channel and a fourth code; channel "-1" marks
     * the tab that uses the fixed portal address instead of buildShareUrl.
     */
    private static List<FinanceTabItem> createData() {
        List<FinanceTabItem> items = new ArrayList<>();
        //国寿i购、国寿i车、国寿i动、掌上国寿、发现精彩channel通道需要分别传入101、102、103、104、105
        FinanceTabItem item1 = new FinanceTabItem("国寿i购", R.drawable.icon_igouapp, "101", "IS");
        item1.setDes("国寿i购是中国人寿旗下的在线购物商城。致力于为用户提供品质优良、价格实惠、操作便捷的一站式购物体验，全面覆盖“衣、食、住、用、车”等场景下的各类热门商品。");
        FinanceTabItem item2 = new FinanceTabItem("国寿i车", R.drawable.icon_icheapp, "102", "IC");
        item2.setDes("国寿i车APP是一款用车管家软件，为用户从驾驶、加油、年检、违章、保养、咨询等一系列用车场景提供全方位的服务。\n" +
                "同时也提供丰富多彩的线上活动，奖励用户安全行车，共建道路安全。");
        FinanceTabItem item3 = new FinanceTabItem("国寿i动", R.drawable.icon_idongapp, "103", "IM");
        item3.setDes("国寿i动APP是一款运动健康工具与服务软件，为用户精准的记录健步、跑步、骑行、健身数据，提供运动指导，并拥有丰富的健康资讯和健康服务，帮助用户养成健康生活的好习惯，快来下载吧！");
        FinanceTabItem item4 = new FinanceTabItem("掌上国寿", R.drawable.icon_zsgsapp, "104", "HCL");
        item4.setDes("掌上国寿为中国人寿集团官方移动应用，面向全集团客户提供保险、理财、基金、生活等产品销售与服务功能。");
        FinanceTabItem item5 = new FinanceTabItem("发现精彩", R.drawable.icon_fxjcapp, "105", "IM");
        item5.setDes("“发现精彩”是广发银行信用卡官方APP，提供移动支付、分期理财、商户优惠等服务，仅需手机号即可注册。");
        // Empty channel and code, so this tab never opens a share dialog.
        FinanceTabItem item6 = new FinanceTabItem("广发银行", R.drawable.icon_gfcapp, "", "");
        item6.setDes("");
        FinanceTabItem item7 = new FinanceTabItem("国寿e宝", R.drawable.icon_ebapp, "-1", "EBAO");
        item7.setDes("国寿e宝全面升级，给您带来更多惊喜！为您提供保单、健康、养老、财富四位一体的优质服务。");
        items.add(item1);
        items.add(item2);
        items.add(item3);
        items.add(item4);
        items.add(item5);
        items.add(item6);
        items.add(item7);
        return items;
    }

    public void getTabList() {
        FinanceTabDetailReq httpReqBody = new FinanceTabDetailReq();
        // Like buildShareUrl, this relies on a non-null user info object.
        httpReqBody.setSale_channel(UserUtil.getInstance().getUserInfo().getDlfs());
        String httpUrl = DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing);
        HttpManager<FinanceTabDetailRes> manager = new HttpManager<FinanceTabDetailRes>(httpUrl) {
            @Override
            public Observable<FinanceTabDetailRes> OncreateObservable(Retrofit retrofit) {
                // httpReqBody is captured by the anonymous class, so it must stay effectively
                // final.
                return retrofit.create(IFinance.class).queryBindFxgs(httpReqBody);
            }
        };
        manager.sendRequest(new BaseObserver<FinanceTabDetailRes>(this) {
            @Override
            public void onSucceed(FinanceTabDetailRes financeTabDetailRes) {
                List<FinanceTabDetailRes.DataBean> data = financeTabDetailRes.getData();
                // A null or empty response leaves the current list untouched instead of clearing
                // it.
                if (data != null && data.size() > 0) {
                    mTabDetailAdapter.setList(data);
                    mTabDetailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The event is sent before super.onBackPressed, while onSlideBack below sends the same
        // event after its super call.
        UserEventStatisticsManager.getInstance().sendZhjrAction("返回", new String[]{"fenxiangguoshou4", "fanhui4"});
        LogUtil.i("埋点统计=>分享国寿界面-综合金融-三级栏目-返回");
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        UserEventStatisticsManager.getInstance().sendZhjrAction("返回", new String[]{"fenxiangguoshou4", "fanhui4"});
        LogUtil.i("埋点统计=>分享国寿界面-综合金融-三级栏目-返回");
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
