/*
 * Shows the user's shortcut entries as a draggable grid above an expandable list of every app
 * group, lets the user switch an edit mode on and off, and opens whatever a tapped shortcut points
 * to. initView loads the saved "Users" list into the static indexSelect1, and initData copies the
 * "resList" extra into the static mainResList and hands it to init1. init1 flags each grouped app
 * whose name matches a shortcut, so indexSelect1 must already hold the shortcuts when init1 runs.
 * AddMenu1 and DelMeun then keep those flags in step with shortcut changes and refresh both
 * adapters. AddMenu1 also writes the pending list to "UsersTemp", and leaving edit mode copies
 * "UsersTemp" over "Users".
 */
package com.galratec.personlife.business.home.allmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.BoundCodeRes;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.baodan.BaoDanQueryActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHaiBaoActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHuoDongActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientTestActivity;
import com.galratec.personlife.business.finance.ChinaLifeShareActivity;
import com.galratec.personlife.business.finance.ChinaLifeShareDialog;
import com.galratec.personlife.business.finance.FinanceShareLifeUrlParam;
import com.galratec.personlife.business.finance.FinanceTabItem;
import com.galratec.personlife.business.home.ClientListActivity;
import com.galratec.personlife.business.home.StartWebByNetService;
import com.galratec.personlife.business.home.allmenu.adapter.MenuParentAdapter1;
import com.galratec.personlife.business.home.allmenu.adapter.MyAdapter;
import com.galratec.personlife.business.home.allmenu.drag.DragCallback;
import com.galratec.personlife.business.home.allmenu.drag.DragForScrollView;
import com.galratec.personlife.business.home.allmenu.drag.DragGridView;
import com.galratec.personlife.business.home.baifang.BaiFangRecordAllActivity;
import com.galratec.personlife.business.home.bean.UnCarXianTouBao;
import com.galratec.personlife.business.home.biz.GuoShouReq;
import com.galratec.personlife.business.home.biz.GuoShouRes;
import com.galratec.personlife.business.home.biz.MainRes;
import com.galratec.personlife.business.me.MeAchievementsActivity;
import com.galratec.personlife.business.me.MeModifyBindActivity;
import com.galratec.personlife.business.me.MeMyScoreActivity;
import com.galratec.personlife.business.me.MeMyTaskActivity;
import com.galratec.personlife.business.me.MeOnlineActionManagerActivity;
import com.galratec.personlife.business.me.MeOrderCategoryActivity;
import com.galratec.personlife.business.me.ScoreSignInHelp;
import com.galratec.personlife.business.robot.RobotScheduleActivity;
import com.galratec.personlife.dialog.DialogRightTop;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HalfConverterFactory;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.EscapeUtils;
import com.galratec.personlife.web.CommonWebViewActivity;
import com.galratec.personlife.web.GuoShouEWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;
import com.galratec.personlife.web.UNCXTBWebViewActivity;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Both back paths, the back key and the slide gesture, end this screen with RESULT_OK and no
 * extras, so the launching screen is only told that the user left.
 */
public class MenuManageActivity extends ToolBarActivity {

    /**
     * The two lists are static, so they outlive a single screen and are shared by every instance
     * of this activity; the two adapters belong to each instance. Each field is refilled in
     * initView, initData and init1, but only when fresh data is present.
     */
    private MenuParentAdapter1 menuParentAdapter;
    private MyAdapter adapterSelect;
    /**
     * Shortcut list shown in the grid. The same list object is handed to MyAdapter, and AddMenu1
     * appends to it before notifying that adapter.
     */
    private static List<MainRes.AppInfoBean> indexSelect1 = new ArrayList<>();
    private DragGridView dragGridView;
    public MyApplcation appContext;
    private TextView rightText;
    private DragForScrollView sv_index;
    private TextView tv_drag_tip;
    private TextView titleView;
    /**
     * App groups from the "resList" extra. The same list is passed to MenuParentAdapter1, so
     * select flags flipped here by AddMenu1 or DelMeun show up after notifyDataSetChanged.
     */
    private static List<MainRes> mainResList = new ArrayList<>();
    DialogRightTop dialogRightTop;

