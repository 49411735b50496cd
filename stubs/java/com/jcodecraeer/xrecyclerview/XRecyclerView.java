/*
 * Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview, not served by any registry): a RecyclerView with a
 * pull-to-refresh header row and a load-more footer row. Written for this project from the app's calls only.
 *
 * Rows of the wrapped adapter: position 0 is the refresh header (height 0 unless it is pulled or refreshing),
 * then the views given to addHeaderView, then the app adapter's rows, then the footer row (only while loading
 * more is enabled). The app's adapter is bound with its own positions.
 */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    /** 下拉刷新和加载更多的回调 */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final String TAG = "XRecyclerView";
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 2;
    private static final float DRAG_RATE = 2f;

    private static final int HEADER_NORMAL = 0;
    private static final int HEADER_RELEASE = 1;
    private static final int HEADER_REFRESHING = 2;

    private final TextView mRefreshHeader;
    private final TextView mFooter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final int mRefreshHeight;
    private final int mFooterHeight;

    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    private boolean mLoadingData;
    private boolean mNoMore;
    private int mHeaderState = HEADER_NORMAL;
    private float mLastY = -1;
    private boolean mMovedUp;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeight = dp(56);
        mFooterHeight = dp(48);
        // Both the refresh header and the footer are plain text rows in this stub, unlike the
        // library's header and footer views with an arrow and a progress indicator.
        mRefreshHeader = makeRow(context);
        setRowHeight(mRefreshHeader, 0);
        mFooter = makeRow(context);
        setRowHeight(mFooter, 0);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    checkLoadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A scroll made by code while idle also checks for loading more here, and every
                // check needs an upward move first, unlike the library, which checks only when the
                // scroll state turns idle.
                if (dy > 0) {
                    mMovedUp = true;
                    // 代码调用的滚动（scrollBy）不经过拖动状态
                    if (getScrollState() == SCROLL_STATE_IDLE) {
                        checkLoadMore();
                    }
                }
            }
        });
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private static TextView makeRow(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.DKGRAY);
        return tv;
    }

    private static void setRowHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        v.setLayoutParams(lp);
        v.setVisibility(height > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    // ---------------------------------------------------------------- calls of the app

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (mLoadingMoreEnabled == enabled) {
            return;
        }
        mLoadingMoreEnabled = enabled;
        if (!enabled) {
            mLoadingData = false;
            setRowHeight(mFooter, 0);
        }
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** 在列表最前面（刷新头之后）加一个头部View */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /** 下拉刷新结束：收起刷新头 */
    public void refreshComplete() {
        // The header collapses at once in this stub, unlike the library's header, which shows a
        // finished state and then animates back.
        mHeaderState = HEADER_NORMAL;
        setRowHeight(mRefreshHeader, 0);
    }

    /** 加载更多结束：收起加载中的底部 */
    public void loadMoreComplete() {
        mLoadingData = false;
        if (mNoMore) {
            showFooter("没有更多了");
        } else {
            setRowHeight(mFooter, 0);
        }
    }

    /** true: 没有更多数据，底部显示“没有更多了”，不再触发加载更多 */
    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        if (noMore) {
            showFooter("没有更多了");
        } else {
            setRowHeight(mFooter, 0);
        }
    }

    /** 底部行保留，文字去掉 */
    public void hiddenFooterText() {
        mFooter.setText("");
    }

    /** 整个底部行收起 */
    public void hiddenFooterView() {
        setRowHeight(mFooter, 0);
    }

    private void showFooter(String text) {
        mFooter.setText(text);
        if (mLoadingMoreEnabled) {
            setRowHeight(mFooter, mFooterHeight);
        }
    }

    // ---------------------------------------------------------------- adapter

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
        }
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /** 刷新头和 addHeaderView 加的头部一共占几行 */
    public int getHeadersCount() {
        return 1 + mHeaderViews.size();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (mWrapAdapter == null || mWrapAdapter.isSpecial(position)) {
                        return grid.getSpanCount();
                    }
                    // Data rows keep the span the app's own lookup gives for its position, unlike
                    // the library's wrapper, which gives every data row a span of 1.
                    return inner.getSpanSize(position - getHeadersCount());
                }
            });
        }
    }

    // ---------------------------------------------------------------- load more

    private int lastVisiblePosition() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        return -1;
    }

    private void checkLoadMore() {
        boolean movedUp = mMovedUp;
        mMovedUp = false;
        if (!movedUp || mLoadingListener == null || !mLoadingMoreEnabled || mLoadingData || mNoMore
                || mHeaderState == HEADER_REFRESHING || mWrapAdapter == null) {
            return;
        }
        LayoutManager lm = getLayoutManager();
        if (lm == null || lm.getChildCount() == 0) {
            return;
        }
        // 最后一个数据行（或其后的底部行）已经露出来
        if (lastVisiblePosition() >= getHeadersCount() + mWrapAdapter.mInner.getItemCount() - 1) {
            mLoadingData = true;
            showFooter("正在加载...");
            Log.d(TAG, "onLoadMore");
            mLoadingListener.onLoadMore();
        }
    }

    // ---------------------------------------------------------------- pull to refresh

    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    private int headerHeight() {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        return lp == null ? 0 : lp.height;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (dy < 0) {
                    mMovedUp = true;
                }
                if (canPull()) {
                    int h = Math.max(0, (int) (headerHeight() + dy / DRAG_RATE));
                    if (h > 0 || headerHeight() > 0) {
                        setRowHeight(mRefreshHeader, h);
                        mHeaderState = h > mRefreshHeight ? HEADER_RELEASE : HEADER_NORMAL;
                        mRefreshHeader.setText(mHeaderState == HEADER_RELEASE ? "释放立即刷新" : "下拉刷新");
                        if (h > 0) {
                            return false;
                        }
                    }
                }
                break;
            }
            default:
                mLastY = -1;
                if (canPull() && headerHeight() > 0) {
                    if (mHeaderState == HEADER_RELEASE) {
                        startRefresh();
                    } else {
                        setRowHeight(mRefreshHeader, 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        return mPullRefreshEnabled && mLoadingListener != null && mHeaderState != HEADER_REFRESHING && isOnTop();
    }

    private void startRefresh() {
        mHeaderState = HEADER_REFRESHING;
        mRefreshHeader.setText("正在刷新...");
        setRowHeight(mRefreshHeader, mRefreshHeight);
        // 刷新后重新分页
        mNoMore = false;
        mLoadingData = false;
        setRowHeight(mFooter, 0);
        Log.d(TAG, "onRefresh");
        mLoadingListener.onRefresh();
    }

    // ---------------------------------------------------------------- wrapper

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
            mInner.registerAdapterDataObserver(mObserver);
            setHasStableIds(inner.hasStableIds());
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        boolean isSpecial(int position) {
            return position < getHeadersCount() || position >= getHeadersCount() + mInner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + mInner.getItemCount() + (mLoadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeadersCount()) {
                return TYPE_HEADER_BASE + position - 1;
            }
            int p = position - getHeadersCount();
            if (p < mInner.getItemCount()) {
                return mInner.getItemViewType(p);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            if (isSpecial(position)) {
                return NO_ID;
            }
            return mInner.getItemId(position - getHeadersCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View fixed = null;
            if (viewType == TYPE_REFRESH_HEADER) {
                fixed = mRefreshHeader;
            } else if (viewType == TYPE_FOOTER) {
                fixed = mFooter;
            } else if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                fixed = mHeaderViews.get(viewType - TYPE_HEADER_BASE);
            }
            if (fixed != null) {
                if (fixed.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fixed.getParent()).removeView(fixed);
                }
                return new FixedHolder(fixed);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isSpecial(position)) {
                mInner.onBindViewHolder(holder, position - getHeadersCount());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isSpecial(position)) {
                mInner.onBindViewHolder(holder, position - getHeadersCount(), payloads);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder instanceof FixedHolder) {
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (!(holder instanceof FixedHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            if (holder instanceof FixedHolder) {
                return false;
            }
            return mInner.onFailedToRecycleView(holder);
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
