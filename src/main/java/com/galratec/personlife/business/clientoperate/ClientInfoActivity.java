/*
 * Shows one customer's details screen for an agent. It reads the customer id and source from the
 * launching intent and fetches the customer detail. That result then starts two follow-up requests
 * keyed on the customer's mobile number: one for the binding state of four app entries, and one
 * for a paged feed of dynamic messages. The detail fills the first list header, the binding
 * response sets the four app icons and their click handlers, and the message responses fill the
 * XRecyclerView adapter page by page, using the last item's timestamp as the cursor. Fields such
 * as mDatas, currentPage, time and allDataBeanList carry state between these callbacks, so
 * load-more, calling, SMS and the app icons have nothing to act on until a detail response has
 * arrived.
 */
package com.galratec.personlife.business.clientoperate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.infoshield.AsteriskTransformationMethod;
import com.selvenor.infoshield.PhoneCharSequence;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.base.PermissionActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordActivity;
import com.galratec.personlife.business.clientoperate.baodan.BaodanActivity;
import com.galratec.personlife.business.clientoperate.biz.BindReq;
import com.galratec.personlife.business.clientoperate.biz.BindRes;
import com.galratec.personlife.business.clientoperate.biz.ClientDetailRes;
import com.galratec.personlife.business.clientoperate.biz.ClientMarkRes;
import com.galratec.personlife.business.clientoperate.biz.ClientReq;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHaiBaoActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHuoDongActivity;
import com.galratec.personlife.business.finance.ChinaLifeShareDialog;
import com.galratec.personlife.business.finance.FinanceShareLifeUrlParam;
import com.galratec.personlife.business.finance.FinanceTabItem;
import com.galratec.personlife.business.home.biz.MsgReq;
import com.galratec.personlife.business.home.biz.MsgRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.widget.CircleImageView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * initView must run before setListener and initData, because both of them use the views that
 * initView looks up; the icons iv_iche, iv_igou, iv_idong and iv_zsgs get their click handlers
 * only later, in getBindMsg.
 */
public class ClientInfoActivity extends PermissionActivity {

