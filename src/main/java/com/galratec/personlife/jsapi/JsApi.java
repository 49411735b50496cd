/*
 * Bridges script calls from a WebView to native share dialogs and to closing the page. The methods
 * marked JavascriptInterface are the ones script can call. share parses a JSON payload into
 * FinanShareBean and then chooses one of two dialogs by whether a param is present. When param is
 * absent, it first fills a request from the logged-in user. shareImg wraps an image string in a
 * ShareBean for an image dialog, and closeWeb finishes the host activity, whose fragment manager
 * shows every dialog.
 */
package com.galratec.personlife.jsapi;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.selvenor.base.BaseActivity;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.finance.FinanShareResultReq;
import com.galratec.personlife.dialog.FinanShareDialog;
import com.galratec.personlife.dialog.IGouPaperShareDialog;
import com.galratec.personlife.dialog.SXDXShareDialog;

//WebView与Js交互的Java类
public class JsApi {
    private BaseActivity mActivity;
    private Gson mGson;

    public JsApi(BaseActivity activity) {
        mActivity = activity;
        GsonBuilder builder = new GsonBuilder();
        // HTML escaping is turned off and pretty printing is turned on, but both settings only
        // change serialized output, and this class only parses.
        builder.disableHtmlEscaping();
        builder.setPrettyPrinting();
        mGson = builder.create();
    }

    /**
     * api中没有返回参数
     */
    @android.webkit.JavascriptInterface
    public void share(final String json) {
        LogUtil.i("js=>" + json);
        FinanShareBean financeShareData;
        try {
            financeShareData = mGson.fromJson(json, FinanShareBean.class);
        }catch (JsonSyntaxException jsonSyntaxException){
            // Fallback for a nested object that arrives as an escaped string, e.g.
            // {"param":"{\"a\":1}"} becomes {"param":{"a":1}}. A second syntax error ends the call
            // with nothing shown.
            String str = json.replace("\\","").replace("\"{","{").replace("}\"","}");
            try {
                financeShareData = mGson.fromJson(str,FinanShareBean.class);
            } catch (JsonSyntaxException secondSyntaxException) {
                LogUtil.i("js parse failed=>" + secondSyntaxException.getMessage());
                return;
            }
        }
        // A param that is null or equal to the empty string takes the branch that builds one. Any
        // other value goes to the second dialog with the bean exactly as parsed.
        if (financeShareData.getParam()==null||financeShareData.getParam().equals("")){
            // With no param, the share goes ahead only when the URL contains a fixed host prefix
            // or a non-empty type was sent. Otherwise the call ends without showing anything.
            if (financeShareData.getUrl().contains("http://suo.im")||!TextUtils.isEmpty(financeShareData.getType())){
                FinanShareResultReq req = new FinanShareResultReq();
                // User profile fields fill both the user slots and the staff slots. For example,
                // username is also used as pcard, and dlfs is also used as channel.
                LoginRes.DataBean user = UserUtil.getInstance().getUserInfo();
                req.setDlfs(user.getDlfs());
                req.setUserId(user.getUsername());
                req.setUserName(user.getTruename());
                req.setUserTele(user.getTelphone());
                // The share type, names, product code and share class are fixed for this path, and
                // the customer phone detail is sent as an empty string.
                req.setShareType("5");
                req.setShareName("i购商品");
                req.setProductCode("4001");
                req.setProductName("国寿i购");
                req.setPcard(user.getUsername());
                req.setChannel(user.getDlfs());
                req.setStaffName(user.getTruename());
                req.setStaffTele(user.getTelphone());
                req.setShareClasses("ISCS");
                req.setCustomerPhoneDatils("");
                // The built request replaces the empty param, so FinanShareDialog receives a bean
                // whose param is set.
                financeShareData.setParam(req);
                finanShare(financeShareData);
            }
        }else {
            SXDXShareDialog sxdxShareDialog = new SXDXShareDialog();
            sxdxShareDialog.setFinanShareBean(financeShareData);
            sxdxShareDialog.show(mActivity.getFragmentManager(), "SXDXShareDialog");
        }
    }

    private void finanShare(FinanShareBean share) {
        FinanShareDialog financeShareDialog = new FinanShareDialog();
        financeShareDialog.setFinanShareBean(share);
        financeShareDialog.show(mActivity.getFragmentManager(), "FinanShareDialog");
    }

    @JavascriptInterface
    public void shareImg(String base64ImgUrl) {
        IGouPaperShareDialog shareDialog =  new IGouPaperShareDialog();
        ShareBean share = new ShareBean();
        // The string from script is stored unchanged as the image data; nothing decodes or checks
        // it here.
        share.setBase64mageStr(base64ImgUrl);
        shareDialog.setShareBean(share);
        shareDialog.show(mActivity.getFragmentManager(), "IGouPaperShareDialog");
    }

    @JavascriptInterface
    public void closeWeb() {
        IntentUtil.finishActivity(mActivity);
    }
}
