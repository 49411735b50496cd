/*
 * Shows a share sheet for a web page, whose data comes as a serialized WebPageShareBean in the
 * fragment arguments, sometimes with a serialized request body for reporting the share result. A
 * factory builds the requested subclass by reflection and fills the arguments; onCreate unpacks
 * them. onCreateContentView inflates the layout, binds the buttons, calls the onInitedView hook
 * and only then wires the click listener. Each share button stamps the bean with a time-based
 * share id and hands it to ShareManager, and every click closes the dialog.
 */
package com.galratec.personlife.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.log.LogUtil;
import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.base.ShareResultService;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.manager.ShareManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.web.WebPageShareBean;
import com.galratec.personlife.widget.ImageTextView;

import java.io.Serializable;

/**
 * 通用的分享对话框
 *
 */
public class CommonShareWebPageDialog extends BaseFragmentDialog implements View.OnClickListener {

    /**
     * 分享的对象信息
     */
    public static final String KEY_ORBJECT_DATA = "KEY_ORBJECT_DATA";

    /**
     * Argument key for the optional request body. When it holds a FinanShareResultReq, the WeChat
     * and Moments paths register it against the share id.
     */
    public static final String KEY_ORBJECT_HTTP_REQ_DATE = "KEY_ORBJECT_HTTP_REQ_DATE";

    /**
     * Argument key for a boolean that shows the QQ button and the QR code. Neither factory sets
     * it, so it reads false unless a caller adds it to the arguments before onCreate.
     */
    public static final String KEY_SHOW_ALL_SHARE = "key_show_all_share";

    private TextView cancelBtn;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView smsShareBtn;
    //分享到qq
    private ImageTextView qq_share_btn;
    //分享网页二维码
    private ImageView qrIv;

    /**
     * 分享到哪个按钮
     */
    private String shareDetails;

    private String title;
    /**
     * When this is above zero, statistics use the label "hb" plus this value, so 3 gives "hb3".
     * Otherwise the WeChat and SMS paths use title as the label.
     */
    private int position;

    private WebPageShareBean mShareBean;

    private ShareManager mShareManager;

    private Serializable mHttpReq;

