/*
 * ListView adapter over the client list, built on FakeSearchAdapter, which takes the items in its
 * constructor and provides getItem and the filter the activity uses. Each row shows the name with
 * an optional label, a gender icon, the age, the mobile number and a round head image. Row views
 * are reused through a ViewHolder kept as the row's tag. An optional listener receives the tapped
 * row's view and its client.
 */
package com.galratec.personlife.business.clientoperate.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.ClientAllRes;
import com.galratec.personlife.business.clientoperate.search.fakesearchview.FakeSearchAdapter;
import com.galratec.personlife.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ClientSearchAdapter extends FakeSearchAdapter<ClientAllRes.DataListBean> {
    /**
     * Null until set; while it is null, rows get no click listener.
     */
    private OnViewClickListener mOnViewClickListener;
    private final Context context;

    public void setOnViewClickListener(OnViewClickListener mViewClickListener) {
        this.mOnViewClickListener = mViewClickListener;
    }

    public ClientSearchAdapter(Context context, List<ClientAllRes.DataListBean> items) {
        super(items);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its holder built only when there is no view to recycle; otherwise
        // the holder comes from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_client_all, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (mOnViewClickListener != null) {
            // The click resolves getItem(position) at click time, so it returns whatever item that
            // position holds then.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickListener.OnItemClick(v, getItem(position));
                }
            });
        }

        ClientAllRes.DataListBean clientBean = getItem(position);
        clientBean.getName();

        // The label is appended in brackets unless it is null or "". For example, name "A" with
        // label "B" shows "A[B]".
        if (clientBean.getCsrLabel() != null && !"".equals(clientBean.getCsrLabel())) {
            holder.tv_client_name.setText(clientBean.getName() + "[" + clientBean.getCsrLabel() + "]");
        } else {
            holder.tv_client_name.setText(clientBean.getName());
        }

        // "男" and "女" show the man and woman icons. Any other value, null included, makes the icon
        // INVISIBLE so it still takes up its space.
        if ("男".equals(clientBean.getSex())) {
            holder.tv_client_sex.setVisibility(View.VISIBLE);
            holder.tv_client_sex.setBackgroundResource(R.drawable.icon_man);
        } else if ("女".equals(clientBean.getSex()))
        {
            holder.tv_client_sex.setVisibility(View.VISIBLE);
            holder.tv_client_sex.setBackgroundResource(R.drawable.icon_woman);
        }else {
            holder.tv_client_sex.setVisibility(View.INVISIBLE);
        }

        // The age is followed by the suffix 岁 (years).
        holder.tv_client_age.setText(clientBean.getAge() + "岁");

        holder.tv_client_phone.setText(clientBean.getMobile());
        String head = clientBean.getHeadPortrait();
        // A null or blank head URL uses the default image directly. Any other value is loaded, with
        // the default image as placeholder and on error.
        if (head == null || head.trim().isEmpty()) {
            // Cancelling stops an earlier load started for the recycled view from later
            // overwriting the default image.
            Picasso.with(context).cancelRequest(holder.civ_client_head);
            holder.civ_client_head.setImageResource(R.drawable.default_icon_head);
        } else {
            Picasso.with(context).load(head)
                    .error(R.drawable.default_icon_head)
                    .placeholder(R.drawable.default_icon_head)
                    .into(holder.civ_client_head);
        }
        return convertView;
    }

    public interface OnViewClickListener {
        void OnItemClick(View itemView, ClientAllRes.DataListBean clientBean);

    }

    /**
     * Caches the five child views of a row so that each bind skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView tv_client_name;
        ImageView tv_client_sex;
        TextView tv_client_age;
        TextView tv_client_phone;
        CircleImageView civ_client_head;


        ViewHolder(View view) {
            tv_client_name = (TextView) view.findViewById(R.id.tv_client_name);
            tv_client_sex = (ImageView) view.findViewById(R.id.iv_client_sex);
            tv_client_age = (TextView) view.findViewById(R.id.tv_client_age);
            tv_client_phone = (TextView) view.findViewById(R.id.tv_client_phone);
            civ_client_head = (CircleImageView) view.findViewById(R.id.civ_client_head);

        }
    }

}
