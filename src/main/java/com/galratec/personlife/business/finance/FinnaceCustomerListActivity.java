/*
 * Shows a paged list of finance customers in a pull-to-refresh list that the activity builds in
 * code instead of inflating a layout. Refresh and load-more gestures set a status flag and call
 * getData. getData posts a request carrying that flag, the intent's channel, the user's sale
 * channel and a timestamp cursor. The response callback reads the same status to decide whether to
 * replace or append rows and which loading indicator to stop. It then moves the cursor to the last
 * row's timestamp, so the next load-more continues after that row.
 */
package com.galratec.personlife.business.finance;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.finance.biz.FinanceCustomerReq;
import com.galratec.personlife.business.finance.biz.FinanceCustomerRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class FinnaceCustomerListActivity extends ToolBarActivity {


    private XRecyclerView mRecyclerView;

    public static final String KEY_ACTIVITY_TITLE = "activity_title";

    /**
     * Sent as the request's status and read again in the response callback, so it must be set
     * before each getData call; only "1" and "2" are handled.
     */
    private String status = "1"; // 1首次，2，加载
    /**
     * Paging cursor: 0 on first load and on refresh, afterwards the timestamps of the last row
     * received; if that row carries 1500, the next load-more sends 1500.
     */
    private long lastTime;
    private FinanceCustomerListAdapter customerListAdapter;

    /**
     * Rows gathered across pages; a refresh replaces its contents and a load-more appends to it
     * before handing it to the adapter.
     */
    private List<FinanceCustomerRes.DataBean> dataBeans;

    /**
     * Taken from the launching intent's "channel" extra and sent unchanged with every request.
     */
    private String channel;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {


        mRecyclerView = new XRecyclerView(this);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values: full width, with height fitted
        // to content.
        mRecyclerView.setLayoutParams(
                new WindowManager.LayoutParams(-1, -2));

        return mRecyclerView;

    }

    @Override
    protected void setActivityTitle(TextView titleView) {

        String title = getIntent().getStringExtra(KEY_ACTIVITY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

    }

    @Override
    protected void initView() {

        mRecyclerView.setBackgroundColor(Color.parseColor("#F4F4F4"));
        mRecyclerView.setLoadingMoreEnabled(true);
    }

    @Override
    protected void setListener() {

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

                status = "1";
                // Resetting the cursor to 0 makes the server return the first page again instead
                // of continuing after the last row.
                lastTime = 0;
                getData();

            }

            @Override
            public void onLoadMore() {
                // lastTime is kept, so the request continues after the last row already shown.
                status = "2";

                getData();
            }
        });
    }

    @Override
    protected void initData() {

        lastTime = 0;
        dataBeans = new ArrayList<>();

        channel = getIntent().getStringExtra("channel");

        customerListAdapter =
                new FinanceCustomerListAdapter();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 2-pixel gap above every row.
                outRect.top = 2;
            }
        });
        mRecyclerView.setAdapter(customerListAdapter);


        // The first load runs with status "1" and lastTime 0, the same as a refresh.
        getData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }

    /**
     * Sends the request asynchronously; the callbacks run later and read status as it is then, not
     * as it was when the request was sent.
     */
    public void getData(){


        final FinanceCustomerReq httpReqBody = new FinanceCustomerReq();

        // The logged-in user's info is dereferenced on every call, so it must be available before
        // any load.
        httpReqBody.setSale_channel(UserUtil.getInstance().getUserInfo().getDlfs());

        httpReqBody.setStatus(status);
        httpReqBody.setChannel(channel);
        httpReqBody.setTimestamps(lastTime);
        String httpUrl = DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing);
        HttpManager<FinanceCustomerRes> manager = new HttpManager<FinanceCustomerRes>(httpUrl) {
            @Override
            public Observable<FinanceCustomerRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IFinance.class).queryKhlb(httpReqBody);
            }
        };

        manager.sendRequest(new BaseObserver<FinanceCustomerRes>(this) {

            @Override
            public void onSucceed(FinanceCustomerRes financeTabDetailRes) {
                if (financeTabDetailRes != null) {

                    List<FinanceCustomerRes.DataBean> data = financeTabDetailRes.getData();

                    // A response without a list still stops whichever indicator is active, so the
                    // list does not stay in its loading state.
                    if (data == null) {

                        Toast.makeText(MyApplcation.getContext(), "数据为空", Toast.LENGTH_LONG).show();

                        if ("1".equals(status)) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                    } else {
                        if ("1".equals(status)) {    // 首次加载，刷新

                            mRecyclerView.refreshComplete();

                            // An empty refresh clears the rows already shown and returns, so
                            // lastTime stays at 0.
                            if (data.isEmpty()) {
                                // 列表数据为空
                                dataBeans.clear();
                                customerListAdapter.setList(data);
                                customerListAdapter.notifyDataSetChanged();
                                return;
                            }

                            dataBeans.clear();
                            dataBeans.addAll(data);

                            // The adapter is given the response list itself while dataBeans holds
                            // a copy; a later load-more switches the adapter to dataBeans, which
                            // then holds both pages.
                            customerListAdapter.setList(data);
                            customerListAdapter.notifyDataSetChanged();


                        } else if ("2".equals(status)) {   // 加载更多

                            mRecyclerView.loadMoreComplete();
                            if (data.isEmpty()) {
                                // 数据加载完毕
                                mRecyclerView.setNoMore(true);
                                mRecyclerView.hiddenFooterView();
                                return;    // 数据加载完毕
                            }

                            dataBeans.addAll(data);

                            customerListAdapter.setList(dataBeans);
                            customerListAdapter.notifyDataSetChanged();


                        }
                        // Reached only with a non-empty list; the last element's timestamps
                        // becomes the cursor for the next request.
                        lastTime = data.get(data.size() - 1).getTimestamps();
                    }

                }

            }


            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);

                // The rows and lastTime stay unchanged on failure, so a retry asks for the same
                // page again.
                Toast.makeText(MyApplcation.getContext(), message, Toast.LENGTH_LONG).show();
                if (status.equals("1")) {
                    mRecyclerView.refreshComplete();
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }

        });


    }



}
