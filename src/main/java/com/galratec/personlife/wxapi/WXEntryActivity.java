/*
 * Receives WeChat callback intents and turns the result of a send-message request into a toast, a
 * shared success flag and, on success, a report through ShareResultService. Each intent, whether
 * it arrives at creation or is redelivered later, goes to the API of a freshly built
 * WechatShareManager, which calls back into onReq or onResp.
 */
package com.galratec.personlife.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.galratec.personlife.base.ShareResultService;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so other code can read the outcome after this activity has finished; it is set true
     * only on ERR_OK and false on cancel or denial.
     */
    public static boolean is_share_success = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must run before init, because init reads getIntent(); without it the earlier
        // intent would be handled again.
        setIntent(intent);
        init();
    }

    private void init() {
        WechatShareManager shareManager = new WechatShareManager(this, "YOUR_WECHAT_APP_ID", "YOUR_OTHER_APP_ID");
        IWXAPI iwxapi = shareManager.getWXapi();
        // Dispatches the intent to onReq or onResp on this activity.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();  // 类型：微信请求或者微信支付
        // Responses of any other type are ignored, and the activity stays open.
        if (ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX == type) {
            switch ( baseResp.errCode ) {
                case BaseResp.ErrCode.ERR_OK:
                    if ( 2 == baseResp.getType() ) {
                        ShareResultService.startSendShareResult(baseResp.transaction);
                        Toast.makeText(this,"分享成功",Toast.LENGTH_SHORT).show();
                        is_share_success = true;
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    if ( 2 == baseResp.getType() ) {
                        Toast.makeText(this,"分享取消",Toast.LENGTH_SHORT).show();
                        is_share_success = false;
                        finish();
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    if ( 2 == baseResp.getType() ) {
                        Toast.makeText(this,"分享失败",Toast.LENGTH_SHORT).show();
                        is_share_success = false;
                        finish();
                    }
                    break;
                // Other error codes show no toast, leave the flag unchanged and do not finish the
                // activity.
                default:
                    break;
            }
        }

    }
}
