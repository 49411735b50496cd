/*
 * Share sheet for a distribution web page. The WeChat chat and friend buttons each copy the share
 * bean and stamp the copy with a timestamp share id, a target type and the distribution flag. They
 * register a request built from the logged-in user under that id, then send the copy through
 * ShareManager's WeChat web page call. Subclasses can override setVisibility, which runs after
 * views are bound, and use the getters to adjust the SMS, QQ and QR views. SMS and QQ have
 * listeners but no case in onClick, so they only dismiss.
 */
package com.galratec.personlife.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.R;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.BaseFragmentDialog;
import com.galratec.personlife.base.ShareResultService;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.business.home.biz.IShareReq;
import com.galratec.personlife.jsapi.ShareBean;
import com.galratec.personlife.manager.ShareManager;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.widget.ImageTextView;

public class IGouShareDialog extends BaseFragmentDialog implements View.OnClickListener {

    private TextView cancelBtn;
    private ImageTextView wechatShareBtn;
    private ImageTextView friendShareBtn;
    private ImageTextView smsShareBtn;
    private ImageTextView qq_share_btn;
    private ImageView qrIv;
    private ShareBean mShareBean = new ShareBean();
    private ShareManager mShareManager;
    private FinanShareResultReq mShareResultReq;

    public ShareBean getShareBean() {
        return mShareBean;
    }

    public void setShareBean(ShareBean shareBean) {
        mShareBean = shareBean;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_igou_share, container, false);
        initView(view);
        setListener();
        setVisibility();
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
        qrIv = (ImageView) v.findViewById(R.id.qr_iv);
    }

    public ImageTextView getSmsShareBtn() {
        return smsShareBtn;
    }

    public ImageTextView getQq_share_btn() {
        return qq_share_btn;
    }

    public ImageView getQrIv() {
        return qrIv;
    }

    /**
     * Hook run last in onCreateContentView, after initView and setListener, so overrides can use
     * the getters safely. It is empty here.
     */
    protected void setVisibility() {

    }

    @Override
    public void onClick(View v) {
        // Read before the switch on every click. The WeChat branches use its username, login type,
        // real name and phone, so they need a logged-in user.
        LoginRes.DataBean bean = UserUtil.getInstance().getUserInfo();
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Statistics event with three level tags for the fourth-level menu, followed by a
                // matching log line.
                UserEventStatisticsManager.getInstance().sendZhjrAction("取消",new String[]{"fenxiangguoshou4","igou4","quxiao4"});
                LogUtil.i("埋点统计=>i购分销界面-综合金融-i购分销-分享-四级栏目-取消");
                dismiss();
                break;
            case R.id.wechat_share_btn:
                UserEventStatisticsManager.getInstance().sendZhjrAction("微信",new String[]{"fenxiangguoshou4","igou4","weixin4"});
                LogUtil.i("埋点统计=>i购分销界面-综合金融-i购分销-分享-四级栏目-微信");
                long currentTimeMillis = System.currentTimeMillis();
                // Edits go to the bean returned by Clone rather than mShareBean. It gets the
                // timestamp id, type 2 and the distribution flag.
                ShareBean shareBean = mShareBean.Clone();
                shareBean.setShareId(currentTimeMillis);
                shareBean.setShareType(2);
                shareBean.setIgoufx(true);
                IShareReq shareReq = new IShareReq(bean.getUsername(), bean.getDlfs(),
                        bean.getTruename(), bean.getTelphone(), "ISCS", "S", "","微信");
                // The key is the string form of the same millisecond value set on the bean, so the
                // share result can be matched to this request.
                ShareResultService.registerShareId(String.valueOf(currentTimeMillis), shareReq);
                getShareManager().sendWeChatWebPage(shareBean);
                break;
            case R.id.friend_share_btn:
                UserEventStatisticsManager.getInstance().sendZhjrAction("朋友圈",new String[]{"fenxiangguoshou4","igou4","pengyouquan4"});
                LogUtil.i("埋点统计=>i购分销界面-综合金融-i购分销-分享-四级栏目-朋友圈");
                long currentTimeMillis2 = System.currentTimeMillis();
                // Same steps as the chat branch but with type 1 and the friend feed channel label.
                // Here the request is registered before cloning, and both orders produce the same
                // registration and bean.
                IShareReq shareReq2 = new IShareReq(bean.getUsername(), bean.getDlfs(),
                        bean.getTruename(), bean.getTelphone(), "ISCS", "S", "","朋友圈");
                ShareResultService.registerShareId(String.valueOf(currentTimeMillis2), shareReq2);
                ShareBean shareBean2 = mShareBean.Clone();
                shareBean2.setShareId(currentTimeMillis2);
                shareBean2.setShareType(1);
                shareBean2.setIgoufx(true);
                getShareManager().sendWeChatWebPage(shareBean2);
                break;
        }
        // Every branch reaches this line, so the sheet closes after any click.
        dismiss();
    }

    /**
     * Created on first use and then reused. It needs an attached activity when first called.
     */
    public ShareManager getShareManager() {
        if (mShareManager == null) {
            mShareManager = new ShareManager(getActivity());
        }
        return mShareManager;
    }

}
