/*
 * Displays one tab's list of policy records in an XRecyclerView with pull-to-refresh and load-more
 * turned off. newInstance stores the list as a Serializable ArrayList under the "keydata"
 * argument, and onCreate restores it into assetList. initData hands it to a BaoDanAdapter once
 * initView has created the adapter. Callers can later push a new list through
 * notifyDataSetChanged.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.base.BaseFragment;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.BaoDanRes;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是tab条目页面
 */

public class BaoDanFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    private BaoDanAdapter mBaoDanAdapter;
    private String mTitleTab;
    private XRecyclerView mRecyclerView;
    /**
     * Records shown by this tab. The field is null until restored from the arguments or set, and
     * getAssetList replaces null with an empty list.
     */
    private List<BaoDanRes.DataListBean.AssetListBean> assetList;

    public static BaoDanFragment newInstance(ArrayList<BaoDanRes.DataListBean.AssetListBean> list) {

        Bundle args = new Bundle();
        args.putSerializable("keydata", list);
        BaoDanFragment fragment = new BaoDanFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {

            Serializable keydata = arguments.getSerializable("keydata");
            // Only an ArrayList is accepted; any other Serializable under "keydata" leaves
            // assetList null.
            if (keydata != null && keydata instanceof ArrayList) {

                assetList = (List<BaoDanRes.DataListBean.AssetListBean>) keydata;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRecyclerView = new XRecyclerView(getActivity());
        mRecyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, including the first, gets a top gap of dimen_10px. The other sides
                // keep the values from the superclass call.
                outRect.top = (int) view.getResources().getDimension(R.dimen.dimen_10px);
            }
        });

        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setPullRefreshEnabled(false);
        return mRecyclerView;
    }

    @Override
    protected void initView(View mRootView) {

        mBaoDanAdapter = new BaoDanAdapter();
        mRecyclerView.setAdapter(mBaoDanAdapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        // Shows the list from the arguments, or an empty list when none was passed.
        notifyDataSetChanged(getAssetList());
    }

    private List<BaoDan> create1() {

        List<BaoDan> bs = new ArrayList<>();

        BaoDan b1 = new BaoDan("中国人寿保险股份有限公司", "国寿通泰交通意外伤害险", "(A款)(2013版)", "20123212734982379823127", "终身", "有效");

        bs.add(b1);
        bs.add(b1);
        bs.add(b1);
        bs.add(b1);

        return bs;
    }

    public void setTitleTab(String title) {

        mTitleTab = title;
    }

    public String getmTitleTab() {

        return mTitleTab;
    }

    public List<BaoDanRes.DataListBean.AssetListBean> getAssetList() {
        if (assetList == null) assetList = new ArrayList<>();
        return assetList;
    }

    public void setAssetList(List<BaoDanRes.DataListBean.AssetListBean> assetList) {
        this.assetList = assetList;
    }

    /**
     * Does nothing when the list is null or the adapter does not exist yet. The list goes only to
     * the adapter and is not stored in assetList, so getAssetList still returns the earlier list.
     */
    public void notifyDataSetChanged(List<BaoDanRes.DataListBean.AssetListBean> assetList) {

        if (assetList != null && mBaoDanAdapter != null) {

            mBaoDanAdapter.setList(assetList);
            mBaoDanAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Redraws with whatever list the adapter already holds.
     */
    public void notifyDataSetChanged() {

        if (mBaoDanAdapter != null)
            mBaoDanAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Only ends the refresh animation; no data is reloaded.
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After the view is destroyed, the support Fragment's private mChildFragmentManager field
        // is cleared by reflection. If that field is missing or cannot be written, the exception
        // is rethrown as a RuntimeException and destroying the view crashes.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this,null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