    private RelativeLayout mRootView;
    private RecyclerView rv_info_mark;
    private CircleImageView civ_client_info_touxiao;
    private TextView tv_client_info_name, tv_client_info_sex, tv_client_info_age, tv_client_info_phone, tv_client_info_shouru, tv_client_info_address;
    private ImageView iv_phone, iv_msg, iv_jiantou, iv_iche, iv_igou, iv_idong, iv_zsgs;
    private RelativeLayout rl_to_info;
    private LinearLayout ll_baifang, ll_baodan, ll_zhjrgh, ll_fshb, ll_fshk, ll_xie_jilu;
    private XRecyclerView rv_dt;
    private ClientStateGerenAdapter clientStateAdapter;
    private ShowMarkAdapter showMarkAdapter;
    /**
     * One-based page counter. It is reset to 1 on each detail load and raised by one on every
     * load-more. It only decides whether a message response replaces the list (page 1) or shows
     * the accumulated list.
     */
    private int currentPage = 1;
    /**
     * Every non-empty message page received since the last detail load; getCustomerDetail clears
     * it before requesting page 1.
     */
    List<MsgRes.DataBean> allDataBeanList = new ArrayList<>();
    /**
     * Replaced in initData by the "CsrId" intent extra, which may be null, and reused by
     * onActivityResult to reload the same customer.
     */
    String csrId = "";
    private Button btn_client_hx;
    /**
     * Paging cursor: the timestamp of the last message loaded so far, sent with status "2" for the
     * next page. The first page sends "0" directly and does not read this field.
     */
    private String time = "";
    /**
     * Stays null until a detail response carries data, so every click and permission path checks
     * it before reading the name, id or mobile.
     */
    ClientDetailRes.DataBean mDatas;
    /**
     * Parallel to showMarkList: index i holds the drawable that Dic.clientMark returns for the
     * mark name at index i of showMarkList.
     */
    private List<Integer> showMarkResList = new ArrayList<>();
    private List<ClientMarkRes.CustomerMarkBean> showMarkList = new ArrayList<>();
    private String csrSrc;
    /**
     * A view in the activity layout, outside the list. The scroll listener shows it once the list
     * has scrolled past its first two positions.
     */
    private View mFolatHead2;
    /**
     * Toast text shown when an app flag in the binding response is 1; bindTiShi_2 is shown for any
     * other non-zero flag.
     */
    String bindTiShi_1 = "已完成绑定，请及时关注客户动态信息";
    String bindTiShi_2 = "该客户已经与其它业务员绑定";

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // Inflated with attachToRoot false and handed back to the base class, which is the one
        // that places it in the window.
        mRootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_client_info, parent, false);
        return mRootView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("客户信息");
    }

    @Override
    protected void initView() {

        rv_dt = (XRecyclerView) findViewByID(R.id.rv_dt);
        // The vertical layout manager for the message feed; the scroll listener later casts the
        // list's layout manager back to LinearLayoutManager, so this type must stay.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_dt.setLayoutManager(linearLayoutManager);
        ll_fshk = (LinearLayout) findViewById(R.id.ll_fshk);
        ll_fshb = (LinearLayout) findViewById(R.id.ll_fshb);
        ll_xie_jilu = (LinearLayout) findViewById(R.id.ll_xie_jilu);


        /**
         * 头部
         */


        View head1 = getLayoutInflater().inflate(R.layout.layout_client_info_head, rv_dt, false);

        // These views are looked up on head1 rather than on the activity, because head1 is not in
        // the activity's view tree until it is added as a list header.
        rv_info_mark = head1.findViewById(R.id.rv_info_mark);
        tv_client_info_age = head1.findViewById(R.id.tv_client_info_age);
        btn_client_hx = head1.findViewById(R.id.btn_client_hx);
        iv_phone = head1.findViewById(R.id.iv_phone);  //打电话
        iv_msg = head1.findViewById(R.id.iv_msg);
        // Logins whose dlfs value is "4" or "5" lose the call and SMS icons; the same check in
        // getCustomerDetail also masks the phone number shown.
        if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs()) || "5".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
            iv_phone.setVisibility(View.GONE);
            iv_msg.setVisibility(View.GONE);
        }

        iv_iche = head1.findViewById(R.id.iv_iche);
        iv_igou = head1.findViewById(R.id.iv_igou);
        iv_idong = head1.findViewById(R.id.iv_idong);
        iv_zsgs = head1.findViewById(R.id.iv_zsgs);

        iv_jiantou = head1.findViewById(R.id.iv_jiantou);
        rl_to_info = head1.findViewById(R.id.rl_to_info);
        civ_client_info_touxiao = head1.findViewById(R.id.civ_client_info_touxiao);
        tv_client_info_name = head1.findViewById(R.id.tv_client_info_name);
        tv_client_info_sex = head1.findViewById(R.id.tv_client_info_sex);
        tv_client_info_shouru = head1.findViewById(R.id.tv_client_info_shouru);
        tv_client_info_phone = head1.findViewById(R.id.tv_client_info_phone);
        tv_client_info_address = head1.findViewById(R.id.tv_client_info_address);

        ll_baifang = head1.findViewById(R.id.ll_baifang);
        ll_baodan = head1.findViewById(R.id.ll_baodan);
        ll_zhjrgh = head1.findViewById(R.id.ll_zhjrgh);

        /**
         * 二级头
         */
        mFolatHead2 = findViewById(R.id.float_head2);
        // Inflated with rv_dt as the parent only to get layout params, not attached; it becomes
        // the second header below.
        View head2 = getLayoutInflater().inflate(R.layout.layout_client_info_head2, rv_dt, false);


        // Headers are shown in the order they are added, so head1 sits above head2 at the top of
        // the message list.
        rv_dt.addHeaderView(head1);
        rv_dt.addHeaderView(head2);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Mark icons scroll in a single horizontal row inside the first header.
        rv_info_mark.setLayoutManager(linearLayoutManager2);

    }


    @Override
    protected void setListener() {

        // These clicks all route to onClick below, whose switch on the view id must have a case
        // for each of them.
        iv_phone.setOnClickListener(this);
        iv_msg.setOnClickListener(this);
        rl_to_info.setOnClickListener(this);
        ll_zhjrgh.setOnClickListener(this);
        ll_baodan.setOnClickListener(this);
        ll_fshk.setOnClickListener(this);
        ll_fshb.setOnClickListener(this);
        ll_baifang.setOnClickListener(this);
        ll_xie_jilu.setOnClickListener(this);
        btn_client_hx.setOnClickListener(this);
        // Only load-more is used; the feed is reset by getCustomerDetail rather than by pulling
        // down.
        rv_dt.setPullRefreshEnabled(false);
        rv_dt.setLoadingMoreEnabled(true);
        rv_dt.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // 下拉刷新已禁用
            }

            @Override
            public void onLoadMore() {
                // The pre-increment followed by assignment raises the page by exactly one, for
                // example from 1 to 2.
                currentPage = ++currentPage;
                LogUtil.e("currentPage" + currentPage);
                // The next page needs the mobile from mDatas, so a request is sent only after the
                // detail has loaded; status "2" plus the cursor in time asks for items after the
                // last one shown.
                if (mDatas != null) {
                    MsgReq msgReq = getParamObj("2", time, mDatas.getMobile());
                    getDynamicMsg(msgReq);
                }

            }
        });

        rv_dt.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because initView gave rv_dt a LinearLayoutManager.
                LinearLayoutManager rv_dt_lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = rv_dt_lm.findFirstVisibleItemPosition();
                // Once the first visible adapter position is 2 or more, the floating head is
                // shown; scrolling back below 2 hides it again, using INVISIBLE so it keeps its
                // layout space.
                if (firstPosition >= 2 ) {
                    mFolatHead2.setVisibility(View.VISIBLE);
                } else {
                    mFolatHead2.setVisibility(View.INVISIBLE);
                }
            }
        });


    }

    @Override
    protected void initData() {


        // Both adapters are attached before the detail request starts, so the response callbacks
        // only need to give them data.
        showMarkAdapter = new ShowMarkAdapter();
        rv_info_mark.setAdapter(showMarkAdapter);
        clientStateAdapter = new ClientStateGerenAdapter();
        rv_dt.setAdapter(clientStateAdapter);
        Intent intent = getIntent();
        // A missing extra makes getStringExtra return null, and that null is sent as the id or
        // source in the detail request.
        if (intent != null) {
            csrId = intent.getStringExtra("CsrId");
            csrSrc = intent.getStringExtra("CsrSrc");
            getCustomerDetail(csrId, csrSrc);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone: //打电话
                UserEventStatisticsManager.getInstance().sendClientAction("电话", new String[]{"quanbu", "kehuxinxi", "dianhua"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-电话");
                // Request code 1 must match case 1 in OnPermissonResult, which is where the call
                // is actually placed.
                checkPermisson(1, Manifest.permission.CALL_PHONE);

                break;
            case R.id.iv_msg:
                UserEventStatisticsManager.getInstance().sendClientAction("短信", new String[]{"quanbu", "kehuxinxi", "duanxin"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-短信");
                checkPermisson(2, Manifest.permission.SEND_SMS);
                break;
            case R.id.rl_to_info:
                UserEventStatisticsManager.getInstance().sendClientAction("编辑客户信息", new String[]{"quanbu", "kehuxinxi", "bianjikehu"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-编辑客户信息");
                // When details have not loaded, the edit screen still opens but receives null
                // under "mDatas".
                Bundle bundle = new Bundle();
                if (mDatas != null) {
                    bundle.putSerializable("mDatas", mDatas);
                } else {
                    bundle.putSerializable("mDatas", null);
                }
                Intent intent = new Intent(this, ClientInfoEditActivity.class);
                intent.putExtras(bundle);
                // Request code 1 is used here, but onActivityResult reloads on any RESULT_OK
                // without checking the code.
                IntentUtil.startNewActivityForResult(this, 1, intent);
                break;
            case R.id.ll_xie_jilu:
                UserEventStatisticsManager.getInstance().sendClientAction("填写记录", new String[]{"quanbu", "kehuxinxi", "tianxiejilu"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-填写记录");
                startActivity(ClientHuoDongActivity.class);
                break;
            case R.id.ll_baifang:
                UserEventStatisticsManager.getInstance().sendClientAction("拜访记录", new String[]{"quanbu", "kehuxinxi", "baifangjilu"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-拜访记录");
                Bundle bf = new Bundle();
                // Before details load, the visit record screen gets empty strings instead of a
                // name and customer id.
                if (mDatas == null) {
                    bf.putString("name", "");
                    bf.putString("customId", "");
                } else {
                    bf.putString("name", mDatas.getName());
                    bf.putString("customId", mDatas.getCsrId());
                }

                startActivity(BaiFangRecordActivity.class, bf);
                break;
            case R.id.ll_baodan:

                UserEventStatisticsManager.getInstance().sendClientAction("保单整理", new String[]{"quanbu", "kehuxinxi", "baodanzhengli"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-保单整理");
                Bundle bd = new Bundle();
                // With no details loaded, the bundle is sent without an "mDatas" key at all.
                if (mDatas != null) {
                    bd.putSerializable("mDatas", mDatas);
                }
                startActivity(BaodanActivity.class, bd);
                break;
            case R.id.ll_zhjrgh:
                UserEventStatisticsManager.getInstance().sendClientAction("综合金融规划", new String[]{"quanbu", "kehuxinxi", "zonghejinrong"});
                // A second event is sent with the "WT.ac" key and the value 3, the same pattern
                // used for the poster, card and app icon clicks.
                UserEventStatisticsManager.getInstance().sendClientAction("综合金融规划", "WT.ac", 3,new String[]{"quanbu", "kehuxinxi", "zonghejinrong"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-综合金融规划");
                break;
            case R.id.ll_fshb:
                UserEventStatisticsManager.getInstance().sendClientAction("发送海报", new String[]{"quanbu", "kehuxinxi", "fasonghaibao"});
                UserEventStatisticsManager.getInstance().sendClientAction("发送海报", "WT.ac", 3,new String[]{"quanbu", "kehuxinxi", "fasonghaibao"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-发送海报");
                startActivity(ClientHaiBaoActivity.class);
                break;
            case R.id.ll_fshk:
                UserEventStatisticsManager.getInstance().sendClientAction("发送贺卡", new String[]{"quanbu", "kehuxinxi", "fasongkapian"});
                UserEventStatisticsManager.getInstance().sendClientAction("发送贺卡", "WT.ac", 3,new String[]{"quanbu", "kehuxinxi", "fasongkapian"});
                LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-发送贺卡");
                Bundle bundle1 = new Bundle();
                // The card screen gets an empty name when details have not loaded.
                bundle1.putString("client_name", mDatas == null ? "" : mDatas.getName());
                startActivity(ClientHeKaActivity.class, bundle1);
                break;
            default:
                break;
        }
    }


    /**
     * Requests one page of the customer's message feed and merges it into the adapter. It is
     * called for page 1 by getCustomerDetail and for later pages by onLoadMore, and the page in
     * currentPage must already be set before the call. Each call also records a statistics event.
     */
    public void getDynamicMsg(final MsgReq req) {

        UserEventStatisticsManager.getInstance().sendClientAction("最新动态", new String[]{"quanbu", "kehuxinxi", "zuixindongtai"});
        LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-最新动态");

        // The anonymous HttpManager supplies the Retrofit observable for the message endpoint,
        // using the base address of the ZhangQing server type.
        HttpManager<MsgRes> httpManager = new HttpManager<MsgRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<MsgRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).postClientDynamic(req);
            }
        };

        httpManager.sendRequest(new BaseObserver<MsgRes>(this) {
            @Override
            public void onSucceed(MsgRes msgRes) {
                // A response with a null result or message is dropped: the list, cursor and footer
                // stay as they were, and loadMoreComplete is not called.
                if (msgRes.getResult() != null && msgRes.getMessage() != null) {
                    // A result of "0" means failure and only shows the server message; any other
                    // number is treated as success. A non-numeric result makes parseInt throw
                    // NumberFormatException.
                    if (Integer.parseInt(msgRes.getResult()) == 0) {
                        Toast.makeText(ClientInfoActivity.this, msgRes.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        List<MsgRes.DataBean> dataBeanList = msgRes.getData();
                        // An empty page stops any further load-more by setting no-more. On page 1
                        // this leaves the adapter holding whatever it had.
                        if (dataBeanList.size() == 0) {
                            rv_dt.setNoMore(true);
                        } else {
                            // Both branches append to allDataBeanList first, so after page 2 it
                            // holds the items of page 1 followed by those of page 2.
                            allDataBeanList.addAll(dataBeanList);
                            // For later pages the whole accumulated list is shown and the footer
                            // is finished. For example, 10 items on page 1 plus 10 on page 2 gives
                            // the adapter 20 items.
                            if (currentPage > 1) {
                                clientStateAdapter.setList(allDataBeanList);
                                clientStateAdapter.notifyDataSetChanged();
                                rv_dt.hiddenFooterText();
                                rv_dt.loadMoreComplete();
                                // The cursor becomes the timestamp of the last item overall. With
                                // 20 items accumulated, that is the item at index 19.
                                time = allDataBeanList.get(allDataBeanList.size() - 1).getTimestamps();
                            } else {
                                // On page 1 the list was just cleared, so this page alone is the
                                // same content as allDataBeanList.
                                clientStateAdapter.setList(dataBeanList);
                                clientStateAdapter.notifyDataSetChanged();

                                time = dataBeanList.get(dataBeanList.size() - 1).getTimestamps();
                            }
                        }

                    }
                }

            }
        });

    }

    /**
     * Builds the message request: status "1" is used for the first page with time "0", and status
     * "2" for later pages with the last timestamp. A null or empty mobile is sent as "".
     */
    public MsgReq getParamObj(String status, String time, String mobile) {
        MsgReq msgReq = new MsgReq();
        msgReq.setStatus(status);
        msgReq.setTimestamps(time);
        msgReq.setMessage_send_phone(TextUtils.isEmpty(mobile) ? "" : mobile);
        return msgReq;
    }


    /**
     * Loads one customer's detail and then drives the rest of the screen. It stores the result in
     * mDatas, starts the binding and first-page message requests, fills the header text, and
     * rebuilds the mark icons. It is called from initData and again after the edit screen returns
     * RESULT_OK.
     */
    public void getCustomerDetail(final String csrId, final String csrSrc) {

        final ClientReq clientReq = new ClientReq();
        clientReq.setCsrId(csrId);
        // The agent id sent with the request is the logged-in user's username.
        clientReq.setAgentId(UserUtil.getInstance().getUserInfo().getUsername());
        clientReq.setCsrSrc(csrSrc);

        HttpManager<ClientDetailRes> clientDetailReq = new HttpManager<ClientDetailRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<ClientDetailRes> OncreateObservable(Retrofit retrofit) {

                return retrofit.create(IClientBiz.class).postCustomerDesc(clientReq);
            }
        };

        clientDetailReq.sendRequest(new SimpleObserver<ClientDetailRes>(this) {
            @Override
            public void onNext(@NonNull ClientDetailRes clientDetailRes) {

                // A null status ends the handling, so nothing on screen changes.
                if (clientDetailRes.getStatus() != null) {
                    // Status 1 with no message returns early and keeps the previous mDatas. With a
                    // message, it shows a toast and still goes on to use the returned data.
                    if (Integer.parseInt(clientDetailRes.getStatus()) == 1) {
                        if (clientDetailRes.getMessage() == null) {
                            return;
                        } else {
                            Toast.makeText(ClientInfoActivity.this, clientDetailRes.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                    }
                    // mDatas is replaced even when the new data is null; the null check below then
                    // skips all updates, but click paths will see null from here on.
                    mDatas = clientDetailRes.getData();

                    if (mDatas != null) {
                        // The avatar is only loaded for a non-empty URL. Picasso shows the default
                        // head drawable while loading and on error.
                        if (!TextUtils.isEmpty(mDatas.getHeadPortraitUrl())) {
                            Picasso.with(ClientInfoActivity.this).load(mDatas.getHeadPortraitUrl()).error(R.drawable.default_icon_head).placeholder(R.drawable.default_icon_head).into(civ_client_info_touxiao);
                        }

                        // The binding and message requests start here one after the other without
                        // waiting on each other, so their responses may arrive in either order.
                        getBindMsg(mDatas.getMobile());

                        // Paging is reset before page 1 is requested: the old items are cleared,
                        // the counter goes back to 1, and load-more is re-enabled in case an
                        // earlier empty page had set no-more.
                        allDataBeanList.clear();
                        currentPage = 1;
                        rv_dt.setNoMore(false);
                        MsgReq msgReq = getParamObj("1", "0", mDatas.getMobile());
                        getDynamicMsg(msgReq);


                        tv_client_info_name.setText(mDatas.getName());
                        tv_client_info_sex.setText(Dic.RedicCustSex.get(mDatas.getSex()));
                        tv_client_info_age.setText(mDatas.getAge() + "岁");
                        tv_client_info_shouru.setText(mDatas.getAnnuaIncome() + "");

                        // For dlfs "4" or "5" the number is shown through an asterisk
                        // transformation. The transformation must be set before setText, and it
                        // only changes what is displayed, not the text itself.
                        if ("4".equals(UserUtil.getInstance().getUserInfo().getDlfs()) || "5".equals(UserUtil.getInstance().getUserInfo().getDlfs())) {
                            tv_client_info_phone.setTransformationMethod(new AsteriskTransformationMethod(new PhoneCharSequence()));
                        }
                        tv_client_info_phone.setText(mDatas.getMobile());
                        tv_client_info_address.setText(mDatas.getAddress());


                        // With no mark string the method returns here, after the text fields have
                        // been filled, so the mark row is not rebuilt.
                        String mark = mDatas.getMark();

                        if (mark == null || "".equals(mark)) {
                            return;
                        }

                        // Marks arrive as numeric codes joined by underscores; for example "3_7"
                        // splits into "3" and "7", and each code yields one icon.
                        String[] nums = mark.split("_");


                        // Both lists are emptied before rebuilding, so a reload does not repeat
                        // the old marks.
                        showMarkList.clear();
                        showMarkResList.clear();

                        for (int i = 0; i < nums.length; i++) {
                            ClientMarkRes.CustomerMarkBean mk = new ClientMarkRes.CustomerMarkBean();
                            // Each code is parsed as an int and mapped to a mark name through
                            // Dic.cusMark; that name is then mapped to a drawable through
                            // Dic.clientMark. A non-numeric part makes parseInt throw.
                            mk.setMName(Dic.cusMark.get(Integer.parseInt(nums[i])));
                            showMarkList.add(mk);

                            showMarkResList.add(Dic.clientMark.get(mk.getMName()));
                        }

                        // The split can give zero parts, for example a mark of "_", and in that
                        // case the adapter is left as it was.
                        if (showMarkResList.size() !=0){
                            showMarkAdapter.setResList(showMarkResList);
                            showMarkAdapter.setList(showMarkList);
                            showMarkAdapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        });


    }

    /**
     * Fetches the binding state of the four app entries for the customer's phone. It sets each
     * icon's image and its click behaviour from a flag in the response. It reads mDatas, so it
     * must only be called after mDatas has been set, which getCustomerDetail does before calling
     * it.
     */
    public void getBindMsg(String phone) {

        final BindReq bindReq = new BindReq();
        // The empty check reads mDatas' mobile, while the value sent is the phone argument;
        // getCustomerDetail passes that same mobile, so both refer to one value.
        bindReq.setPhone(TextUtils.isEmpty(mDatas.getMobile()) ? "" : phone);


        HttpManager<BindRes> bindResHttpManager = new HttpManager<BindRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BindRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postSelectOpenLight(bindReq);
            }
        };

        bindResHttpManager.sendRequest(new SimpleObserver<BindRes>(this) {
            @Override
            public void onNext(@NonNull BindRes bindRes) {

                // A null result or message is ignored, so the icons keep their layout images and
                // get no click handler from this code.
                if (bindRes.getResult() != null && bindRes.getMessage() != null) {
                    if (Integer.parseInt(bindRes.getResult()) == 0) {
                        Toast.makeText(ClientInfoActivity.this, bindRes.getMessage(), Toast.LENGTH_SHORT).show();

                    } else {

                        if (bindRes.getData() != null) {

                            // A fresh item list is built for each response. Its fixed order
                            // decides which item each icon shares: index 0 i_shopping, 1 i_car, 2
                            // i_dynamic, 3 hand_chain_life.
                            final List<FinanceTabItem> itemList = createTest();

                            final BindRes.DataBean bean = bindRes.getData();

                            final String hand_chain_life = bean.getHand_chain_life();

                            // Flag mapping used for all four icons: 0 shows the plain app image, 1
                            // the first bound image, and any other number the grey bound image. An
                            // empty flag leaves the image unchanged.
                            if (!TextUtils.isEmpty(hand_chain_life)) {
                                int hcl = Integer.parseInt(hand_chain_life);
                                if (hcl == 0) {
                                    iv_zsgs.setImageResource(R.drawable.icon_zsgsapp);
                                } else if (hcl == 1) {
                                    iv_zsgs.setImageResource(R.drawable.icon_zsgs_bang);
                                } else {
                                    iv_zsgs.setImageResource(R.drawable.icon_zsgs_bang_hui);
                                }
                            }


                            // Each new response replaces the previous listener. The listener reads
                            // the flag captured from this response, not any newer one.
                            iv_zsgs.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    UserEventStatisticsManager.getInstance().sendClientAction("掌上国寿", new String[]{"quanbu", "kehuxinxi", "zhangshangugoshou"});
                                    LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-掌上国寿");

                                    UserEventStatisticsManager.getInstance().sendClientAction("掌上国寿","WT.ac",3,new String[]{"quanbu", "kehuxinxi", "zhangshangugoshou"});

                                    // When the flag is 0 the item at index 3 is shared, 1 shows
                                    // bindTiShi_1, and other numbers show bindTiShi_2. With an
                                    // empty flag, a click only records statistics.
                                    if (!TextUtils.isEmpty(hand_chain_life)) {
                                        int hcl = Integer.parseInt(hand_chain_life);
                                        if (hcl == 0) {
                                            FinanceTabItem financeTabItem = itemList.get(3);
                                            share(financeTabItem);

                                        } else if (hcl == 1) {

                                            Toast.makeText(ClientInfoActivity.this, bindTiShi_1, Toast.LENGTH_SHORT).show();

                                            return;

                                        } else {
                                            Toast.makeText(ClientInfoActivity.this, bindTiShi_2, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            });


                            // Same flag rules as above, applied to the i_shopping field and the
                            // iv_igou icon.
                            final String i_shopping = bean.getI_shopping();
                            if (!TextUtils.isEmpty(i_shopping)) {
                                int ishop = Integer.parseInt(i_shopping);
                                if (ishop == 0) {
                                    iv_igou.setImageResource(R.drawable.icon_igouapp);
                                } else if (ishop == 1) {
                                    iv_igou.setImageResource(R.drawable.icon_igou_bang);
                                } else {
                                    iv_igou.setImageResource(R.drawable.icon_igou_bang_hui);
                                }
                            }

                            iv_igou.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    UserEventStatisticsManager.getInstance().sendClientAction("国寿i购", new String[]{"quanbu", "kehuxinxi", "igou"});
                                    LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-国寿i购");

                                    UserEventStatisticsManager.getInstance().sendClientAction("国寿i购", "WT.ac", 3, new String[]{"quanbu", "kehuxinxi", "igou"});

                                    // Flag 0 shares the item at index 0 of itemList; the order in
                                    // createTest must keep this match.
                                    if (!TextUtils.isEmpty(i_shopping)) {
                                        int ishop = Integer.parseInt(i_shopping);
                                        if (ishop == 0) {
                                            FinanceTabItem financeTabItem = itemList.get(0);
                                            share(financeTabItem);

                                        } else if (ishop == 1) {
                                            Toast.makeText(ClientInfoActivity.this, bindTiShi_1, Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            Toast.makeText(ClientInfoActivity.this, bindTiShi_2, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            });

                            // Same flag rules, applied to the i_car field and the iv_iche icon.
                            final String i_car = bean.getI_car();
                            if (!TextUtils.isEmpty(i_car)) {
                                int iche = Integer.parseInt(i_car);
                                if (iche == 0) {
                                    iv_iche.setImageResource(R.drawable.icon_icheapp);
                                } else if (iche == 1) {
                                    iv_iche.setImageResource(R.drawable.icon_iche_bang);
                                } else {
                                    iv_iche.setImageResource(R.drawable.icon_iche_bang_hui);
                                }
                            }

                            iv_iche.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    UserEventStatisticsManager.getInstance().sendClientAction("国寿i车", new String[]{"quanbu", "kehuxinxi", "iche"});
                                    LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-国寿i车");

                                    UserEventStatisticsManager.getInstance().sendClientAction("国寿i车", "WT.ac",3, new String[]{"quanbu", "kehuxinxi", "iche"});

                                    // Flag 0 shares the item at index 1 of itemList.
                                    if (!TextUtils.isEmpty(i_car)) {
                                        int icar = Integer.parseInt(i_car);
                                        if (icar == 0) {
                                            FinanceTabItem financeTabItem = itemList.get(1);
                                            share(financeTabItem);

                                        } else if (icar == 1) {
                                            Toast.makeText(ClientInfoActivity.this, bindTiShi_1, Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            Toast.makeText(ClientInfoActivity.this, bindTiShi_2, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                            });

                            // Same flag rules, applied to the i_dynamic field and the iv_idong
                            // icon.
                            final String i_dynamic = bean.getI_dynamic();
                            if (!TextUtils.isEmpty(i_dynamic)) {
                                int idong = Integer.parseInt(i_dynamic);
                                if (idong == 0) {
                                    iv_idong.setImageResource(R.drawable.icon_idongapp);
                                } else if (idong == 1) {
                                    iv_idong.setImageResource(R.drawable.icon_idong_bang);
                                } else {
                                    iv_idong.setImageResource(R.drawable.icon_idong_bang_hui);
                                }
                            }

                            iv_idong.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    UserEventStatisticsManager.getInstance().sendClientAction("国寿i动", new String[]{"quanbu", "kehuxinxi", "idong"});
                                    LogUtil.i("埋点统计=>客户经营--全部-客户信息界面-四级栏目-国寿i动");

                                    UserEventStatisticsManager.getInstance().sendClientAction("国寿i动","WT.ac",3, new String[]{"quanbu", "kehuxinxi", "idong"});

                                    // Flag 0 shares the item at index 2 of itemList.
                                    if (!TextUtils.isEmpty(i_dynamic)) {
                                        int idynamic = Integer.parseInt(i_dynamic);

                                        if (idynamic == 0) {
                                            FinanceTabItem financeTabItem = itemList.get(2);
                                            share(financeTabItem);
                                        } else if (idynamic == 1) {
                                            Toast.makeText(ClientInfoActivity.this, bindTiShi_1, Toast.LENGTH_SHORT).show();
                                            return;
                                        } else {
                                            Toast.makeText(ClientInfoActivity.this, bindTiShi_2, Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }

                                }
                            });

                        }

                    }
                }

            }
        });
    }

    /**
     * Builds a share link and opens the share dialog for one app item. The link is the ZhangQing
     * server base, then the fixed path ending in "?", then the encoded query from
     * FinanceShareLifeUrlParam. That query carries the item's channel and the user's dlfs as the
     * sale channel.
     */
    public void share(final FinanceTabItem financeTabItem) {
        StringBuilder shareUrl = new StringBuilder(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing));

        shareUrl.append("/user/shareChinaBuilding/shareChinaConnect.do?");

        FinanceShareLifeUrlParam p = new FinanceShareLifeUrlParam();
        p.setChannel(financeTabItem.getChannel());
        p.setSale_channel(UserUtil.getInstance().getUserInfo().getDlfs());
        String param = p.buildEncodeParam();
        shareUrl.append(param);

        final String url = shareUrl.toString();

        // The dialog gets both the item, for its name, icon and description, and the finished URL;
        // it is shown through the platform fragment manager under the tag "ChinaLifeShareDialog".
        ChinaLifeShareDialog.newInstance(financeTabItem, url).show(getFragmentManager(), "ChinaLifeShareDialog");
    }

    /**
     * Returns the four shareable app items in a fixed order. getBindMsg's click handlers pick from
     * it by index, so reordering this list changes which item each icon shares.
     */
    private List<FinanceTabItem> createTest() {
        List<FinanceTabItem> items = new ArrayList<>();

        FinanceTabItem iShouB = new FinanceTabItem("国寿i购", R.drawable.icon_igouapp, "101", "IS");
        iShouB.setDes("国寿i购是中国人寿旗下的在线购物商城。致力于为用户提供品质优良、价格实惠、操作便捷的一站式购物体验，全面覆盖“衣、食、住、用、车”等场景下的各类热门商品。");
        FinanceTabItem iCar = new FinanceTabItem("国寿i车", R.drawable.icon_icheapp, "102", "IC");
        iCar.setDes("国寿i车APP是一款用车管家软件，为用户从驾驶、加油、年检、违章、保养、咨询等一系列用车场景提供全方位的服务。\n" +
                "同时也提供丰富多彩的线上活动，奖励用户安全行车，共建道路安全。");
        FinanceTabItem iDong = new FinanceTabItem("国寿i动", R.drawable.icon_idongapp, "103", "IM");
        iDong.setDes("国寿i动APP是一款运动健康工具与服务软件，为用户精准的记录健步、跑步、骑行、健身数据，提供运动指导，并拥有丰富的健康资讯和健康服务，帮助用户养成健康生活的好习惯，快来下载吧！");
        FinanceTabItem iZsgs = new FinanceTabItem("掌上国寿", R.drawable.icon_zsgsapp, "104", "HCL");
        iZsgs.setDes("掌上国寿为中国人寿集团官方移动应用，面向全集团客户提供保险、理财、基金、生活等产品销售与服务功能。");

        items.add(iShouB);
        items.add(iCar);
        items.add(iDong);
        items.add(iZsgs);

        return items;
    }

    /**
     * Called with the request code given to checkPermisson: 1 for the call permission and 2 for
     * SMS. On denial it shows a toast; on grant it acts only if details have loaded.
     */
    @Override
    public void OnPermissonResult(boolean isSuccess, int permissonNum) {

        switch (permissonNum) {
            case 1:
                if (!isSuccess) {
                    Toast.makeText(this, "打电话的权限被拒绝", Toast.LENGTH_SHORT).show();
                } else {
                    if (mDatas != null) {
                        // The number dialled is the customer's mobile from mDatas, so nothing
                        // happens if details have not loaded yet.
                        AppUtil.getInstance().callPhone(this, mDatas.getMobile());
                    }
                }
                break;
            case 2:
                if (!isSuccess) {
                    Toast.makeText(this, "发短信的权限被拒绝", Toast.LENGTH_SHORT).show();
                } else {
                    if (mDatas != null) {
                        // The SMS is opened with an empty body, addressed to the customer's
                        // mobile.
                        AppUtil.getInstance().sendSMS(this, "", mDatas.getMobile());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the outcome of the latest returned activity result; a later result that is not OK sets
     * it back to false.
     */
    private boolean isResultOk;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen that reports RESULT_OK causes a full reload of the detail, bindings
        // and feed for the same csrId and csrSrc.
        isResultOk = resultCode == Activity.RESULT_OK;
        if (isResultOk) getCustomerDetail(csrId, csrSrc);
    }

    @Override
    public void onBackPressed() {
        // Tells the caller whether anything changed here, so it can decide whether to refresh its
        // own data.
        setResult(isResultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        // The slide-back path reports the same result as the back button.
        setResult(isResultOk ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
