/*
 * Promotional popup that shows the activities given by setData as an endlessly looping image
 * carousel, with a row of index dots and a close button. The pager adapter reports a huge page
 * count and maps each page to an item by modulo. The dots adapter highlights the item of the
 * selected page. A Handler moves the pager on every four seconds while the dialog is resumed and
 * no finger holds it. Tapping an image opens its link in the in-app web view.
 */
package com.galratec.personlife.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.utils.IntentUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.business.home.MyViewPager;
import com.galratec.personlife.business.home.bean.H5ActivityRes;
import com.galratec.personlife.web.CommonWebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 活动dialog
 */
public class H5ActivityDialog extends BaseFragmentDialog implements MyViewPager.OnViewPagerTouchEvent {


    private ImageView iv_h5_activity_close;

    private MyViewPager viewPager;
    private RecyclerView recyclerView;

    /**
     * This may be null; then no dots adapter is made and the pager reports zero pages.
     */
    private List<H5ActivityRes.DataBean> data;

    private VpAdapter vpAdapter;
    private indexAdapter indexAdapter;
    private Handler handler;
    /**
     * This is true while a finger is on the carousel, as reported by the MyViewPager touch
     * callbacks; the auto-advance skips its step meanwhile.
     */
    private boolean isTouch;
    /**
     * The page index that the auto-advance increments; onPageSelected keeps it in step with manual
     * swipes.
     */
    private int currPager;

    @Override
    public void onResume() {
        super.onResume();
        // This relies on initData having created handler; the first advance comes four seconds
        // after each resume.
        handler.sendEmptyMessageDelayed(1, 4000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the pending tick is dropped; the handler is kept for the next onResume.
        handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void initView(View view) {
        iv_h5_activity_close = (ImageView) view.findViewById(R.id.iv_h5_activity_close);
        viewPager = (MyViewPager) view.findViewById(R.id.vp_h5_activity);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_h5_activity);
    }

    private void initListener() {
        viewPager.setOnViewPagerTouchEventListener(this);
        iv_h5_activity_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currPager = position;
                // Pages count far beyond the data size, so the page is reduced by modulo before it
                // picks a dot. The whole dot list is then rebound to move the highlight.
                indexAdapter.setPosition(vpAdapter.getRealPosition(position));
                indexAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData() {
        vpAdapter = new VpAdapter(data, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // With null data, indexAdapter stays null and the dot list gets no adapter.
        if (data != null) {
            indexAdapter = new indexAdapter(data.size());
        }

        viewPager.setAdapter(vpAdapter);
        recyclerView.setAdapter(indexAdapter);

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (!isTouch) {
                    // This pre-increments currPager and moves to that page with animation;
                    // onPageSelected then reports the same index back.
                    viewPager.setCurrentItem(++currPager);
                }
                // The message re-posts itself every time, even while the carousel is touched, so
                // the loop runs until onPause or onDestroy removes it.
                handler.sendEmptyMessageDelayed(1, 4000);
            }
        };
        currPager = viewPager.getCurrentItem();
    }

    /**
     * 轮播图的适配器
     */
    private class VpAdapter extends PagerAdapter {
        private List<H5ActivityRes.DataBean> list;
        private Context context;

        public VpAdapter(List<H5ActivityRes.DataBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            int realPosition = getRealPosition(position);
            // position is a virtual index; for 3 items, page 7 maps to item 1.
            final H5ActivityRes.DataBean bean = list.get(realPosition);
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (!TextUtils.isEmpty(bean.getPictureUrl())) {
                Picasso.with(getActivity()).load(bean.getPictureUrl()).placeholder(R.drawable.default_icon_dlalog_img)
                        .error(R.drawable.default_icon_dlalog_img)
                        .into(imageView);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = bean.getPictureLink();
                    if (!TextUtils.isEmpty(url)) {
                        // The user name is appended as the gst_pcard parameter, joined with & when
                        // the link already has a query and with ? otherwise. For example, a link
                        // ending in ?a=1 becomes ?a=1&gst_pcard= followed by the name.
                        if (url.contains("?")) {
                            url += "&gst_pcard=" + UserUtil.getInstance().getUserInfo().getUsername();
                        } else {
                            url += "?gst_pcard=" + UserUtil.getInstance().getUserInfo().getUsername();
                        }

                        Intent intent = new Intent(context, CommonWebViewActivity.class);
                        intent.putExtra("key_http_url", url);
                        intent.putExtra("key_share_setting", false);
                        // The cast holds because initData builds this adapter with getActivity().
                        IntentUtil.startActivity((Activity) context, intent);
                    }
                }
            });
            view.addView(imageView);
            return imageView;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on any notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make scrolling appear endless; with no data the pager is
            // empty.
            return getRealCount() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
            // This return also keeps the modulo and division below from running with a count of
            // zero.
            if (getRealCount() == 0) {
                return;
            }
            ViewPager viewPager = (ViewPager) container;
            int position = viewPager.getCurrentItem();
            // Page 0 jumps, without animation, to the middle page for item 0, and the final page
            // jumps to the page just before it, which shows the last item. So neither end is ever
            // reached.
            if (position == 0) {
                position = getFirstItemPosition();
            } else if (position == getCount() - 1) {
                position = getLastItemPosition();
            }
            viewPager.setCurrentItem(position, false);
        }

        private int getRealCount() {
            return data == null ? 0 : data.size();
        }

        public int getRealPosition(int position) {
            return position % getRealCount();
        }

        private int getFirstItemPosition() {
            // Worked for 3 items: Integer.MAX_VALUE / 3 = 715827882, / 2 = 357913941, * 3 =
            // 1073741823. That is a middle page divisible by the item count, so it maps to item 0.
            return getCount() / getRealCount() / 2 * getRealCount();
        }

        private int getLastItemPosition() {
            // This is one page before the first item position, which maps to the last item: for 3
            // items, page 1073741822 gives item 2.
            return getCount() / getRealCount() / 2 * getRealCount() - 1;
        }
    }

    private class indexAdapter extends BaseRecycleAdapter {
        private int selectPosition = 0;
        private int size;

        public indexAdapter(int size) {
            this.size = size;
        }

        @Override
        public int getItemCount() {
            return this.size;
        }

        @Override
        public void onBindView(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.iv_index);
            // Only the dot at selectPosition is enabled, so the enabled state marks the current
            // item.
            imageView.setEnabled(position == selectPosition);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_item, parent, false);
            return new RecyclerView.ViewHolder(v) {
            };
        }

        public void setPosition(int position) {
            this.selectPosition = position;
        }
    }

    /**
     * This must be called before the view is created, because initData reads data only at that
     * point.
     */
    public void setData(List<H5ActivityRes.DataBean> data) {
        this.data = data;
    }

    /**
     * 手指触摸轮播图
     */
    @Override
    public void onTouchDown() {
        isTouch = true;
    }

    /**
     * 手指离开轮播图
     */
    @Override
    public void onTouchUp() {
        isTouch = false;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.h5_activity_layout, container, false);
        initView(view);
        initListener();
        initData();
        return view;
    }
}
