/*
 * Abstract share dialog for a financial product item; each subclass supplies the shared URL
 * through getWebUrl and may override the onShareClick and onRegisterShareResult hooks. newInstance
 * builds the subclass reflectively with the product as an argument. onCreate reads the product
 * back and asks the subclass for the URL. onCreateContentView creates the share manager and fills
 * the shared layout with the friend-circle and SMS buttons hidden. A WeChat click takes its
 * thumbnail from the icon view's drawing cache, and every click dismisses the dialog.
 */
package com.galratec.personlife.business.finance;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.widget.ImageTextView;
import com.galratec.personlife.wxapi.WechatShareManager;
import com.squareup.picasso.Picasso;

public abstract class EncodeShareDialog extends BaseFragmentDialog implements View.OnClickListener {
    public static final String KEY_DATA = "data";
    private TextView shareDesTv;
    private TextView cancelBtn;
    private TextView nameAndCodeTv;
    private ImageTextView iconLayoutTt;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView smsShareBtn;
    private ImageView qrIv;
    /**
     * Must be set by onCreate before onCreateContentView, because initView and onClick dereference
     * it.
     */
    private FinanProductListResponse.ProductItem mItem;
    private WechatShareManager mShareManager;
    private String mWebUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mItem = (FinanProductListResponse.ProductItem) arguments.getSerializable(KEY_DATA);
            //让子类决定如何修改
            mWebUrl = getWebUrl(mItem);
            LogUtil.i("综合金融-" + mItem.getCommName() + "：" + mWebUrl);
        }
    }

    /**
     * The class must have an accessible no-argument constructor. If reflective construction
     * throws, the exception is printed and null is returned.
     */
    @Keep
    @NonNull
    public static <T extends BaseFragmentDialog> T newInstance(@NonNull Class<T> dialog, @NonNull FinanProductListResponse.ProductItem bean) {
        final Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, bean);
        T fragment = null;
        try {
            fragment = dialog.newInstance();
            fragment.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Replacing the item after the view is built does not refresh the name, image or description
     * already shown.
     */
    public void setItem(FinanProductListResponse.ProductItem item) {
        mItem = item;
    }

    public FinanProductListResponse.ProductItem getItem() {
        return mItem;
    }

    /**
     * Overwrites the URL computed by getWebUrl; the next WeChat share uses whichever value was set
     * last.
     */
    public void setWebUrl(String webUrl) {
        mWebUrl = webUrl;
    }


    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Created here rather than in onCreate, so onClick works only once the content view
        // exists.
        mShareManager = new WechatShareManager(getActivity(), "WECHAT_APP_ID", "QQ_APP_ID");
        View view = inflater.inflate(R.layout.dialog_china_life_share, container, false);
        initView(view);
        setListener();
        return view;
    }

    /**
     * 由子类根据传入的参数生成分享的链接地址。
     *
     * @param item
     */
    public abstract String getWebUrl(FinanProductListResponse.ProductItem item);


    /**
     * Friend-circle and SMS get listeners, but initView hides both buttons, so only WeChat and
     * cancel reach the listener.
     */
    private void setListener() {
        cancelBtn.setOnClickListener(this);
        wechatShareBtn.setOnClickListener(this);
        friendShareBtn.setOnClickListener(this);
        smsShareBtn.setOnClickListener(this);
    }

    private void initView(View v) {
        shareDesTv = (TextView) v.findViewById(R.id.share_des_tv);
        nameAndCodeTv = (TextView) v.findViewById(R.id.name_and_code_tv);
        cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
        iconLayoutTt = (ImageTextView) v.findViewById(R.id.icon_layout_tt);
        wechatShareBtn = (ImageTextView) v.findViewById(R.id.wechat_share_btn);
        friendShareBtn = (ImageTextView) v.findViewById(R.id.friend_share_btn);
        smsShareBtn = (ImageTextView) v.findViewById(R.id.sms_share_btn);
        qrIv = (ImageView) v.findViewById(R.id.qr_iv);
        smsShareBtn.setVisibility(View.GONE);
        friendShareBtn.setVisibility(View.GONE);
        iconLayoutTt.getTextView().setText(mItem.getCommName());
        String commUrl = mItem.getCommUrl();
        // An empty or null URL skips Picasso and leaves the image view as the layout defines it.
        // Otherwise the default icon is shown while loading and on error.
        if (!TextUtils.isEmpty(commUrl)) {
            Picasso.with(getActivity())
                    .load(commUrl)
                    .error(R.drawable.default_icon_item_img)
                    .placeholder(R.drawable.default_icon_item_img)
                    .into(iconLayoutTt.getImageView());
        }
        shareDesTv.setText(mItem.getCommDesc());
    }

    /**
     * No-op by default. onClick calls it with 2 after a WeChat share and with -1 on cancel.
     */
    public void onShareClick(int shareType, FinanProductListResponse.ProductItem item) {
    }

    /**
     * 注册分享结果的监听
     *
     * @param id
     */
    public void onRegisterShareResult(String id, String label) {
    }

    /**
     * onRegisterShareResult, like onShareClick, is a no-op hook; subclasses override it to record
     * the share id and its label.
     */
    @Override
    public void onClick(View v) {
        if (v == wechatShareBtn) {
            // The cache is built so getDrawingCache returns the icon as currently drawn; caching
            // is disabled again after the share call.
            iconLayoutTt.getImageView().buildDrawingCache(true);
            iconLayoutTt.getImageView().buildDrawingCache();
            Bitmap bm = iconLayoutTt.getImageView().getDrawingCache();
            byte[] thumbData = mShareManager.bmpToByteArrayCompat(bm, true);
            // The timestamp id goes to the registration hook before shareWebPage, so a subclass
            // can record it before the share starts.
            String shareId = String.valueOf(System.currentTimeMillis());
            onRegisterShareResult(shareId, "微信");
            mShareManager.shareWebPage(shareId,
                    mWebUrl,
                    mItem.getCommName(),
                    mItem.getCommDesc(),
                    thumbData,
                    2);
            iconLayoutTt.getImageView().setDrawingCacheEnabled(false);
            onShareClick(2, mItem);
        } else if (v == cancelBtn) {
            //取消
            onShareClick(-1, mItem);
        }
        // Reached for every click, including cancel.
        dismiss();
    }

}
