/*
 * Leaf entry of the expandable help list: one answer text that reports no children and keeps its
 * own expanded flag, initially false.
 */
package com.galratec.personlife.business.me.help;

import com.galratec.personlife.widget.expandableadapter.model.ExpandableListItem;

import java.util.List;

public class Department implements ExpandableListItem {

    public String content;
    private boolean mExpand = false;

    @Override
    public List<?> getChildItemList() {
        return null;
    }

    @Override
    public boolean isExpanded() {
        return mExpand;
    }

    @Override
    public void setExpanded(boolean isExpanded) {
        mExpand = isExpanded;
    }


}
