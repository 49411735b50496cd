/*
 * Binds client records into rows with an avatar, the name and label, the phone number, the age and
 * a sex icon. The type set by setType decides the call button: for type 1 a click dials the row's
 * mobile number through AppUtil, and for any other type the button is hidden. onBindView reads the
 * type for every row, so it must be set before rows are bound.
 */
package com.galratec.personlife.business.robot;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.AppUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.widget.CircleImageView;
import com.squareup.picasso.Picasso;

public class RobotClientAdapter extends BaseRecycleAdapter<ClientAllRes.DataListBean> {
    /**
     * 1 enables the call button; other values hide it. It stays 0 until setType is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot_client, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecyclerView.ViewHolder(view) {
        };
        return viewHolder;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        ClientAllRes.DataListBean cacheBean = getItem(position);
        CircleImageView headImg = (CircleImageView) holder.itemView.findViewById(R.id.robot_client_head_iv);
        ImageView callPhoneBtnIv = (ImageView) holder.itemView.findViewById(R.id.call_phone_btn_iv);
        TextView nameTv = (TextView) holder.itemView.findViewById(R.id.robot_client_name_tv);
        TextView phoneTv = (TextView) holder.itemView.findViewById(R.id.robot_client_phone_tv);
        TextView sexAndAgeTv = (TextView) holder.itemView.findViewById(R.id.robot_client_sex_age_tv);
       // An empty or null avatar URL skips Picasso and shows the default head; otherwise the
       // default head stands in while loading and if loading fails.
       if(!TextUtils.isEmpty(cacheBean.getHeadPortrait())){
           Picasso.with(headImg.getContext()).load(cacheBean.getHeadPortrait()).placeholder(R.drawable.default_icon_head).error(R.drawable.default_icon_head).into(headImg);
       }else{
           headImg.setImageResource(R.drawable.default_icon_head);

       }

        // Shows the name followed by the label in brackets, so name A with label B shows as A[B].
        nameTv.setText(String.format("%1$s[%2$s]",cacheBean.getName(),cacheBean.getCsrLabel()));
        // Final so the click listener below can capture it.
        final String mobile =cacheBean.getMobile();
        phoneTv.setText(String.format("手机号:%1$s", mobile));
        sexAndAgeTv.setText(cacheBean.getAge()+"岁");
        Drawable drawable;
        // A null getSex() is switched as an empty string, so it reaches the default branch.
        switch (cacheBean.getSex() == null ? "" : cacheBean.getSex()) {
            case "男":
                 drawable = holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_man);
                // setCompoundDrawables draws using the drawable's bounds, so they are set to its
                // minimum size first; without bounds the icon would not appear.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                sexAndAgeTv.setCompoundDrawables(drawable, null, null, null);
                break;
            case "女":
                 drawable = holder.itemView.getContext().getResources().getDrawable(R.drawable.icon_woman);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                sexAndAgeTv.setCompoundDrawables(drawable, null, null, null);
                break;
            default:
                // Clears any icon a recycled row showed for a previous client.
                sexAndAgeTv.setCompoundDrawables(null, null, null, null);
                break;

        }
        if(type ==1){
            callPhoneBtnIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or missing number makes the click do nothing.
                    if(!TextUtils.isEmpty(mobile)){
                        AppUtil.getInstance().callPhone(v.getContext(),mobile);

                    }
                }
            });
        }else{
            callPhoneBtnIv.setVisibility(View.GONE);
        }
    }
}
