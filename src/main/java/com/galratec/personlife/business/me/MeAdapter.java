/*
 * Binds the rows of a list that can have a header, with one MeItem per row. Each row is inflated
 * from fragment_me_item and shows the item's icon and hint text. Two specific labels are coloured
 * gray and all others c_666666. The holder is a plain ViewHolder, so the icon and text views are
 * looked up again on every bind.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.SimpleHeadAdapter;
import com.galratec.personlife.R;

public class MeAdapter extends SimpleHeadAdapter<MeItem> {
    @Override
    public void onBindItemContentView(RecyclerView.ViewHolder holder, int position) {
        ImageView icon= (ImageView) holder.itemView.findViewById(R.id.icon_me_item);
        TextView hint= (TextView) holder.itemView.findViewById(R.id.item_me_hint_title);
        MeItem im=getItem(position);
        String text=im.getHintTxt();
        // The literal is on the left of equals, so a null hint text does not throw; it gets the
        // c_666666 colour.
        if ("我的任务".equals(text) || "我的团队".equals(text)){
            hint.setTextColor(hint.getContext().getResources().getColor(R.color.gray));
        }else {
            hint.setTextColor(hint.getContext().getResources().getColor(
                    R.color.c_666666));
        }
        icon.setImageResource(im.getIconImageResId());
        hint.setText(im.getHintTxt());
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemContentViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_me_item,parent,false);

        RecyclerView.ViewHolder viewHolder=new RecyclerView.ViewHolder(view){
        };
        return  viewHolder;
    }
}
