/*
 * Turns a tapped product row into a FinanProductListResponse.ProductItem and hands it to a
 * BaseProductItemOnItemClickListener, so this list reuses that listener's handling of product
 * clicks.
 */
package com.galratec.personlife.business.finance;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.business.finance.biz.ProduceRes;

public class ProductOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener<ProduceRes.DataBean.ListBean> {
    private Activity mActivity;
    private BaseProductItemOnItemClickListener listener;
    public ProductOnItemClickListener(Activity mActivity) {
        this.mActivity = mActivity;
        // One delegate is made per listener and reused for every click.
        listener = new BaseProductItemOnItemClickListener(mActivity);
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder, ProduceRes.DataBean.ListBean itemData) {
        // Fields are copied one by one onto a fresh item. Fields not copied keep ProductItem's
        // defaults, and the customer source is set only for the two codes below.
        FinanProductListResponse.ProductItem item = new FinanProductListResponse.ProductItem();
        item.setCommName(itemData.getCommName());
        item.setCommDesc(itemData.getCommDesc());
        item.setCommUrl(itemData.getCommUrl());
        item.setInsuranceCode(itemData.getInsuranceCode());
        item.setInterfaceUrl(itemData.getInterfaceUrl());
        item.setShareInterfaceUrl(itemData.getInterfaceUrl());
        item.setInterfaceType(itemData.getInterfaceType());
        item.setUserSmallCode(itemData.getUserSmallCode());
        // 850、5041 产品的客户来源标记为 3
        if("850".equals(itemData.getInsuranceCode()) || "5041".equals(item.getInsuranceCode())){

            item.setCustomerSource(3);
        }
        listener.onItemClick(position, holder, item);
    }
}
