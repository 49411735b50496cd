/*
 * Shows a vertical list of product items fetched from a server for the logged-in user, and at
 * startup reports two task completions for that same user. The activity builds an XRecyclerView as
 * its whole content; initData then attaches a ZengXianAdapter and a layout manager, loads the list
 * once and calls doTask twice, and pull-to-refresh reloads the list through getZengXian. Every
 * loaded list passes through checkAnquan100, which rewrites the customer source of items with
 * certain insurance codes, before notifyListChanged hands it to the adapter. setListener
 * dereferences the adapter, so it needs initData to have run before it.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IClientBiz;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.biz.NewZengXianReq;
import com.galratec.personlife.business.finance.BaseProductItemOnItemClickListener;
import com.galratec.personlife.business.finance.FinanProductListResponse;
import com.galratec.personlife.business.me.domain.SignInReq;
import com.galratec.personlife.business.me.domain.SignInRes;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class ClientZengXianActivity extends ToolBarActivity {

    /**
     * Created in initData; setListener and notifyListChanged both dereference it, so neither may
     * run before initData.
     */
    private ZengXianAdapter adapter;
    private XRecyclerView mRecyclerView;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        // The list is built in code rather than inflated from a layout; it fills the parent, draws
        // a divider between vertical rows, and is returned as the page content.
        mRecyclerView = new XRecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("赠险");
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setListener() {
        // The override only calls super, so a tap keeps whatever
        // BaseProductItemOnItemClickListener does for the item.
        adapter.setOnItemClickListener(new BaseProductItemOnItemClickListener(this) {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, FinanProductListResponse.ProductItem itemData) {
                super.onItemClick(position, holder, itemData);
            }
        });
        // Pull-to-refresh reruns the full fetch; load-more does nothing, and initData switches it
        // off anyway.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getZengXian();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void initData() {
        adapter = new ZengXianAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        // getZengXian sends no page number, so loading more is disabled and only a refresh reloads
        // the list.
        mRecyclerView.setLoadingMoreEnabled(false);
        getZengXian();
        // Two task reports follow the first fetch: big code "1" goes to requestNovice in doTask,
        // big code "2" to requestSignIn.
        doTask("1", "109", "使用一次营销工具箱");
        doTask("2", "206", "每日营销工具使用5次");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Reports a task for the current user; with no user info nothing is sent. Staff and user
     * fields both take the true name and phone, and the user id takes the username. Big code "1"
     * posts through requestNovice and any other value through requestSignIn, both on the same
     * DNSUtil server type; the reply is only logged. Example: doTask("2", "206", ...) fails the
     * "1" check and uses requestSignIn.
     */
    private void doTask(String taskBigCode, String taskCode, String taskName) {
        // Final because the anonymous OncreateObservable below captures it.
        final SignInReq req = new SignInReq();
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
            if ("1".equals(taskBigCode)) {
                BaseHttpManager<SignInRes> httpManager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                    @Override
                    public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                        return retrofit.create(IMe.class).requestNovice(req);
                    }
                };
                // The observer gets this activity; a non-null reply only writes its result to the
                // log and leaves the screen unchanged.
                httpManager.sendRequest(new SimpleObserver<SignInRes>(this) {
                    @Override
                    public void onNext(SignInRes signInRes) {
                        if (signInRes != null) {
                            LogUtil.i("result ----> " + signInRes.getResult());
                        }
                    }
                });
            } else {
                BaseHttpManager<SignInRes> httpManager = new BaseHttpManager<SignInRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
                    @Override
                    public Observable<SignInRes> OncreateObservable(Retrofit retrofit) {
                        return retrofit.create(IMe.class).requestSignIn(req);
                    }
                };
                httpManager.sendRequest(new SimpleObserver<SignInRes>(this) {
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

    /**
     * Builds the request from the user's true name and phone and posts it through
     * IClientBiz.postZengXian; the reply arrives in onSucceed. A null response changes neither the
     * list nor the refresh indicator.
     */
    public void getZengXian() {
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        // Final so the anonymous OncreateObservable can capture it.
        final NewZengXianReq req = new NewZengXianReq();
        req.setStaffName(userInfo.getTruename());
        req.setStaffTele(userInfo.getTelphone());
        HttpManager<FinanProductListResponse> httpManager = new HttpManager<FinanProductListResponse>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui)) {
            @Override
            public Observable<FinanProductListResponse> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IClientBiz.class).postZengXian(req);
            }
        };
        httpManager.sendRequest(new BaseObserver<FinanProductListResponse>(this) {
            @Override
            public void onSucceed(FinanProductListResponse response) {
                if (response != null) {
                    List<FinanProductListResponse.ProductItem> data = response.getData();
                    // A null or empty list marks the end, hides the footer and shows the server
                    // message. Both branches end the refresh indicator.
                    if (data == null || data.isEmpty()) {
                        mRecyclerView.refreshComplete();
                        // Passing a fresh empty list clears the rows from any earlier load;
                        // checkAnquan100 loops over nothing.
                        notifyListChanged(new ArrayList<FinanProductListResponse.ProductItem>());
                        mRecyclerView.setNoMore(true);
                        mRecyclerView.hiddenFooterView();
                        Toast.makeText(MyApplcation.getContext(), response.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        // The rows are replaced before the refresh indicator is closed.
                        notifyListChanged(data);
                        mRecyclerView.refreshComplete();
                    }
                }
            }
        });


    }

    /**
     * Rewrites the items through checkAnquan100, replaces the adapter's list and redraws every
     * row.
     */
    public void notifyListChanged(List<FinanProductListResponse.ProductItem> listItems) {
        adapter.setList(checkAnquan100(listItems));
        adapter.notifyDataSetChanged();
    }


    /**
     * Changes the items in place and returns the same list object. An insurance code of "5041" or
     * "850" sets customer source 5; every other item keeps its value. Example: codes "850" and
     * "100" leave only the first item changed. The literal-first equals also treats a null code as
     * no match.
     */
    private List<FinanProductListResponse.ProductItem> checkAnquan100(List<FinanProductListResponse.ProductItem> listItems) {
        for (FinanProductListResponse.ProductItem listItem : listItems) {
            if ("5041".equals(listItem.getInsuranceCode()) || "850".equals(listItem.getInsuranceCode())) {
                listItem.setCustomerSource(5);
            }
        }
        return listItems;
    }
}
