/*
 * Binds group-member beans into rows showing a check icon, an avatar, a name, a sex and an age.
 * The activity drives what the rows show by setting each bean's select and visiable flags, then
 * calling notifyDataSetChanged. It also asks isSelectAll and isSeclectNoOne to update the
 * select-all icon and to block empty remove or SMS actions.
 */
package com.galratec.personlife.business.clientoperate.fragment.group;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.GroupMemberRes;
import com.galratec.personlife.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class ZhunClientAdapter extends BaseRecycleAdapter<GroupMemberRes.DataBean>{
    private int selectCount = 0;
    private ZhunClientAdapter adapter = this;
    /**
     * Context for Picasso loads.
     */
    protected Activity mContext;

    public ZhunClientAdapter(Activity context){
        this.mContext = context;
    }

    public void setSelectCount(int selectCount){
        this.selectCount = selectCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_zhun, parent, false);
        // RecyclerView.ViewHolder is abstract, hence the empty subclass. Child views are looked up
        // on each bind.
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(item) {
        };
        return viewHolder;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        GroupMemberRes.DataBean item = getItem(position);
        ImageView iv_check = (ImageView) holder.itemView.findViewById(R.id.iv_check);

        // Both branches set the icon because recycled holders keep the previous row's image.
        if(item.isSelect()){
            iv_check.setImageResource(R.drawable.login_check_yes);
        }else{
            iv_check.setImageResource(R.drawable.login_check_no);
        }

        // The activity hides these after each load and shows them on entering a selection mode.
        if(item.isVisiable()){
            iv_check.setVisibility(View.VISIBLE);
        } else {
            iv_check.setVisibility(View.GONE);
        }

        CircleImageView civ_client_head = (CircleImageView) holder.itemView.findViewById(R.id.civ_client_head);
        // Picasso loads only a non-empty URL; otherwise the default head is shown. The default head
        // serves as both placeholder and error image.
        if (!TextUtils.isEmpty(item.getHeadPortrait()))
            Picasso.with(mContext).load(item.getHeadPortrait()).placeholder(R.drawable.default_icon_head).error(R.drawable.default_icon_head).into(civ_client_head);
        else {
            // Cancelling stops a load still pending for the recycled view's previous row from
            // replacing the default head.
            Picasso.with(mContext).cancelRequest(civ_client_head);
            civ_client_head.setImageResource(R.drawable.default_icon_head);
        }
        TextView tv_client_name =(TextView) holder.itemView.findViewById(R.id.tv_client_name);
        TextView tv_client_sex =(TextView) holder.itemView.findViewById(R.id.tv_client_sex);
        TextView tv_client_age =(TextView) holder.itemView.findViewById(R.id.tv_client_age);
        tv_client_name.setText(item.getName());
        tv_client_sex.setText(item.getSex());
        // The age gets the suffix 岁, so an age of 30 shows "30岁".
        tv_client_age.setText(item.getAge()+"岁");

    }

    /**
     * Returns false at the first unselected bean and true otherwise. A null list gives false,
     * while an empty list gives true because the loop never runs. For example, [selected,
     * unselected] gives false.
     */
    public boolean isSelectAll(){
        boolean result = false;
        if (getList() != null){
            for (GroupMemberRes.DataBean data : getList()){
                if (!data.isSelect()){
                    return result;
                }
            }
            result = true;
        }
        return result;
    }

    /**
     * True when no bean is selected, including an empty list. Unlike isSelectAll there is no null
     * check, so setList must have been called first.
     */
    public boolean isSeclectNoOne(){
        boolean result = true;
        if (!getList().isEmpty()){
            for (GroupMemberRes.DataBean item : getList()){
                if (item.isSelect()){
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

}
