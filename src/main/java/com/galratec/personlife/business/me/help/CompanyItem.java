/*
 * View holder for a question row. It finds the title and arrow views once, redraws them from the
 * model on each bind, and updates them again when the row is expanded or collapsed. The bind path
 * and the toggle path must keep the same mapping: expanded means a selected title and an arrow
 * rotated 90 degrees, collapsed means neither.
 */
package com.galratec.personlife.business.me.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.widget.expandableadapter.viewholder.AbstractExpandableAdapterItem;

/**
 * 问题条目：问题文字和展开箭头；点击整行展开/收起由 BaseExpandableAdapter 处理
 */
public class CompanyItem extends AbstractExpandableAdapterItem {

    private TextView mTitleTv;
    private ImageView mArrowIv;

    public CompanyItem() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_my_help_company;
    }

    @Override
    public void onBindViews(View root) {
        mTitleTv = (TextView) root.findViewById(R.id.item_help_company_title_tv);
        mArrowIv = (ImageView) root.findViewById(R.id.item_help_company_arrow_iv);
    }

    @Override
    public void onSetViews() {
        // Every new view starts collapsed; onUpdateViews then applies the model's real state.
        mArrowIv.setRotation(0);
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        super.onUpdateViews(model, position);
        Company company = (Company) model;
        mTitleTv.setText(company.title);
        mTitleTv.setSelected(company.isExpanded());
        mArrowIv.setRotation(company.isExpanded() ? 90 : 0);
    }

    @Override
    public void onExpansionToggled(boolean expanded) {
        mTitleTv.setSelected(expanded);
        mArrowIv.setRotation(expanded ? 90 : 0);
    }
}
