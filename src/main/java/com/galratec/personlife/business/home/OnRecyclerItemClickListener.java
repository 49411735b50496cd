/*
 * Turns taps and long presses on a RecyclerView's items into onItemClick and onItemLongClick calls
 * for a subclass. Each touch event offered to this listener goes through one gesture detector,
 * which calls the inner gesture listener. That listener finds the child view under the touch point
 * and passes its ViewHolder on. Touches that land outside every child produce no callback.
 */
package com.galratec.personlife.business.home;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView 条目的点击和长按监听（长按用于开始拖拽）
 * 只观察触摸事件，不拦截，列表照常滚动
 */
public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetectorCompat mGestureDetector;
    private final RecyclerView recyclerView;

    public OnRecyclerItemClickListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector keeps no item state; each gesture looks up its item afresh from the touch
        // coordinates.
        mGestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new ItemTouchHelperGestureListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event goes to the detector here, including moves, so it can tell a tap or long
        // press apart from a scroll on its own.
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        mGestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongClick(RecyclerView.ViewHolder vh);

    private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Event coordinates are relative to the RecyclerView, which is what findChildViewUnder
            // expects. It returns null over gaps and padding, so those taps are dropped.
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                onItemClick(vh);
            }
            // Returning true tells the detector the tap was handled, whether or not an item was
            // under it.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(child);
                // A long press hands over the same ViewHolder lookup as a tap; the abstract method
                // decides what happens, such as starting a drag.
                onItemLongClick(vh);
            }
        }
    }
}
