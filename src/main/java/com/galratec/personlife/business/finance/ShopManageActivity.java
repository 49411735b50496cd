/*
 * Screen listing the goods in the user's shop. It builds a RecyclerView with dividers in code and
 * creates the adapter in initData. It fetches the goods from the finance service on every
 * onResume. The adapter calls queryShopGoods again after a successful change, so the rows are
 * always rebuilt from server data.
 */
package com.galratec.personlife.business.finance;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.view.RecycleViewDivider;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.ToolBarActivity;
import com.galratec.personlife.business.finance.biz.ShopRes;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Retrofit;

public class ShopManageActivity extends ToolBarActivity {
    private RecyclerView mRecyclerView;
    private ShopManageAdapter shopManageAdapter;

    @Override
    protected View onCreateView(Bundle savedInstanceState, ViewGroup parent) {
        mRecyclerView = new RecyclerView(this);
        mRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0));
        return mRecyclerView;
    }

    @Override
    protected void setActivityTitle(TextView titleView) {
        titleView.setText("小店管理");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning from another screen reloads the
        // goods.
        queryShopGoods();
    }
    @Override
    protected void initData() {
        // The adapter keeps this activity so its buttons can show toasts and call queryShopGoods.
        shopManageAdapter = new ShopManageAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(shopManageAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean isActivitySlideBack() {
        return true;
    }
    public void queryShopGoods() {
        // A plain BaseReq; no fields are set here.
        final BaseReq req = new BaseReq();
        HttpManager<ShopRes> httpManager = new HttpManager<ShopRes>(
                DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {
            @Override
            public Observable<ShopRes> OncreateObservable(Retrofit retrofit) {
                // The HttpManager builds Retrofit for the ZhangQing2 server, and sendRequest
                // subscribes to the observable returned here.
                return retrofit.create(IFinance.class).queryShopGoods(req);
            }
        };
        httpManager.sendRequest(new BaseObserver<ShopRes>(this) {
            @Override
            public void onSucceed(ShopRes res) {
                List<ShopRes.DataBean> data = res.getData();
                // A null or empty list leaves the adapter untouched, so the previously shown rows
                // stay in place.
                if (data != null && data.size() > 0) {
                    // Requires initData to have created the adapter before the response arrives.
                    shopManageAdapter.setList(data);
                    shopManageAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
