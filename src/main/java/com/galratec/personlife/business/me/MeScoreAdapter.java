/*
 * Binds MeScoreItem rows into the content area of a header-capable list. Each row shows a title, a
 * date and a value in three text views of the item_me_my_score layout.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.SimpleHeadAdapter;
import com.galratec.personlife.R;

public class MeScoreAdapter extends SimpleHeadAdapter<MeScoreItem> {

    @Override
    public void onBindItemContentView(RecyclerView.ViewHolder holder, int position) {
        // The views are looked up by id on every bind, because the holder caches no references.
        TextView titleTv = (TextView) holder.itemView.findViewById(R.id.me_score_title_tv);
        TextView subtitleTv = (TextView) holder.itemView.findViewById(R.id.me_score_subtitle_tv);
        TextView eventTv = (TextView) holder.itemView.findViewById(R.id.me_score_event_tv);
        // The position is passed straight to getItem, so the base class decides how it maps past
        // any header.
        MeScoreItem des = getItem(position);
        titleTv.setText(des.getTitle());
        // The subtitle view shows the date, and the event view shows the item's value.
        subtitleTv.setText(des.getDate());
        eventTv.setText(des.getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemContentViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_me_my_score, viewGroup, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }
}
