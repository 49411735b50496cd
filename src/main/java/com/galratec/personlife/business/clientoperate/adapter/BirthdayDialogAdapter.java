/*
 * Shows a grid of tools for the birthday dialog, each cell an image above a name taken from a
 * ToolBean. The base adapter supplies the item list and the getItem lookup.
 */
package com.galratec.personlife.business.clientoperate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.model.ToolBean;
import com.galratec.personlife.widget.CircleImageView;

public class BirthdayDialogAdapter extends BaseRecycleAdapter<ToolBean> {


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_birthday_grid, parent, false);
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It
        // caches nothing, so each bind looks its views up again.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        ToolBean tool=getItem(position);
        CircleImageView iv_top=holder.itemView.findViewById(R.id.iv_top);
        TextView tv_bottom=holder.itemView.findViewById(R.id.tv_bottom);
        Context context=holder.itemView.getContext();
        // getUrl returns an int drawable resource id, not a web address, so it goes straight to
        // setImageResource.
        int imgUrl= tool.getUrl();
        iv_top.setImageResource(imgUrl);
        tv_bottom.setText(tool.getName());

    }
}
