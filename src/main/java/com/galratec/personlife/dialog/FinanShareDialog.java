/*
 * Share sheet for a finance product described by a FinanShareBean, which must be set before the
 * dialog shows. It adds a QR code of the bean's URL once the image view has been laid out. Each
 * button sends the bean through the share manager. The two WeChat targets first register a
 * timestamp share id and the request param with ShareResultService, so the share result can be
 * matched to them later.
 */
package com.galratec.personlife.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import com.example.hello.CreateQRImageTest1;
import com.galratec.personlife.R;
import com.galratec.personlife.base.ShareResultService;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.jsapi.FinanShareBean;

public class FinanShareDialog extends IGouShareDialog {
    private FinanShareBean mFinanShareBean;

    public void setFinanShareBean(FinanShareBean finanShareBean) {
        mFinanShareBean = finanShareBean;
    }

    @Override
    protected void setVisibility() {
        super.setVisibility();
        getQrIv().setVisibility(View.VISIBLE);
        // The QR bitmap needs the view's real width and height, which are known only after layout.
        // The listener removes itself so the code is generated only once.
        getQrIv().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                getQrIv().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                CreateQRImageTest1 qrImageTest1 = new CreateQRImageTest1();
                Bitmap bitmap = qrImageTest1.createQRImage(mFinanShareBean.getUrl(), getQrIv().getWidth(), getQrIv().getHeight());
                getQrIv().setImageBitmap(bitmap);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.friend_share_btn: {
                // The current time in milliseconds serves as the share id. It is registered as a
                // string and set on the cloned bean as a long.
                long shareId = System.currentTimeMillis();
                FinanShareResultReq param = mFinanShareBean.getParam();
                param.setShareDetails("朋友圈");
                param.setShareDatils("朋友圈");
                ShareResultService.registerShareId(String.valueOf(shareId), param);
                FinanShareBean shareBean = mFinanShareBean.Clone();
                shareBean.setShareId(shareId);
                // Type 1 goes with friend_share_btn and type 2 with wechat_share_btn below. The
                // two branches differ otherwise only in the label text.
                shareBean.setShareType(1);
                shareBean.setIgoufx(true);
                getShareManager().sendWeChatWebPage(shareBean);
                break;
            }
            case R.id.wechat_share_btn: {
                long shareId = System.currentTimeMillis();
                FinanShareResultReq param = mFinanShareBean.getParam();
                param.setShareDetails("微信");
                param.setShareDatils("微信");
                ShareResultService.registerShareId(String.valueOf(shareId), param);
                FinanShareBean shareBean = mFinanShareBean.Clone();
                shareBean.setShareId(shareId);
                shareBean.setShareType(2);
                shareBean.setIgoufx(true);
                getShareManager().sendWeChatWebPage(shareBean);
                break;
            }
            case R.id.qq_share_btn:
                // QQ gets title, content and URL directly, with a fixed app name, and no share id
                // is registered.
                getShareManager().qqShareUrl(mFinanShareBean.getTitle(), mFinanShareBean.getContent(), mFinanShareBean.getUrl(), "国寿i购");
                break;
            case R.id.sms_share_btn:
                // The SMS body is the title and the URL on separate lines.
                getShareManager().sendSMS(getActivity(), mFinanShareBean.getTitle() + "\n" + mFinanShareBean.getUrl());
                break;
            case R.id.cancel_btn:
                dismiss();
                break;

        }
        // This runs after every branch, so any click, including an id not matched above, closes
        // the dialog.
        dismiss();
    }
}
