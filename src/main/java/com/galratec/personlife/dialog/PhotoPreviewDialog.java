/*
 * Shows a set of card photos as a full-size pager above a horizontal strip of thumbnails, and
 * keeps the two in step. The photo list and the starting index travel in the fragment arguments
 * built by newInstance, and onCreate reads them back. onCreateContentView then gives the same list
 * to both adapters and selects the starting index. A thumbnail tap, a page swipe and the
 * previous/next buttons all end the same way: they set the pager page, mark that thumbnail
 * selected, redraw the strip and scroll it to that index. The close button dismisses the dialog;
 * touches outside it do not.
 */
package com.galratec.personlife.dialog;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.business.me.DialogMeCardPhotoAdapter;
import com.galratec.personlife.business.me.MeEditCardPhotoItem;
import com.galratec.personlife.widget.OnlyReadViewpager;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewDialog extends BaseFragmentDialog {


    private PhotoPageAdapter mRealAdapter;
    private OnlyReadViewpager mRealImgViewPager;
    private RecyclerView mThumbRecycleview;
    private DialogMeCardPhotoAdapter mThumbAdapter;
    private View mRootView;
    private View mCloseBtn;
    private View mPreBtn;
    private View mNextBtn;

    public static PhotoPreviewDialog newInstance(List<MeEditCardPhotoItem> itemS, int seletcedPosition) {
        Bundle args = new Bundle();
        // The list is stored as one Serializable, so the caller's list type must implement it (an
        // ArrayList does) or the cast throws ClassCastException.
        args.putSerializable(KEY_ITEM_DATA, (Serializable) itemS);
        args.putInt("pos", seletcedPosition);
        PhotoPreviewDialog fragment = new PhotoPreviewDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private static final String KEY_ITEM_DATA = "itemData";
    /**
     * Filled once in onCreate. It stays empty when no arguments or no item data were supplied,
     * which leaves both adapters with zero items.
     */
    private List<MeEditCardPhotoItem> mPhotoItems = new ArrayList<>();

    private int mSeletcedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The position is read only when the item key is present, so without data the starting
        // index stays 0.
        if (bundle != null && bundle.containsKey(KEY_ITEM_DATA)) {
            mSeletcedPosition = bundle.getInt("pos");
            Serializable itemData = bundle.getSerializable(KEY_ITEM_DATA);
            if (itemData != null) {
                mPhotoItems.addAll((List<MeEditCardPhotoItem>) itemData);
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {

        setCanceledOnTouchOutside(false);  //点击外部不可关闭
        mRootView = inflater.inflate(R.layout.dialog_photo_preview_layout, container, false);
        mThumbRecycleview = (RecyclerView) mRootView.findViewById(R.id.dialog_photo_thumb_recycleview);
        mRealImgViewPager = (OnlyReadViewpager) mRootView.findViewById(R.id.dialog_photo_real_img_viewpager);
        mCloseBtn = mRootView.findViewById(R.id.dialog_photo_close_btn);
        mPreBtn = mRootView.findViewById(R.id.dialog_photo_pre_btn);
        mNextBtn = mRootView.findViewById(R.id.dialog_photo_next_btn);

        mCloseBtn.setOnClickListener(this);
        mPreBtn.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);

        // set      adapter
        final int thumWidth = (int) getResources().getDimension(R.dimen.dimen_162px);
        final int thumHeight = (int) getResources().getDimension(R.dimen.dimen_172px);
        mThumbAdapter = new DialogMeCardPhotoAdapter(thumWidth, thumHeight);
        mRealAdapter = new PhotoPageAdapter();
        // Both adapters start from the same list, but the pager adapter copies it into its own
        // list, so later changes to mPhotoItems do not reach the pager.
        mThumbAdapter.setList(mPhotoItems);
        mRealAdapter.setPhotoItems(mPhotoItems);
        // set   layoutManage
        mThumbRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false));
        final int left = (int) getResources().getDimension(R.dimen.dimen_20px);
        // Adds the same left gap before every thumbnail, including the first one.
        mThumbRecycleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = left;
            }
        });
        mThumbRecycleview.setAdapter(mThumbAdapter);
        new LinearLayoutManager(getActivity(), OrientationHelper.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        mRealImgViewPager.setAdapter(mRealAdapter);

        mThumbAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<MeEditCardPhotoItem>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, MeEditCardPhotoItem itemData) {
                onThumbSelectChanged(position);
            }
        });

        // The starting thumbnail is marked and jumped to without animation, before the first
        // layout.
        mThumbAdapter.setSelectedPosition(mSeletcedPosition);
        mThumbAdapter.notifyDataSetChanged();
        mThumbRecycleview.scrollToPosition(mSeletcedPosition);

        mRealImgViewPager.setAdapter(mRealAdapter);
        // A swipe reaches onPageSelected and reuses the thumbnail path. Setting the pager to the
        // page it already shows does not fire onPageSelected again, so this does not loop.
        mRealImgViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onThumbSelectChanged(position);
            }
        });
        // A nonzero start index fires the listener added just above, which also smooth-scrolls the
        // strip to that thumbnail.
        mRealImgViewPager.setCurrentItem(mSeletcedPosition);

        return mRootView;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewCId = v.getId();
        switch (viewCId) {
            // Previous stops at index 0 and shows a toast instead of moving.
            case R.id.dialog_photo_pre_btn:
                int position = mRealImgViewPager.getCurrentItem();
                if (position <= 0) {
                    Toast.makeText(v.getContext(), "到顶了", Toast.LENGTH_SHORT).show();
                    return;
                }
                onRealSelectChanged(position - 1);
                break;
            case R.id.dialog_photo_next_btn:
                int currentPosition = mRealImgViewPager.getCurrentItem();
                // Next stops at the last index. With 5 photos and page 4 current, 4 >= 5 - 1, so a
                // toast shows. With no photos, 0 >= -1, so it never moves.
                if (currentPosition >= (mRealAdapter.getCount() - 1)) {
                    Toast.makeText(v.getContext(), "到底了", Toast.LENGTH_SHORT).show();
                    return;
                }
                onRealSelectChanged(currentPosition + 1);
                break;
            case R.id.dialog_photo_close_btn:
                dismiss();
                break;
        }
    }

    /**
     * Setting the pager page here also fires onPageSelected, which runs onThumbSelectChanged with
     * the same index, so the strip update runs twice for one button press.
     */
    private void onRealSelectChanged(int position) {
        mRealImgViewPager.setCurrentItem(position);
        mThumbAdapter.setSelectedPosition(position);
        mThumbAdapter.notifyDataSetChanged();
        mThumbRecycleview.smoothScrollToPosition(position);
    }

    private void onThumbSelectChanged(int position) {
        mRealImgViewPager.setCurrentItem(position);
        mThumbAdapter.setSelectedPosition(position);
        mThumbAdapter.notifyDataSetChanged();
        mThumbRecycleview.smoothScrollToPosition(position);
    }


    /**
     * Pages are plain ImageViews built on demand. Each page object is the view itself, which is
     * why isViewFromObject compares by identity and destroyItem removes that view.
     */
    class PhotoPageAdapter extends PagerAdapter {

        List<MeEditCardPhotoItem> mPhotoItems = new ArrayList<>();

        public List<MeEditCardPhotoItem> getPhotoItems() {
            return mPhotoItems;
        }

        /**
         * Clears and then copies, so the adapter keeps its own list. getCount follows this copy,
         * so a later call needs notifyDataSetChanged for the pager to see a new count.
         */
        public void setPhotoItems(List<MeEditCardPhotoItem> photoItems) {
            this.mPhotoItems.clear();
            this.mPhotoItems.addAll(photoItems);
        }

        @Override
        public int getCount() {
            return mPhotoItems.size();
        }

        public MeEditCardPhotoItem getItem(int position) {
            return mPhotoItems.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(container.getContext());
            iv.setBackgroundResource(R.drawable.photo_seletced_bg);
            iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(iv);
            MeEditCardPhotoItem item = getItem(position);
            // The pager loads the thumbnail URL, not a separate full-size one. When that URL is
            // empty, no request is made and only the background drawable shows; a failed load
            // shows the default head icon.
            if (!TextUtils.isEmpty(item.getImgThumbUrl())) {
                Picasso
                        .with(container.getContext())
                        .load(item.getImgThumbUrl()).
                        error(R.drawable.default_icon_head)
                        .into(iv);
            }
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
