/*
 * Base RecyclerView adapter that keeps its own copy of the items and answers count and item
 * lookups from that copy. On every bind it installs an item click handler, then hands view binding
 * to the subclass's onBindView. A click reports the bind-time position, the holder and the item at
 * that position, and does nothing while no listener is set.
 */
package com.selvenor.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类：持有数据列表，并把条目点击分发给 OnItemClickListener
 * 子类实现 onCreateViewHolder 和 onBindView
 */
public abstract class BaseRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**适配器自己的列表，setList/appendList 复制传入的数据*/
    private final List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> mOnItemClickListener;

    public abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        //条目点击：报告绑定时本适配器中的位置（列表带刷新头时 getAdapterPosition 会把头部算进去）
        final int pos = position;
        // Set on every bind, replacing the listener left on a recycled holder by the item it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getItem returns null when pos is no longer in range, for example after the
                    // list was cleared.
                    mOnItemClickListener.onItemClick(pos, holder, getItem(pos));
                }
            }
        });
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 越界时返回 null
     */
    public T getItem(int position) {
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * Returns the live internal list, not a copy; changes made through it skip the notify calls
     * below.
     */
    public List<T> getList() {
        return mList;
    }

    /**
     * 替换全部数据并刷新；null 清空列表
     */
    public void setList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据并刷新
     */
    public void appendList(List<T> list) {
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * 在 index 处插入一条数据并刷新
     */
    public void appendList(int index, T item) {
        // Throws IndexOutOfBoundsException when index is outside 0..size, as List.add does.
        mList.add(index, item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, RecyclerView.ViewHolder holder, T itemData);
    }
}
