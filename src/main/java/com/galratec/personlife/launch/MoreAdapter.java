/*
 * Feeds a ViewPager from a fixed list of ready-made views. Each page is the list's own view: it is
 * added to the container when shown and removed when paged away, and the view also serves as the
 * page's key.
 */
package com.galratec.personlife.launch;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页的ViewPager适配器，每页显示一个View
 */
public class MoreAdapter extends PagerAdapter {

    private List<View> mViews;

    public MoreAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
