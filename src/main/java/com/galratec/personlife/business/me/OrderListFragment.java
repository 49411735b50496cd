/*
 * Base fragment for a paged order list shown in an XRecyclerView; subclasses supply the network
 * call in onHttpRequest. initData, pull-to-refresh and load-more each set or keep the page counter
 * and then call that hook. getPageNo and getTab expose the counter and the tab taken from the
 * arguments. onResponse replaces the adapter's list when the counter is 1 and appends otherwise,
 * so the counter is the state that decides how each result is merged.
 */
package com.galratec.personlife.business.me;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public abstract class OrderListFragment<T> extends BaseFragment implements XRecyclerView.LoadingListener {
    public static final String KEY_TAB = "KEY_TAB";
    /**
     * One-based: onRefresh resets it to 1, and onLoadMore adds 1 before each request.
     */
    private int mPageNo = 1;
    private int mMaxPageCount = 10;
    private XRecyclerView mRecyclerView;
    private BaseRecycleAdapter mListAdapter;
    private OrderTab mTab;

    @Keep
    public static @NonNull
    <T extends OrderListFragment> T newInstance(@NonNull Class<T> cls, @NonNull OrderTab tab) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_TAB, tab);
        T fragment = null;
        try {
            fragment = cls.newInstance();
            fragment.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }


    protected abstract void  onHttpRequest();

    @Override
    protected void initData() {
        onHttpRequest();
    }

    @Override
    public void onRefresh() {
        mPageNo = 1;
        onHttpRequest();
    }

    @Override
    public void onLoadMore() {
        // Example: two load-mores request pages 2 and 3. If page 3 comes back empty, loading stops
        // but the counter stays at 3.
        mPageNo++;
        onHttpRequest();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTab = (OrderTab) bundle.getSerializable(KEY_TAB);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = new XRecyclerView(getActivity());
        mRecyclerView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        mListAdapter = onCreateAdapter();
        // This uses the container's context, so the view must be created inside a non-null parent.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.top = (int) view.getResources().getDimension(R.dimen.dimen_10px);
            }
        });
        mRecyclerView.setAdapter(mListAdapter);
        return mRecyclerView;
    }

    public BaseRecycleAdapter onCreateAdapter() {
        return new OrderListAdapter();
    }

    @Override
    protected void initView(View view) {
        mRecyclerView.setBackgroundColor(Color.parseColor("#F0EFF5"));
    }

    public int getPageNo() {
        return mPageNo;
    }

    public void setPageNo(int pageNo) {
        mPageNo = pageNo;
    }

    public int getMaxPageCount() {
        return mMaxPageCount;
    }

    @Override
    protected void setListener() {
        // This needs mRecyclerView from onCreateView, so this hook must run after the view is
        // created.
        mRecyclerView.setLoadingListener(this);
    }

    public BaseRecycleAdapter getListAdapter() {
        return mListAdapter;
    }

    public XRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public OrderTab getTab() {
        return mTab;
    }

    /**
     * res must not be null when the counter is above 1, since isEmpty is called on it. An empty
     * later page marks no more data and shows a toast without calling loadMoreComplete. A first
     * page is set even when empty, which clears the list.
     */
    public void onResponse(List<T> res) {
        if (mPageNo == 1) {
            mListAdapter.setList(res);
            mListAdapter.notifyDataSetChanged();
            mRecyclerView.refreshComplete();
        } else {
            if (res.isEmpty()) {
                mRecyclerView.setNoMore(true);
                Toast.makeText(getActivity(),"无更多订单",Toast.LENGTH_SHORT).show();
            } else {
                mListAdapter.appendList(res);
                mListAdapter.notifyDataSetChanged();
                mRecyclerView.loadMoreComplete();
            }
        }
    }

}
