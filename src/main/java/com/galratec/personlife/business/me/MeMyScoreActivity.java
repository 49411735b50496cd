/*
 * Shows the user's points account in a list header and, below it, a paged list of point records
 * that switches between an income tab and an expense tab. requestScoreAccount fills the header
 * (sign-in label, current and total points) on every onResume. requestScoreSRList and
 * requestScoreZCList each fetch one page, for the income and the expense tab. currentPage and
 * isSRorZC are shared by the tab clicks, pull-to-refresh and load-more: each sets the page first
 * and then calls the list request for the active tab. The callbacks replace the adapter's rows on
 * page 1 and append them on later pages.
 */
package com.galratec.personlife.business.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.SimpleHeadAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.RecycleViewActivity;
import com.galratec.personlife.business.me.domain.ScoreAccountRes;
import com.galratec.personlife.business.me.domain.ScoreReq;
import com.galratec.personlife.business.me.domain.ScoreRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.urlapi.HuodongParam;
import com.galratec.personlife.web.EPasswordWebViewActivity;
import com.galratec.personlife.web.HuaScoreWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class MeMyScoreActivity extends RecycleViewActivity implements SimpleHeadAdapter.OnHeadViewListener, XRecyclerView.LoadingListener {
    private MeScoreAdapter mScoreAdapter;
    private TextView mescoresignbtn;
    /**
     * Reassigned on every list response, so it holds only the rows of the latest page; rows from
     * earlier pages are kept only in the adapter.
     */
    private List<MeScoreItem> meScoreItemList;
    private XRecyclerView recyclerView;
    /**
     * 1-based page of the active tab. A tab click or a refresh resets it to 1; it is raised before
     * a load-more request and stepped back if that request fails.
     */
    private int currentPage = 1;
    private LinearLayout mesocrebuylayout;
    private LinearLayout mesocregainlayout;
    /**
     * Read from the launching intent's isFinish extra; when true, the gain entry closes this
     * screen instead of opening a new task screen.
     */
    private boolean isFinish;
    private TextView mescorerankingtv;
    private TextView mescoretotalscoretv;
    private TextView mescorecurrentscoretv;

    //积分账户的E密码入口
    private TextView tv_e_password;
    private TextView tv_shouzhi_list;
    private TextView tv_zhichu_list;

    /**
     * Latest account payload, set only when the account response's result is not "0"; while it is
     * still null the buy entry does nothing.
     */
    ScoreAccountRes.DataBean data = null;

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first stops repeated menu creation from adding a second rules item.
        menu.clear();
        getMenuInflater().inflate(R.menu.common_right_textview, menu);
        // The item's action view is used as plain clickable text that opens the rules screen.
        TextView textView = (TextView) menu.findItem(R.id.meun_common_textview).getActionView();
        textView.setText("积分规则");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeMyScoreActivity.this.startActivity(MeMyScoreRuleActivity.class);
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public View OnCreateHeadView(ViewGroup parent) {
        View view = LayoutInflater.from(this).inflate(R.layout.me_my_score_head_layout, parent, false);
        mesocrebuylayout = (LinearLayout) view.findViewById(R.id.me_socre_buy_layout);
        mesocregainlayout = (LinearLayout) view.findViewById(R.id.me_socre_gain_layout);
        mescoresignbtn = (TextView) view.findViewById(R.id.me_score_sign_btn);
        tv_e_password = (TextView) view.findViewById(R.id.tv_e_password);
        mescorerankingtv = (TextView) view.findViewById(R.id.me_score_ranking_tv);
        mescoretotalscoretv = (TextView) view.findViewById(R.id.me_score_total_score_tv);
        mescorecurrentscoretv = (TextView) view.findViewById(R.id.me_score_current_score_tv);
        tv_shouzhi_list = (TextView) view.findViewById(R.id.tv_shouzhi_list);
        // The income tab starts selected, and isSRorZC is set to match so that refresh and
        // load-more first target the income list.
        tv_shouzhi_list.setSelected(true);
        isSRorZC = true;
        tv_zhichu_list = (TextView) view.findViewById(R.id.tv_zhichu_list);
        tv_zhichu_list.setSelected(false);
        tv_shouzhi_list.setOnClickListener(this);
        tv_zhichu_list.setOnClickListener(this);
        mescoresignbtn.setOnClickListener(this);
        tv_e_password.setOnClickListener(this);
        mesocregainlayout.setOnClickListener(this);
        mesocrebuylayout.setOnClickListener(this);
        return view;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("我的积分");
    }

    @Override
    protected void setListener() {
        // This uses mScoreAdapter, so it only works after initData has created the adapter.
        mScoreAdapter.setHeadViewListener(this);
    }

    @Override
    protected void initData() {
        isFinish = getIntent().getBooleanExtra("isFinish", false);
        mScoreAdapter = new MeScoreAdapter();
        // XRecyclerView provides both pull-to-refresh and load-more; this activity is the listener
        // for both, which drives onRefresh and onLoadMore.
        recyclerView = getRecyclerView();
        recyclerView.setLoadingListener(this);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mScoreAdapter);
        // Only the income list is fetched here, which matches the tab selected in the header.
        requestScoreSRList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching in onResume, not just once, keeps the header current each time the screen
        // returns to the foreground, including after the task screen closes.
        requestScoreAccount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_score_sign_btn: {
                // Sign-in state is read from the button label, which requestScoreAccount sets to
                // the signed-in text when signstate is "1"; before the first account response the
                // label is whatever the layout holds.
                CharSequence signin = mescoresignbtn.getText();
                if ("已签到".equals(signin)) {
                    Toast.makeText(this, "您已签到过了!", Toast.LENGTH_SHORT).show();
                } else {
                    ScoreSignInHelp.getScoreSignInHelp().requestSignIn(this, null);
                }
                break;
            }

            case R.id.me_socre_buy_layout: {
                if (null != data) {
                    // The URL comes from the account payload, so this entry only works once
                    // requestScoreAccount has succeeded.
                    String url = data.getConsumeIntegralUrl();
                    Intent huaIntent = new Intent(this, HuaScoreWebViewActivity.class);
                    huaIntent.putExtra("key_http_url", url);
                    IntentUtil.startActivity(this, huaIntent);
                }
                break;
            }

            case R.id.me_socre_gain_layout: {
                // If this screen was opened with isFinish true, finishing returns to the previous
                // screen instead of stacking another task screen. Otherwise the task screen is
                // opened for a result with request code 10 and isFinish true.
                if (isFinish) {
                    IntentUtil.finishActivity(this);
                } else {
                    Intent intent = new Intent(this, MeMyTaskActivity.class);
                    intent.putExtra("isFinish", true);
                    startActivityForResult(intent, 10);
                }
                break;
            }

            case R.id.tv_e_password: {
                Intent eIntent = new Intent(this, EPasswordWebViewActivity.class);
                // The page URL is the LinXia host plus a fixed path ending in "?", followed by the
                // encoded query that HuodongParam builds from the cached user's channel, card,
                // phone and name.
                String eUrl = DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "/user/integral/AccountPassword.do?";
                HuodongParam param = new HuodongParam();
                param.setChannel(UserUtil.getInstance().getUserInfo().getDlfs());
                param.setPcard(UserUtil.getInstance().getUserInfo().getUsername());
                param.setTelphone(UserUtil.getInstance().getUserInfo().getTelphone());
                param.setTruename(UserUtil.getInstance().getUserInfo().getTruename());
                eUrl = eUrl + param.buildEncodeParam();
                eIntent.putExtra("key_http_url", eUrl);
                IntentUtil.startActivity(this,eIntent);
                break;
            }

            //选择收支列表
            case R.id.tv_shouzhi_list:
                // Switching tabs always restarts at page 1, swaps the selected state and colour of
                // the two tabs, records the tab in isSRorZC and fetches the first page.
                currentPage = 1;
                tv_zhichu_list.setSelected(false);
                tv_zhichu_list.setTextColor(getResources().getColor(R.color.c_333333));
                tv_shouzhi_list.setSelected(true);
                tv_shouzhi_list.setTextColor(getResources().getColor(R.color.c_E1AF94));
                isSRorZC = true;
                requestScoreSRList();
                break;

            case R.id.tv_zhichu_list:
                // Mirrors the income tab: it goes to page 1, highlights the expense tab, sets
                // isSRorZC to false and fetches the expense list.
                currentPage = 1;
                tv_shouzhi_list.setSelected(false);
                tv_shouzhi_list.setTextColor(getResources().getColor(R.color.c_333333));
                tv_zhichu_list.setSelected(true);
                tv_zhichu_list.setTextColor(getResources().getColor(R.color.c_E1AF94));
                isSRorZC = false;
                requestScoreZCList();
                break;

        }
    }

    private void showSignedToast() {
        Toast toast = new Toast(this);
        TextView txtView = (TextView) getLayoutInflater().inflate(R.layout.toast_layout_center, null, false);
        txtView.setText("您已经签到过了！");
        toast.setView(txtView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /*获取积分账户*/
    public void requestScoreAccount() {
        HttpManager<ScoreAccountRes> manager = new HttpManager<ScoreAccountRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<ScoreAccountRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).requestScoreAccount(new BaseReq());
            }
        };

        manager.sendRequest(new BaseObserver<ScoreAccountRes>(this) {
            @Override
            public void onSucceed(ScoreAccountRes res) {
                if (null != res) {
                    // A result of "0" only shows the server message as a toast and leaves data and
                    // the header unchanged.
                    if ("0".equals(res.getResult())) {
                        Toast.makeText(MeMyScoreActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                    } else {
                        data = res.getData();
                        if (null != data) {
                            // A signstate other than "0" or "1" leaves the button label as it was.
                            if ("0".equals(data.getSignstate()))
                                mescoresignbtn.setText("立即签到");
                            else if ("1".equals(data.getSignstate()))
                                mescoresignbtn.setText("已签到");

                            mescorecurrentscoretv.setText(data.getIntegral());
                            mescoretotalscoretv.setText(data.getTotal());
                            // The ranking field is always shown as a dash; nothing from the
                            // response is used for it.
                            mescorerankingtv.setText("-");
                        }
                    }
                }
            }
        });
    }

    /*请求积分的收入列表*/

    public void requestScoreSRList() {
        ScoreReq req = new ScoreReq();
        // The page number is sent as a string; for example, currentPage 3 becomes "3".
        req.setPageNo(currentPage + "");
        req.setClassCode("");
        req.setFunction("");
        req.setHqqd("");
        req.setStatus("");

        HttpManager<ScoreRes> manager = new HttpManager<ScoreRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<ScoreRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).requestScoreSRList(req);
            }
        };

        manager.sendRequest(new BaseObserver<ScoreRes>(this) {
            @Override
            public void onSucceed(ScoreRes res) {
                if (null != res) {
                    ScoreRes.DataBean data = res.getData();
                    if (null != data) {
                        List<ScoreRes.DataBean.QueryAccountDetailBean> queryAccountDetail = data.getQueryAccountDetail();
                        // An empty or missing page ends the list. On page 1 it also clears the
                        // rows and stops the refresh spinner; on a later page the existing rows
                        // stay and only the no-more state is set.
                        if (null == queryAccountDetail || queryAccountDetail.isEmpty()) {
                            if (currentPage == 1) {
                                mScoreAdapter.setList(new ArrayList<MeScoreItem>());
                                recyclerView.refreshComplete();
                            }
                            recyclerView.setNoMore(true);
                        } else {
                            meScoreItemList = new ArrayList<>();
                            for (int i = 0; i < queryAccountDetail.size(); i++) {
                                MeScoreItem meScoreItem = new MeScoreItem();
                                meScoreItem.setDate(queryAccountDetail.get(i).getCreateDate());
                                meScoreItem.setTitle(queryAccountDetail.get(i).getFunction());
                                // Income rows get a plus sign; for example, a total of 20 shows as
                                // "+20".
                                meScoreItem.setValue("+" + queryAccountDetail.get(i).getTotal());

                                meScoreItemList.add(meScoreItem);
                            }
                            // Page 1 replaces the adapter's rows and ends the refresh; later pages
                            // append their rows and end the load-more.
                            if (currentPage == 1) {
                                mScoreAdapter.setList(meScoreItemList);
                                mScoreAdapter.notifyDataSetChanged();
                                recyclerView.refreshComplete();
                            } else {
                                mScoreAdapter.appendList(meScoreItemList);
                                mScoreAdapter.notifyDataSetChanged();
                                recyclerView.loadMoreComplete();
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);

                // A later page that fails keeps the rows shown and is asked for again on the next
                // load-more. A first page that fails clears the list, and the footer is hidden.
                if (currentPage > 1) {
                    currentPage--;
                    recyclerView.loadMoreComplete();
                    return;
                }
                meScoreItemList = new ArrayList<>();
                mScoreAdapter.setList(meScoreItemList);
                mScoreAdapter.notifyDataSetChanged();
                recyclerView.hiddenFooterView();
                recyclerView.refreshComplete();
            }
        });
    }

    /*请求积分的支出列表*/

    public void requestScoreZCList() {
        // Built like the income request, with the page taken from currentPage at call time; only
        // the API method differs.
        ScoreReq req = new ScoreReq();
        req.setPageNo(currentPage + "");
        req.setClassCode("");
        req.setFunction("");
        req.setHqqd("");
        req.setStatus("");

        HttpManager<ScoreRes> manager = new HttpManager<ScoreRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<ScoreRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMe.class).requestScoreZCList(req);
            }
        };

        manager.sendRequest(new BaseObserver<ScoreRes>(this) {
            @Override
            public void onSucceed(ScoreRes res) {
                if (null != res) {
                    ScoreRes.DataBean data = res.getData();
                    if (null != data) {
                        // Expense rows come from consumptionDetail, not queryAccountDetail, so the
                        // two tabs share the adapter but not the response field.
                        List<ScoreRes.DataBean.ConsumptionDetail> consumptionDetail = data.getConsumptionDetail();
                        if (null == consumptionDetail || consumptionDetail.isEmpty()) {
                            if (currentPage == 1) {
                                mScoreAdapter.setList(new ArrayList<MeScoreItem>());
                                recyclerView.refreshComplete();
                            }
                            recyclerView.setNoMore(true);
                        } else {
                            meScoreItemList = new ArrayList<>();
                            for (int i = 0; i < consumptionDetail.size(); i++) {
                                MeScoreItem meScoreItem = new MeScoreItem();
                                meScoreItem.setDate(consumptionDetail.get(i).getCreateDate());
                                meScoreItem.setTitle(consumptionDetail.get(i).getEcName());
                                // Expense rows use ecName as the title and a minus sign; for
                                // example, 15 points shows as "-15".
                                meScoreItem.setValue("-" + consumptionDetail.get(i).getConsumptionIntegral());

                                meScoreItemList.add(meScoreItem);
                            }
                            if (currentPage == 1) {
                                mScoreAdapter.setList(meScoreItemList);
                                mScoreAdapter.notifyDataSetChanged();
                                recyclerView.refreshComplete();
                            } else {
                                mScoreAdapter.appendList(meScoreItemList);
                                mScoreAdapter.notifyDataSetChanged();
                                recyclerView.loadMoreComplete();
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);

                // Same recovery as the income list: a failed later page is stepped back and its
                // rows kept, while a failed first page empties the list and hides the footer.
                if (currentPage > 1) {
                    currentPage--;
                    recyclerView.loadMoreComplete();
                    return;
                }
                meScoreItemList = new ArrayList<>();
                mScoreAdapter.setList(meScoreItemList);
                mScoreAdapter.notifyDataSetChanged();
                recyclerView.hiddenFooterView();
                recyclerView.refreshComplete();
            }
        });
    }
    /**
     * True while the income tab is active and false for expenses; refresh and load-more use it to
     * choose which list to request.
     */
    private boolean isSRorZC = true;

    @Override
    public void onRefresh() {
        // Refresh restarts the active tab at page 1, whose success path replaces rows instead of
        // appending them.
        currentPage = 1;
        if(isSRorZC){
            requestScoreSRList();
        }else{
            requestScoreZCList();
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so the callbacks see it. For example, from page 2
        // this requests page 3, and if that fails onFailure sets it back to 2.
        currentPage++;
        if(isSRorZC){
            requestScoreSRList();
        }else{
            requestScoreZCList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a canceled return from the task screen (request code 10) refreshes the header here;
        // other results are ignored.
        if (requestCode == 10 && resultCode == RESULT_CANCELED) {
            requestScoreAccount();
        }
    }

    @Override
    public void onBackPressed() {
        // Back and slide-back both report RESULT_CANCELED, so a caller that opened this screen for
        // a result sees a cancel either way.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onSlideBack() {
        super.onSlideBack();
        setResult(RESULT_CANCELED);
    }
}