    private boolean show_all;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public int getPosition() {
        return position;
    }
    public void setPosition(int position) {
        this.position = position;
    }
    /**
     * 实例化用于展示给用户看的
     * @param shareBean   分享的对象信息
     */
    @Keep
    @NonNull
    public static <T extends  CommonShareWebPageDialog> T newInstance(@NonNull Class<T> clazz, @NonNull WebPageShareBean shareBean) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_ORBJECT_DATA, shareBean);

        T fragmentDialog = null;
        try {
            // Reflective creation needs a public no-argument constructor on clazz. On either
            // caught exception the method returns null.
            fragmentDialog = clazz.newInstance();
            fragmentDialog.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return fragmentDialog;
    }

    /**
     * 实例化分享的后台服务器需要统计的
     * @param shareBean   分享的对象信息
     * @param httpReq     分享的后台接口请求体(需要统计分享结果的)
     */
    @Keep
    @NonNull
    public static <T extends  CommonShareWebPageDialog> T newInstance(@NonNull Class<T> clazz, @NonNull WebPageShareBean shareBean, @NonNull Serializable httpReq) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_ORBJECT_DATA, shareBean);
        // The one-argument factory leaves this key out, so mHttpReq stays null and no share result
        // is registered.
        args.putSerializable(KEY_ORBJECT_HTTP_REQ_DATE, httpReq);

        T fragmentDialog = null;
        try {
            fragmentDialog = clazz.newInstance();
            fragmentDialog.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return fragmentDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both factories put the share bean, so mShareBean is set here, while mHttpReq may be
        // null.
        Bundle bundle = getArguments();
        mShareBean = (WebPageShareBean) bundle.getSerializable(KEY_ORBJECT_DATA);
        mHttpReq = bundle.getSerializable(KEY_ORBJECT_HTTP_REQ_DATE);
        show_all = bundle.getBoolean(KEY_SHOW_ALL_SHARE, false);
    }

    /**
     * 创建分享的内容
     */
    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mShareManager = new ShareManager(getActivity());

        View v = inflater.inflate(R.layout.dialog_me_card_share, container, false);
        initView(v);

        // Runs after initView, so a subclass overriding this hook sees every view field assigned.
        // It runs before setListener, so any click listener it sets on these buttons is replaced
        // by this class.
        onInitedView();

        setListener();

        return v;
    }

    /**
     * 已经初始化好各个view了
     */
    public void onInitedView() {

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
        qrIv = (ImageView) v.findViewById(R.id.qr_iv);

        // With show_all false, the QQ button and QR image keep their layout visibility and no QR
        // code is built.
        if(show_all){
            qq_share_btn.setVisibility(View.VISIBLE);
            qrIv.setVisibility(View.VISIBLE);

            //生成二维码
            qrIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the QR code is built once, on the
                    // first layout pass, when the view has its measured size instead of zero.
                    qrIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    //设置二维码
                    CreateQRImageTest1 qrImageTest1 = new CreateQRImageTest1();
                    // Encodes the share URL at the view's pixel size; a 300-pixel square view gets
                    // a 300 by 300 bitmap.
                    Bitmap qrBitmap = qrImageTest1.createQRImage(mShareBean.getUrl(), qrIv.getWidth(), qrIv.getHeight());
                    qrIv.setImageBitmap(qrBitmap);
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Share id from the current time in milliseconds, as a string. The bean and the result
        // registration both carry it, so they refer to the same share.
        String sharId = String.valueOf(System.currentTimeMillis());
        switch (id) {

            case R.id.cancel_btn:
                // Null means nothing was shared, so a caller reading getShareDetails after
                // dismissal can tell a cancel from a share.
                shareDetails = null;
                dismiss();
                break;
            case R.id.friend_share_btn:
                shareDetails = "朋友圈";
                // Only a positive position sends a statistics event for this option; there is no
                // title-based branch here.
                if(position>0){
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("朋友圈", "hb"+position,  "pengyouquan");
                    LogUtil.i("埋点流程统计=>贺卡-二级栏目-朋友圈");
                }
                if (mHttpReq != null && mHttpReq instanceof FinanShareResultReq) {
                    ((FinanShareResultReq) mHttpReq).setShareDetails(shareDetails);
                    // Registers the request, already tagged with the chosen channel, under the
                    // same id the bean carries into the share.
                    ShareResultService.registerShareId(sharId, mHttpReq);
                }

                // The Moments and WeChat cases both call sendWeChatWebPage and differ only in this
                // type, 1 here and 2 below, and in their label.
                mShareBean.setSharetype(1);
                mShareBean.setShareId(sharId);
                mShareManager.sendWeChatWebPage(mShareBean);
                break;
            case R.id.wechat_share_btn:
                shareDetails = "微信";
                if(position>0){
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("微信", "hb"+position,  "weiixn");
                    LogUtil.i("埋点流程统计=>贺卡-二级栏目-微信");
                }else{
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("微信",title,  "weiixn");
                    LogUtil.i("埋点流程统计=>"+title+"-二级栏目-微信");
                }
                if (mHttpReq != null && mHttpReq instanceof FinanShareResultReq) {
                    ((FinanShareResultReq) mHttpReq).setShareDetails(shareDetails);
                    ShareResultService.registerShareId(sharId, mHttpReq);
                }

                mShareBean.setSharetype(2);
                mShareBean.setShareId(sharId);
                mShareManager.sendWeChatWebPage(mShareBean);

                break;
            case R.id.sms_share_btn:
                shareDetails = "短信";
                if(position>0){
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("短信", "hb"+position,  "duanxin");
                    LogUtil.i("埋点流程统计=>贺卡-二级栏目-短信");
                }else{
                    UserEventStatisticsManager.getInstance().sendFenXiangAction("短信",title,  "duanxin");
                    LogUtil.i("埋点流程统计=>"+title+"-二级栏目-短信");
                }
                // The SMS body is the page title, a newline, then the URL; no share id or result
                // registration is involved.
                mShareManager.sendSMS(getActivity(), mShareBean.getTitle() + "\n"+mShareBean.getUrl());
                break;
            case R.id.qq_share_btn:
                // Passes the bean's title, description, URL and thumbnail URL, and leaves
                // shareDetails as it was.
                mShareManager.qqShareUrl(mShareBean.getTitle(), mShareBean.getDes(), mShareBean.getUrl(), mShareBean.getThumbUrl());

                break;
            default:
                break;
        }
        // Closes the dialog after every click, including ids not handled above.
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //手动清空分享的对象, 防止资源一直占用
        mShareBean = null;
    }

    public ImageTextView getWechatShareBtn() {
        return wechatShareBtn;
    }

    public ImageTextView getFriendShareBtn() {
        return friendShareBtn;
    }

    public ImageTextView getSmsShareBtn() {
        return smsShareBtn;
    }

    /**
     * Label of the last WeChat, Moments or SMS choice; null after cancel or before any such click.
     */
    public String getShareDetails(){
        return shareDetails;
    }
}
