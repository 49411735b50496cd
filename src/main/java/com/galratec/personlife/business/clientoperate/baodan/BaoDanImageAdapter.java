/*
 * Binds BaoDanImageEntry items to square, centre-cropped ImageViews and loads each image's path or
 * address with Picasso.
 */
package com.galratec.personlife.business.clientoperate.baodan;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.clientoperate.biz.BaoDanImageEntry;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 保单添加图片
 */

public class BaoDanImageAdapter extends BaseRecycleAdapter<BaoDanImageEntry> {

    /**
     * Edge length in pixels for new image cells, taken from dimen_124px. setImageSide affects only
     * cells created afterwards, because onCreateViewHolder reads this field.
     */
    private int side = (int) MyApplcation.getContext().getResources().getDimension(R.dimen.dimen_124px);

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {

        BaoDanImageEntry baoDanImageEntry = getItem(position);

        String pth = baoDanImageEntry.getImgUrl();

        // An empty or null path skips loading. A plain path such as /sdcard/a.jpg has no scheme
        // and loads as a File, while a value with a scheme such as content or http loads as a
        // string. Any exception is printed and the cell is left as it is.
        if (!TextUtils.isEmpty(pth)) {

            try {

                // 无 scheme 时按本地文件加载，否则按地址加载
                Uri parse = Uri.parse(pth);
                String scheme = parse.getScheme();

                if (scheme == null) {
                    Picasso.with(holder.itemView.getContext())
                            .load(new File(pth))
                            .into((ImageView) holder.itemView);

                } else {

                    Picasso.with(holder.itemView.getContext())
                            .load(pth)
                            .into((ImageView) holder.itemView);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ImageView imageView = new ImageView(parent.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The ImageView is the holder's whole item view, which is why onBindView casts itemView to
        // ImageView.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) {
        };

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(side, side);

        imageView.setLayoutParams(layoutParams);

        return holder;
    }

    public int getImageSide() {

        return side;
    }

    public void setImageSide(int side) {

        this.side = side;
    }
}
