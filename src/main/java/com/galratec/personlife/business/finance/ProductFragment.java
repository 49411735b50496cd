/*
 * Shows a list of products in a vertical RecyclerView built in code. The list arrives through the
 * fragment arguments: newInstance stores it, and onCreate reads it back. The base fragment's hooks
 * then create the adapter, attach the click listener and push the stored list in. Callers can also
 * call notifyDataSetChanged later to replace the list.
 */
package com.galratec.personlife.business.finance;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.base.BaseFragment;
import com.galratec.personlife.R;
import com.galratec.personlife.business.finance.biz.ProduceRes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private ProductAdapter recommendAdapter;
    private List<ProduceRes.DataBean.ListBean> assetList;

    /**
     * The cast needs a list that really is Serializable, such as an ArrayList; another List type
     * throws ClassCastException here.
     */
    public static ProductFragment newInstance(List<ProduceRes.DataBean.ListBean> assetList) {
        Bundle args = new Bundle();
        args.putSerializable("keydata", (Serializable) assetList);
        ProductFragment fragment = new ProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            Serializable s = bundle.getSerializable("keydata");
            // Only an ArrayList is accepted. Anything else, or a missing argument, leaves
            // assetList null, so nothing is shown.
            if (s != null && s instanceof ArrayList) {
                assetList = (List<ProduceRes.DataBean.ListBean>) s;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRecyclerView = new RecyclerView(getActivity());
        mRecyclerView.setLayoutParams(
                new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        // Takes its context from the container, so this expects a non-null container.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item, the first included, gets a top gap the size of the dimen_10px
                // resource, truncated to whole pixels.
                outRect.top =(int)view.getResources().getDimension(R.dimen.dimen_10px);
            }
        });

        return mRecyclerView;
    }

    @Override
    protected void initView(View view) {
        recommendAdapter = new ProductAdapter();
        mRecyclerView.setAdapter(recommendAdapter);
    }

    @Override
    protected void setListener() {
        // Relies on initView having created recommendAdapter already, or this throws
        // NullPointerException.
        recommendAdapter.setOnItemClickListener(new ProductOnItemClickListener(getActivity()));
    }

    @Override
    protected void initData() {
        notifyDataSetChanged(assetList);
    }



    /**
     * Does nothing when the list is null or the adapter does not exist yet, so a call made before
     * initView is dropped rather than queued.
     */
    public void notifyDataSetChanged(List<ProduceRes.DataBean.ListBean> assetList) {
        if(assetList != null && recommendAdapter != null){
            recommendAdapter.setList(assetList);
            recommendAdapter.notifyDataSetChanged();
        }

    }
}
