/*
 * Shows a paged list of activities fetched from the ChangWen server, and opens a web page for a
 * tapped entry. The paging state is held in currentPage and allDataBeanList. A pull-down refresh
 * or each onResume sets the page back to 1, and getHaiBaoList then clears the accumulated list
 * before it sends the request. A load-more raises the page first. The response callback appends
 * the results and hands them to the adapter, and onLoadFailed rolls the page back when a later
 * page fails. initData also reports two task codes to the LinXia server through doTask when user
 * info is present.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.biz.HaiBaoReq;
import com.galratec.personlife.business.clientoperate.biz.NewHuoDongRes;
import com.galratec.personlife.business.me.domain.SignInReq;
import com.galratec.personlife.business.me.domain.SignInRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.RetrofitUtil;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.urlapi.HuodongParam;
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 获取客户端活动
 */

public class ClientHuoDongActivity extends ToolBarActivity {
    /**
     * Built in code rather than inflated, so onCreateView is its only source; the loading listener
     * and the adapter are attached later.
     */
    private XRecyclerView mRecyclerView;
    private HuodongAdapter huodongAdapter;
    /**
     * One-based page number sent as pageNo; 1 means a fresh load, and anything higher means a
     * load-more.
     */
    private int currentPage;
    /**
     * Holds every row received since the last page-1 load, in arrival order; the adapter shows
     * this list after each later page.
     */
    List<NewHuoDongRes.DataListBean> allDataBeanList = new ArrayList<>();

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("精彩活动");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes getHaiBaoList clear allDataBeanList. Load-more is enabled
                // again because an earlier empty page may have turned it off.
                currentPage = 1;
                mRecyclerView.setLoadingMoreEnabled(true);
                getHaiBaoList();
            }

            @Override
            public void onLoadMore() {
                // Raised before the request is sent; if that page fails, onLoadFailed lowers it
                // again, so the next load-more asks for the same page.
                currentPage++;
                LogUtil.e("currentPage" + currentPage);
                getHaiBaoList();
            }
        });
        // huodongAdapter is created in initData, so initData must have run before this call.
        huodongAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<NewHuoDongRes.DataListBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, NewHuoDongRes.DataListBean itemData) {
                Intent intent = new Intent(ClientHuoDongActivity.this, ToolKitWebViewActivity.class);
                String HToLink;
                // For these two named activities, the H5 link gets the current user's channel,
                // username, phone and real name appended as an encoded query string. The web page
                // is then opened with sharing off and the title text shown; other entries use the
                // bare H5 link.
                if ("推荐有礼".equals(itemData.getName()) || "出单有礼".equals(itemData.getName())) {
                    HuodongParam mHuodongParam = new HuodongParam();
                    mHuodongParam.setChannel(UserUtil.getInstance().getUserInfo().getDlfs());
                    mHuodongParam.setPcard(UserUtil.getInstance().getUserInfo().getUsername());
                    mHuodongParam.setTelphone(UserUtil.getInstance().getUserInfo().getTelphone());
                    mHuodongParam.setTruename(UserUtil.getInstance().getUserInfo().getTruename());
                    String httpStringParam = mHuodongParam.buildEncodeParam();
                    HToLink = itemData.getH5Link() + "?" + httpStringParam;
                    intent.putExtra("key_share_setting", false);
                    intent.putExtra("goBack", true);
                    intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                } else {
                    HToLink = itemData.getH5Link();
                }
                intent.putExtra("key_activity_title", itemData.getName());
                intent.putExtra("key_activity_content", itemData.getContent());
                // The plain link is passed as the share link, while key_http_url carries the page
                // to load, which may include the user query.
                String shareUrl = itemData.getLink();
                intent.putExtra("key_http_url", HToLink);
                intent.putExtra("link", shareUrl);
                intent.putExtra("tag", true);
                // The image URL is the domain saved from the last successful response, joined
                // directly with the item's relative path.
                intent.putExtra("img_url", huodongAdapter.getImgDomain() + itemData.getImgUrl());
                intent.putExtra("type", "40");
                intent.putExtra("bizId", "" + itemData.getId());
                IntentUtil.startActivity(ClientHuoDongActivity.this, intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen restarts from page 1 at the top, so the list is rebuilt from a
        // fresh first page rather than kept from the previous visit.
        currentPage = 1;
        mRecyclerView.scrollToPosition(0);
        getHaiBaoList();
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    @Override
    protected void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        huodongAdapter = new HuodongAdapter();
        mRecyclerView.setAdapter(huodongAdapter);
        // Both task reports are sent once per creation; doTask does nothing if no user info is
        // stored.
        doTask("1", "109", "使用一次营销工具箱");
        doTask("2", "206", "每日营销工具使用5次");
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Builds a request for page currentPage with ten rows and sends it asynchronously; the
     * callback updates the list and ends the refresh or load-more indicator.
     */
    public void getHaiBaoList() {
        // Clearing here, before the request is sent, means a page-1 load always starts from an
        // empty accumulated list.
        if (currentPage == 1) {
            allDataBeanList.clear();
        }
        HaiBaoReq req = new HaiBaoReq(UserUtil.getInstance().getUserInfo().getUsername());
        req.setPageNo(currentPage + "");
        req.setPageRows("10");
        Retrofit retrofit = RetrofitUtil.getInstance(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)).getRetrofit();
        IClientBiz clientBiz = retrofit.create(IClientBiz.class);
        Call<NewHuoDongRes> call = clientBiz.queryHuodong(req);
        call.enqueue(new Callback<NewHuoDongRes>() {
            @Override
            public void onResponse(Call<NewHuoDongRes> call, Response<NewHuoDongRes> response) {
                NewHuoDongRes contentRes = response.body();
                if (contentRes != null) {
                    // A status of 1 goes to onLoadFailed, and any other value is handled as
                    // carrying data. parseInt throws if the status is null or not a number.
                    if (Integer.parseInt(contentRes.getStatus()) != 1) {
                        String imgDomain = contentRes.getImgDomain();
                        List<NewHuoDongRes.DataListBean> dataListBeenList = contentRes.getDataList();
                        // An empty page turns off load-more, so the list stops asking for further
                        // pages until a refresh turns it back on.
                        if (dataListBeenList.size() == 0) {
                            mRecyclerView.setLoadingMoreEnabled(false);
                            if (currentPage == 1) {
                                mRecyclerView.refreshComplete();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        } else {
                            // Rows are accumulated on every page, including page 1, so later pages
                            // can show the full list. For example, with ten rows on page 1 and ten
                            // on page 2, the adapter receives twenty after page 2.
                            allDataBeanList.addAll(dataListBeenList);
                            huodongAdapter.setImgDomain(imgDomain);
                            if (currentPage > 1) {
                                huodongAdapter.setList(allDataBeanList);
                                huodongAdapter.notifyDataSetChanged();
                                mRecyclerView.hiddenFooterText();
                                mRecyclerView.loadMoreComplete();
                            } else {
                                // On page 1 the adapter gets the response list itself;
                                // allDataBeanList holds the same rows at this point because it was
                                // cleared before the request.
                                huodongAdapter.setList(dataListBeenList);
                                huodongAdapter.notifyDataSetChanged();
                                mRecyclerView.refreshComplete();
                            }
                        }
                    } else {
                        onLoadFailed();
                    }
                } else {
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<NewHuoDongRes> call, Throwable t) {
                LogUtil.e(t.getMessage());
                onLoadFailed();
            }

        });
    }

    /**
     * A failed page 1 only stops the refresh spinner. A failed later page also undoes the
     * increment from onLoadMore; for example, a failed page 3 leaves currentPage at 2.
     */
    private void onLoadFailed() {
        if (currentPage == 1) {
            mRecyclerView.refreshComplete();
        } else {
            currentPage--;
            mRecyclerView.loadMoreComplete();
        }
    }


    /**
     * Sends one task-completion report for the logged-in user. It copies the real name and phone
     * into both the staff fields and the user fields, and the username into userId.
     */
    private void doTask(String taskBigCode, String taskCode, String taskName) {
        SignInReq req = new SignInReq();
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (userInfo != null) {
            req.setStaffName(userInfo.getTruename());
            req.setStaffTele(userInfo.getTelphone());
            req.setTaskBigCode(taskBigCode);
            req.setTaskCode(taskCode);
            req.setTaskName(taskName);
            req.setUserName(userInfo.getTruename());
            req.setPhone(userInfo.getTelphone());
            req.setUserId(userInfo.getUsername());
            // Big code "1" goes to requestNovice and every other code goes to requestSignIn; both
            // use the same request body and the LinXia server.
            if ("1".equals(taskBigCode)) {
                // 新手任务
                BaseHttpManager<SignInRes> mHttpManager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil
                        .ServerType.LinXia)) {
                    @Override
                    public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                        return retrofit.create(IMe.class).requestNovice(req);
                    }
                };
                // The result is only logged; nothing on the screen depends on it.
                mHttpManager.sendRequest(new SimpleObserver<SignInRes>(this) {
                    @Override
                    public void onNext(SignInRes signInRes) {
                        if (signInRes != null) {
                            LogUtil.i("result ----> " + signInRes.getResult());
                        }
                    }
                });
            } else {
                BaseHttpManager<SignInRes> mHttpManager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil
                        .ServerType.LinXia)) {
                    @Override
                    public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                        return retrofit.create(IMe.class).requestSignIn(req);
                    }
                };
                mHttpManager.sendRequest(new SimpleObserver<SignInRes>(this) {
                    @Override
                    public void onNext(SignInRes signInRes) {
                        if (signInRes != null) {
                            LogUtil.i("result ----> " + signInRes.getResult());
                        }
                    }
                });
            }
        }
    }
}
