/*
 * Shows one image per BaoDanImageEntry in a RecyclerView, using a bare ImageView as each row's
 * view. onCreateViewHolder builds the ImageView at a fixed or full size, and onBindView loads the
 * entry's URL into it with Picasso, treating it as either a local file or a URI. The selected
 * position is stored for callers and starts at NO_POSITION.
 */
package com.galratec.personlife.business.me;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.business.clientoperate.biz.BaoDanImageEntry;
import com.squareup.picasso.Picasso;

import java.io.File;

public class MeEditCardPhotoAdapter extends BaseRecycleAdapter<BaoDanImageEntry> {

    private int mSelectedPosition = RecyclerView.NO_POSITION;
    private int mItemWidth;
    private int mItemHeight;

    public MeEditCardPhotoAdapter() {
    }

    public MeEditCardPhotoAdapter(int pintPosition) {
        mSelectedPosition = pintPosition;
    }

    /**
     * Both sizes must be non-zero to take effect; with (200, 0) the row falls back to MATCH_PARENT
     * in each direction.
     */
    public MeEditCardPhotoAdapter(int itemWidth, int itemHeight) {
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
        final BaoDanImageEntry item = getItem(position);
        final String imgUrl = item.getImgUrl();
        // An empty or null URL loads nothing; any pending load for the view is cancelled and it is cleared.
        if (TextUtils.isEmpty(imgUrl)) {
            Picasso.with(holder.itemView.getContext()).cancelRequest((ImageView) holder.itemView);
            ((ImageView) holder.itemView).setImageDrawable(null);
        } else {
            try {
                Uri uri = Uri.parse(imgUrl);
                if (uri.getScheme() == null) {
                    Picasso.with(holder.itemView.getContext()).load(new File(imgUrl)).into((ImageView) holder.itemView);
                } else {
                    Picasso.with(holder.itemView.getContext()).load(imgUrl).into((ImageView) holder.itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(parent.getContext());
        iv.setBackgroundResource(R.drawable.photo_seletced_bg);
        if (mItemWidth != 0 && mItemHeight != 0) {
            iv.setLayoutParams(new RecyclerView.LayoutParams(mItemWidth, mItemHeight));
        } else {
            iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        return new RecyclerView.ViewHolder(iv) {
        };
    }
}
