package com.galratec.personlife.widget.expandableadapter.viewholder;

import android.support.annotation.CallSuper;

import com.galratec.personlife.widget.expandableadapter.model.ExpandableListItem;

/**
 * Base class for child items within an {@link ExpandableAdapter}, which provides UI touch logic
 * for expanding the item on click.
 */
public abstract class AbstractExpandableAdapterItem extends AbstractAdapterItem{

    private ExpandableListItem mExpandableListItem;

    private ParentListItemExpandCollapseListener mParentListItemExpandCollapseListener;

    /**
     * Stays -1 until onUpdateViews runs; it is the position reported to the listener.
     */
    private int itemIndex = -1;

    /**
     * Subclasses must call super so the index and model stay current. A model that is not an
     * ExpandableListItem keeps the previous one.
     */
    @Override
    @CallSuper
    public void onUpdateViews(Object model, int position) {
        itemIndex = position;
        if (model instanceof ExpandableListItem) {
            mExpandableListItem = (ExpandableListItem) model;
        }
    }

    /**
     * @return The {@link ExpandableListItem} that the current {@link AbstractExpandableAdapterItem}
     * is associated with.
     */
    public ExpandableListItem getExpandableListItem() {
        return mExpandableListItem;
    }

    /**
     * Returns the index of the view item on the ExpandableList
     */
    public int getItemIndex() {
        return itemIndex;
    }

    public ParentListItemExpandCollapseListener getParentListItemExpandCollapseListener() {
        return mParentListItemExpandCollapseListener;
    }

    public void setParentListItemExpandCollapseListener(ParentListItemExpandCollapseListener parentListItemExpandCollapseListener) {
        mParentListItemExpandCollapseListener = parentListItemExpandCollapseListener;
    }

    public boolean shouldItemViewClickToggleExpansion() {
        return true;
    }


    /**
     * Called when the view is expanded or collapsed. This should
     * not be invoked directly.
     *
     * @param expanded whether the view is being expanded (true) or collapsed (false).
     */
    public abstract void onExpansionToggled(boolean expanded);


    /**
     * Expands the view.
     */
    protected void expandView() {
        // With no listener set nothing happens, not even onExpansionToggled. The view is told
        // before the host.
        if (mParentListItemExpandCollapseListener != null) {
            onExpansionToggled(true);
            mParentListItemExpandCollapseListener.onParentListItemExpanded(this.itemIndex);
        }
    }

    /**
     * Collapses the view.
     */
    protected void collapseView() {
        // Same listener rule and order as expandView.
        if (mParentListItemExpandCollapseListener != null) {
            onExpansionToggled(false);
            mParentListItemExpandCollapseListener.onParentListItemCollapsed(this.itemIndex);
        }
    }

    /**
     * Acts only when the model has a non-empty child list. Direction follows the model's
     * isExpanded, which this method never changes.
     */
    protected void doExpandOrUnexpand() {
        if (mExpandableListItem != null && mExpandableListItem.getChildItemList() != null && !mExpandableListItem.getChildItemList().isEmpty()) {
            if (getExpandableListItem().isExpanded()) {
                collapseView();
            } else {
                expandView();
            }
        }
    }

    /**
     * Listener to forward an expand or collapse event to whatever is hosting this child item
     */
    public interface ParentListItemExpandCollapseListener {

        /**
         * Invoked when a parent list item is expanded.
         * 列表项展开时执行
         *
         * @param position The index of the item in the list being expanded.
         */
        void onParentListItemExpanded(int position);

        /**
         * Invoked when a parent list item is collapsed.
         * 列表项收缩时执行
         *
         * @param position The index of the item in the list being collapsed.
         */
        void onParentListItemCollapsed(int position);
    }
}
