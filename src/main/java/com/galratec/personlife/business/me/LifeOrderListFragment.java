/*
 * Lists one tab's life orders for the signed-in agent and opens a web page for an order when its
 * row is tapped. The base OrderListFragment supplies the tab, the paging values and onResponse;
 * onHttpRequest builds a request from them and hands the parsed orders back. Visibility is tracked
 * from onResume, from onPause and from setUserVisibleHint. The resulting mIsShowing flag decides
 * whether empty results raise a toast, and becoming visible reports a tab view to the statistics
 * manager. A tapped row opens either an external form with a signed URL or a detail page,
 * depending on its sale channel.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.urlapi.OrderLifeDesUrl;
import com.galratec.personlife.utils.MD5Util;
import com.galratec.personlife.web.FinanWebViewActivity;
import com.galratec.personlife.web.WebPageShareBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

public class LifeOrderListFragment extends OrderListFragment<LifeOrderListRes.Info> {

    /**
     * True while this tab is resumed and visible to the user; it is set only in
     * onVisibilityChangedToUser.
     */
    private boolean mIsShowing;

    @Override
    public void onResume() {
        super.onResume();
        // Reports only when this page is the one the user sees, so hidden neighbouring tabs in a
        // pager stay silent.
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(true, false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onVisibilityChangedToUser(false, false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hint changes that arrive before the fragment is resumed are left to onResume, which
        // checks the hint itself.
        if (isResumed()) {
            onVisibilityChangedToUser(isVisibleToUser, true);
        }
    }

    /**
     * Records visibility and, when a tab becomes visible, sends a statistics event for it; the
     * second flag is not read here.
     */
    public void onVisibilityChangedToUser(boolean isVisibleToUser, boolean isHappenedInSetUserVisibleHintMethod) {
        mIsShowing = isVisibleToUser;
        if (getTab() != null) {
            if (isVisibleToUser) sendEventStatistics(getTab());
            LogUtil.i(getTab().getName() + "-isVisibleToUser->" + isVisibleToUser);
        } else {
            LogUtil.i(getClass().getName() + "-isVisibleToUser->" + isVisibleToUser);
        }
    }

    private void sendEventStatistics(OrderTab tab) {
        String name = tab.getName();
        String des = "";
        // Maps the four tab names to pinyin labels for the event path; any other name leaves the
        // label empty, but the event is still sent.
        switch (name) {
            case "全部":
                des = "quanbu";
                break;
            case "成功":
                des = "chenggong";
                break;
            case "失败":
                des = "shibai";
                break;
            case "处理中":
                des = "chulizhong";
                break;
        }
        // The path ends in the tab label; for example, the success tab sends "wodedingdan",
        // "shouxiandianxiaodd", "chenggong".
        UserEventStatisticsManager.getInstance().sendMeAction(name,
                new String[]{"wodedingdan", "shouxiandianxiaodd", des});
        LogUtil.i("埋点统计=>我的界面-我的订单-寿险电销订单-四级栏目-" + name);
    }

    /**
     * Read once when the fragment is constructed, and used only for the detail-page parameters in
     * the non-EB branch.
     */
    private LoginRes.DataBean mUserInfo = UserUtil.getInstance().getUserInfo();

    @Override
    public BaseRecycleAdapter onCreateAdapter() {
        LifeOrderListAdapter listAdapter = new LifeOrderListAdapter();
        listAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<LifeOrderListRes.Info>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, LifeOrderListRes.Info itemData) {
                if (itemData == null)
                    return;

                // Both branches build a URL and a share bean, then start FinanWebViewActivity with
                // the URL, share flag, empty title and bean as extras.
                String webUrl = "";

                if ("EB".equals(itemData.getSale_channel())) {// EB orders open the insurer's web form with a signed URL
                    // Chooses the production or the test form host by whether the configured
                    // LinXia server address contains the production host.
                    if (DNSUtil.getDNS(DNSUtil.ServerType.LinXia).contains("http://i.insurer.example"))
                        webUrl = "http://www.insurer.example/mobile/";
                    else
                        webUrl = "http://tst.insurer.example/mobile/";

                    // Products whose name contains a particular marker go to the continue-filling
                    // page; all others go to the filling-info page.
                    if (itemData.getProduct_name().contains("如E贝贝"))
                        webUrl += "noCarLong/continueFilling.do";
                    else {
                        webUrl += "wxNocarMobile/fillingInfo.do";
                    }

                    WebPageShareBean webPageShareBean = new WebPageShareBean();
                    webPageShareBean.setThumbUrl("");
                    // The shared URL carries only the quote number, not the signature.
                    webPageShareBean.setUrl(webUrl + "?quoteNo=" + itemData.getQuote_no());
                    webPageShareBean.setDes("");
                    webPageShareBean.setTitle(itemData.getProduct_name());
                    LogUtil.e("webUrl == > " + webPageShareBean.getUrl());

                    // The signature is the MD5 of a fixed salt, the current username and this
                    // timestamp, in that order.
                    String timestamp = DateUtil.getCurrentDate3();
                    // sign = MD5(salt + username + timestamp)
                    LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
                    String uName = userInfo.getUsername();
                    String beforeSign = "SIGN_SALT" + uName + timestamp;
                    final String afterSign = MD5Util.md5(beforeSign);

                    // The loaded URL adds sign, timestamp and type=noUser to the quote number, and
                    // sharing stays on for this branch.
                    String loadUrl = webUrl + "?quoteNo=" + itemData.getQuote_no() + "&sign=" + afterSign + "&timestamp=" + timestamp + "&type=noUser";

                    Intent intent = new Intent(getActivity(), FinanWebViewActivity.class);
                    intent.putExtra("key_http_url", loadUrl);
                    intent.putExtra("key_share_setting", true);
                    intent.putExtra("key_activity_title", "");
                    intent.putExtra("SHARE_BEAN", webPageShareBean);
                    IntentUtil.startActivity(getActivity(), intent);
                } else {
                    String state = itemData.getOrder_state();
                    OrderLifeDesUrl urlObj = new OrderLifeDesUrl();
                    urlObj.setOrderId(itemData.getOrder_id());
                    urlObj.setPcard(mUserInfo.getUsername());
                    urlObj.setChannel(mUserInfo.getDlfs());
                    urlObj.setStaffName(mUserInfo.getTruename());
                    urlObj.setStaffTele(mUserInfo.getTelphone());
                    // Order id and agent details are encoded into the query string that follows
                    // the "?" of the detail path.
                    String param = urlObj.buildEncodeParam();
                    webUrl = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui2);

                    String otherurl = "/synfinance/seatsShareProductDetailEdit.do?";

                    // Order state "2" opens the editable page; any other state swaps Edit for
                    // Show, so "seatsShareProductDetailEdit.do?" becomes
                    // "seatsShareProductDetailShow.do?".
                    if (state.equals("2")) {
                        webUrl = webUrl + otherurl + param;
                    } else {
                        otherurl = otherurl.replace("Edit", "Show");
                        webUrl = webUrl + otherurl + param;

                    }

                    WebPageShareBean webPageShareBean = new WebPageShareBean();
                    webPageShareBean.setThumbUrl("");
                    webPageShareBean.setUrl(webUrl);
                    webPageShareBean.setDes("");
                    webPageShareBean.setTitle(itemData.getProduct_name());

                    Intent intent = new Intent(getActivity(), FinanWebViewActivity.class);
                    intent.putExtra("key_http_url", webUrl);
                    intent.putExtra("key_share_setting", false);
                    intent.putExtra("key_activity_title", "");
                    intent.putExtra("SHARE_BEAN", webPageShareBean);
                    IntentUtil.startActivity(getActivity(), intent);
                }
            }
        });
        return listAdapter;
    }

    @Override
    protected void onHttpRequest() {
        // The tab's order state filters the query, so each tab fetches only its own subset.
        OrderTab tab = getTab();
        String orderState = tab.getOrderState();
        final OrderListReq req = new OrderListReq();

        // Paging values are sent as strings: the offset comes from getPageNo and the size from
        // getMaxPageCount.
        req.setPageOffset(String.valueOf(getPageNo()));
        req.setPageSize(String.valueOf(getMaxPageCount()));
        req.setOrderState(orderState);
        req.setAgentname(UserUtil.getInstance().getUserInfo().getTruename());

        HttpManager<LifeOrderListRes> orderHttp = new HttpManager<LifeOrderListRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<LifeOrderListRes> OncreateObservable(Retrofit retrofit) {
                IMe iMe = retrofit.create(IMe.class);
                return iMe.queryLifePhoneOrderList(req);
            }
        };
        orderHttp.sendRequest(new BaseObserver<LifeOrderListRes>(getActivity()) {
            @Override
            public void onSucceed(LifeOrderListRes esRes) {
                List<LifeOrderListRes.Item> data = esRes.getData();
                if (data != null && !data.isEmpty()) {
                    // Only the first Item is read, and its order list goes to onResponse even when
                    // empty.
                    List<LifeOrderListRes.Info> infos = data.get(0).getOrderInfoListEntity();
                    // Only the tab the user is looking at shows the toast, so tabs loading in the
                    // background stay quiet.
                    if (mIsShowing && infos.isEmpty()) {
                        Toast.makeText(getActivity(), "无更多订单", Toast.LENGTH_SHORT).show();
                        LogUtil.i(getTab().getName() + "-data != null && !data.isEmpty()->无更多订单");
                    }
                    onResponse(infos);
                } else {
                    // When the reply has no Item at all, onResponse is not called, and only the
                    // visible tab shows the toast.
                    if (mIsShowing) {
                        Toast.makeText(getActivity(), "无更多订单", Toast.LENGTH_SHORT).show();
                        if (data == null)
                            LogUtil.i(getTab().getName() + "-->无更多订单，data == null");
                        else if (data.isEmpty())
                            LogUtil.i(getTab().getName() + "-->无更多订单，data.isEmpty() == true");
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // After the base observer's own failure handling, the list receives an empty page.
                super.onFailure(code, msg);
                onResponse(Collections.<LifeOrderListRes.Info>emptyList());
            }
        });
    }

    /**
     * Builds four fixed sample orders, two in state "0" and two in state "2".
     */
    private List<LifeOrderListRes.Info> test() {
        List<LifeOrderListRes.Info> ls = new ArrayList<>();
        LifeOrderListRes.Info info = new LifeOrderListRes.Info();
        info.setOrder_state("0");
        info.setOrder_id("D2017091518590787062745");
        info.setProduct_name("鸿康的查看订单");
        info.setPlc_cust_name("张三");
        info.setSum_prem_count("99.99");
        LifeOrderListRes.Info info1 = new LifeOrderListRes.Info();
        info1.setOrder_state("2");
        info1.setOrder_id("D2017091518590787062743");
        info1.setPlc_cust_name("baby");
        info1.setSum_prem_count("99.90");
        info1.setProduct_name("鸿康的编辑订单");
        LifeOrderListRes.Info info2 = new LifeOrderListRes.Info();
        info2.setOrder_state("0");
        info2.setOrder_id("D2017081710242944562332");
        info2.setProduct_name("安心保的查看订单");
        info2.setPlc_cust_name("张三");
        info2.setSum_prem_count("99.99");
        LifeOrderListRes.Info info3 = new LifeOrderListRes.Info();
        info3.setOrder_state("2");
        info3.setOrder_id("D2017081710242944562358");
        info3.setPlc_cust_name("baby");
        info3.setSum_prem_count("99.90");
        info3.setProduct_name("安心保的编辑订单");
        ls.add(info);
        ls.add(info1);
        ls.add(info2);
        ls.add(info3);
        return ls;
    }
}
