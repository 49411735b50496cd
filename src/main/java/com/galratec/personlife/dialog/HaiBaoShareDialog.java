/*
 * Share sheet for a poster. It shows a QR code of the share bean's URL and sends the poster bitmap
 * to WeChat chat or the friend feed, the title and URL by SMS, or a saved capture file to QQ.
 * Callers set the bean, the bitmap and the position before showing it. onCreate builds the two
 * share managers, then onCreateContentView inflates and wires the buttons, and the QR code is
 * drawn only after the image view has been laid out. Each tracked button records its channel in
 * shareDetails, and every click ends in dismiss.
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

import com.selvenor.log.LogUtil;
import com.selvenor.utils.AppUtil;
import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.R;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.jsapi.ShareBean;
import com.galratec.personlife.manager.ShareManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.widget.ImageTextView;
import com.galratec.personlife.wxapi.WechatShareManager;

public class HaiBaoShareDialog extends BaseFragmentDialog implements View.OnClickListener {

    private TextView cancelBtn;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView smsShareBtn;
    private ImageTextView qq_share_btn;
    private ImageView qr_iv;
    /**
     * Starts as an empty bean. The QR code and the SMS text both read from it, so a caller's bean
     * must be set before the view is laid out.
     */
    private ShareBean mShareBean = new ShareBean();
    private WechatShareManager mShareManager;
    private ShareManager mShareUrlManager;
    /**
     * Poster image sent by both WeChat buttons. It stays null unless setBitmap is called before a
     * click.
     */
    private Bitmap bitmap;

    public ShareBean getmShareBean() {
        return mShareBean;
    }

    public void setmShareBean(ShareBean mShareBean) {
        this.mShareBean = mShareBean;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    /**
     * Poster index used only for click statistics. Events are sent only when it is above zero, so
     * the default 0 sends none.
     */
    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SMS path uses ShareManager, while WeChat and QQ go through WechatShareManager. Both
        // need the hosting activity, so they are built here and not in field initialisers.
        mShareUrlManager = new ShareManager(getActivity());
        mShareManager = new WechatShareManager(getActivity(), "YOUR_WX_APP_ID", "YOUR_QQ_APP_ID");
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_me_card_share, container, false);
        initView(view);
        setListener();
        return view;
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
        // The view's width and height are zero until layout, so QR generation waits for the first
        // global layout pass. The listener removes itself first, so later layout passes do not
        // rebuild the code.
        qr_iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                qr_iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CreateQRImageTest1 qrImage = new CreateQRImageTest1();
                // Encodes the bean's URL at the view's laid-out pixel size.
                Bitmap qrBitmap = qrImage.createQRImage(getmShareBean().getUrl(), qr_iv.getWidth(), qr_iv.getHeight());
                qr_iv.setImageBitmap(qrBitmap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                shareDetails = null;
                if (position > 0) {
                    // The tag joins "hb" with the position, so position 3 gives "hb3".
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("取消", "hb" + position, "quxiao");
                    LogUtil.i("埋点流程统计=>海报" + position + "-二级栏目-取消");
                }
                dismiss();
                break;
            case R.id.wechat_share_btn:
                shareDetails = "微信";
                if (position > 0) {
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("微信", "hb" + position, "weiixn");
                    LogUtil.i("埋点流程统计=>海报" + position + "-二级栏目-微信");
                }
                // The millisecond timestamp string is the share id. The last argument selects the
                // WeChat target: 2 here, and 1 for the friend feed button.
                String sid = sendShareResult();
                mShareManager.shareImage(sid, bitmap, 2);
                break;
            case R.id.friend_share_btn:
                shareDetails = "朋友圈";
                if (position > 0) {
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("朋友圈", "hb" + position, "pengyouquan");
                    LogUtil.i("埋点流程统计=>海报" + position + "-二级栏目-朋友圈");
                }
                String sid2 = sendShareResult();
                mShareManager.shareImage(sid2, bitmap, 1);
                break;
            case R.id.sms_share_btn:
                shareDetails = "短信";
                if (position > 0) {
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("短信", "hb" + position, "duanxin");
                    LogUtil.i("埋点流程统计=>海报" + position + "-二级栏目-短信");
                }
                // The SMS body is the bean title, a newline, then the URL.
                mShareUrlManager.sendSMS(getActivity(), mShareBean.getTitle() + "\n" + mShareBean.getUrl());
                break;

            case R.id.qq_share_btn:
                // QQ sends an image file named in the app directory, not the bitmap field. It
                // sends no statistics and leaves shareDetails unchanged.
                mShareManager.qqShareImg(AppUtil.getInstance().getAppDir(MyApplcation.getContext()) + "/webview_capture.jpg");
                break;
        }
        // Every case reaches this line, so the dialog closes after any button.
        dismiss();
    }

    /**
     * Returns the current time in milliseconds as a string. Two clicks within the same millisecond
     * would get the same id.
     */
    private String sendShareResult() {
        long currentTimeMillis = System.currentTimeMillis();
        return String.valueOf(currentTimeMillis);
    }

    /**
     * Set in onClick before dismiss, so code that reacts to the dismissal can read the chosen
     * channel. It is null after cancel.
     */
    private String shareDetails;

    public String getShareDetails() {
        return shareDetails;
    }

}
