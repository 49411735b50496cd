/*
 * Read-only display of mark beans: each row shows the mark name and, when resList has an entry for
 * its position, an icon. This adapter has no click or selection handling.
 */
package com.galratec.personlife.business.clientoperate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.ClientMarkRes;

import java.util.List;

public class ShowMarkAdapter extends BaseRecycleAdapter<ClientMarkRes.CustomerMarkBean> {
    private List<Integer> resList;
    ShowMarkAdapter adapter = this;

    /**
     * Must be called before the first bind, since onBindView reads the size of resList.
     */
    public void setResList(List<Integer> resList) {
        this.resList = resList;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        LinearLayout iv_msg_left = (LinearLayout) holder.itemView.findViewById(R.id.ll_youche);
        ImageView iv_youche = (ImageView) holder.itemView.findViewById(R.id.iv_youche);
        TextView tv_youche = (TextView) holder.itemView.findViewById(R.id.tv_youche);
        ClientMarkRes.CustomerMarkBean markBean = getItem(position);
        tv_youche.setText(markBean.getMName());
        // Positions past the end of resList leave the image view as it was, e.g. with three icons
        // only rows 0 to 2 get an image set.
        if (position<resList.size()){
            iv_youche.setImageResource(resList.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_show_mark, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }

}
