/*
 * Lists the people registered for the activity whose id arrives in the "id" intent extra, paged by
 * timestamp. initData loads the first page, while pull-to-refresh sets status "1" and load-more
 * sets "2" before calling getActivityPeopleInfo. A "1" request sends timestamp 0 and replaces the
 * list, and a "2" request sends lastTime and appends. Each non-empty page stores its last row's
 * timestamp in lastTime for the next load-more. dataBeans always keeps a blank DataBean at index
 * 0, ahead of the real rows.
 */
package com.galratec.personlife.business.home;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.clientoperate.biz.ActivityPeopleInfoReq;
import com.galratec.personlife.business.clientoperate.biz.ActivityPeopleInfoRes;
import com.galratec.personlife.business.home.adapter.RegisterInfoAdapter;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class HomeRegisterInfoActivity extends ToolBarActivity {

    private XRecyclerView mRecyclerView;
    private String status;
    private List<ActivityPeopleInfoRes.DataBean> dataBeans;
    private RegisterInfoAdapter registerInfoAdapter;
    private long lastTime;
    private String activityId;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // The recycler is built in code and is the screen's whole content view.
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("报名信息");
    }

    @Override
    protected void initView() {
        // Load-more is enabled here; the footer is hidden once a next page comes back empty.
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    protected void setListener() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                status = "1";
                // A refresh requests the first page; lastTime is only replaced once that page arrives.
                getActivityPeopleInfo();
            }

            @Override
            public void onLoadMore() {
                // Asks for rows after lastTime, the timestamp of the last row loaded.
                status = "2";
                getActivityPeopleInfo();
            }
        });
    }

    @Override
    protected void initData() {
        lastTime = 0;
        status = "1";
        dataBeans = new ArrayList<>();
        // The blank first element goes to the adapter ahead of the registrants and is put back on
        // every refresh.
        dataBeans.add(0, new ActivityPeopleInfoRes.DataBean());
        activityId = getIntent().getStringExtra("id");
        registerInfoAdapter = new RegisterInfoAdapter();
        registerInfoAdapter.setList(dataBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(registerInfoAdapter);
        // The first load runs with status "1" and timestamp 0.
        getActivityPeopleInfo();
    }

    @Override
    public void onClick(View v) {

    }

    public void getActivityPeopleInfo() {
        final ActivityPeopleInfoReq req = new ActivityPeopleInfoReq();
        // status is copied so the callback handles the page type that was asked for, even if
        // another refresh or load-more changes status before the reply.
        final String reqStatus = status;
        req.setStatus(reqStatus);
        req.setActivityId(activityId);
        // A first page always sends 0 and ignores lastTime.
        req.setTimestamps("1".equals(reqStatus) ? 0 : lastTime);
        HttpManager<ActivityPeopleInfoRes> manager = new HttpManager<ActivityPeopleInfoRes>(DNSUtil.getDNS(DNSUtil.ServerType.ChangWen)) {
            @Override
            public Observable<ActivityPeopleInfoRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).queryActivityPeopleInfo(req);
            }
        };
        manager.sendRequest(new BaseObserver<ActivityPeopleInfoRes>(this) {
            @Override
            public void onSucceed(ActivityPeopleInfoRes activityPeopleInfoRes) {
                if (activityPeopleInfoRes != null) {
                    List<ActivityPeopleInfoRes.DataBean> data = activityPeopleInfoRes.getData();
                    // A null list only shows a toast and stops whichever indicator the request
                    // started.
                    if (data == null) {
                        Toast.makeText(MyApplcation.getContext(), "数据为空", Toast.LENGTH_LONG).show();
                        if ("1".equals(reqStatus)) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                    } else {
                        if ("1".equals(reqStatus)) {
                            mRecyclerView.refreshComplete();
                            if (!data.isEmpty()) {
                                dataBeans.clear();
                                dataBeans.add(0, new ActivityPeopleInfoRes.DataBean());
                                dataBeans.addAll(data);
                                registerInfoAdapter.setList(dataBeans);
                                registerInfoAdapter.notifyDataSetChanged();
                            } else {
                                // An empty first page keeps the current rows and lastTime.
                                return;
                            }
                        } else if ("2".equals(reqStatus)) {
                            mRecyclerView.loadMoreComplete();
                            if (!data.isEmpty()) {
                                dataBeans.addAll(data);
                                registerInfoAdapter.setList(dataBeans);
                                registerInfoAdapter.notifyDataSetChanged();
                            } else {
                                // An empty next page marks the end and hides the footer, leaving
                                // lastTime unchanged.
                                mRecyclerView.setNoMore(true);
                                mRecyclerView.hiddenFooterView();
                                return;
                            }
                        }
                        // If a page's last row has timestamp 1700, lastTime becomes 1700 and the
                        // next load-more sends 1700.
                        lastTime = data.get(data.size() - 1).getTimestamps();
                    }
                }
            }
        });
    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
}
