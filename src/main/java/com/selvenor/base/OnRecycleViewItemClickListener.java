/*
 * Turns RecyclerView touches into item clicks. Both touch callbacks pass every event to one
 * GestureDetectorCompat, created on first use. Its single-tap handler finds the child under the
 * tap and calls OnItemClick with that child's ViewHolder and adapter position.
 */
package com.selvenor.base;

import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnRecycleViewItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat mGestureDetector;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        getGestureDetector(rv).onTouchEvent(e);
        // Returns false so the RecyclerView and its children still receive every event; the
        // detector only watches.
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        getGestureDetector(rv).onTouchEvent(e);
    }

    private GestureDetectorCompat getGestureDetector(final RecyclerView rv){
        // Built once and bound to the RecyclerView of the first event. If the same listener is
        // added to a second RecyclerView, taps there are still resolved against the first.
        if(mGestureDetector == null){
            mGestureDetector =new GestureDetectorCompat(rv.getContext(),new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    View view = rv.findChildViewUnder(e.getX(),e.getY());
                    if(view != null){
                        int pos= rv.getChildAdapterPosition(view);
                        RecyclerView.ViewHolder vh = rv.getChildViewHolder(view);
                        // getChildAdapterPosition returns NO_POSITION (-1) for a child being
                        // removed or while adapter updates are pending. pos >= 0 drops those taps.
                        if(vh != null && pos >=0){
                            OnItemClick(vh,pos);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        return mGestureDetector;
    }

    public abstract void OnItemClick(RecyclerView.ViewHolder vh,int pos);


}
