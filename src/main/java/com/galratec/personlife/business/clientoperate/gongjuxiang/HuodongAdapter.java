/*
 * Binds each activity entry into a RecyclerView row built from item_client_huodong: title,
 * content, a Picasso-loaded image, a status or remaining-time text, the share count and the
 * participant count. The image URL is the stored domain prefix joined to the entry's image path,
 * so setImgDomain has to be called before rows bind. Row views are looked up on every bind rather
 * than cached in the holder. Tapping the participant area opens HomeRegisterInfoActivity with the
 * entry id passed as a string extra.
 */
package com.galratec.personlife.business.clientoperate.gongjuxiang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.NewHuoDongRes;
import com.galratec.personlife.business.home.HomeRegisterInfoActivity;
import com.galratec.personlife.utils.StringUtil;
import com.squareup.picasso.Picasso;

public class HuodongAdapter extends BaseRecycleAdapter<NewHuoDongRes.DataListBean> {

    /**
     * Prefix put in front of every item's image path on each bind; callers set it through
     * setImgDomain.
     */
    private String imgDomain;


    public void setImgDomain(String imgDomain) {
        this.imgDomain = imgDomain;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder viewHolder, final int position) {
        ImageView iv_huodong_left = (ImageView) viewHolder.itemView.findViewById(R.id.iv_huodong_left);
        TextView tv_huodong_title = (TextView) viewHolder.itemView.findViewById(R.id.tv_huodong_title);
        TextView tv_huodong_content = (TextView) viewHolder.itemView.findViewById(R.id.tv_huodong_content);
        TextView tv_huodong_time = (TextView) viewHolder.itemView.findViewById(R.id.tv_huodong_time);
        TextView tv_huodong_share = (TextView) viewHolder.itemView.findViewById(R.id.tv_huodong_share);
        TextView tv_huodong_people = (TextView) viewHolder.itemView.findViewById(R.id.tv_huodong_people);
        LinearLayout ll_huodong_people = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_huodong_people);

        final NewHuoDongRes.DataListBean item = getItem(position);
        final Context context = viewHolder.itemView.getContext();

        tv_huodong_title.setText(item.getName());
        tv_huodong_content.setText(item.getContent());

        // The two parts are joined with no separator, so any slash between them must come from the
        // domain or the path. For example, domain "D/" and path "p.png" give "D/p.png".
        String imgUrl = imgDomain + item.getImgUrl();
        if (!TextUtils.isEmpty(imgUrl)) {

            // Both the placeholder and the error image are the default item picture, so a row
            // shows it while loading and when the load fails.
            Picasso.with(context).load(imgUrl)
                    .placeholder(R.drawable.default_icon_item_img)
                    .error(R.drawable.default_icon_item_img).into(iv_huodong_left);
        }

        // The current time picks one of three texts: a start after now shows not started, an end
        // before now shows finished, and otherwise StringUtil.residueTime gives the time left
        // until the end. A start or end exactly equal to now falls into the remaining-time branch.
        long today = System.currentTimeMillis();
        if (item.getStartTimeMillis() > today) {
            //还没开始
            tv_huodong_time.setText("还没开始");
        } else if (today > item.getEndTimeMillis()) {
            //已经结束
            tv_huodong_time.setText("已经结束");
        } else {
            tv_huodong_time.setText(StringUtil.residueTime(item.getEndTimeMillis()));
        }


        // Appending "" turns the count into a string before it is shown.
        tv_huodong_share.setText(item.getShareCount() + "");
        // A new listener is attached on every bind so that it captures this position's item,
        // including when the row is recycled.
        ll_huodong_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeRegisterInfoActivity.class);
                intent.putExtra("id", String.valueOf(item.getId()));
                // The cast requires the row's context to be an Activity.
                IntentUtil.startActivity((Activity) context, intent);
            }
        });
        tv_huodong_people.setText(item.getPartakeCount() + "");


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the layout params resolve while leaving
        // RecyclerView to attach the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_client_huodong, parent, false);

        // The holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract;
        // it only carries itemView.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }


    public String getImgDomain() {
        return imgDomain;
    }
}