    @Override
    public boolean isActivitySlideBack() {
        // Returning true opts into the base class's slide-back gesture, which ends in onSlideBack
        // below.
        return true;
    }

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parentLayout) {
        return LayoutInflater.from(this).inflate(R.layout.activity_menu_manage, parentLayout, false);
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        // Kept so the edit toggle can switch the title between its two texts later.
        this.titleView = titleView;
        titleView.setText("全部应用");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        MenuItem item = menu.findItem(R.id.meun_common_textview);
        // The menu item's action view is used as the button. Its label also serves as the
        // edit-mode flag: reading "编辑" means edit mode is off, and other listeners and initUrl
        // test that text.
        rightText = (TextView) item.getActionView();
        rightText.setText("编辑");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's current text picks the direction. From "编辑" it moves to "完成" and
                // puts both adapters into edit mode; otherwise it does the reverse and commits.
                if (rightText.getText().equals("编辑")) {
                    rightText.setText("完成");
                    titleView.setText("编辑应用");
                    adapterSelect.setEdit();

                    if (menuParentAdapter != null) {
                        menuParentAdapter.setEdit();
                    }

                } else {
                    rightText.setText("编辑");
                    titleView.setText("全部应用");

                    adapterSelect.endEdit();

                    if (menuParentAdapter != null) {
                        menuParentAdapter.endEdit();
                    }
                    // Commit runs only when leaving edit mode, after both adapters have left edit
                    // mode.
                    postMenu();
                }
            }
        });
        return true;
    }

    /**
     * Promotes the pending shortcut list to the saved one by reading the "UsersTemp" object and
     * storing it under "Users". Within this class, "UsersTemp" is written only by AddMenu1.
     */
    protected void postMenu() {
        List<MainRes.AppInfoBean> indexDataList = (List<MainRes.AppInfoBean>) appContext.readObject("UsersTemp");
        appContext.saveObject((Serializable) indexDataList, "Users");
    }

    @Override
    protected void initView() {
        appContext = MyApplcation.getContext();
        dragGridView = (DragGridView) findViewById(R.id.gridview);
        sv_index = (DragForScrollView) findViewById(R.id.sv_index);
        tv_drag_tip = (TextView) findViewById(R.id.tv_drag_tip);
        // If nothing has been saved under "Users", indexSelect1 is left untouched. Because it is
        // static, it then keeps whatever an earlier instance put there.
        List<MainRes.AppInfoBean> indexDataList = (List<MainRes.AppInfoBean>) MyApplcation.getContext().readObject("Users");
        if (indexDataList != null) {
            indexSelect1.clear();
            indexSelect1.addAll(indexDataList);
        }

        // The adapter receives the shared list itself, so later additions only need a notify to
        // appear.
        adapterSelect = new MyAdapter(this, appContext, indexSelect1);
        dragGridView.setAdapter(adapterSelect);
        // Drag start and end positions are passed on to the enclosing DragForScrollView so it can
        // follow the drag.
        dragGridView.setDragCallback(new DragCallback() {
            @Override
            public void startDrag(int itemPosition) {
                LogUtil.i("start drag at " + itemPosition);
                sv_index.startDrag(itemPosition);
            }

            @Override
            public void endDrag(int itemPosition) {
                LogUtil.i("end drag at " + itemPosition);
                sv_index.endDrag(itemPosition);
            }
        });

        dragGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("setOnItemClickListener", "" + adapterSelect.getEditStatue());
                // A tap opens an entry only while the adapter reports it is not in edit mode.
                // initUrl checks the label as a second condition.
                if (!adapterSelect.getEditStatue()) {
                    MainRes.AppInfoBean cateModel = indexSelect1.get(position);
                    initUrl(cateModel);
                }
            }
        });

        dragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press also enters edit mode. Unlike the menu button, this path leaves the
                // title text unchanged.
                if (rightText.getText().toString().equals("编辑")) {
                    rightText.setText("完成");
                    adapterSelect.setEdit();

                    if (menuParentAdapter != null) {
                        menuParentAdapter.setEdit();
                    }

                }


                // The drag starts whether or not edit mode was already on.
                dragGridView.startDrag(position);
                return false;
            }
        });


    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        // The list is static, so clearing it first drops groups left by an earlier instance. If
        // the extra is null the list stays empty, and init1 then builds nothing.
        mainResList.clear();
        List<MainRes> resList = (List<MainRes>) getIntent().getExtras().get("resList");
        if (resList != null) {
            mainResList.addAll(resList);
        }

        init1(mainResList);
    }

    private ExpandableListView expandableListView;

    @Override
    public void onClick(View v) {

    }


    private void init1(List<MainRes> indexAll) {
        // The grouped list is built only when at least six groups arrive. With fewer, the
        // expandable list gets no adapter and menuParentAdapter stays null.
        if (indexAll != null && indexAll.size() >= 6) {
            expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
            expandableListView.setGroupIndicator(null);
            Dic.menuList.clear();
            // Each of the first six groups is checked against every shortcut by app name. For
            // example, a group with apps A, B and C and shortcuts B and D ends with only B
            // flagged. These loops only ever set flags to true and never clear one. Groups after
            // index 5 are not checked here.
            List<MainRes.AppInfoBean> zhjr = indexAll.get(0).getAppInfo();
            for (int i = 0; i < zhjr.size(); i++) {
                for (int j = 0; j < indexSelect1.size(); j++) {
                    if (zhjr.get(i).getAppName().equals(indexSelect1.get(j).getAppName())) {
                        zhjr.get(i).setSelect(true);
                    }
                }

            }

            List<MainRes.AppInfoBean> gsgj = indexAll.get(1).getAppInfo();
            for (int i = 0; i < gsgj.size(); i++) {
                for (int j = 0; j < indexSelect1.size(); j++) {
                    if (gsgj.get(i).getAppName().equals(indexSelect1.get(j).getAppName())) {
                        gsgj.get(i).setSelect(true);
                    }
                }

            }
            List<MainRes.AppInfoBean> khgl = indexAll.get(2).getAppInfo();
            for (int i = 0; i < khgl.size(); i++) {
                for (int j = 0; j < indexSelect1.size(); j++) {
                    if (khgl.get(i).getAppName().equals(indexSelect1.get(j).getAppName())) {
                        khgl.get(i).setSelect(true);
                    }
                }

            }
            List<MainRes.AppInfoBean> yxgj = indexAll.get(3).getAppInfo();
            for (int i = 0; i < yxgj.size(); i++) {
                for (int j = 0; j < indexSelect1.size(); j++) {
                    if (yxgj.get(i).getAppName().equals(indexSelect1.get(j).getAppName())) {
                        yxgj.get(i).setSelect(true);
                    }
                }
            }
            List<MainRes.AppInfoBean> wd = indexAll.get(4).getAppInfo();
            for (int i = 0; i < wd.size(); i++) {
                for (int j = 0; j < indexSelect1.size(); j++) {
                    if (wd.get(i).getAppName().equals(indexSelect1.get(j).getAppName())) {
                        wd.get(i).setSelect(true);
                    }
                }

            }
            List<MainRes.AppInfoBean> hdlgl = indexAll.get(5).getAppInfo();
            for (int i = 0; i < hdlgl.size(); i++) {
                for (int j = 0; j < indexSelect1.size(); j++) {
                    if (hdlgl.get(i).getAppName().equals(indexSelect1.get(j).getAppName())) {
                        hdlgl.get(i).setSelect(true);
                    }
                }
            }

            // The adapter is given the same list that AddMenu1 and DelMeun later change.
            menuParentAdapter = new MenuParentAdapter1(this, indexAll);
            expandableListView.setAdapter(menuParentAdapter);
            // Every group starts expanded.
            for (int i = 0; i < menuParentAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }

            // Returning true consumes group-header clicks, so a group cannot be collapsed by
            // tapping it.
            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }

            });

            expandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (rightText.getText().toString().equals("编辑")) {
                        return;
                    }

                }
            });

            // A long press on the grouped list enters edit mode as well. menuParentAdapter is
            // already set here because this listener is attached only after it is built.
            expandableListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (rightText.getText().toString().equals("编辑")) {
                        rightText.setText("完成");
                        adapterSelect.setEdit();
                        menuParentAdapter.setEdit();

                    }

                    return false;
                }
            });
        }

    }

    /**
     * Runs only while the label reads "编辑", meaning edit mode is off. Each branch is tested in
     * order and the first match wins, whether it tests the title or the link code. For example, an
     * entry titled "保单查询" whose link code is "hb" opens the poster screen, because the "hb" test
     * comes before the title test. Entries that match no branch do nothing.
     */
    public void initUrl(MainRes.AppInfoBean cateModel) {
        if (rightText.getText().toString().equals("编辑")) {
            String title = cateModel.getAppName();
            String linkUrl = cateModel.getAppLinkUrl();
            if ("礼品专区".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("礼品专区", new String[]{"zdygnq", "lpzq"});
                LogUtil.i("埋点统计=>首页-三级栏目-礼品专区");
                AiIntentManager.getInstance().giftIntentTarget(this, linkUrl);
            } else if ("车险投保".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("车险投保", new String[]{"zdygnq", "cxtb"});
                UserEventStatisticsManager.getInstance().sendHomeAction("车险投保", "WT.ac", 2, new String[]{"zdygnq", "cxtb"});
                LogUtil.i("埋点统计=>首页-三级栏目-车险投保");
                AiIntentManager.getInstance().carToubaoIntentTarget(this, linkUrl);
            } else if ("国寿财非车险".equals(title)) {
                // The user's dlfs value picks the route. "1" checks the binding with a request
                // before opening the page, "2" opens it at once, and any other value shows a
                // toast. If no user info is stored, nothing happens.
                LoginRes.DataBean resInfo = UserUtil.getInstance().getUserInfo();
                if (resInfo != null) {
                    String dlfs = resInfo.getDlfs();
                    if ("1".equals(dlfs) || "2".equals(dlfs)) {
                        if ("1".equals(dlfs)) {
                            // 先查询绑定状态再跳转
                            requestBoundCode(this, linkUrl);
                        } else {
                            // 直接跳转
                            appendUrl(this, linkUrl);
                        }
                    } else {
                        Toast.makeText(this, "暂无权限销售", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if ("推荐奖励".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("i购分销", new String[]{"zdygnq", "igfx"});
                LogUtil.i("埋点统计=>首页-三级栏目-i购分销");
                AiIntentManager.getInstance().igoufxIntentTarget(this, linkUrl);
            } else if ("i购".equals(title)) {
                AiIntentManager.getInstance().igouIntentTarget(this, linkUrl, title);
            } else if ("综合金融规划".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("综合金融规划", new String[]{"zdygnq", "zhjrgh"});
                UserEventStatisticsManager.getInstance().sendHomeAction("综合金融规划", "WT.ac", 2, new String[]{"zdygnq", "zhjrgh"});
                LogUtil.i("埋点统计=>首页-三级栏目-综合金融规划");
            } else if ("国寿嘉园".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("国寿嘉园", new String[]{"zdygnq", "gsjy"});
                UserEventStatisticsManager.getInstance().sendHomeAction("国寿嘉园", "WT.ac", 2, new String[]{"zdygnq", "gsjy"});
                LogUtil.i("埋点统计=>首页-三级栏目-国寿嘉园");
                AiIntentManager.getInstance().gsjyIntentTarget(this, linkUrl);
            } else if ("广发银行".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("广发", new String[]{"zdygnq", "gf"});
                LogUtil.i("埋点统计=>首页-三级栏目-广发");
            } else if ("国寿e店".equals(title)) {
                // Channel "1" makes getLoginUrl open its result in GuoShouEWebViewActivity with a
                // titled toolbar. The request is sent before the statistics event.
                String channel = "1";
                getLoginUrl(channel, linkUrl);
                UserEventStatisticsManager.getInstance().sendHomeAction("国寿e店", new String[]{"zdygnq", "gsed"});
                LogUtil.i("埋点统计=>首页-三级栏目-国寿e店");
            } else if ("国寿天财".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("国寿天财", new String[]{"zdygnq", "gstc"});
                LogUtil.i("埋点统计=>首页-三级栏目-国寿天财");
                AiIntentManager.getInstance().openGstc(linkUrl);
            } else if ("一账通".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("一账通", new String[]{"zdygnq", "yzt"});
                UserEventStatisticsManager.getInstance().sendHomeAction("一账通", "WT.ac", 2, new String[]{"zdygnq", "yzt"});
                LogUtil.i("埋点统计=>首页-三级栏目-一账通");
                AiIntentManager.getInstance().openYzt(this, linkUrl);
            } else if ("金e保".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("金e宝", new String[]{"zdygnq", "jeb"});
                LogUtil.i("埋点统计=>首页-三级栏目-金e宝");
                // Channel "3" goes through the same login request, but any channel other than 1
                // opens InterrupWebViewActivity without a toolbar.
                String channel = "3";
                getLoginUrl(channel, linkUrl);
            } else if ("bdzl".equals(linkUrl)) {
            } else if ("hb".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("海报", new String[]{"zdygnq", "hb"});
                UserEventStatisticsManager.getInstance().sendHomeAction("海报", "WT.ac", 2, new String[]{"zdygnq", "hb"});
                LogUtil.i("埋点统计=>首页-三级栏目-海报");
                startActivity(ClientHaiBaoActivity.class);
            } else if ("hk".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("贺卡", new String[]{"zdygnq", "hk"});
                UserEventStatisticsManager.getInstance().sendHomeAction("贺卡", "WT.ac", 2, new String[]{"zdygnq", "hk"});
                LogUtil.i("埋点统计=>首页-三级栏目-贺卡");
                startActivity(ClientHeKaActivity.class);
            } else if ("hd".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("活动", new String[]{"zdygnq", "hd"});
                LogUtil.i("埋点统计=>首页-三级栏目-活动");
                startActivity(ClientHuoDongActivity.class);
            } else if ("cs".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("测试", new String[]{"zdygnq", "cs"});
                LogUtil.i("埋点统计=>首页-三级栏目-测试");
                startActivity(ClientTestActivity.class);
            } else if ("wddd".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("我的订单", new String[]{"zdygnq", "wddd"});
                LogUtil.i("埋点统计=>首页-三级栏目-我的订单");
                startActivity(MeOrderCategoryActivity.class);
            } else if ("wdyj".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("我的业绩", new String[]{"zdygnq", "wdyj"});
                LogUtil.i("埋点统计=>首页-三级栏目-我的业绩");
                startActivity(MeAchievementsActivity.class);
            } else if ("sshdl".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("线上活动量", new String[]{"zdygnq", "xshdl"});
                LogUtil.i("埋点统计=>首页-三级栏目-线上活动量");
                startActivity(MeOnlineActionManagerActivity.class);
            } else if ("bfjl".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("拜访记录", new String[]{"zdygnq", "bfjl"});
                LogUtil.i("埋点统计=>首页-三级栏目-拜访记录");
                startActivity(BaiFangRecordAllActivity.class);
            } else if ("zhjrgh".equals(linkUrl)) {
                startActivity(CommonWebViewActivity.class);

            } else if ("rctx".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("日程提醒", new String[]{"zdygnq", "rctx"});
                LogUtil.i("埋点统计=>首页-三级栏目-日程提醒");
                IntentUtil.startActivity(this, new Intent(this, RobotScheduleActivity.class));
            } else if ("fxgs".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("分享国寿", new String[]{"zdygnq", "fxgs"});
                UserEventStatisticsManager.getInstance().sendHomeAction("分享国寿", "WT.ac", 2, new String[]{"zdygnq", "fxgs"});
                LogUtil.i("埋点统计=>首页-三级栏目-分享国寿");
                Intent shareIntent = new Intent(this, ChinaLifeShareActivity.class);
                shareIntent.putExtra("activity_title", "分享国寿");
                IntentUtil.startActivity(this, shareIntent);
            } else if ("khlb".equals(linkUrl)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("客户列表", new String[]{"zdygnq", "khlb"});
                LogUtil.i("埋点统计=>首页-三级栏目-客户列表");
                Intent clientIntent = new Intent(this, ClientListActivity.class);
                IntentUtil.startActivity(this, clientIntent);
            } else if ("保单查询".equals(title)) {
                UserEventStatisticsManager.getInstance().sendHomeAction("保单查询", new String[]{"zdygnq", "bdcx"});
                LogUtil.i("埋点统计=>首页-三级栏目-保单查询");
                Intent orderQueryIntent = new Intent(this, BaoDanQueryActivity.class);
                IntentUtil.startActivity(this, orderQueryIntent);
            } else if ("fxjc".equals(linkUrl)) {
                // Builds the share item with product key "105" and opens a share dialog whose link
                // comes from buildShareUrl with the same key.
                FinanceTabItem item = new FinanceTabItem("发现精彩", R.drawable.icon_fxjcapp, "105", "IM");
                item.setDes("“发现精彩”是广发银行信用卡官方APP，提供移动支付、分期理财、商户优惠等服务，仅需手机号即可注册。");
                String shareUrl = buildShareUrl("105");
                ChinaLifeShareDialog.newInstance(item, shareUrl).show(getFragmentManager(), "ChinaLifeShareDialog");
            } else if ("qd".equals(linkUrl)) {
                // Sign-in is delegated to the shared ScoreSignInHelp instance with this activity
                // as context.
                ScoreSignInHelp.getScoreSignInHelp().requestSignIn(this, null);
            } else if ("wdjf".equals(linkUrl)) {
                startActivity(MeMyScoreActivity.class);
            } else if ("wdrw".equals(linkUrl)) {
                startActivity(MeMyTaskActivity.class);
            }
        }
    }

    /**
     * Asks the LinXia server for the user's bound code. When the response is null, when its result
     * is "0", when the relation status is "0", or when the request fails, the user is sent to
     * MeModifyBindActivity with KEY_BIND_TYPE 2. Only a bound status builds the target URL.
     */
    private void requestBoundCode(final Activity ctx, final String linkUrl) {
        HttpManager<BoundCodeRes> httpManager = new HttpManager<BoundCodeRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {

            @Override
            public Observable<BoundCodeRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).queryBoundCode(new BaseReq());
            }
        };
        httpManager.sendRequest(new BaseObserver<BoundCodeRes>(ctx) {
            @Override
            public void onSucceed(BoundCodeRes boundCodeRes) {
                if (boundCodeRes == null) {
                    Intent bindIntent = new Intent(ctx, MeModifyBindActivity.class);
                    bindIntent.putExtra("KEY_BIND_TYPE", 2);
                    IntentUtil.startActivity(ctx, bindIntent);
                    return;
                } else {
                    if ("0".equals(boundCodeRes.getResult())) {
                        Intent bindIntent = new Intent(ctx, MeModifyBindActivity.class);
                        bindIntent.putExtra("KEY_BIND_TYPE", 2);
                        IntentUtil.startActivity(ctx, bindIntent);
                        return;
                    }
                    // Only the first data record is read.
                    BoundCodeRes.DataBean data = (BoundCodeRes.DataBean) boundCodeRes.getData().get(0);
                    String bindStatus = data.getRelationStatus();
                    if ("0".equals(bindStatus)) {
                        Intent bindIntent = new Intent(ctx, MeModifyBindActivity.class);
                        bindIntent.putExtra("KEY_BIND_TYPE", 2);
                        IntentUtil.startActivity(ctx, bindIntent);
                    } else {
                        // The bound code goes into the JSON payload. For a link L the final
                        // address is L?requestJson=E, where E is the escaped JSON text.
                        UnCarXianTouBao che = new UnCarXianTouBao(data.getBoundCode());
                        Gson g = new Gson();
                        String j = g.toJson(che);
                        LogUtil.e("非车险投保 拼接参数 = 》" + j);
                        // The JSON is escaped so it can sit in the query string.
                        j = EscapeUtils.escape(j);
                        String url = linkUrl + "?requestJson=" + j;

                        Intent intent = new Intent(ctx, UNCXTBWebViewActivity.class);
                        intent.putExtra("key_http_url", url);
                        intent.putExtra("key_share_setting", false);
                        intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                        IntentUtil.startActivity(ctx, intent);
                    }
                }

            }

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                // The base observer handles the failure first, then the user is sent to the bind
                // screen, the same as for an unbound account.
                super.onFailure(errorNo, errorMsg);
                Intent bindIntent = new Intent(ctx, MeModifyBindActivity.class);
                bindIntent.putExtra("KEY_BIND_TYPE", 2);
                IntentUtil.startActivity(ctx, bindIntent);
            }

        });
    }

    /**
     * Builds the same kind of URL as requestBoundCode, but with an empty bound code and no server
     * request, so the page opens at once.
     */
    private void appendUrl(final Activity ctx, final String linkUrl) {
        UnCarXianTouBao che = new UnCarXianTouBao("");
        Gson g = new Gson();
        String j = g.toJson(che);
        LogUtil.e("非车险投保 拼接参数 = 》" + j);
        j = EscapeUtils.escape(j);
        String url = linkUrl + "?requestJson=" + j;

        Intent intent = new Intent(ctx, UNCXTBWebViewActivity.class);
        intent.putExtra("key_http_url", url);
        intent.putExtra("key_share_setting", false);
        intent.putExtra("KEY_SHOW_TITLE_TXT", true);
        IntentUtil.startActivity(ctx, intent);
    }

    /**
     * Starts from the ZhangQing server address, adds the fixed share path ending in "?", then adds
     * the encoded parameters. These are channel, set to productKey (for example "105"), and sale
     * channel, set to the stored user's dlfs.
     */
    public String buildShareUrl(String productKey) {
        StringBuilder URL = new StringBuilder(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing));
        URL.append("/user/shareChinaBuilding/shareChinaConnect.do?");
        FinanceShareLifeUrlParam param = new FinanceShareLifeUrlParam();
        param.setChannel(productKey);
        param.setSale_channel(UserUtil.getInstance().getUserInfo().getDlfs());
        String p = param.buildEncodeParam();
        URL.append(p);
        return URL.toString();
    }

    /**
     * Clears the select flag for every app in every group whose name matches, including groups
     * past the sixth, then refreshes both adapters. It does not change indexSelect1.
     */
    public void DelMeun(MainRes.AppInfoBean indexData, int position) {
        for (int i = 0; i < mainResList.size(); i++) {

            for (int k = 0; k < mainResList.get(i).getAppInfo().size(); k++) {
                if (mainResList.get(i).getAppInfo().get(k).getAppName().equals(indexData.getAppName())) {
                    mainResList.get(i).getAppInfo().get(k).setSelect(false);
                }
            }
        }

        if (menuParentAdapter != null) {
            menuParentAdapter.notifyDataSetChanged();
        }

        adapterSelect.notifyDataSetChanged();

    }


    /**
     * Posts the user's dlfs, username as pcard, and the channel to the ChangWen server using
     * HalfConverterFactory. On success it appends the first returned data string to linkUrl and
     * opens a web view chosen by channel.
     */
    public void getLoginUrl(String channel, String linkUrl) {
        final GuoShouReq req = new GuoShouReq();
        req.setDlfs(UserUtil.getInstance().getUserInfo().getDlfs());
        req.setPcard(UserUtil.getInstance().getUserInfo().getUsername());
        req.setChannel(channel);

        BaseHttpManager<GuoShouRes> httpManager = new BaseHttpManager<GuoShouRes>(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen), HalfConverterFactory.create()) {
            @Override
            public Observable<GuoShouRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postLoginUrl(req);
            }
        };

        httpManager.sendRequest(new SimpleObserver<GuoShouRes>(this) {
            @Override
            public void onNext(@NonNull GuoShouRes guoShouRes) {
                // Continues only when the result parses to 1 and data is non-empty, so "1" or "01"
                // continues and "0" does nothing. A link L with data D opens L followed by D.
                if (guoShouRes.getResult() != null && Integer.parseInt(guoShouRes.getResult()) == 1) {
                    if (!guoShouRes.getData().isEmpty()) {
                        if (Integer.parseInt(channel) == 1) {
                            String data = guoShouRes.getData().get(0);
                            Intent intent = new Intent(MenuManageActivity.this, GuoShouEWebViewActivity.class);
                            intent.putExtra("key_activity_title", "国寿e店");
                            intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                            intent.putExtra("key_activity_toolbar", true);
                            intent.putExtra("key_share_setting", false);
                            String url = linkUrl + data;
                            intent.putExtra("key_http_url", url);
                            IntentUtil.startActivity(MenuManageActivity.this, intent);
                        } else {
                            String data = guoShouRes.getData().get(0);
                            Intent intent = new Intent(MenuManageActivity.this, InterrupWebViewActivity.class);
                            intent.putExtra("key_activity_toolbar", false);
                            intent.putExtra("key_share_setting", false);
                            String url = linkUrl + data;
                            intent.putExtra("key_http_url", url);
                            IntentUtil.startActivity(MenuManageActivity.this, intent);
                        }
                    }
                }
            }

        });
    }


    /**
     * True once seven or more shortcuts exist: six gives false, seven gives true. AddMenu1 does
     * not check this itself.
     */
    public boolean isShortcutOver() {
        return getShortcutCount() >= 7;
    }

    public int getShortcutCount() {
        return indexSelect1.size();
    }

    /**
     * Duplicate detection uses List.contains, so it depends on AppInfoBean's equals. The select
     * flags, however, are matched by app name.
     */
    public void AddMenu1(MainRes.AppInfoBean menuEntity) {
        // 已添加的入口不再重复添加
        if (indexSelect1.contains(menuEntity)) {
            return;
        } else {
            indexSelect1.add(menuEntity);
        }
        // The whole pending list is saved under "UsersTemp" right after the append. postMenu later
        // promotes it when edit mode ends.
        MyApplcation.getContext().saveObject((Serializable) indexSelect1, "UsersTemp");
        // Flags every grouped app with the same name, across all groups, so the grouped list marks
        // it as a shortcut.
        for (int i = 0; i < mainResList.size(); i++) {
            for (int k = 0; k < mainResList.get(i).getAppInfo().size(); k++) {
                if (mainResList.get(i).getAppInfo().get(k).getAppName().equals(menuEntity.getAppName())) {
                    mainResList.get(i).getAppInfo().get(k).setSelect(true);
                }
            }
        }
        // menuParentAdapter is null when init1 did not build it.
        if (menuParentAdapter != null) {
            menuParentAdapter.notifyDataSetChanged();
        }
        adapterSelect.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before the base class finishes the activity, so the caller receives it.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        // Here the result is set after the base slide-back handling, the reverse of the order used
        // in onBackPressed.
        setResult(Activity.RESULT_OK);
    }
}
