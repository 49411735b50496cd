package com.galratec.personlife.widget.expandableadapter.model;

import java.util.List;

/**
 * Required interface for a list item model object to be used within an expandable
 * {@link ExpandableAdapter}.
 *
 */
public interface ExpandableListItem {
    boolean isExpanded();
    void setExpanded(boolean expanded);
    /**
     * May be null or empty; either makes the item non-expandable.
     */
    List<?> getChildItemList();
}
