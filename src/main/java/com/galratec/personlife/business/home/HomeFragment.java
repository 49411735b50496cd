/*
 * Builds a scrolling home screen with several parts: an auto-rolling image banner, a marquee of
 * headline titles, a four-column grid of shortcut entries that can be reordered by dragging, a
 * horizontal product list, and a pager of event cards. initView binds the views and creates the
 * grid adapter. setListener wires the banner, marquee, drag and item-click handling onto those
 * views, and initData starts the network loads. getMenu fills indexDataList, the grid's backing
 * list, from the menu response and from objects saved on the application context under "AllMenu",
 * "All", "cache" and "Users", then appends a synthetic "全部" entry. The drag code and the click
 * handler both treat that trailing entry specially. Shortcut clicks dispatch on the entry's title
 * or link value to analytics events, activities, web views, dialogs or login-URL requests.
 */
package com.galratec.personlife.business.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.base.OnRecycleViewItemClickListener;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.selvenor.widget.AutoBanner;
import com.google.gson.Gson;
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
import com.galratec.personlife.business.finance.FinanBannerRes;
import com.galratec.personlife.business.finance.FinanceShareLifeUrlParam;
import com.galratec.personlife.business.finance.FinanceTabItem;
import com.galratec.personlife.business.home.adapter.HomePagerAdapter;
import com.galratec.personlife.business.home.adapter.IgouAdapter;
import com.galratec.personlife.business.home.adapter.IndexDataAdapter;
import com.galratec.personlife.business.home.allmenu.MenuManageActivity;
import com.galratec.personlife.business.home.baifang.BaiFangRecordAllActivity;
import com.galratec.personlife.business.home.bean.H5ActivityRes;
import com.galratec.personlife.business.home.bean.UnCarXianTouBao;
import com.galratec.personlife.business.home.biz.FunctionJSRes;
import com.galratec.personlife.business.home.biz.GuoShouReq;
import com.galratec.personlife.business.home.biz.GuoShouRes;
import com.galratec.personlife.business.home.biz.IgouProRes;
import com.galratec.personlife.business.home.biz.MainBannerReq;
import com.galratec.personlife.business.home.biz.MainBannerRes;
import com.galratec.personlife.business.home.biz.MainJchdRes;
import com.galratec.personlife.business.home.biz.MainReq;
import com.galratec.personlife.business.home.biz.MainRes;
import com.galratec.personlife.business.home.biz.MainTouTiaoRes;
import com.galratec.personlife.business.home.biz.QuestionRes;
import com.galratec.personlife.business.home.toutiao.TouTiaoActivity;
import com.galratec.personlife.business.me.MeAchievementsActivity;
import com.galratec.personlife.business.me.MeModifyBindActivity;
import com.galratec.personlife.business.me.MeMyScoreActivity;
import com.galratec.personlife.business.me.MeMyTaskActivity;
import com.galratec.personlife.business.me.MeOnlineActionManagerActivity;
import com.galratec.personlife.business.me.MeOrderCategoryActivity;
import com.galratec.personlife.business.me.ScoreSignInHelp;
import com.galratec.personlife.business.robot.RobotScheduleActivity;
import com.galratec.personlife.dialog.FunctionJSDailog;
import com.galratec.personlife.dialog.H5ActivityDialog;
import com.galratec.personlife.dialog.QuestionnaireDialogCenter;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HalfConverterFactory;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.RetrofitUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.EscapeUtils;
import com.galratec.personlife.utils.SharedPreferenceUtils;
import com.galratec.personlife.utils.guideview.HighLightGuideView;
import com.galratec.personlife.web.GuoShouEWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;
import com.galratec.personlife.web.UNCXTBWebViewActivity;
import com.galratec.personlife.widget.MarqueeView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeFragment extends BaseFragment {

    private AutoBanner mAutoBanner;
    private HomePagerAdapter pagerAdapter;
    private ViewPager vp_jchd;
    private TextView tv_jchd_more;
    private RecyclerView gridView;
    private IgouAdapter mIgouZqAdapter;
    private MarqueeView<String> mv_toutiao;
    private RecyclerView rv_igou;
    private IndexDataAdapter adapter;
    /**
     * Backing list of the shortcut grid: the entries read back from the "Users" cache, with the
     * "全部" entry added last. It stays null until the first menu response arrives. Drag moves
     * reorder it in place, and clearView saves it without the last entry.
     */
    private List<MainRes.AppInfoBean> indexDataList;
    private ItemTouchHelper mItemTouchHelper;
    private LinearLayout ll_guide_view;
    /**
     * Read from preferences in initView with a default of true. When it is false, the first
     * non-empty product response in requestAds shows the highlight guide and stores true, so the
     * guide appears once. initData only offers the activity popup while it is true.
     */
    private boolean guide_show;
    private ScrollView mRootView;
    /**
     * Latest menu response, a list of groups each holding app entries. If it is still null when
     * "全部" is clicked, it is reloaded from the "AllMenu" cache.
     */
    List<MainRes> mainResList;
    /**
     * Reused container for the groups handed to the menu management screen. Each "全部" click clears
     * and refills it, so the bundle carries the current groups and not leftovers from an earlier
     * click.
     */
    List<MainRes> resList = new ArrayList<>();
    /**
     * One-shot flag that initData sets to true. The first non-empty event response clears it, so
     * later responses never rebind the pager adapter.
     */
    private boolean setPager;
    /**
     * Parallel to bannerValue and indexed by banner position. Only positions 0 to 2 have a name
     * here, so clicks on later banners send just the zone event.
     */
    private String[] bannerKey = {"第一个banner", "第二个banner", "第三个banner"};
    private String[] bannerValue = {"banner1", "banner2", "banner3"};
    /**
     * False until the fragment is first reported visible. setUserVisibleHint uses it to skip the
     * product reload on that first report and to reload on later ones.
     */
    private boolean boo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets onCreateOptionsMenu run for this fragment, where the menu is cleared so the host
        // toolbar shows no items on this screen.
        setHasOptionsMenu(true);
        // The root must be a ScrollView for this cast. It is kept so onHiddenChanged can scroll it
        // back to the top and initView can look up the banner through it.
        mRootView = (ScrollView) inflater.inflate(R.layout.fragment_home, container, false);
        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        // The support Fragment's onAttach(Context) also calls the deprecated onAttach(Activity)
        // overload when the host is an activity. The white status bar may therefore be set twice,
        // which only repeats the same value.
        super.onAttach(context);
        if (context instanceof ToolBarActivity){
            ToolBarActivity target = (ToolBarActivity) context;
            target.setStatebarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ToolBarActivity){
            ToolBarActivity target = (ToolBarActivity) activity;
            target.setStatebarColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing runs before super, so any items already in the host's menu are removed while
        // this fragment is shown.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again after being hidden, the page jumps back to the
        // top. The menu is also requested again, so order or link changes made elsewhere reach the
        // grid.
        if (!hidden) {
            mRootView.smoothScrollTo(0, 0);
            getMenu();
        }
    }

    @Override
    protected void initView(View view) {
        // Defaults to true when nothing is stored yet, so on first use the product guide in
        // requestAds is not shown.
        guide_show = (boolean) SharedPreferenceUtils.get("guide_info", getActivity(), "guide_show", true);
        mAutoBanner = (AutoBanner) mRootView.findViewById(R.id.banner);
        mAutoBanner.setImageRatio(2.8625953f);
        mAutoBanner.setBackgroundResource(R.drawable.default_icon_banner_home);
        vp_jchd = (ViewPager) view.findViewById(R.id.vp_jchd);
        tv_jchd_more = (TextView) view.findViewById(R.id.tv_jchd_more);
        gridView = (RecyclerView) view.findViewById(R.id.gv_lanuch_start);
        // Four columns. Because this is a GridLayoutManager, getMovementFlags lets drags move in
        // all four directions here.
        gridView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mv_toutiao = (MarqueeView) view.findViewById(R.id.mv_toutiao);
        ll_guide_view = (LinearLayout) view.findViewById(R.id.ll_guide_view);
        rv_igou = (RecyclerView) view.findViewById(R.id.rv_igou);
        // Keeps the nested horizontal list from taking focus, which inside a ScrollView can make
        // the page scroll to it on its own.
        rv_igou.setFocusable(false);
        LinearLayoutManager igouManager = new LinearLayoutManager(getActivity());
        igouManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_igou.setLayoutManager(igouManager);
        // Starts empty. getMenu supplies the list once the menu response arrives, and setListener
        // attaches the click handler to this same instance.
        adapter = new IndexDataAdapter();
        gridView.setAdapter(adapter);

    }

    @Override
    protected void setListener() {
        mAutoBanner.setImageLoader(new AutoBanner.ImageLoader() {
            @Override
            public void load(String imgUrl, ImageView view) {
                // AutoBanner hands over each image URL and target view, and Picasso loads the
                // image asynchronously into that view.
                Picasso.with(getActivity()).load(imgUrl).into(view);
            }
        });
        mAutoBanner.setOnAutoBannerrListener(new AutoBanner.OnAutoBannerrListener() {
            @Override
            public void onViewPagerItemClikLisener(View v, int position, AutoBanner.Item itemData) {
                // Every banner click sends the zone-level event. The per-banner event below needs
                // a position inside bannerKey, so for example position 3 with three keys sends
                // nothing more.
                UserEventStatisticsManager.getInstance().sendZhjrAction("banner区", "bannerzone");
                LogUtil.i("埋点统计=>首页-二级栏目-banner区");
                if (position <= bannerKey.length - 1) {
                    UserEventStatisticsManager.getInstance()
                            .sendHomeAction(bannerKey[position], new String[]{"bannerzone", bannerValue[position]});
                    LogUtil.i("埋点统计=>首页-三级栏目-" + bannerKey[position]);
                }
                // itemData is the AutoBanner.Item that requestAds built from the ad's image, link
                // and name. Navigation for the click is delegated to the intent manager.
                AiIntentManager.getInstance().bannerIntentTarget(getActivity(), itemData);
            }
        });
        mv_toutiao.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                // The clicked position is ignored. Any headline opens the full headline list.
                startActivity(TouTiaoActivity.class);
            }
        });
        // Drag-only helper. Swipe flags are 0 and onSwiped does nothing, and long-press dragging
        // is turned off, so a drag starts only through startDrag in onItemLongClick.
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The grid can drag in four directions. A linear layout would be limited to up and
                // down.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
                } else {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();

                // Refuses any move onto the last slot, which holds the "全部" entry, so that entry
                // stays last. For example, with seven user entries plus "全部", any move onto
                // position 7 returns false and nothing is reordered.
                if (toPosition == indexDataList.size() - 1) {
                    return false;
                }

                // Swapping adjacent pairs shifts the items in between instead of exchanging only
                // two of them. Moving from 1 to 4 swaps (1,2), (2,3) and (3,4), so the dragged
                // item lands at 4 and the old items 2 to 4 each move up one place.
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(indexDataList, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(indexDataList, i, i - 1);
                    }
                }
                // Animates only the moved item. The full rebind waits until clearView at the end
                // of the drag.
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // When the state returns to idle the helper passes no holder, so the highlight is
                // only touched for an active drag. clearView resets the color afterwards.
                if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                    viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
                }
                super.onSelectedChanged(viewHolder, actionState);
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Runs once when a drag ends. It resets the background to 0 (transparent), then
                // saves the new order so the next getMenu call starts from it.
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(0);
                List<MainRes.AppInfoBean> list = new ArrayList<>();
                list.addAll(indexDataList);
                // The copy drops the trailing "全部" entry, so the saved "Users" order holds only
                // real entries and getMenu appends "全部" again after reading it.
                list.remove(list.size() - 1);
                MyApplcation.getContext().saveObject((Serializable) list, "Users");
                adapter.setList(indexDataList);
                adapter.notifyDataSetChanged();
            }
        });
        mItemTouchHelper.attachToRecyclerView(gridView);
        // A tap does nothing in this listener, because taps are handled by the adapter's own
        // item-click listener further down.
        gridView.addOnItemTouchListener(new OnRecyclerItemClickListener(gridView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Long-pressing the last cell ("全部") never starts a drag, which matches the onMove
                // rule that nothing may move onto that slot.
                if (vh.getLayoutPosition() != indexDataList.size() - 1) {
                    mItemTouchHelper.startDrag(vh);
                }
            }
        });
        // The branches are checked in order: titles first for most entries, then link values, with
        // one title test ("保单查询") placed among the link tests. An entry is handled by the first
        // branch it matches. Entries that match no branch do nothing.
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<MainRes.AppInfoBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, MainRes.AppInfoBean itemData) {
                String title = indexDataList.get(position).getAppName();
                String linkUrl = indexDataList.get(position).getAppLinkUrl();
                if (title.equals("全部")) {
                    Intent intent = new Intent(getActivity(), MenuManageActivity.class);
                    Bundle bundle = new Bundle();
                    // Falls back to the cached full menu when no menu response has arrived since
                    // this fragment was created.
                    if (mainResList == null) {
                        mainResList = (List<MainRes>) MyApplcation.getContext().readObject("AllMenu");
                    }
                    // With more than six groups, the last group is removed from mainResList
                    // itself, not from a copy. That last group is the one getMenu stores under
                    // "All" as the default home entries.
                    if (mainResList != null && mainResList.size() > 6) {
                        mainResList.remove(mainResList.size() - 1);
                    }
                    resList.clear();
                    resList.addAll(mainResList);
                    bundle.putSerializable("resList", (Serializable) resList);
                    intent.putExtras(bundle);
                    // Request code 1. onActivityResult reloads the menu on any RESULT_OK, whatever
                    // the request code.
                    IntentUtil.startNewActivityForResult(HomeFragment.this, 1, intent);
                } else if ("礼品专区".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("礼品专区", new String[]{"zdygnq", "lpzq"});
                    LogUtil.i("埋点统计=>首页-三级栏目-礼品专区");
                    AiIntentManager.getInstance().giftIntentTarget(getActivity(), linkUrl);
                } else if ("车险投保".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("车险投保", new String[]{"zdygnq", "cxtb"});
                    UserEventStatisticsManager.getInstance().sendHomeAction("车险投保", "WT.ac", 2, new String[]{"zdygnq", "cxtb"});
                    LogUtil.i("埋点统计=>首页-三级栏目-车险投保");
                    AiIntentManager.getInstance().carToubaoIntentTarget(getActivity(), linkUrl);
                } else if ("国寿财非车险".equals(title)) {
                    // Nothing happens if no user info is stored. A dlfs of "1" first requests a
                    // bound code, "2" opens the page with an empty code, and any other value shows
                    // the no-permission toast.
                    LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
                    if (userInfo != null) {
                        String dlfs = userInfo.getDlfs();
                        if ("1".equals(dlfs) || "2".equals(dlfs)) {
                            if ("1".equals(dlfs)) {
                                HomeFragment.this.requestBoundCode(getActivity(), linkUrl);
                            } else {
                                HomeFragment.this.appendUrl(getActivity(), linkUrl);
                            }
                        } else {
                            Toast.makeText(getActivity(), "暂无权限销售", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if ("推荐奖励".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("i购分销", new String[]{"zdygnq", "igfx"});
                    LogUtil.i("埋点统计=>首页-三级栏目-i购分销");
                    AiIntentManager.getInstance().igoufxIntentTarget(getActivity(), linkUrl);
                } else if ("i购".equals(title)) {
                    AiIntentManager.getInstance().igouIntentTarget(getActivity(), linkUrl, title);
                } else if ("综合金融规划".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("综合金融规划", new String[]{"zdygnq", "zhjrgh"});
                    UserEventStatisticsManager.getInstance().sendHomeAction("综合金融规划", "WT.ac", 2, new String[]{"zdygnq", "zhjrgh"});
                    LogUtil.i("埋点统计=>首页-三级栏目-综合金融规划");
                } else if ("国寿嘉园".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("国寿嘉园", new String[]{"zdygnq", "gsjy"});
                    UserEventStatisticsManager.getInstance().sendHomeAction("国寿嘉园", "WT.ac", 2, new String[]{"zdygnq", "gsjy"});
                    LogUtil.i("埋点统计=>首页-三级栏目-国寿嘉园");
                    AiIntentManager.getInstance().gsjyIntentTarget(getActivity(), linkUrl);
                } else if ("广发银行".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("广发", new String[]{"zdygnq", "gf"});
                    LogUtil.i("埋点统计=>首页-三级栏目-广发");
                } else if ("国寿e店".equals(title)) {
                    // Channel "1" is what makes getLoginUrl open the result in the toolbar web
                    // view. The "金e保" branch below uses channel "3" and gets the toolbar-less web
                    // view.
                    String channel = "1";
                    getLoginUrl(channel, linkUrl);
                    UserEventStatisticsManager.getInstance().sendHomeAction("国寿e店", new String[]{"zdygnq", "gsed"});
                    LogUtil.i("埋点统计=>首页-三级栏目-国寿e店");
                } else if ("国寿天财".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("国寿天财", new String[]{"zdygnq", "gstc"});
                    LogUtil.i("埋点统计=>首页-三级栏目-国寿天财");
                    // This call gets only the link, not the activity, unlike most other
                    // intent-manager calls here.
                    AiIntentManager.getInstance().openGstc(linkUrl);
                } else if ("一账通".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("一账通", new String[]{"zdygnq", "yzt"});
                    UserEventStatisticsManager.getInstance().sendHomeAction("一账通", "WT.ac", 2, new String[]{"zdygnq", "yzt"});
                    LogUtil.i("埋点统计=>首页-三级栏目-一账通");
                    AiIntentManager.getInstance().openYzt(getActivity(), linkUrl);
                } else if ("金e保".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("金e宝", new String[]{"zdygnq", "jeb"});
                    LogUtil.i("埋点统计=>首页-三级栏目-金e宝");
                    String channel = "3";
                    getLoginUrl(channel, linkUrl);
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
                } else if ("rctx".equals(linkUrl)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("日程提醒", new String[]{"zdygnq", "rctx"});
                    LogUtil.i("埋点统计=>首页-三级栏目-日程提醒");
                    IntentUtil.startActivity(getActivity(), new Intent(getActivity(), RobotScheduleActivity.class));
                } else if ("fxgs".equals(linkUrl)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("分享国寿", new String[]{"zdygnq", "fxgs"});
                    UserEventStatisticsManager.getInstance().sendHomeAction("分享国寿", "WT.ac", 2, new String[]{"zdygnq", "fxgs"});
                    LogUtil.i("埋点统计=>首页-三级栏目-分享国寿");
                    Intent intent = new Intent(getActivity(), ChinaLifeShareActivity.class);
                    intent.putExtra("activity_title", "分享国寿");
                    IntentUtil.startActivity(getActivity(), intent);
                } else if ("khlb".equals(linkUrl)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("客户列表", new String[]{"zdygnq", "khlb"});
                    LogUtil.i("埋点统计=>首页-三级栏目-客户列表");
                    IntentUtil.startActivity(getActivity(), new Intent(getActivity(), ClientListActivity.class));
                } else if ("保单查询".equals(title)) {
                    UserEventStatisticsManager.getInstance().sendHomeAction("保单查询", new String[]{"zdygnq", "bdcx"});
                    LogUtil.i("埋点统计=>首页-三级栏目-保单查询");
                    IntentUtil.startActivity(getActivity(), new Intent(getActivity(), BaoDanQueryActivity.class));
                } else if ("fxjc".equals(linkUrl)) {
                    // Builds the share card in place and fetches its URL from buildShareUrl with
                    // the same channel value "105", so the card and the URL agree.
                    FinanceTabItem item = new FinanceTabItem("发现精彩", R.drawable.icon_fxjcapp, "105", "IM");
                    item.setDes("“发现精彩”是广发银行信用卡官方APP，提供移动支付、分期理财、商户优惠等服务，仅需手机号即可注册。");
                    String url = buildShareUrl("105");
                    ChinaLifeShareDialog.newInstance(item, url).show(getActivity().getFragmentManager(), "ChinaLifeShareDialog");
                } else if ("qd".equals(linkUrl)) {
                    // The sign-in helper is given both the activity and this fragment.
                    ScoreSignInHelp.getScoreSignInHelp().requestSignIn(getActivity(), HomeFragment.this);
                } else if ("wdjf".equals(linkUrl)) {
                    HomeFragment.this.startActivity(MeMyScoreActivity.class);
                } else if ("wdrw".equals(linkUrl)) {
                    HomeFragment.this.startActivity(MeMyTaskActivity.class);
                }

            }
        });

        tv_jchd_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多首页点击
                UserEventStatisticsManager.getInstance().sendHomeAction("更多", new String[]{"jchd", "gd"});
                LogUtil.i("埋点统计=>首页-三级栏目-更多");
                // The "more" link always opens the activity list screen, separately from the pager
                // of event cards.
                Intent intent = new Intent(getActivity(), ClientHuoDongActivity.class);
                IntentUtil.startActivity(getActivity(), intent);
            }
        });
    }

    /**
     * Asks for the user's bound code before opening the page. If the response is null, its result
     * is "0", or its first record's relationStatus is "0", the binding screen opens with
     * KEY_BIND_TYPE 2. A request failure opens the same screen. Otherwise the code is wrapped in
     * UnCarXianTouBao, serialized with Gson, escaped and appended as a query, so a link L becomes
     * L?requestJson=E, where E is the escaped JSON.
     */
    private void requestBoundCode(final Activity ctx, final String linkUrl) {
        HttpManager<BoundCodeRes> manager = new HttpManager<BoundCodeRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BoundCodeRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).queryBoundCode(new BaseReq());
            }
        };
        manager.sendRequest(new BaseObserver<BoundCodeRes>(ctx) {

            @Override
            public void onSucceed(BoundCodeRes boundCodeRes) {
                if (boundCodeRes == null) {
                    Intent intent = new Intent(ctx, MeModifyBindActivity.class);
                    intent.putExtra("KEY_BIND_TYPE", 2);
                    IntentUtil.startActivity(ctx, intent);
                } else {
                    String result = boundCodeRes.getResult();
                    if ("0".equals(result)) {
                        Intent intent = new Intent(ctx, MeModifyBindActivity.class);
                        intent.putExtra("KEY_BIND_TYPE", 2);
                        IntentUtil.startActivity(ctx, intent);
                    } else {
                        List<BoundCodeRes.DataBean> data = boundCodeRes.getData();
                        // Only the first record of the response is used. Its relationStatus
                        // decides between binding and opening the page.
                        BoundCodeRes.DataBean dataBean = data.get(0);
                        String relationStatus = dataBean.getRelationStatus();
                        if ("0".equals(relationStatus)) {
                            Intent intent = new Intent(ctx, MeModifyBindActivity.class);
                            intent.putExtra("KEY_BIND_TYPE", 2);
                            IntentUtil.startActivity(ctx, intent);
                        } else {
                            // 拼接相应参数
                            UnCarXianTouBao bean = new UnCarXianTouBao(dataBean.getBoundCode());
                            Gson gson = new Gson();
                            String json = gson.toJson(bean);
                            LogUtil.e("非车险投保 拼接参数 = 》" + json);
                            // The JSON is escaped before it goes into the query string, because
                            // its quotes and braces would otherwise land unencoded in the URL.
                            json = EscapeUtils.escape(json);
                            String url = linkUrl + "?requestJson=" + json;

                            Intent webIntent = new Intent(ctx, UNCXTBWebViewActivity.class);
                            webIntent.putExtra("key_http_url", url);
                            webIntent.putExtra("key_share_setting", false);
                            webIntent.putExtra("KEY_SHOW_TITLE_TXT", true);
                            IntentUtil.startActivity(ctx, webIntent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // super handles the base observer's own failure behaviour first, then the binding
                // screen opens just as for an unbound result.
                super.onFailure(code, message);
                Intent intent = new Intent(ctx, MeModifyBindActivity.class);
                intent.putExtra("KEY_BIND_TYPE", 2);
                IntentUtil.startActivity(ctx, intent);
            }
        });

    }

    /**
     * Builds the same requestJson URL and web-view extras as the success path of requestBoundCode,
     * but with an empty code and no network call. It is used when dlfs is "2".
     */
    private void appendUrl(Activity ctx, String linkUrl) {
        UnCarXianTouBao bean = new UnCarXianTouBao("");
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        LogUtil.e("非车险投保 拼接参数 = 》" + json);
        json = EscapeUtils.escape(json);
        String url = linkUrl + "?requestJson=" + json;

        Intent webIntent = new Intent(ctx, UNCXTBWebViewActivity.class);
        webIntent.putExtra("key_http_url", url);
        webIntent.putExtra("key_share_setting", false);
        webIntent.putExtra("KEY_SHOW_TITLE_TXT", true);
        IntentUtil.startActivity(ctx, webIntent);
    }

    /**
     * 构建分享地址
     *
     * @param channel 105-发现精彩
     */
    public String buildShareUrl(String channel) {
        // The URL is the server base, then a fixed path ending in "?", then whatever
        // buildEncodeParam returns for the channel and the user's dlfs. No separator is added
        // between the path and the parameters.
        StringBuilder builder = new StringBuilder(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing));
        builder.append("/user/shareChinaBuilding/shareChinaConnect.do?");

        FinanceShareLifeUrlParam param = new FinanceShareLifeUrlParam();
        param.setChannel(channel);
        param.setSale_channel(UserUtil.getInstance().getUserInfo().getDlfs());

        String p = param.buildEncodeParam();
        builder.append(p);
        return builder.toString();
    }

    /**
     * Posts the user's dlfs, username (sent as pcard) and channel. The response counts only when
     * result parses to 1 and data is non-empty. Its first data string is appended directly to
     * linkUrl with no separator, so link A and data B give AB.
     */
    public void getLoginUrl(final String channel, final String linkUrl) {
        GuoShouReq req = new GuoShouReq();
        req.setDlfs(UserUtil.getInstance().getUserInfo().getDlfs());
        req.setPcard(UserUtil.getInstance().getUserInfo().getUsername());
        req.setChannel(channel);

        BaseHttpManager<GuoShouRes> manager = new BaseHttpManager<GuoShouRes>(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen), HalfConverterFactory.create()) {
            @Override
            public Observable<GuoShouRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postLoginUrl(req);
            }
        };
        manager.sendRequest(new SimpleObserver<GuoShouRes>(getActivity()) {
            @Override
            public void onNext(@NonNull GuoShouRes guoShouRes) {
                if (guoShouRes.getResult() != null && Integer.parseInt(guoShouRes.getResult()) == 1) {
                    if (!guoShouRes.getData().isEmpty()) {
                        // Channel 1 opens a web view with the toolbar shown. Every other channel,
                        // here "3", opens InterrupWebViewActivity with the toolbar hidden. Sharing
                        // is off in both.
                        if (Integer.parseInt(channel) == 1) {
                            String data = guoShouRes.getData().get(0);
                            Intent intent = new Intent(getActivity(), GuoShouEWebViewActivity.class);
                            intent.putExtra("key_activity_toolbar", true);
                            intent.putExtra("key_share_setting", false);
                            String url = linkUrl + data;
                            intent.putExtra("key_http_url", url);
                            IntentUtil.startActivity(getActivity(), intent);
                        } else {
                            String data = guoShouRes.getData().get(0);

                            Intent intent = new Intent(getActivity(), InterrupWebViewActivity.class);
                            intent.putExtra("key_activity_toolbar", false);
                            intent.putExtra("key_share_setting", false);
                            String url = linkUrl + data;
                            intent.putExtra("key_http_url", url);
                            IntentUtil.startActivity(getActivity(), intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful result reloads the menu. This covers returning from the menu management
        // screen started with request code 1, where the order or content may have changed.
        if (resultCode == Activity.RESULT_OK) {
            getMenu();
        }
    }

    @Override
    protected void initData() {
        // Set before requestAds, so the first non-empty event response binds the pager.
        setPager = true;
        mAutoBanner.startAutoRoll();
        getTouTiaoList();
        // Both product and pager adapters are created before requestAds, whose onNext writes into
        // them.
        mIgouZqAdapter = new IgouAdapter();
        rv_igou.setAdapter(mIgouZqAdapter);
        rv_igou.addOnItemTouchListener(new OnRecycleViewItemClickListener() {
            @Override
            public void OnItemClick(RecyclerView.ViewHolder holder, int position) {
                // Reads the item at the touched position. A null item is skipped, and otherwise
                // its product detail URL is passed to the intent manager.
                IgouProRes.DataBean item = mIgouZqAdapter.getItem(position);
                if (item != null) {
                    //商品详情
                    String url = item.getProductInfoUrl();
                    AiIntentManager.getInstance().igoufxIntentTarget(getActivity(), url);
                }
            }
        });
        pagerAdapter = new HomePagerAdapter(getActivity());
        requestAds();
        getMenu();
        // The activity popup is offered only while guide_show is true and the "isShow" preference
        // is "1". The preference defaults to "0", so nothing shows when it was never stored.
        if (guide_show) {
            String isShow = (String) SharedPreferenceUtils.get("is_show_huodong", getActivity(), "isShow", "0");
            if ("1".equals(isShow)) {
                showActivityDialog();
            }
        }
    }

    /**
     * Reloads the headlines, the banner, event and product data, and the menu together. The
     * marquee receives the titles through notifyDataSetAppendOrUpdate.
     */
    private void refresh() {
        getTouTiaoList();
        requestAds();
        getMenu();
    }

    /**
     * Retrofit delivers the callback on the main thread, where the adapter is updated. Failures
     * are ignored, so the grid keeps whatever it showed before. With a response, the whole list is
     * cached as "AllMenu", the last group's entries as "All" and the first group's entries as
     * "cache". "Users" is seeded with the "All" entries when empty, then read back into
     * indexDataList. Each saved entry's link is refreshed from the newest menu by name, and "全部"
     * is appended last.
     */
    public void getMenu() {
        MainReq req = new MainReq();
        Retrofit retrofit = RetrofitUtil.getInstance(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)).getRetrofit();
        IMainBiz mainBiz = retrofit.create(IMainBiz.class);
        Call<List<MainRes>> call = mainBiz.postMenu(req);
        call.enqueue(new Callback<List<MainRes>>() {
            @Override
            public void onResponse(Call<List<MainRes>> call, Response<List<MainRes>> response) {
                mainResList = response.body();
                if (mainResList != null) {
                    MyApplcation.getContext().saveObject((Serializable) mainResList, "AllMenu");
                    // The last group holds the default home entries. These seed "Users" the first
                    // time, or whenever the saved list is empty.
                    MainRes homeList = mainResList.get(mainResList.size() - 1);
                    List<MainRes.AppInfoBean> appInfoBeanList = homeList.getAppInfo();
                    MyApplcation.getContext().saveObject((Serializable) appInfoBeanList, "All");
                    MainRes zhjrList = mainResList.get(0);
                    MyApplcation.getContext().saveObject((Serializable) zhjrList.getAppInfo(), "cache");
                    List<MainRes.AppInfoBean> indexDataUser = (List<MainRes.AppInfoBean>) MyApplcation.getContext().readObject("Users");
                    // A user order saved by clearView is never overwritten here, so the user's
                    // arrangement survives menu reloads. Only the links are refreshed below.
                    if (indexDataUser == null || indexDataUser.size() == 0) {
                        MyApplcation.getContext().saveObject((Serializable) appInfoBeanList, "Users");
                    }
                    indexDataList = (List<MainRes.AppInfoBean>) MyApplcation.getContext().readObject("Users");
                    List<MainRes.AppInfoBean> allData = new ArrayList<>();
                    for (int x = 0; x < mainResList.size(); x++) {
                        allData.addAll(mainResList.get(x).getAppInfo());
                    }
                    // 用最新菜单的链接更新用户保存的菜单项
                    for (int i = 0; i < indexDataList.size(); i++) {
                        for (int j = 0; j < allData.size(); j++) {
                            // Compares names across all groups. If the same name appears in
                            // several groups, the last match wins. A saved entry whose name is no
                            // longer in any group keeps its old link.
                            if (indexDataList.get(i).getAppName().equals(allData.get(j).getAppName())) {
                                indexDataList.get(i).setAppLinkUrl(allData.get(j).getAppLinkUrl());
                            }
                        }
                    }
                    // The synthetic entry has only an icon key and a name, with no link. The click
                    // handler recognises it by its title.
                    MainRes.AppInfoBean mainRes = new MainRes.AppInfoBean();
                    mainRes.setAppIconUrl("ico10_more");
                    mainRes.setAppName("全部");
                    indexDataList.add(mainRes);
                    adapter.setList(indexDataList);
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<List<MainRes>> call, Throwable t) {
            }
        });
    }

    /**
     * Each headline title goes to the marquee through notifyDataSetAppendOrUpdate, and
     * auto-scrolling starts after the whole list. A failure or an empty body leaves the marquee
     * unchanged.
     */
    public void getTouTiaoList() {
        Retrofit retrofit = RetrofitUtil.getInstance(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)).getRetrofit();
        IMainBiz mainBiz = retrofit.create(IMainBiz.class);
        Call<List<MainTouTiaoRes>> call = mainBiz.postTouTiao();
        call.enqueue(new Callback<List<MainTouTiaoRes>>() {
            @Override
            public void onResponse(Call<List<MainTouTiaoRes>> call, Response<List<MainTouTiaoRes>> response) {
                List<MainTouTiaoRes> list = response.body();
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        mv_toutiao.notifyDataSetAppendOrUpdate(list.get(i).getTitle());
                    }
                    mv_toutiao.setAutoStart(true);
                }

            }

            @Override
            public void onFailure(Call<List<MainTouTiaoRes>> call, Throwable t) {
            }
        });
    }

    /**
     * Builds three request observables without sending them one by one and merges them. All run on
     * the io scheduler, and the results reach one observer on the main thread in the order they
     * complete. onNext tells them apart by runtime type.
     */
    private void requestAds() {
        String dns = DNSUtil.getDNS(DNSUtil.ServerType.ChangWen);
        BaseHttpManager<MainBannerRes> bannerManager = new BaseHttpManager<MainBannerRes>(dns) {
            @Override
            public Observable<MainBannerRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).queryMainBanner(new MainBannerReq());
            }
        };
        BaseHttpManager<MainJchdRes> eventManager = new BaseHttpManager<MainJchdRes>(dns) {
            @Override
            public Observable<MainJchdRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).queryMainJchd(new BaseReq());
            }
        };

        String httpUrl;
        // The product host is chosen by whether the shared server address contains the production
        // portal string. Every other address uses the test shop host.
        if (dns.contains("http://portal.example")) {
            httpUrl = "https://shop.example/";
        } else {
            httpUrl = "http://test.shop.example/";
        }
        final BaseReq req = new BaseReq();
        BaseHttpManager<IgouProRes> igouManager = new BaseHttpManager<IgouProRes>(httpUrl) {
            @Override
            public Observable<IgouProRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).getIgouProList(req);
            }
        };

        // Each observable is created from its own manager's Retrofit, so the banner and event
        // requests use the shared server address and the product request uses the shop host.
        Observable<MainBannerRes> bannerObservable = bannerManager.OncreateObservable(bannerManager.getRetrofit()); //首页banner
        Observable<MainJchdRes> eventObservable = eventManager.OncreateObservable(eventManager.getRetrofit());      //首页精彩活动
        Observable<IgouProRes> igouObservable = igouManager.OncreateObservable(igouManager.getRetrofit());           //i购专区

        Observable.merge(bannerObservable, eventObservable, igouObservable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Object>(MyApplcation.getContext()) {

                    @Override
                    public void onNext(@NonNull Object httpRes) {
                        // Products replace the adapter list only when non-empty. An empty or
                        // missing list is just logged, and the previous items stay.
                        if (httpRes instanceof IgouProRes) {
                            IgouProRes igouRes = (IgouProRes) httpRes;
                            List<IgouProRes.DataBean> igoProducts = igouRes.getData();
                            if (igoProducts != null && !igoProducts.isEmpty()) {
                                mIgouZqAdapter.setList(igoProducts);
                                mIgouZqAdapter.notifyDataSetChanged();
                                // Shows the highlight guide over ll_guide_view once and records
                                // true first, so it does not appear again. Dismissing the guide
                                // opens the referral target with a null link.
                                if (!guide_show) {
                                    SharedPreferenceUtils.put("guide_info", getActivity(), "guide_show", true);
                                    HighLightGuideView.builder(getActivity()).addHighLightGuidView(ll_guide_view, R.drawable.tjjl_text).
                                            setHighLightStyle(0).setOnDismissListener(new HighLightGuideView.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            AiIntentManager.getInstance().igoufxIntentTarget(getActivity(), null);
                                        }
                                    }).show();
                                }
                            } else {
                                LogUtil.i("i购专区数据获取失败");
                            }
                        } else {
                            // A banner response reaches this branch only if MainBannerRes is a
                            // FinanBannerRes subtype. Each ad is turned into an AutoBanner.Item
                            // from its image, link and name, and the banner then receives the
                            // whole new list.
                            if (httpRes instanceof FinanBannerRes) {   //首页banner，理财板块banner
                                FinanBannerRes res = (FinanBannerRes) httpRes;

                                if (res instanceof MainBannerRes) {
                                    List<FinanBannerRes.Item> bannerList = res.getDataList();
                                    List<AutoBanner.Item> ats = new ArrayList<>();
                                    for (FinanBannerRes.Item item : bannerList) {
                                        AutoBanner.Item bannerItem = new AutoBanner.Item(item.getAdImg(), item.getAdLink(), item.getAdName(), 0);
                                        ats.add(bannerItem);
                                    }
                                    mAutoBanner.notifyNetDataChaed(ats);
                                }
                            }

                            // Binds the pager only for the first non-empty event response and
                            // clears setPager right away. Later event responses, for example from
                            // refresh, are ignored.
                            if (httpRes instanceof MainJchdRes && ((MainJchdRes) httpRes).getData() != null && ((MainJchdRes) httpRes).getData().size() > 0 && setPager) {  //首页精彩活动
                                setPager = false;
                                pagerAdapter.setData(((MainJchdRes) httpRes).getData());
                                // Page spacing comes from a dimension resource and is set before
                                // the adapter is attached.
                                int margin = (int) getResources().getDimension(R.dimen.dimen_10px);
                                vp_jchd.setPageMargin(margin);
                                vp_jchd.setAdapter(pagerAdapter);
                            }
                        }


                    }
                });
    }

    /**
     * The questionnaire dialog opens only when the response data has status "1". Its URL is the
     * server base with the returned link appended directly.
     */
    public void isShowQuestionDailog() {
        HttpManager<QuestionRes> manager = new HttpManager<QuestionRes>(DNSUtil.getDNS(DNSUtil.ServerType.ServerFour)) {
            @Override
            public Observable<QuestionRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).queryQuestion(new BaseReq());
            }
        };
        manager.sendRequest(new BaseObserver<QuestionRes>(getActivity()) {
            @Override
            public void onSucceed(QuestionRes res) {
                QuestionRes.DataBean data = res.getData();
                if (data != null) {
                    if ("1".equals(data.getStatus())) {
                        String url = DNSUtil.getDNS(DNSUtil.ServerType.ServerFour) + data.getLink();
                        QuestionnaireDialogCenter questionDialog = new QuestionnaireDialogCenter(getActivity(), url);
                        questionDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Shows the feature-introduction dialog once per user for each introduction version. Seen
     * pairs are stored as "username,version" strings in a preference set. For example, with a
     * stored set of {"u1,3","u2,5"}, user u1 and version 4, the entry "u1,3" is removed, "u1,4" is
     * added, and {"u2,5","u1,4"} is saved before the dialog opens. A later call with version 4
     * finds "u1,4" and skips the dialog.
     */
    public void isShowFunctionJSDailog() {
        HttpManager<FunctionJSRes> manager = new HttpManager<FunctionJSRes>(DNSUtil.getDNS(DNSUtil.ServerType.ServerFour)) {
            @Override
            public Observable<FunctionJSRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).queryFunctionJS(new BaseReq());
            }
        };
        manager.sendRequest(new BaseObserver<FunctionJSRes>(getActivity()) {
            @Override
            public void onSucceed(FunctionJSRes res) {
                FunctionJSRes.DataBean data = res.getData();
                if (data != null) {
                    int introduction_version = data.getIntroduction_version();
                    HashSet<String> acountSet = SharedPreferenceUtils.getSet("introduction_version_file", getActivity(), "introduction_version");
                    // Works on a copy, so the iterator can remove entries and new ones can be
                    // added without touching the set returned by getSet until putSet stores the
                    // result.
                    HashSet<String> acountSet1 = new HashSet<>(acountSet);
                    if (!acountSet1.isEmpty()) {
                        for (Iterator<String> items = acountSet1.iterator(); items.hasNext(); ) {
                            String s = items.next();
                            String[] acounts = s.split(",");
                            String account = acounts[0];
                            String version = acounts[1];
                            // When the current user already saw this version, the intro is skipped
                            // and only the activity popup is offered, under the same "isShow"
                            // preference check as initData.
                            if (account.equals(UserUtil.getInstance().getUserInfo().getUsername()) && introduction_version == Integer.parseInt(version)) {
                                String isShow = (String) SharedPreferenceUtils.get("is_show_huodong", getActivity(), "isShow", "0");
                                if ("1".equals(isShow)) {
                                    showActivityDialog();
                                }
                                // Leaves onSucceed completely, so nothing is saved and the intro
                                // dialog is not built.
                                return;
                            } else if (introduction_version != Integer.parseInt(version) && account.equals(UserUtil.getInstance().getUserInfo().getUsername())) {
                                // Drops this user's entry for an older or different version, so
                                // each user keeps at most one stored version.
                                items.remove();
                            }
                        }
                    }
                    acountSet1.add(UserUtil.getInstance().getUserInfo().getUsername() + "," + introduction_version);

                    SharedPreferenceUtils.putSet("introduction_version_file", getActivity(), "introduction_version", acountSet1);
                    String detail = data.getDetail();
                    FunctionJSDailog dailog = new FunctionJSDailog(getActivity()) {
                        @Override
                        protected void onCreate() {
                            if (!detail.isEmpty()) {
                                // The detail text uses "||" as a line separator, and it becomes a
                                // newline when shown. Example: "a||b" is shown on two lines.
                                tv_content.setText(detail.replace("||", "\n"));
                            }
                        }
                    };
                    dailog.show();
                }
            }
        });
    }

    /**
     * Fetches the current page activities and shows H5ActivityDialog only when the data list is
     * non-empty. The dialog goes through the activity's framework FragmentManager, not the support
     * one.
     */
    private void showActivityDialog() {
        HttpManager<H5ActivityRes> manager = new HttpManager<H5ActivityRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<H5ActivityRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).queryH5Activity();
            }
        };
        manager.sendRequest(new BaseObserver<H5ActivityRes>(getActivity()) {
            @Override
            public void onSucceed(H5ActivityRes h5ActivityRes) {
                if (h5ActivityRes != null && h5ActivityRes.getData() != null && h5ActivityRes.getData().size() > 0) {
                    H5ActivityDialog dialog = new H5ActivityDialog();
                    dialog.setData(h5ActivityRes.getData());
                    dialog.show(getActivity().getFragmentManager(), "H5ActivityDialog");
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first time the fragment is reported visible, only boo is set, because initData
        // already loads the products. Every later report reloads the products if the list is still
        // empty. For example, true then true calls requestIgou once, on the second report.
        if (getUserVisibleHint()) {
            if (!boo) {
                boo = true;
            } else {
                requestIgou();
            }
        }
    }

    private void requestIgou() {
        // Skipped whenever products are already shown. The host choice matches requestAds, but
        // unlike there, a successful load here never shows the highlight guide.
        if (mIgouZqAdapter.getItemCount() <= 0) {
            String httpUrl;
            if (DNSUtil.getDNS(DNSUtil.ServerType.ChangWen).contains("http://portal.example")) {
                httpUrl = "https://shop.example/";
            } else {
                httpUrl = "http://test.shop.example/";
            }
            final BaseReq req = new BaseReq();
            BaseHttpManager<IgouProRes> igouManager = new BaseHttpManager<IgouProRes>(httpUrl) {
                @Override
                public Observable<IgouProRes> OncreateObservable(Retrofit retrofit) {
                    return retrofit.create(IMainBiz.class).getIgouProList(req);
                }
            };
            igouManager.sendRequest(new BaseObserver<IgouProRes>(getActivity()) {
                @Override
                public void onSucceed(IgouProRes igouProRes) {
                    List<IgouProRes.DataBean> igoProducts = igouProRes.getData();
                    if (igoProducts != null && !igoProducts.isEmpty()) {
                        mIgouZqAdapter.setList(igoProducts);
                        mIgouZqAdapter.notifyDataSetChanged();
                    } else {
                        LogUtil.i("i购专区数据获取失败");
                    }
                }
            });
        }
    }
}
