package com.galratec.personlife.wxapi;

import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.app.MyApplcation;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享结果的回调
 */
public class BaseUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
        LogUtil.i("QQ分享成功：" + response);
        Toast.makeText(MyApplcation.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError uiError) {
        LogUtil.e("QQ分享失败：" + uiError.errorCode + " " + uiError.errorMessage);
        Toast.makeText(MyApplcation.getContext(), "分享失败：" + uiError.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        LogUtil.i("QQ分享取消");
        Toast.makeText(MyApplcation.getContext(), "分享取消", Toast.LENGTH_SHORT).show();
    }
}
