/*
 * A GridView that takes over touch handling once startDrag is called. Each move over another cell
 * asks the adapter to move the dragged item there, and the drag follows it; lifting or cancelling
 * the touch ends the drag. dragPosition is the only drag state, and while it is -1 every touch
 * goes to GridView as normal. The dragged cell is drawn at half opacity, and this is reapplied
 * after each layout pass, because the children are rebound when the adapter's data changes. An
 * optional DragCallback hears the start and end positions.
 */
package com.galratec.personlife.business.home.allmenu.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * 可拖拽排序的GridView：startDrag(position) 后按住的格子跟随手指移动，
 * 经过其他格子时通过适配器（DragAdapterInterface.reOrder）交换顺序，抬起手指结束拖拽。
 * 放在 ScrollView 中使用，所以按全部内容的高度测量。
 */
public class DragGridView extends GridView {

    private DragCallback dragCallback;
    /**
     * 正在拖拽的格子位置，-1 表示没有拖拽
     */
    private int dragPosition = -1;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragCallback(DragCallback dragCallback) {
        this.dragCallback = dragCallback;
    }

    /**
     * 开始拖拽 position 处的格子
     */
    public void startDrag(int position) {
        // Positions outside the adapter are ignored, so dragPosition stays -1 and no callback
        // fires.
        if (position < 0 || position >= getCount()) {
            return;
        }
        dragPosition = position;
        markDragView();
        if (dragCallback != null) {
            dragCallback.startDrag(position);
        }
    }

    public boolean isDragging() {
        return dragPosition != -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragPosition == -1) {
            // When no drag is active, clicks and scrolling behave as in a plain GridView.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // pointToPosition returns an adapter position, or INVALID_POSITION over gaps and
                // outside the cells, which leaves the drag where it is.
                int target = pointToPosition((int) ev.getX(), (int) ev.getY());
                if (target != INVALID_POSITION && target != dragPosition) {
                    ListAdapter adapter = getAdapter();
                    // Only an adapter implementing DragAdapterInterface can reorder. With any
                    // other adapter the start cell just stays highlighted until release.
                    if (adapter instanceof DragAdapterInterface) {
                        ((DragAdapterInterface) adapter).reOrder(dragPosition, target);
                        // After reOrder the dragged item sits at target, so the drag follows it.
                        // For example, dragging from 1 over 4 moves the item to 4, and later moves
                        // compare against 4.
                        dragPosition = target;
                        markDragView();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        // Returning true keeps every remaining event of the drag gesture for this view.
        return true;
    }

    private void endDrag() {
        // The position is saved so it can be reported to the callback after the state is reset and
        // the highlight cleared.
        int position = dragPosition;
        dragPosition = -1;
        markDragView();
        if (dragCallback != null) {
            dragCallback.endDrag(position);
        }
    }

    /**
     * 拖拽中的格子半透明显示，其余格子恢复
     */
    private void markDragView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are only the visible cells, so child index i is adapter position first
            // visible plus i. For example, with first visible position 3, child 2 is position 5.
            child.setAlpha(getFirstVisiblePosition() + i == dragPosition ? 0.5f : 1f);
        }
    }

    @Override
    protected void layoutChildren() {
        // Re-marked after every layout, because children may have been rebound or recycled to
        // other positions.
        super.layoutChildren();
        markDragView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 在ScrollView中展开全部格子
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
