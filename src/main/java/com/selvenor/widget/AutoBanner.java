/*
 * Auto-scrolling image carousel made of a ViewPager and a row of dot indicators. The adapter
 * reports 20000 pages when there are several items, and each page maps to an item by position
 * modulo the list size, so the user can swipe a long way in either direction. initDate,
 * initDateFormLocal and notifyDataChanged copy data into the adapter, rebuild the dots and select
 * the current one, and the page-change listener then moves the enabled dot as pages change.
 * Auto-roll uses a Handler that holds the banner weakly; each message advances one page and posts
 * the next while both roll flags stay set.
 */
package com.selvenor.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvenor.R;
import com.selvenor.utils.DisplayUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装的自定义ViewPager
 */
public class AutoBanner extends FrameLayout {
    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mLinearLayout;
    private List<Item> mDataList = new ArrayList<>();
    private MyPageAdapter mPageAdapter;
    /**
     * Index of the dot that is currently enabled, which is the page position modulo the data size.
     */
    private int item = 0;
    /**
     * Lets auto-roll run at all; isAutoRollAble records whether a roll chain was started, and the
     * handler reschedules only while both are true.
     */
    private boolean autoRollAble = true;
    private long mAutoRollDelayMillis = 4 * 1000L;
    /**
     * The handler holds the banner through a WeakReference, so pending messages do not keep it
     * alive.
     */
    private Handler mHandler = new ViewPagerHandler(this);
    private boolean isAutoRollAble;
    private ImageLoader mImageLoader;
    private OnAutoBannerrListener mOnAutoBannerrListener;
    /**
     * Zero means the default selector, which initPointDrawables puts in on first use.
     */
    private int mPointSelectorDrawableResId;
    /**
     * Zero selects the default 7:3 width-to-height ratio in setImageHeight.
     */
    private float mImageRatio;
    /**
     * When true, each page first gets the item's drawable resource, before the image loader runs.
     */
    private boolean mIsLocal;

    public void setAutoRollAble(boolean autoRollAble) {
        this.autoRollAble = autoRollAble;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public AutoBanner(Context context) {
        this(context, null);
    }

    public AutoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        if (mViewPager == null) {//只有当mViewPager为空时，才去解析view
            LayoutInflater.from(mContext).inflate(R.layout.auto_banner, this, true);
            mViewPager = findViewById(R.id.myviewPager_content);
            mLinearLayout = findViewById(R.id.myviewPager_point_group);
        }

        if (mPageAdapter == null) {
            mPageAdapter = new MyPageAdapter();
            mPageAdapter.setAdapterDatas(mDataList);
        }
        mViewPager.setAdapter(mPageAdapter);
        // Starts well inside the 20000-page range so the user can also swipe backwards.
        mViewPager.setCurrentItem(10000);
        mViewPager.setOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * Replaces the view's own clickable state; it is read when a page is created, so a change
     * affects only pages made afterwards.
     */
    private boolean clickable = true;

    @Override
    public boolean isClickable() {
        return clickable;
    }

    @Override
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setOnAutoBannerrListener(OnAutoBannerrListener onAutoBannerrListener) {
        mOnAutoBannerrListener = onAutoBannerrListener;
    }

    public void setImageRatio(float imageRatio) {
        this.mImageRatio = imageRatio;
    }

    /**
     * 自定义轮播图的资源
     *
     * @param arraylist
     */
    public void initDate(List<Item> arraylist) {
        // The banner keeps the caller's list itself, the adapter keeps a copy, and refreshPager
        // then resets the dots and the page.
        mDataList = arraylist;
        mPageAdapter.setAdapterDatas(mDataList);
        initPointDrawables(mDataList.size());

        refreshPager();
    }

    public void notifyNetDataChanged() {
        notifyNetDataChaed(mDataList);
    }

    public void notifyDataChanged(List<Item> items, boolean isLocal) {
        // items may be mDataList itself; clearing it first would lose the data
        if (items != mDataList) {
            mDataList = new ArrayList<>(items);
        }
        mIsLocal = isLocal;
        // The adapter copies the list, so later changes to items don't reach it until the next
        // call.
        mPageAdapter.setAdapterDatas(items);
        mPageAdapter.notifyDataSetChanged();
        initPointDrawables(items.size());
        if (!items.isEmpty()) {
            // Keeps the current page and enables its dot: page 10001 with 4 items selects dot 1.
            item = mViewPager.getCurrentItem() % items.size();
            View current = mLinearLayout.getChildAt(item);
            if (current != null) {
                current.setEnabled(true);
            }
        }
    }

    /**
     * Shortcut for data that is not local.
     */
    public void notifyNetDataChaed(List<Item> dataList) {
        notifyDataChanged(dataList, false);
    }

    public void initDateFormLocal(List<Item> arraylist) {
        mIsLocal = true;
        initDate(arraylist);
    }

    private void initPointDrawables(int size) {
        if (mPointSelectorDrawableResId == 0) {
            mPointSelectorDrawableResId = R.drawable.point_default_seletor;
        }

        // Each rebuild of the dots also resets the pager height from the screen width.
        setImageHeight(mViewPager);

        //自定义点的个数
        mLinearLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView pointView = new ImageView(mContext);
            // The dot size and margin are raw pixels, not density-scaled.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(20, 20);
            param.leftMargin = 15;
            pointView.setLayoutParams(param);
            // Disabled is the unselected state of the selector; callers enable one dot afterwards.
            pointView.setEnabled(false);
            pointView.setBackgroundResource(mPointSelectorDrawableResId);
            mLinearLayout.addView(pointView);
        }
        // The row is hidden when mDataList has exactly one item.
        if (mDataList.size() == 1) {
            mLinearLayout.setVisibility(View.GONE);
        } else {
            mLinearLayout.setVisibility(View.VISIBLE);
        }

    }


