/*
 * Share dialog that uses the same layout as the test variant and offers two web-page shares, SMS
 * and a cancel button. onCreateContentView binds the views, calls the onInitedView hook so
 * subclasses can adjust them, and then registers this dialog as the click listener. Each web-page
 * share clones the held bean and stamps the type, a timestamp id and the isZhjrgh flag on the
 * copy. Every click dismisses the dialog, and the share buttons record the channel label in
 * shareDetails.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.jsapi.ShareBean;
import com.galratec.personlife.manager.ShareManager;
import com.galratec.personlife.widget.ImageTextView;

public class ThreeShareDialog extends BaseFragmentDialog implements View.OnClickListener{

    private TextView cancelBtn;
    private ShareManager mShareManager;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView smsShareBtn;
    private ImageView qrIv;


    private String shareDetails;

    private ShareBean mShareBean = new ShareBean();
    /**
     * Copied onto each cloned bean at click time, so setZhjrgh affects only shares made after it
     * is called.
     */
    private boolean isZhjrgh=false;
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mShareManager = new ShareManager(getActivity());
        View view = inflater.inflate(R.layout.dialog_me_card_share, container, false);
        initView(view);
        // Runs after the views are bound and before listeners are set, so an override can already
        // reach getSmsShareBtn.
        onInitedView();
        setListener();
        return view;
    }

    /**
     * Empty by default. It is an override point for subclasses and runs once per view creation.
     */
    public void onInitedView() {

    }

    public ShareBean getShareBean() {
        return mShareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    public void setZhjrgh(boolean zhjrgh) {
        isZhjrgh = zhjrgh;
    }

    private void setListener() {
        cancelBtn.setOnClickListener(this);
        wechatShareBtn.setOnClickListener(this);
        friendShareBtn.setOnClickListener(this);
        smsShareBtn.setOnClickListener(this);
    }

    private void initView(View v) {
        cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
        wechatShareBtn = (ImageTextView) v.findViewById(R.id.wechat_share_btn);
        friendShareBtn = (ImageTextView) v.findViewById(R.id.friend_share_btn);
        smsShareBtn = (ImageTextView) v.findViewById(R.id.sms_share_btn);
        qrIv = (ImageView) v.findViewById(R.id.qr_iv);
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
                // Working on a clone leaves mShareBean's type, id and flag unchanged from one
                // click to the next.
                ShareBean sb1 = mShareBean.Clone();
                // The two web-page shares differ only in this value: 2 here and 1 for the friend
                // button.
                sb1.setShareType(2);
                sb1.setShareId(System.currentTimeMillis());
                sb1.setZhjrgh(isZhjrgh);
                mShareManager.sendWeChatWebPage(sb1);
                break;
            case R.id.friend_share_btn:
                shareDetails = "朋友圈";
                ShareBean sb2 = mShareBean.Clone();
                sb2.setShareType(1);
                sb2.setShareId(System.currentTimeMillis());
                sb2.setZhjrgh(isZhjrgh);
                mShareManager.sendWeChatWebPage(sb2);
                break;
            case R.id.sms_share_btn:
                shareDetails = "短信";
                // SMS uses the held bean directly and sends the title and URL on two lines.
                mShareManager.sendSMS(getActivity(), mShareBean.getTitle() + "\n" + mShareBean.getUrl());
                break;
        }
        // Every click closes the dialog, so shareDetails no longer changes once the dialog is
        // gone.
        dismiss();
    }

    /**
     * Returns null until onCreateContentView has bound the views.
     */
    public ImageTextView getSmsShareBtn() {
        return smsShareBtn;
    }

    public String getShareDetails() {
        return shareDetails;
    }

}
