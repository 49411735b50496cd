/*
 * Pager adapter for the home carousel of featured activities. It keeps its own copy of the items
 * and builds one page per item from a layout, loading the picture with Picasso and opening the
 * item's H5 link in CommonWebViewActivity on click. setData replaces the copy and refreshes the
 * pager. Because getItemPosition always answers POSITION_NONE, every refresh makes the ViewPager
 * destroy and rebuild its pages instead of keeping pages bound to old items. Each page view is
 * also its own key object.
 */
package com.galratec.personlife.business.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.business.home.biz.MainJchdRes;
import com.galratec.personlife.web.CommonWebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页精彩活动的翻页适配器：每页一张活动图片和活动名称，点击打开活动页面
 */
public class HomePagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * A private copy: later changes to the list passed to setData reach the pager only when
     * setData is called again.
     */
    private List<MainJchdRes.DataBean> mData = new ArrayList<>();

    public HomePagerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<MainJchdRes.DataBean> data) {
        // Passing null clears the carousel to zero pages instead of failing.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final MainJchdRes.DataBean bean = mData.get(position);
        View page = LayoutInflater.from(mContext).inflate(R.layout.item_home_jchd, container, false);
        ImageView iv_jchd_img = (ImageView) page.findViewById(R.id.iv_jchd_img);
        TextView tv_jchd_name = (TextView) page.findViewById(R.id.tv_jchd_name);
        tv_jchd_name.setText(bean.getName());
        // With an empty image URL Picasso is not called, so the ImageView keeps whatever image the
        // layout gives it.
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            Picasso.with(mContext).load(bean.getImgUrl())
                    .placeholder(R.drawable.default_icon_item_img)
                    .error(R.drawable.default_icon_item_img)
                    .into(iv_jchd_img);
        }
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item without a link ignores clicks.
                if (!TextUtils.isEmpty(bean.getH5Link())) {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    intent.putExtra("key_activity_title", bean.getName());
                    intent.putExtra("key_http_url", bean.getH5Link());
                    intent.putExtra("key_share_setting", false);
                    // The cast requires the adapter to be built with an Activity context; any
                    // other context type throws ClassCastException at click time.
                    IntentUtil.startActivity((Activity) mContext, intent);
                }
            }
        });
        // The page must be added here, because isViewFromObject matches it against the returned
        // object and destroyItem removes the same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
