/*
 * Share sheet that sends a ShareBean through ShareManager with one of two share types, or closes
 * it. Each share works on a clone, so the bean held by the dialog keeps its original type and id
 * across repeated shows. The SMS button is wired to a click but shares nothing.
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

public class MeCardShareDialog extends BaseFragmentDialog implements View.OnClickListener {

    private ShareManager mShareManager;
    private ShareBean mShareBean = new ShareBean();
    private ImageView qrIv;
    private TextView cancelBtn;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView smsShareBtn;

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mShareManager = new ShareManager(getActivity());
        View view = inflater.inflate(R.layout.dialog_me_card_share, container, false);
        initView(view);
        setListener();
        return view;
    }

    /**
     * This returns the held instance itself, so callers can fill in fields before the dialog is
     * shown.
     */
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
                dismiss();
                break;
            case R.id.wechat_share_btn: {
                // Cloning means that stamping type 2 and a millisecond id here leaves mShareBean
                // unchanged for the next share.
                ShareBean sb1 = mShareBean.Clone();
                sb1.setShareType(2);
                sb1.setShareId(System.currentTimeMillis());
                mShareManager.sendWeChatWebPage(sb1);
            }
            break;
            case R.id.friend_share_btn: {
                ShareBean sb2 = mShareBean.Clone();
                sb2.setShareType(1);
                sb2.setShareId(System.currentTimeMillis());
                mShareManager.sendWeChatWebPage(sb2);
            }
            break;
            // A tap here falls through to the dismiss below with no share sent.
            case R.id.sms_share_btn:
                break;
        }
        // Runs after every case, so the sheet closes after any tap.
        dismiss();
    }
}
