/*
 * Binds a list of group candidates to rows showing a check icon, head portrait, name, sex and age.
 * Selection lives in each bean's select flag, and the adapter flips it in place. After a tap it
 * reports to the owning AddAllClientListActivity whether every row is now selected. isSeclectNoOne
 * lets that activity refuse an empty confirmation.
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
import com.selvenor.utils.DisplayUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.GroupAddListRes;
import com.galratec.personlife.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AddAllClientListAdapter extends BaseRecycleAdapter<GroupAddListRes.DataBean> {
    protected Activity mContext;
    protected LayoutInflater mInflater;
    protected List<GroupAddListRes.DataBean> mDatas;
    /**
     * Lets the anonymous click listener reach the adapter, since inside the listener this is the
     * listener.
     */
    AddAllClientListAdapter adapter = this;

    public AddAllClientListAdapter(Activity context, List<GroupAddListRes.DataBean> data) {
        this.mContext = context;
        this.mDatas = data;
        mInflater = LayoutInflater.from(context);
    }

    public List<GroupAddListRes.DataBean> getDatas() {
        return mDatas;
    }

    /**
     * Swaps the list reference only. Callers must call notifyDataSetChanged themselves.
     */
    public AddAllClientListAdapter setDatas(List<GroupAddListRes.DataBean> data) {
        mDatas = data;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_zhun, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and views
        // are looked up by id on each bind.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(itemView) {
        };
        return holder;
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        final GroupAddListRes.DataBean item = mDatas.get(position);
        final ImageView iv_check = (ImageView) holder.itemView.findViewById(R.id.iv_check);
        iv_check.setVisibility(View.VISIBLE);
        // The left padding is 28dp converted to pixels for the current screen density.
        iv_check.setPadding(DisplayUtil.getInstance().dip2px(mContext, 28.0F), 0, 0, 0);
        if (item.isSelect()) {
            iv_check.setImageResource(R.drawable.login_check_yes);
        } else {
            iv_check.setImageResource(R.drawable.login_check_no);
        }

        iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_check.setImageResource(R.drawable.login_check_yes);
                // The flag is flipped on the bean itself. The full refresh that follows rebinds
                // the row, and the icon then comes from the new flag.
                item.setSelect(!item.isSelect());
                adapter.notifyDataSetChanged();
                // Only the owning activity receives the all-selected callback; any other host
                // context just sees the rows redraw.
                if (mContext instanceof AddAllClientListActivity) {
                    ((AddAllClientListActivity) mContext).onSelectStateChanged(isSelectAll());
                }

            }
        });
        CircleImageView civ_client_head = (CircleImageView) holder.itemView.findViewById(R.id.civ_client_head);
        if (!TextUtils.isEmpty(item.getHeadPortrait()))
            Picasso.with(mContext).load(item.getHeadPortrait()).placeholder(R.drawable.default_icon_head).error(R.drawable.default_icon_head).into(civ_client_head);
        else {
            // Cancelling any pending Picasso load stops an earlier request on this recycled view
            // from later overwriting the default head.
            Picasso.with(mContext).cancelRequest(civ_client_head);
            civ_client_head.setImageResource(R.drawable.default_icon_head);
        }

        TextView tv_client_name = (TextView) holder.itemView.findViewById(R.id.tv_client_name);
        TextView tv_client_sex = (TextView) holder.itemView.findViewById(R.id.tv_client_sex);
        TextView tv_client_age = (TextView) holder.itemView.findViewById(R.id.tv_client_age);
        tv_client_name.setText(item.getName());
        tv_client_sex.setText(item.getSex());
        tv_client_age.setText(item.getAge()+"岁");


    }

    /**
     * A null list gives false, but an empty list gives true because the loop never runs.
     */
    private boolean isSelectAll() {//返回true则是全部选中
        if (mDatas != null) {
            for (GroupAddListRes.DataBean item : mDatas) {
                if (!item.isSelect()) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Returns true for a null or empty list, and false as soon as one flagged item is found.
     */
    public boolean isSeclectNoOne() {
        boolean isNo = true;
        if (mDatas != null && !mDatas.isEmpty()) {
            for (GroupAddListRes.DataBean item : mDatas) {
                if (item.isSelect()) {
                    return isNo = false;
                }
            }
        }

        return isNo;
    }

}
