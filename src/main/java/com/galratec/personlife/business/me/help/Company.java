/*
 * Group row model for an expandable list: a question title, its answer children, and an expansion
 * flag that starts collapsed and changes only through setExpanded.
 */
package com.galratec.personlife.business.me.help;

import com.galratec.personlife.widget.expandableadapter.model.ExpandableListItem;

import java.util.List;

/**
 * 可展开列表的一级条目：一个问题（title），子条目为它的解答（Department）
 */
public class Company implements ExpandableListItem {

    public String title;
    public List<Department> mDepartments;
    private boolean mExpand = false;

    @Override
    public List<?> getChildItemList() {
        // Returns the field itself, not a copy, and null if it was never assigned.
        return mDepartments;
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
