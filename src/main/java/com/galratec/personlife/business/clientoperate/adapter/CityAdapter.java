/*
 * Renders the client list: each row shows an avatar, the name with an optional label, a sex icon,
 * the age, and either a focus tag or a register button, all taken from a
 * ClientAllRes.DataListBean. Rows reuse views, so each bind resets images, visibility and
 * listeners from the current item. Icon and register taps go to an optional OnIconClickListener. A
 * row tap goes to an optional OnItemClickListener, or opens ClientInfoActivity when none is set.
 */
package com.galratec.personlife.business.clientoperate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.ClientInfoActivity;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder> {

    protected LayoutInflater mInflater;
    /**
     * Kept as an Activity rather than a plain Context because the default row tap calls
     * startActivity on it.
     */
    protected Activity mContext;
    private OnItemClickListener mItemClickListener;
    private OnIconClickListener onIconClickListener;
    protected List<ClientAllRes.DataListBean> mDatas;


    /**
     * The list is stored as given, so later changes to it appear once the caller notifies the
     * adapter.
     */
    public CityAdapter(Activity context, List<ClientAllRes.DataListBean> datas) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<ClientAllRes.DataListBean> getDatas() {
        return this.mDatas;
    }

    /**
     * Only swaps the reference and returns this for chaining. It does not notify the RecyclerView,
     * so the caller must call a notify method afterwards.
     */
    public CityAdapter setDatas(List<ClientAllRes.DataListBean> datas) {
        this.mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_client_all, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        //设置头像
        final  ClientAllRes.DataListBean clientBean = mDatas.get(position);
        // Resetting to the default head first means a recycled row never shows the previous
        // client's picture, either while the new one loads or when this client has none.
        holder.civ_client_head.setImageResource(R.drawable.default_icon_head);
        //加标签
        if (!TextUtils.isEmpty(clientBean.getFocusType())) {
            // Type "1" uses client_shengri with a birthday-icon click, "2" uses client_dingdan
            // with onRenewalIconClick, and "3" uses client_xubao with no click. Any other
            // non-empty value clears both the image and the click.
            if ("1".equals(clientBean.getFocusType())) {
                holder.iv_foucus_img.setImageResource(R.drawable.client_shengri);
                holder.iv_foucus_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onIconClickListener != null) {
                            // With no name, the last four characters of the mobile number are
                            // passed instead, e.g. "0123456789" gives "6789".
                            if (TextUtils.isEmpty(clientBean.getName())) {
                                onIconClickListener.onBirthdayIconClick(clientBean.getMobile().substring(clientBean.getMobile().length() - 4));
                            } else {
                                onIconClickListener.onBirthdayIconClick(clientBean.getName());
                            }
                        }
                    }
                });

            } else if ("3".equals(clientBean.getFocusType())) {
                holder.iv_foucus_img.setImageResource(R.drawable.client_xubao);
                // The listener must be cleared because a recycled view may still hold the click
                // set for a type "1" or "2" row.
                holder.iv_foucus_img.setOnClickListener(null);

            } else if ("2".equals(clientBean.getFocusType())) {
                holder.iv_foucus_img.setImageResource(R.drawable.client_dingdan);
                holder.iv_foucus_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onIconClickListener != null) {
                            // Only the position captured at bind time is passed, so the receiver
                            // must map it back to a row itself.
                            onIconClickListener.onRenewalIconClick(position);
                        }
                    }
                });
            } else {
                holder.iv_foucus_img.setImageResource(0);
                holder.iv_foucus_img.setOnClickListener(null);
            }

            holder.tv_foucus_str.setText(clientBean.getFocusText());
            // With a focus type, the label row replaces the register button, so the two are never
            // visible together.
            holder.ll_label.setVisibility(View.VISIBLE);
            holder.tv_register.setVisibility(View.GONE);

        } else {
            holder.ll_label.setVisibility(View.GONE);
            // Without a focus type, the register button appears only when IsRegist is non-empty
            // and is enabled only for "0". A disabled view delivers no clicks, so any other value
            // shows it inert.
            if (TextUtils.isEmpty(clientBean.getIsRegist())) {
                holder.tv_register.setVisibility(View.GONE);
            } else {
                holder.tv_register.setVisibility(View.VISIBLE);
                holder.tv_register.setEnabled("0".equals(clientBean.getIsRegist()));
            }

            // Only the "0" state attaches onRegisterClick.
            if ("0".equals(clientBean.getIsRegist())) {
                holder.tv_register.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onIconClickListener != null) {
                            onIconClickListener.onRegisterClick(position);
                        }

                    }
                });

            }
        }

        // The label is appended in brackets unless it is null or empty. For example, name A with
        // label B shows "A[B]".
        if (!TextUtils.isEmpty(clientBean.getCsrLabel())) {

            holder.tv_client_name.setText(clientBean.getName() + "[" + clientBean.getCsrLabel() + "]");
        } else {
            holder.tv_client_name.setText(clientBean.getName());
        }

        // The two sex strings pick icon_man or icon_woman as the background. Any other value, null
        // included, hides the icon with INVISIBLE so the row keeps its layout.
        if ("男".equals(clientBean.getSex())) {
            holder.tv_client_sex.setVisibility(View.VISIBLE);
            holder.tv_client_sex.setBackgroundResource(R.drawable.icon_man);
        } else if ("女".equals(clientBean.getSex())) {
            holder.tv_client_sex.setVisibility(View.VISIBLE);
            holder.tv_client_sex.setBackgroundResource(R.drawable.icon_woman);
        } else {
            holder.tv_client_sex.setVisibility(View.INVISIBLE);
        }

        // The age is concatenated with the unit suffix, e.g. age 35 shows "35岁".
        holder.tv_client_age.setText(clientBean.getAge() + "岁");
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered item listener replaces the default navigation entirely. Without
                // one, the tap opens ClientInfoActivity with CsrId and CsrSrc extras.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position, holder, clientBean);
                } else {
                    Intent intent = new Intent(mContext, ClientInfoActivity.class);
                    intent.putExtra("CsrId", clientBean.getCsrId());
                    intent.putExtra("CsrSrc", clientBean.getCsrSrc());
                    mContext.startActivity(intent);
                }
            }
        });
        String url = clientBean.getHeadPortrait();
        if (!TextUtils.isEmpty(url)) {
            // Picasso shows the default head while loading and again if the load fails.
            Picasso.with(mContext).load(url).error(R.drawable.default_icon_head).placeholder(R.drawable.default_icon_head).into(holder.civ_client_head);

        } else {
            // Cancelling stops a pending load for a previous client in this recycled view from
            // overwriting the default head set above.
            Picasso.with(mContext).cancelRequest(holder.civ_client_head);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    /**
     * Finds the row's child views once per created holder so binds avoid findViewById.
     * tv_client_sex holds the ImageView with id iv_client_sex.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_client_name;
        private ImageView tv_client_sex;
        private TextView tv_client_age;
        CircleImageView civ_client_head;
        ImageView iv_foucus_img;
        TextView tv_foucus_str;
        TextView tv_register;
        View content;
        LinearLayout ll_label;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_client_name = itemView.findViewById(R.id.tv_client_name);
            tv_client_sex = itemView.findViewById(R.id.iv_client_sex);
            tv_client_age = itemView.findViewById(R.id.tv_client_age);
            civ_client_head = itemView.findViewById(R.id.civ_client_head);
            iv_foucus_img = itemView.findViewById(R.id.iv_foucus_img);
            tv_foucus_str = itemView.findViewById(R.id.tv_foucus_str);
            ll_label = itemView.findViewById(R.id.ll_label);
            tv_register = itemView.findViewById(R.id.tv_client_register);
            content=itemView.findViewById(R.id.content);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ViewHolder holder, ClientAllRes.DataListBean dataListBean);
    }

    /**
     * onBirthdayIconClick receives the client's name or mobile tail, while onRenewalIconClick and
     * onRegisterClick receive the bound position.
     */
    public interface OnIconClickListener {
        void onBirthdayIconClick(String contenct);

        void onRenewalIconClick(int position);

        void onRegisterClick(int position);
    }
}
