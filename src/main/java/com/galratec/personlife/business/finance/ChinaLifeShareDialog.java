/*
 * Shows a share dialog for a finance tab item that offers WeChat, friend-circle, SMS and QQ
 * targets and draws a QR code of the shared URL. newInstance stores the item and URL as arguments.
 * onCreate reads them back, keeps a recolored PNG of the item's icon in memory for WeChat, and
 * writes one to disk for QQ. onCreateContentView then fills the views, which needs the item that
 * onCreate set. Each click routes through WechatShareManager; the two WeChat branches first
 * register a timestamp-keyed IShareReq with ShareResultService, and every click ends by dismissing
 * the dialog.
 */
package com.galratec.personlife.business.finance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.base.ShareResultService;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.home.biz.IShareReq;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.utils.ImageUtils;
import com.galratec.personlife.utils.MD5Util;
import com.galratec.personlife.widget.ImageTextView;
import com.galratec.personlife.wxapi.WechatShareManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ChinaLifeShareDialog extends BaseFragmentDialog implements View.OnClickListener {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    public static final String KEY_URL = "URL";
    public static final String KEY_DATA = "data";
    private TextView shareDesTv;
    private TextView cancelBtn;
    private TextView nameAndCodeTv;
    private ImageTextView iconLayoutTt;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView smsShareBtn;
    private ImageTextView qq_share_btn;

    private ImageView qrIv;
    private FinanceTabItem mItem;
    private WechatShareManager mShareManager;
    /**
     * Lossless PNG bytes of the recolored icon, built once in onCreate and reused as the thumbnail
     * by both WeChat branches.
     */
    private byte[] mThumbData;
    private String mWebUrl;

    /**
     * @param webUrl 传入的网页地址
     */
    public static ChinaLifeShareDialog newInstance(FinanceTabItem bean, String webUrl) {
        // Values go into the arguments Bundle rather than fields, so onCreate can read them back
        // when the framework re-creates the fragment.
        final Bundle args = new Bundle();
        args.putString(KEY_URL, webUrl);
        args.putSerializable(KEY_DATA, bean);
        final ChinaLifeShareDialog fragment = new ChinaLifeShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Created before the missing-arguments return, so the manager exists even when no item was
        // supplied.
        mShareManager = new WechatShareManager(getActivity(), "WECHAT_APP_ID", "QQ_APP_ID");
        if (arguments == null) {
            return;
        }
        mWebUrl = arguments.getString(KEY_URL);
        mItem = (FinanceTabItem) arguments.getSerializable(KEY_DATA);
        // getTabIconUrl yields an int that is used directly as a drawable resource id.
        final int iconResId = mItem.getTabIconUrl();
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), iconResId);
        Bitmap colorBitmap = ImageUtils.changeColor(bmp);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //缩略图
        colorBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        mThumbData = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The bytes are already copied into mThumbData, so both bitmaps are recycled here
            // whether or not closing the stream failed.
            bmp.recycle();
            colorBitmap.recycle();
        }
        //判断路径下是否有对应的本地图片
        String localPath = AppUtil.getInstance().getAppDir(MyApplcation.getContext()) + "/" + MD5Util.md5(mItem.getTabName()) + ".png";
        File file = new File(localPath);
        // The file is written only when absent, so an existing file for a tab name is reused as
        // is.
        if (!file.exists()) {
            // Decoded again because the bitmaps from the thumbnail step were already recycled.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), mItem.getTabIconUrl());
            //通过 将图片写入本地来实现
            LogUtil.i("截图后保存的本地文件路径" + localPath);
            colorBitmap = ImageUtils.changeColor(icon);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(localPath);
                colorBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } catch (Exception e) {
                LogUtil.e("将图片写入本地异常：" + e.getMessage());
            } finally {
                // fos stays null when the FileOutputStream constructor throws, so it is closed
                // only if it was opened.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                icon.recycle();
                colorBitmap.recycle();
            }
        }
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_china_life_share, container, false);
        initView(view);
        initData();
        setListener();
        return view;
    }


    private void initData() {
        // 布局完成后按控件尺寸生成链接的二维码
        qrIv.setVisibility(View.VISIBLE);
        // The QR code needs the view's real pixel size, which getWidth and getHeight report as
        // non-zero only after layout has run.
        qrIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before drawing so the code is generated once, not again on each later
                // layout pass, such as one caused by setImageBitmap.
                qrIv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CreateQRImageTest1 test = new CreateQRImageTest1();
                Bitmap createQRImage = test.createQRImage(mWebUrl, qrIv.getWidth(), qrIv.getHeight());
                qrIv.setImageBitmap(createQRImage);
            }
        });
    }



    /**
     * The QQ button is wired here too, unlike in EncodeShareDialog, which inflates the same
     * layout.
     */
    private void setListener() {
        cancelBtn.setOnClickListener(this);
        wechatShareBtn.setOnClickListener(this);
        friendShareBtn.setOnClickListener(this);
        smsShareBtn.setOnClickListener(this);
        qq_share_btn.setOnClickListener(this);
    }

    /**
     * Reads mItem, so onCreate must have received the arguments before the view is built.
     */
    private void initView(View v) {
        shareDesTv = (TextView) v.findViewById(R.id.share_des_tv);
        nameAndCodeTv = (TextView) v.findViewById(R.id.name_and_code_tv);
        cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
        iconLayoutTt = (ImageTextView) v.findViewById(R.id.icon_layout_tt);
        wechatShareBtn = (ImageTextView) v.findViewById(R.id.wechat_share_btn);
        friendShareBtn = (ImageTextView) v.findViewById(R.id.friend_share_btn);
        smsShareBtn = (ImageTextView) v.findViewById(R.id.sms_share_btn);
        qq_share_btn = (ImageTextView) v.findViewById(R.id.qq_share_btn);
        // Shown explicitly in this dialog; EncodeShareDialog inflates the same layout without
        // touching this button.
        qq_share_btn.setVisibility(View.VISIBLE);
        qrIv = (ImageView) v.findViewById(R.id.qr_iv);
        iconLayoutTt.getTextView().setText(mItem.getTabName());
        iconLayoutTt.getImageView().setImageResource(mItem.getTabIconUrl());
        shareDesTv.setText(mItem.getDes());
    }


    @Override
    public void onClick(View v) {
        //用户信息
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        if (v == wechatShareBtn) {
            UserEventStatisticsManager.getInstance().sendFenXiangAction("微信", mItem.getTabName(), "weixin");
            LogUtil.i("埋点流程统计=>" + mItem.getTabName() + "-二级栏目-微信");
            // Despite its name, the id is the current time in milliseconds. For example, 42000
            // becomes "42000", which is passed both to registerShareId and to shareWebPage so the
            // result can be matched. Two shares within the same millisecond would get the same id.
            long randomStr = System.currentTimeMillis();
            IShareReq iShareReq = new IShareReq(userInfo.getUsername(), userInfo.getDlfs(), userInfo.getTruename(), userInfo.getTelphone(),
                    mItem.getShareClasses(), "S", "", "微信");
            ShareResultService.registerShareId(String.valueOf(randomStr), iShareReq);
            // The last argument is 2 for this button and 1 for the friend-circle button below;
            // nothing else differs between the two calls.
            mShareManager.shareWebPage(String.valueOf(randomStr),
                    mWebUrl,
                    mItem.getTabName(),
                    mItem.getDes(),
                    mThumbData,
                    2);
        } else if (v == friendShareBtn) {
            UserEventStatisticsManager.getInstance().sendFenXiangAction("朋友圈", mItem.getTabName(), "pengyouquan");
            LogUtil.i("埋点流程统计=>" + mItem.getTabName() + "-二级栏目-朋友圈");
            long randomStr = System.currentTimeMillis();
            IShareReq iShareReq = new IShareReq(userInfo.getUsername(), userInfo.getDlfs(), userInfo.getTruename(), userInfo.getTelphone(),
                    mItem.getShareClasses(), "S", "", "朋友圈");
            ShareResultService.registerShareId(String.valueOf(randomStr), iShareReq);
            mShareManager.shareWebPage(String.valueOf(randomStr),
                    mWebUrl,
                    mItem.getTabName(),
                    mItem.getDes(),
                    mThumbData,
                    1);
        } else if (v == smsShareBtn) {
            // The SMS body is the tab name, a newline, then the URL.
            mShareManager.sendSMS(getActivity(), mItem.getTabName() + "\n" + mWebUrl);
        } else if (v == qq_share_btn) {
            // QQ gets the on-disk PNG written in onCreate rather than the in-memory mThumbData.
            mShareManager.qqShareUrl(mItem.getTabName(), mItem.getDes(), mWebUrl, AppUtil.getInstance().getAppDir(MyApplcation.getContext()) + "/" + MD5Util.md5(mItem.getTabName()) + ".png");
        }
        // Reached for every clicked view, including cancel.
        dismiss();
    }


    /**
     * 获取 分享链接 统计的 参数
     */
    public String getActionTxt() {
        // Returns "" when there is no item or no matching channel. For example, channel "102"
        // gives "iche4", and "105" gives "".
        if (mItem == null) {
            return "";
        }
        switch (mItem.getChannel()) {
            case "101":
                return "igou4";
            case "102":
                return "iche4";
            case "103":
                return "idong4";
            case "104":
                return "zhangshangguoshou4";
            default:
                return "";
        }
    }

}
