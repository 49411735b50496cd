/*
 * Narrows the inherited share dialog to two WeChat targets and records each share before sending
 * it. setVisibility hides the SMS, QQ and QR code views. A share button takes the current time as
 * a share id, labels the bean's result request with the channel, and registers that request with
 * ShareResultService under the id. It then sends a clone of the bean tagged with the id and a
 * share type. setFinanShareBean must be called before any share button is pressed.
 */
package com.galratec.personlife.dialog;

import android.view.View;

import com.galratec.personlife.R;
import com.galratec.personlife.base.ShareResultService;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.jsapi.FinanShareBean;

public class SXDXShareDialog extends IGouShareDialog {

    private FinanShareBean mFinanShareBean;

    public void setFinanShareBean(FinanShareBean finanShareBean) {
        mFinanShareBean = finanShareBean;
    }


    @Override
    protected void setVisibility() {
        super.setVisibility();
        getSmsShareBtn().setVisibility(View.GONE);
        getQq_share_btn().setVisibility(View.GONE);
        getQrIv().setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.friend_share_btn: {
                // This millisecond timestamp is the key that links the send to the registered
                // result request.
                long friendShareId = System.currentTimeMillis();
                {
                    FinanShareResultReq friendParam = mFinanShareBean.getParam();
                    friendParam.setShareDetails("朋友圈");
                    friendParam.setShareDatils("朋友圈");
                    ShareResultService.registerShareId(String.valueOf(friendShareId), friendParam);
                }
                FinanShareBean friendShareBean = mFinanShareBean.Clone();
                friendShareBean.setShareId(friendShareId);
                // Type 1 goes with the friend-circle label; type 2 goes with the WeChat label
                // below.
                friendShareBean.setShareType(1);
                getShareManager().sendWeChatWebPage(friendShareBean);
                break;
            }
            case R.id.wechat_share_btn: {
                long shareId = System.currentTimeMillis();
                {
                    FinanShareResultReq param = mFinanShareBean.getParam();
                    param.setShareDetails("微信");
                    param.setShareDatils("微信");
                    ShareResultService.registerShareId(String.valueOf(shareId), param);
                }
                FinanShareBean shareBean = mFinanShareBean.Clone();
                shareBean.setShareId(shareId);
                shareBean.setShareType(2);
                getShareManager().sendWeChatWebPage(shareBean);
                break;
            }
        }
        // Every click, including both share buttons, ends by dismissing the dialog.
        dismiss();
    }
}
