/*
 * Shows product items in the same row layout the activity list uses (item_client_huodong). On each
 * bind it hides the share and participant areas and replaces the time icon with a people icon, so
 * a row reads as product name, description and receive count. The image comes from each item's URL
 * through Picasso, or is the default picture when the URL is empty.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.finance.FinanProductListResponse;
import com.squareup.picasso.Picasso;

public class ZengXianAdapter extends BaseRecycleAdapter<FinanProductListResponse.ProductItem> {
    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int position) {

        LinearLayout ll_huodong_share = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_huodong_share);
        LinearLayout ll_huodong_people = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_huodong_people);
        ImageView iv_huodong_left = (ImageView) viewHolder.itemView.findViewById(R.id.iv_huodong_left);
        ImageView iv_huodong_time = (ImageView) viewHolder.itemView.findViewById(R.id.iv_huodong_time);
        TextView tv_huodong_title = (TextView) viewHolder.itemView.findViewById(R.id.tv_huodong_title);
        TextView tv_huodong_content = (TextView) viewHolder.itemView.findViewById(R.id.tv_huodong_content);
        // The view with id tv_huodong_time receives the receive count here, next to the people
        // icon set below.
        TextView tv_huodong_people = (TextView) viewHolder.itemView.findViewById(R.id.tv_huodong_time);

        // These areas are hidden and the icon is swapped on every bind, so each recycled row is
        // reset to the same product form.
        ll_huodong_share.setVisibility(View.GONE);
        ll_huodong_people.setVisibility(View.GONE);
        iv_huodong_time.setImageResource(R.drawable.icon_people);

        FinanProductListResponse.ProductItem item = getItem(position);
        String commUrl = item.getCommUrl();
        // With an empty URL no load is started; any pending load is cancelled and the default image is shown.
        if (!TextUtils.isEmpty(commUrl)) {
            // Error and placeholder are both the default item picture, so it shows while loading
            // and when the load fails.
            Picasso.with(viewHolder.itemView.getContext()).load(commUrl)
                    .error(R.drawable.default_icon_item_img)
                    .placeholder(R.drawable.default_icon_item_img)
                    .into(iv_huodong_left);
        } else {
            Picasso.with(viewHolder.itemView.getContext()).cancelRequest(iv_huodong_left);
            iv_huodong_left.setImageResource(R.drawable.default_icon_item_img);
        }
        // Name, description and receive count replace whatever text a recycled row held before.
        tv_huodong_title.setText(item.getCommName());
        tv_huodong_content.setText(item.getCommDesc());
        tv_huodong_people.setText(item.getReceiveNum());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_huodong, parent, false);

        return new RecyclerView.ViewHolder(itemView) {
        };
    }
}
