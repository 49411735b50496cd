/*
 * Binds client mark beans to rows, each showing a name, an icon from a parallel resource list at
 * the same position, and a solid or hollow background that follows the bean's select flag. Clicks
 * split the marks into two groups. Ids 1, 2 and 3 form a single choice tracked in one position,
 * and every other id toggles in a multi-choice list. getSelectPositon merges both groups, and
 * getSelectItem maps those positions back to beans.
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

import java.util.ArrayList;
import java.util.List;

public class ClientEditAdapter extends BaseRecycleAdapter<ClientMarkRes.CustomerMarkBean> {
    /**
     * Positions of selected marks outside ids 1 to 3, in click order; clicking a position already
     * here removes it.
     */
    private List<Integer> selectPosition = new ArrayList<>();
    /**
     * Position of the one selected mark among ids 1 to 3, or -1 while none has been chosen.
     */
    private int reMarkBeanPos = -1; //记录喜欢or不喜欢+
    /**
     * Icon resource ids indexed like the item list; a null entry shows no image.
     */
    private List<Integer> resList;
    /**
     * Lets the inner click listener call notifyDataSetChanged on this adapter.
     */
    ClientEditAdapter adapter = this;

    public ClientEditAdapter(List<Integer> resList) {
        this.resList = resList;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        LinearLayout iv_msg_left = (LinearLayout) holder.itemView.findViewById(R.id.ll_youche);
        ImageView iv_youche = (ImageView) holder.itemView.findViewById(R.id.iv_youche);
        TextView tv_youche = (TextView) holder.itemView.findViewById(R.id.tv_youche);
        ClientMarkRes.CustomerMarkBean markBean = getItem(position);
        tv_youche.setText(markBean.getMName());
        // Resource id 0 clears the image, so a row without an icon does not keep one from a
        // recycled view.
        if (resList.get(position) != null) {
            iv_youche.setImageResource(resList.get(position));
        } else {
            iv_youche.setImageResource(0);
        }
        // The background comes from the bean's select flag, not from the position lists, so a
        // click must update both.
        if (markBean.isSelect()) {
            iv_msg_left.setBackgroundResource(R.drawable.shape_round_reat_green_solid_bg);
        } else {
            iv_msg_left.setBackgroundResource(R.drawable.shape_round_reat_green_hollow_bg);
        }

        //绑定点击事件
        iv_msg_left.setOnClickListener(new OnItemClickListenster(position));
    }

    //获取列表中被选中的数据(含喜欢和不喜欢)
    public List<Integer> getSelectPositon() {
        // The single-choice position comes first, then the multi-choice positions, e.g. choosing
        // the mark at 2 and then toggling 5 and 7 gives [2, 5, 7].
        List<Integer> ls = new ArrayList<>();
        if (reMarkBeanPos!=-1){
            ls.add(reMarkBeanPos);
        }
        ls.addAll(selectPosition);
        return ls;
    }

    public List<ClientMarkRes.CustomerMarkBean> getSelectItem() {
        List<ClientMarkRes.CustomerMarkBean> ls = new ArrayList<>();
        List<Integer> selectPositon = getSelectPositon();
        for (Integer index : selectPositon) {
            // Positions are looked up in the current list, so they are valid only while that list
            // is not replaced or reordered.
            ClientMarkRes.CustomerMarkBean markBean = getList().get(index);
            ls.add(markBean);
        }
        return ls;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_mark, parent, false);
        return new RecyclerView.ViewHolder(item) {
        };
    }

    class OnItemClickListenster implements View.OnClickListener {
        private int position;

        public OnItemClickListenster(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            ClientMarkRes.CustomerMarkBean markBean = getItem(position);
            if (markBean.getMId() == 1 || markBean.getMId() == 2 || markBean.getMId() == 3) {
                //如果点击了喜不喜欢，则把之前选择的设置成非选择状态
                if (reMarkBeanPos!=-1){
                    getItem(reMarkBeanPos).setSelect(false);
                }
                reMarkBeanPos = position;
            } else {
                if (selectPosition.contains(position)) {
                    selectPosition.remove(Integer.valueOf(position));
                } else {
                    selectPosition.add(position);
                }
            }
            // The flag flips after the position lists are updated, so for multi-choice marks the
            // flag and list membership change together.
            markBean.setSelect(!markBean.isSelect());
            view.setBackgroundResource(R.drawable.shape_round_reat_green_solid_bg);
            // A full refresh redraws every row, so a deselected single-choice row also loses its
            // solid background.
            adapter.notifyDataSetChanged();
        }
    }
}
