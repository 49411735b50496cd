/*
 * A web screen that receives share data from its page through a FundDetail JavaScript bridge. When
 * the menu item is chosen, it builds a share link from that data and the signed-in agent's
 * details, then shows a share dialog. The bridge reports back through a Handler: message 1 stores
 * the received bean and message 2 logs an error. Until a bean arrives, menu selection does nothing
 * and returns false.
 */
package com.galratec.personlife.web;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.account.biz.KHJShareBean;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.dialog.KHJShareDialog;
import com.galratec.personlife.jsapi.KHJJsApi;
import com.galratec.personlife.jsapi.KHJJsBean;

public class KHJWebViewActivity extends CommonWebViewActivity {

    /**
     * Latest bean from the page; it stays null until message 1 arrives, and while null, sharing is
     * off.
     */
    private KHJJsBean testBean;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    testBean = (KHJJsBean) msg.obj;
                    break;
                case 2:
                    LogUtil.e("error ==> " + msg.obj);
                    break;
            }
        }
    };

    @Override
    public void setSetting() {
        // Keeps the base class settings before adding the bridge.
        super.setSetting();
        KHJJsApi testJsApi = new KHJJsApi(handler);
        getWebView().addJavascriptInterface(testJsApi, "FundDetail");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (testBean == null) {
            return false;
        }
        KHJShareDialog dialog = new KHJShareDialog();
        WebPageShareBean shareBean = new WebPageShareBean();
        shareBean.setThumbUrl(testBean.getImgUrl());
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        // Each query value is URI-encoded; channel is fixed at 20, the same value set on the
        // KHJShareBean below.
        String url = testBean.getUrl()+"?channel=20&uid="+Uri.encode(testBean.getUid())+"&orgcode="+Uri.encode(userInfo.getProbranchno())+
                "&agentcode="+Uri.encode(userInfo.getUsername())+"&agentname="+Uri.encode(userInfo.getTruename())+"&activityCode="+Uri.encode(testBean.getActivityCode());
        shareBean.setUrl(url);
        shareBean.setDes(testBean.getDesc());
        shareBean.setTitle(testBean.getTitle());
        KHJShareBean khjShareBean = new KHJShareBean();
        khjShareBean.setActivityCode(testBean.getActivityCode());
        khjShareBean.setAgentCode(userInfo.getUsername());
        khjShareBean.setAgentName(userInfo.getTruename());
        khjShareBean.setChannel("20");
        khjShareBean.setUid(testBean.getUid());
        khjShareBean.setOrgCode(userInfo.getProbranchno());
        // The dialog gets both beans: one carries the link content, the other the activity, agent
        // and org fields.
        dialog.setShareBean(khjShareBean);
        dialog.setShareBean(shareBean);
        dialog.show(getFragmentManager(), "KHJShareDialog");
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending bridge messages so none are handled after the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
