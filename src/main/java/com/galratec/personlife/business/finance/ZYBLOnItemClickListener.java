/*
 * Turns a tapped insurance list entry into a product item and passes it to a product click
 * handler, which the constructor creates with the same activity.
 */
package com.galratec.personlife.business.finance;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selvenor.base.BaseRecycleAdapter;

/**
 * @describe 保险列表item点击监听.
 */
public class ZYBLOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener<ZybRes.DataBean.ListBean> {
    private Activity mActivity;
    private BaseProductItemOnItemClickListener listener;

    public ZYBLOnItemClickListener(Activity activity) {
        mActivity = activity;

        listener = new BaseProductItemOnItemClickListener(mActivity);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder viewHolder, ZybRes.DataBean.ListBean data) {

        FinanProductListResponse.ProductItem item = null;

        // Position 0 produces no action, and no item is built for it.
        if (position == 0) {
            return;
        }

        item = new FinanProductListResponse.ProductItem();
        item.setCommName(data.getCommName());
        item.setCommDesc(data.getCommDesc());
        item.setCommUrl(data.getCommUrl());
        item.setInsuranceCode(data.getInsuranceCode());
        item.setInterfaceUrl(data.getInterfaceUrl());
        item.setInterfaceType(data.getInterfaceType());
        // The share URL is filled from the same interface URL as the item's own.
        item.setShareInterfaceUrl(data.getInterfaceUrl());
        item.setUserSmallCode(data.getUserSmallCode());
        // Either insurance code also marks the item with customer source 3; both checks compare
        // the same code, because the item copied it from data above.
        if ("850".equals(data.getInsuranceCode()) || "5041".equals(item.getInsuranceCode())) {
            item.setCustomerSource(3);
        }
        listener.onItemClick(position, viewHolder, item);

    }
}