    public void refreshPager() {
        if (mLinearLayout != null) {
            for (int i = 0; i < mLinearLayout.getChildCount(); i++) {
                mLinearLayout.getChildAt(i).setEnabled(false);
            }
        }

        int size = 10000;
        // This gives the largest multiple of the data size not above 10000, so the start page maps
        // to item 0. For size 3 that is 9999. An empty list keeps 10000.
        if (!mDataList.isEmpty()) {
            size -= size % mDataList.size();
        }
        mPageAdapter.notifyDataSetChanged();

        // The first dot is enabled when one exists.
        View firstPoint = mLinearLayout.getChildAt(0);
        if (firstPoint != null) {
            firstPoint.setEnabled(true);
        }
        if (mViewPager != null) {
            // Moving the pager to a new page triggers onPageSelected, which updates the dots
            // again.
            mViewPager.setCurrentItem(size);
        }
    }

    public void startAutoRoll(long delayMillis) {
        if (autoRollAble) {
            isAutoRollAble = true;
            // A delay of zero or less keeps the current delay, which starts at 4000 ms.
            if (delayMillis > 0) {
                mAutoRollDelayMillis = delayMillis;
            }
            // Any queued message is removed first, and every handled message reschedules itself,
            // so only one chain runs.
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, mAutoRollDelayMillis);
        }
    }

    public void startAutoRoll() {
        startAutoRoll(0);
    }

    public void stopAutoRoll() {
        // Clearing the flag stops a message that is already being handled from posting the next
        // one.
        isAutoRollAble = false;
        mHandler.removeMessages(0);
    }

    /**
     * item的点击监听器
     */
    public interface OnAutoBannerrListener {
        /**
         * viewPager的点击事件
         */
        void onViewPagerItemClikLisener(View view, int position, Item item);
    }


    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // With no data there are no dots to update.
            if (mDataList.size() == 0) {
                return;
            }
            View pointView = mLinearLayout.getChildAt(position % mDataList.size());
            if (pointView != null) {
                pointView.setEnabled(true);
            }

            View childAt = mLinearLayout.getChildAt(item);
            if (childAt != null) {
                childAt.setEnabled(false);
            }
            // If the new page maps to the same dot, the line above has just turned it off, so it
            // is turned on again. For 3 items, page 10001 maps to dot 2.
            if (item == position % mDataList.size()) {
                if (childAt != null) {
                    childAt.setEnabled(true);
                }
            }
            item = position % mDataList.size();//设置当前页面的状态
        }

    }

    class MyPageAdapter extends PagerAdapter {
        /**
         * The adapter's own copy of the data, separate from mDataList.
         */
        private List<Item> adapterDatas = new ArrayList<>();

        public List<Item> getAdapterDatas() {
            return adapterDatas;
        }

        public void setAdapterDatas(List<Item> adapterDatas) {
            // Clear then addAll: the argument must not be this adapter's own list, since clearing
            // would empty it first.
            this.adapterDatas.clear();
            this.adapterDatas.addAll(adapterDatas);
        }

        @Override
        public int getCount() {
            // No data gives a single placeholder page and one item gives one page that can't be
            // swiped; more items give 20000 pages.
            int size = adapterDatas.size();
            if (size == 0) {
                size = 1;
            } else if (size != 1) {
                size = 10000 * 2;
            }
            return size;
        }

        public Item getItem(int position) {
           // Callers must pass an index within the data; positions are reduced modulo the size
           // before this call.
           return adapterDatas.isEmpty() ? new Item() : adapterDatas.get(position);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Holds only the page made most recently; each call of instantiateItem replaces it.
         */
        private ImageView imageView;

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // The page layout must inflate to an ImageView for this cast to work.
            imageView = (ImageView) LayoutInflater.from(mContext).inflate(R.layout.view_banner, null, false);

            int size = adapterDatas.size();
            if (size == 0) {
                // With no data a bare view is returned, tagged with index 0 and -2 under the
                // layout-id key.
                imageView.setTag(0);
                imageView.setTag(R.layout.view_banner, -2);
                return imageView;
            }

            final Item item = getItem(position % size);// 按轮播图数据的实际长度取余得到对应数据
            // The plain tag holds the data index this page shows.
            imageView.setTag(position % size);
            // Data pages report POSITION_NONE, so pages already created are rebuilt after a data
            // change.
            imageView.setTag(R.layout.view_banner, -1);
            if (mIsLocal) {
                imageView.setImageResource(item.drawResId);
            }


            // The loader runs after the local resource is set, so any image it sets later replaces
            // that resource.
            if (mImageLoader != null) {
                mImageLoader.load(item.imgUrl, imageView);
            }

            if (clickable) {
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is worked out again from the adapter data at tap time, so it
                        // follows the list as it is then.
                        int size = adapterDatas.size();
                        if (size == 0) {
                            return;
                        }
                        int position2 = position % size;
                        Item itemData = adapterDatas.get(position2);
                        if (mOnAutoBannerrListener != null && itemData != null) {
                            mOnAutoBannerrListener.onViewPagerItemClikLisener(v, position2, itemData);
                        }
                    }
                });
            }

            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object != null) {
                container.removeView((View) object);
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page reports itself gone, so notifyDataSetChanged destroys and re-creates all
            // current pages.
            return POSITION_NONE;
        }
    }

    public List<Item> getDataList() {
        return mDataList;
    }

    public void setDataList(ArrayList<Item> dataList) {
        // Only the reference changes; the adapter and the dots stay as they are until initDate or
        // notifyDataChanged runs.
        mDataList = dataList;
    }

    public void setPointSelectorDrawableResId(int pointSelectorDrawableResId) {
        mPointSelectorDrawableResId = pointSelectorDrawableResId;
    }

    public interface ImageLoader {
        /**
         * Called once for every data page as it is created, with the item's image URL, which may
         * be null for local items.
         */
        void load(String url, ImageView imageView);
    }

    /**
     * Data for one page: drawResId is shown for local data, imgUrl is passed to the loader, and
     * the whole item goes back to the click listener.
     */
    public static class Item {
        public @DrawableRes
        int drawResId;
        public String imgUrl;
        public String linkUrl;
        public String name;

        public Item() {
        }

        public Item(String imgUrl, String linkUrl, String name, @DrawableRes int drawResId) {
            this.imgUrl = imgUrl;
            this.linkUrl = linkUrl;
            this.name = name;
            this.drawResId = drawResId;
        }
    }

    private void setImageHeight(View view) {
        float width = DisplayUtil.getInstance().getWidth(view.getContext());
        // For a width of 1080 and no ratio set, the height is 1080 * 3 / 7, about 462.86, which
        // the cast below turns into 462; a ratio of 2 gives 540.
        float height = mImageRatio == 0 ? width * 3 / 7 : width / mImageRatio;

        ViewGroup.LayoutParams p = view.getLayoutParams();
        p.height = (int) height;
        view.setLayoutParams(p);
    }


    private static class ViewPagerHandler extends Handler {
        private WeakReference<AutoBanner> weak;

        public ViewPagerHandler(AutoBanner viewPager) {
            this.weak = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the banner has been garbage-collected, the message is dropped and the chain
            // ends.
            AutoBanner vp = weak.get();
            if (vp == null) {
                return;
            }

            if (vp.mViewPager == null) {
                return;
            }

            int item = vp.mViewPager.getCurrentItem();
            // Each tick moves one page forward; the 20000-page count leaves room for a long run.
            vp.mViewPager.setCurrentItem(item + 1);
            if (vp.isAutoRollAble && vp.autoRollAble) {
                vp.mHandler.sendEmptyMessageDelayed(0, vp.mAutoRollDelayMillis);
            }
        }
    }
}
