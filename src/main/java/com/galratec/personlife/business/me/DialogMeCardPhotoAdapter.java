/*
 * Shows a list or grid of photo thumbnails as plain ImageViews and marks one position as selected.
 * The selected index is held in the adapter and read on every bind, so after setSelectedPosition
 * the caller must refresh the items for the highlight to move. Item size comes from the
 * width/height constructor; otherwise each view fills its parent.
 */
package com.galratec.personlife.business.me;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.squareup.picasso.Picasso;

/**
 * 描述:选取照片的图片适配器
 */
public class DialogMeCardPhotoAdapter extends BaseRecycleAdapter<MeEditCardPhotoItem> {
    /**
     * -1 means nothing is selected, since no bind position ever equals it.
     */
    private int mSelectedPosition = -1;
    private int mItemWidth;
    private int mItemHeight;


    public DialogMeCardPhotoAdapter() {
    }

    //默认选中项
    public DialogMeCardPhotoAdapter(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    public DialogMeCardPhotoAdapter(int itemWidth, int itemHeight) {
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        mSelectedPosition = selectedPosition;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // The 1px padding insets the image so the view's background stays visible around it;
        // setSelected then switches that background's state for the chosen position.
        holder.itemView.setPadding(1, 1, 1, 1);
        MeEditCardPhotoItem item = getItem(position);
        ImageView itemView = (ImageView) holder.itemView;
        itemView.setSelected(position == mSelectedPosition);
        String url = item.getImgThumbUrl();
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(holder.itemView.getContext())
                    .load(url)
                    .error(R.drawable.default_icon_head)
                    .into(itemView);
        } else {
            // Cancels any load still pending from an earlier bind of this recycled view, so an old
            // URL cannot fill it after the image is cleared.
            Picasso.with(holder.itemView.getContext()).cancelRequest(itemView);
            itemView.setImageDrawable(null);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setBackgroundResource(R.drawable.photo_seletced_bg);
        // Both sizes must be non-zero; the default and selected-position constructors leave them
        // at 0, so those views take MATCH_PARENT.
        if (mItemWidth != 0 && mItemHeight != 0) {
            iv.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemHeight));
        } else {
            iv.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT));
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the ImageView.
        return new RecyclerView.ViewHolder(iv) {
        };
    }
}
