/*
 * View holder for an answer row. It binds the answer text from a Department model and has nothing
 * to reset or rotate, so onSetViews and onExpansionToggled are left empty.
 */
package com.galratec.personlife.business.me.help;

import android.view.View;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.widget.expandableadapter.viewholder.AbstractExpandableAdapterItem;

/**
 * 解答条目：问题展开后显示的解答文字
 */
public class DepartmentItem extends AbstractExpandableAdapterItem {

    private TextView mContentTv;

    public DepartmentItem() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_help_department;
    }

    @Override
    public void onBindViews(View root) {
        mContentTv = (TextView) root.findViewById(R.id.item_help_department_content_tv);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        super.onUpdateViews(model, position);
        // The cast assumes this holder is only given Department models; any other type throws
        // ClassCastException.
        Department department = (Department) model;
        mContentTv.setText(department.content);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {

    }
}
