/*
 * Bottom share dialog that inflates a share layout, makes itself the click listener for five
 * buttons, and draws a QR code of the share URL into an image view once that view has been
 * measured. Each share button works from the held ShareBean. The two wechat-style buttons clone
 * it, stamp a share type and a time-based id on the copy, and pass the copy to ShareManager; SMS
 * and QQ pass its fields. Every click ends with dismiss(). The label of the chosen channel is kept
 * in shareDetails so callers can read it after the dialog closes.
 */
package com.galratec.personlife.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.jsapi.ShareBean;
import com.galratec.personlife.manager.ShareManager;
import com.galratec.personlife.widget.ImageTextView;

public class TestShareDialog extends BaseFragmentDialog implements View.OnClickListener {

    private TextView cancelBtn;
    private ShareManager mShareManager;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView smsShareBtn;
    private ImageTextView qq_share_btn;
    private ImageView qr_iv;


    /**
     * Starts as an empty bean, so the layout callback and the click handlers have an object to
     * read until setShareBean replaces it. setShareBean must run before the first layout pass for
     * the QR code to encode the intended URL.
     */
    private ShareBean mShareBean = new ShareBean();
    private String shareDetails;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Built here because getActivity() is only available once the fragment is attached, which
        // is the case by the time the content view is created.
        mShareManager = new ShareManager(getActivity());
        View view = inflater.inflate(R.layout.dialog_me_card_share, container, false);
        // initView must run before setListener, which dereferences the button fields that initView
        // assigns.
        initView(view);
        setListener();
        return view;
    }

    public ShareBean getShareBean() {
        return mShareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    private void setListener() {
        cancelBtn.setOnClickListener(this);
        wechatShareBtn.setOnClickListener(this);
        friendShareBtn.setOnClickListener(this);
        smsShareBtn.setOnClickListener(this);
        qq_share_btn.setOnClickListener(this);
    }

    private void initView(View v) {
        cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
        wechatShareBtn = (ImageTextView) v.findViewById(R.id.wechat_share_btn);
        friendShareBtn = (ImageTextView) v.findViewById(R.id.friend_share_btn);
        smsShareBtn = (ImageTextView) v.findViewById(R.id.sms_share_btn);
        qq_share_btn = (ImageTextView) v.findViewById(R.id.qq_share_btn);
        qr_iv = (ImageView) v.findViewById(R.id.qr_iv);
        qq_share_btn.setVisibility(View.VISIBLE);
        qr_iv.setVisibility(View.VISIBLE);
        // The QR bitmap is sized from the view's width and height, which are still zero before
        // layout, so generation waits for the first global layout.
        qr_iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the QR code is generated once, not on every
                // later layout pass.
                qr_iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CreateQRImageTest1 qrImageTest1 = new CreateQRImageTest1();
                Bitmap bitmap = qrImageTest1.createQRImage(getShareBean().getUrl(), qr_iv.getWidth(), qr_iv.getHeight());
                qr_iv.setImageBitmap(bitmap);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                shareDetails = null;
                dismiss();
                break;
            case R.id.wechat_share_btn:
                shareDetails = "微信";
                // Cloning keeps the held bean untouched, so the type and id set here do not carry
                // into later shares.
                ShareBean sb1 = mShareBean.Clone();
                // The wechat and friend buttons differ only in this value: 2 here, 1 for the
                // friend button.
                sb1.setShareType(2);
                // Each share gets the current millisecond time as a fresh id.
                sb1.setShareId(System.currentTimeMillis());
                mShareManager.sendWeChatInTest(sb1, getActivity());
                break;
            case R.id.friend_share_btn:
                shareDetails = "朋友圈";
                ShareBean sb2 = mShareBean.Clone();
                sb2.setShareType(1);
                sb2.setShareId(System.currentTimeMillis());
                mShareManager.sendWeChatInTest(sb2, getActivity());
                break;
            case R.id.sms_share_btn:
                shareDetails = "短信";
                // Title and URL are joined by a newline: for example, title "A" and URL "u" are
                // sent as "A\nu".
                mShareManager.sendSMS(getActivity(), mShareBean.getTitle() + "\n" + mShareBean.getUrl());
                break;
            // This branch does not assign shareDetails, so it keeps whatever value it already had.
            case R.id.qq_share_btn:
                mShareManager.qqShareUrl(mShareBean.getTitle(), mShareBean.getContent(),
                        mShareBean.getUrl(), mShareBean.getImgUrl());
                break;
        }
        // Whichever button was pressed, the dialog closes here.
        dismiss();
    }

    /**
     * Returns null after cancel or before any click; otherwise it returns the label of the last
     * chosen channel.
     */
    public String getShareDetails() {
        return shareDetails;
    }
}
