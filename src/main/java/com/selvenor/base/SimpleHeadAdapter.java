/*
 * Adds an optional header row to BaseRecycleAdapter. Once an OnHeadViewListener is set, position 0
 * is the header and each content position shifts down by one. With no listener, every method
 * defers to the base class. The overrides are final so count, view type and item lookup keep the
 * same offset. Subclasses supply content rows only through the two abstract methods.
 */
package com.selvenor.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SimpleHeadAdapter<T> extends BaseRecycleAdapter<T>{

    private static final int ITEM_TYPE_HEAD = 1;
    private static final int ITEM_TYPE_CONTENT = 2;

    private OnHeadViewListener mHeadViewListener;

    @Override
    public final int getItemViewType(int position) {
        // With a listener and 3 items, positions run 0 to 3: position 0 gets type 1 and positions
        // 1 to 3 get type 2.
        return mHeadViewListener == null ? super.getItemViewType(position) : position == 0 ? ITEM_TYPE_HEAD : ITEM_TYPE_CONTENT;
    }

    @Override
    public final int getItemCount() {
        return mHeadViewListener == null ? super.getItemCount() : super.getItemCount()+1;
    }

    @Nullable
    @Override
    public final T getItem(int position) {
        // With a header, position 2 maps to super.getItem(1) and position 0 gives null.
        return mHeadViewListener == null ? super.getItem(position) : position < 1 ? null : super.getItem(position-1);
    }

    @Override
    public final void onBindView(RecyclerView.ViewHolder holder, int position) {
        // The position passed on is the adapter position, header included. getItem(position)
        // already subtracts the header, so it returns the matching data item.
        if(getItemViewType(position)!= ITEM_TYPE_HEAD)
            onBindItemContentView(holder,position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. With no listener, a content
        // view type equal to 1 still goes to onCreateItemContentViewHolder.
        return viewType == ITEM_TYPE_HEAD && mHeadViewListener != null ? new RecyclerView.ViewHolder(mHeadViewListener.OnCreateHeadView(parent)){} : onCreateItemContentViewHolder(parent,viewType);
    }

    public abstract void onBindItemContentView(RecyclerView.ViewHolder holder, int position);
    public abstract RecyclerView.ViewHolder onCreateItemContentViewHolder(ViewGroup parent, int viewType);


    /**
     * Changes the count and every position. This setter does not notify the adapter, so the
     * RecyclerView shows the change only after a notify call.
     */
    public void setHeadViewListener(OnHeadViewListener headViewListener) {
        mHeadViewListener = headViewListener;
    }

    public interface OnHeadViewListener{
        View OnCreateHeadView(ViewGroup parent);
    }
}
