/*
 * Binds message items into rows of a RecyclerView list. onCreateViewHolder inflates one item_msg
 * row per holder. onBindView then fills that row's text views and image from the Msg at the given
 * position, which it gets through the base adapter's getItem.
 */
package com.galratec.personlife.business.msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.squareup.picasso.Picasso;

public class MsgAdapter extends BaseRecycleAdapter<Msg> {

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, int pos) {
        TextView msg_level_tv = (TextView) viewHolder.itemView.findViewById(R.id.msg_level_tv);
        TextView msg_title_tv = (TextView) viewHolder.itemView.findViewById(R.id.msg_title_tv);
        ImageView msg_iv = (ImageView) viewHolder.itemView.findViewById(R.id.msg_iv);
        TextView msg_content_tv = (TextView) viewHolder.itemView.findViewById(R.id.msg_content_tv);
        TextView date_tv = (TextView) viewHolder.itemView.findViewById(R.id.date_tv);

        Msg model = getItem(pos);
        Context context = viewHolder.itemView.getContext();
        // The level is shown in square brackets, so a level of "A" appears as "[A]".
        String leveTxt = "[" + model.getLevel() + "]";
        msg_level_tv.setText(leveTxt);
        msg_title_tv.setText(model.getTitle());
        msg_content_tv.setText(model.getContent());
        String imgUrl = model.getImageUrl();
        // Picasso fetches the image in the background and sets it on msg_iv when it arrives, so
        // the row's text can show before the picture does.
        Picasso.with(context)
                .load(imgUrl)
                .into(msg_iv);
        date_tv.setText(model.getDate());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the layout params from item_msg are applied. attachToRoot is
        // false because the RecyclerView adds the row view itself.
        View itemRootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_msg, viewGroup, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the row.
        return new RecyclerView.ViewHolder(itemRootView) {
        };
    }
}
