/*
 * Keeps the page cursor for a paged XRecyclerView. The pull gestures call
 * onStartLoadingDataByWork, and the subclass reads getPageNo and getMaxCount to build its request.
 * It then reports back through handleResponse or handleError, which close the matching spinner.
 * mPageNo only moves forward after a full page arrives, so a failed or short load is retried with
 * the same page number.
 */
package com.galratec.personlife.base;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selvenor.base.BaseRecycleAdapter;

import java.util.List;

/**
 * 分页加载的默认实现
 * 下拉刷新从第1页重新加载，上拉加载下一页；返回条数不足一页时不再加载更多。
 * 子类在 onStartLoadingDataByWork 中按 getPageNo()/getMaxCount() 发起请求，
 * 请求返回后调用 handleResponse，失败时调用 handleError。
 */
public abstract class DefaultLoadingListener<T> implements XRecyclerView.LoadingListener {

    private static final int FIRST_PAGE = 1;

    private int mPageNo = FIRST_PAGE;
    private int mMaxCount;
    private XRecyclerView mRecyclerView;
    private BaseRecycleAdapter<T> mAdapter;

    public DefaultLoadingListener(int maxCount, XRecyclerView recyclerView, BaseRecycleAdapter<T> adapter) {
        mMaxCount = maxCount;
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    /**
     * 按当前页码加载数据
     */
    public abstract void onStartLoadingDataByWork();

    @Override
    public void onRefresh() {
        resetPageNumber();
        onStartLoadingDataByWork();
    }

    @Override
    public void onLoadMore() {
        onStartLoadingDataByWork();
    }

    /**
     * 要请求的页码（从1开始）
     */
    public int getPageNo() {
        return mPageNo;
    }

    /**
     * 每页条数
     */
    public int getMaxCount() {
        return mMaxCount;
    }

    public void resetPageNumber() {
        mPageNo = FIRST_PAGE;
    }

    /**
     * 处理返回的一页数据：第1页替换列表，其后追加
     */
    public void handleResponse(List<T> items) {
        // Whether this is the first page is judged from mPageNo before it is advanced below, so
        // this check must come first.
        boolean firstPage = mPageNo == FIRST_PAGE;
        if (firstPage) {
            mAdapter.setList(items);
        } else if (items != null && !items.isEmpty()) {
            mAdapter.appendList(items);
        }
        finishLoading(firstPage);
        int size = items == null ? 0 : items.size();
        // Example with maxCount 10: 10 items move the cursor to the next page and keep load-more
        // on. 7 items, or null counted as 0, leave the page number and switch load-more off. A
        // full last page costs one extra request that comes back empty.
        if (size >= mMaxCount) {
            mPageNo++;
            mRecyclerView.setNoMore(false);
        } else {
            mRecyclerView.setNoMore(true);
        }
    }

    /**
     * 请求失败：结束刷新或加载状态，页码不变
     */
    public void handleError() {
        // The cursor is untouched, so the next pull asks for the same page again.
        finishLoading(mPageNo == FIRST_PAGE);
    }

    private void finishLoading(boolean firstPage) {
        if (firstPage) {
            mRecyclerView.refreshComplete();
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }
}
