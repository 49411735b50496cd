/*
 * A dialog that shares a page link and title through WeChat chat, WeChat moments, SMS or QQ, and
 * shows a QR code for the same link. newInstance puts the URL and title in the arguments; onCreate
 * reads them and builds the share manager. onCreateContentView inflates the layout, finds the
 * views, schedules QR drawing and wires the buttons, in that order. Every button press starts its
 * share and closes the dialog; all but QQ also record a statistics event.
 */
package com.galratec.personlife.business.finance;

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
import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.R;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.widget.ImageTextView;
import com.galratec.personlife.wxapi.WechatShareManager;

public class ShopShareDialog extends BaseFragmentDialog implements View.OnClickListener {

    /**
     * Argument keys, written by newInstance and read back in onCreate.
     */
    public static final String KEY_URL = "URL";
    public static final String KEY_TILT = "TILE";

    private WechatShareManager mShareManager;

    private TextView cancelBtn;
    private ImageTextView wechatShareBtn, friendShareBtn, smsShareBtn,qq_share_btn;

    private String mWebUrl;
    private String title;

    private ImageView qrIv;

    public static ShopShareDialog newInstance(String url,String title) {
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_TILT,title);
        ShopShareDialog fragment = new ShopShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Built before the arguments are read, so it exists even without arguments; the URL and
        // title then stay null.
        mShareManager = new WechatShareManager(getActivity(), "YOUR_WECHAT_APP_ID", "YOUR_QQ_APP_ID");
        if (bundle != null) {
            mWebUrl = bundle.getString(KEY_URL);
            title = bundle.getString(KEY_TILT);
        }

    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shop_share, container, false);
        // Must run first, because initData and setListener use the fields it fills.
        initView(view);

        initData();
        setListener();
        return view;
    }

    private void initData() {
        qrIv.setVisibility(View.VISIBLE);

        // 等布局完成后按控件尺寸生成二维码
        qrIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the code is drawn once even though later layout
                // passes would fire the listener again.
                qrIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                CreateQRImageTest1 qrImageTest1 = new CreateQRImageTest1();
                // Waiting for layout gives real sizes, since getWidth and getHeight return 0
                // before the view is measured. The bitmap is made to match the view exactly.
                Bitmap createQRImage = qrImageTest1.createQRImage(mWebUrl, qrIv.getWidth(), qrIv.getHeight());

                qrIv.setImageBitmap(createQRImage);
            }
        });


    }

    private void setListener() {
        cancelBtn.setOnClickListener(this);
        wechatShareBtn.setOnClickListener(this);
        friendShareBtn.setOnClickListener(this);
        smsShareBtn.setOnClickListener(this);
        qq_share_btn.setOnClickListener(this);
    }

    private void initView(View v) {
        cancelBtn = v.findViewById(R.id.cancel_btn);
        wechatShareBtn = v.findViewById(R.id.wechat_share_btn);
        friendShareBtn = v.findViewById(R.id.friend_share_btn);
        smsShareBtn = v.findViewById(R.id.sms_share_btn);
        qq_share_btn = v.findViewById(R.id.qq_share_btn);
        qrIv = v.findViewById(R.id.qr_iv);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by identity with the fields set in initView.
        if (v == wechatShareBtn) {
            UserEventStatisticsManager.getInstance().sendMeAction("微信", new String[]{"chakanmingpian", "fenxiang", "weixin"});
            LogUtil.i("埋点统计=>我的-查看名片界面-分享-四级栏目-微信");
            // The first argument is the current time in milliseconds as a string, and the
            // description is empty. This call differs from the friend button's only in the last
            // argument, 2 instead of 1.
            mShareManager.shareWebPageWithIcon(String.valueOf(System.currentTimeMillis()),mWebUrl,title,"", 2);
        } else if (v == friendShareBtn) {
            UserEventStatisticsManager.getInstance().sendMeAction("朋友圈", new String[]{"chakanmingpian", "fenxiang", "pengyouquan"});
            LogUtil.i("埋点统计=>我的-查看名片界面-分享-四级栏目-微信");
            mShareManager.shareWebPageWithIcon(String.valueOf(System.currentTimeMillis()),mWebUrl,title,"", 1);
        } else if(v == smsShareBtn){
            UserEventStatisticsManager.getInstance().sendMeAction("短信", new String[]{"chakanmingpian", "fenxiang", "duanxin"});
            LogUtil.i("埋点统计=>我的-查看名片界面-分享-四级栏目-短信");
            // The SMS body is the title, a line break, then the URL.
            mShareManager.sendSMS(getActivity(),title+"\n"+mWebUrl);
        }else if(v == qq_share_btn){
            // Two of the arguments are passed as null.
            mShareManager.qqShareUrl(title,null,mWebUrl,null);
        }
        // Every click, cancel included, ends by closing the dialog.
        dismiss();
    }

}
