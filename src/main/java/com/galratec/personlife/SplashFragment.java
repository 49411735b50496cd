/*
 * Shows a full-screen, swipeable sequence of four intro images, the last one with an optional skip
 * button. onCreateView builds the ViewPager in code, initView stores the screen size, and initData
 * builds one page per drawable and hands the list to a MoreAdapter. initData depends on both
 * earlier steps. It inflates the last page against mViewPager and decodes each image to the stored
 * screen width and height.
 */
package com.galratec.personlife;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.selvenor.base.BaseFragment;
import com.selvenor.utils.DisplayUtil;
import com.selvenor.utils.ImageUtil;
import com.galratec.personlife.launch.MoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class SplashFragment extends BaseFragment {

    private ViewPager mViewPager;

    private List<View> mViewList;

    /**
     * The order here is the page order, and whichever drawable comes last is shown on the page
     * that carries the skip button.
     */
    private int[] imageResIDs = new int[]{
            R.drawable.whatsnew_01,
            R.drawable.whatsnew_02,
            R.drawable.whatsnew_03,
            R.drawable.whatsnew_04};
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Read only while initData builds the pages, so it must be set before then; a later call
     * leaves the already built pages without it.
     */
    private View.OnClickListener mSkipListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewPager = new ViewPager(getActivity());
        mViewPager.setLayoutParams(new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT));

        return mViewPager;
    }

    @Override
    protected void initView(View view) {
        DisplayUtil instance = DisplayUtil.getInstance();
        mScreenWidth = instance.getWidth(getActivity());
        mScreenHeight = instance.getHeight(getActivity());

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        initViewList();
        MoreAdapter moreAdapter = new MoreAdapter(mViewList);
        mViewPager.setAdapter(moreAdapter);
    }

    public void setSkipListener(View.OnClickListener skipListener) {
        mSkipListener = skipListener;
    }

    private void initViewList() {
        mViewList = new ArrayList<>();
        int length = imageResIDs.length;
        ImageView iv;
        View rootView;
        for (int i = 0; i < length; i++) {
            int drawResId = imageResIDs[i];
            // Only the final page is inflated from a layout, since it needs the skip button;
            // inflating against mViewPager with attach false gives it the pager's layout params
            // without adding it to the pager.
            if (i == length - 1) {
                rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_splash_last_layout, mViewPager, false);
                ImageView img = (ImageView) rootView.findViewById(R.id.splash_iv);
                loadImageViewWithBitmap(drawResId, img);
                View skipBtn = rootView.findViewById(R.id.skip_btn);
                // Without a listener the button keeps whatever visibility the layout gives it.
                if (mSkipListener != null) {
                    skipBtn.setVisibility(View.VISIBLE);
                    skipBtn.setOnClickListener(mSkipListener);
                }

            } else {
                iv = loadImageViewWithBitmap(drawResId, new ImageView(getActivity()));
                rootView = iv;
            }
            mViewList.add(rootView);
        }
    }

    @NonNull
    private ImageView loadImageViewWithBitmap(int drawResId, ImageView iv) {
        Bitmap bm = ImageUtil.getInstance().decodeSampledBitmapFromResource(getResources(), drawResId,
                mScreenWidth, mScreenHeight);
        // Set as the background, so the bitmap stretches to the view's bounds instead of following
        // ImageView's scale type.
        iv.setBackgroundDrawable(new BitmapDrawable(bm));
        return iv;
    }

}
