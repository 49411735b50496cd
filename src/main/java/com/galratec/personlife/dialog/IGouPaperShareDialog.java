/*
 * Share sheet for a goods poster held as a base64 image string in the share bean, offering WeChat
 * chat, the friend feed and QQ. Each WeChat share first registers a timestamp share id with
 * ShareResultService under a fixed finance request. It then passes that id with the image string
 * to WechatShareManager. QQ sends the image string with no id, and any click dismisses the dialog.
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
import com.galratec.personlife.base.ShareResultService;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.jsapi.ShareBean;
import com.galratec.personlife.widget.ImageTextView;
import com.galratec.personlife.wxapi.WechatShareManager;

public class IGouPaperShareDialog extends BaseFragmentDialog implements View.OnClickListener {

    private TextView cancelBtn;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView qq_share_btn;
    private ImageView qrIv;
    /**
     * Defaults to an empty bean. setShareBean must supply the image string before a share button
     * is pressed.
     */
    private ShareBean mShareBean = new ShareBean();
    private WechatShareManager mShareManager;

    public void setShareBean(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate because it needs the hosting activity.
        mShareManager = new WechatShareManager(getActivity(), "YOUR_WX_APP_ID", "YOUR_QQ_APP_ID");
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_igou_paper_share, container, false);
        initView(view);
        setListener();
        return view;
    }

    private void setListener() {
        cancelBtn.setOnClickListener(this);
        wechatShareBtn.setOnClickListener(this);
        friendShareBtn.setOnClickListener(this);
        qq_share_btn.setOnClickListener(this);
    }

    private void initView(View v) {
        cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
        wechatShareBtn = (ImageTextView) v.findViewById(R.id.wechat_share_btn);
        friendShareBtn = (ImageTextView) v.findViewById(R.id.friend_share_btn);
        qq_share_btn = (ImageTextView) v.findViewById(R.id.qq_share_btn);
        qrIv = (ImageView) v.findViewById(R.id.qr_iv);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.wechat_share_btn:  //微信好友
                String shareId = sendShareResult();
                // The last argument selects the WeChat target: 2 for chat here, 1 for the friend
                // feed below.
                mShareManager.shareImage(shareId, mShareBean.getBase64mageStr(), 2);
                break;
            case R.id.friend_share_btn:
                String sid2 = sendShareResult();
                mShareManager.shareImage(sid2, mShareBean.getBase64mageStr(), 1);
                break;
            case R.id.qq_share_btn:
                // QQ registers no share id.
                mShareManager.qqShareIgouImg(mShareBean.getBase64mageStr());
                break;
        }
        // Runs after every branch, including cancel, so any button closes the sheet.
        dismiss();
    }

    /**
     * Both the registered key and the returned id come from the same captured millisecond value,
     * so the id given to shareImage matches the registration. The request always carries the same
     * fixed type and label.
     */
    private String sendShareResult() {
        long currentTimeMillis = System.currentTimeMillis();
        ShareResultService.registerShareId(String.valueOf(currentTimeMillis),
                new FinanShareResultReq("5", "i购商品"));
        return String.valueOf(currentTimeMillis);
    }

}
