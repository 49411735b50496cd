/*
 * Share dialog that builds a product link by adding the current username as a share code through
 * FinanceFsjnUrl. It registers each share under category "3" ("养老险"). It keeps no fields of its
 * own and reads the product through getItem when registering.
 */
package com.galratec.personlife.business.finance;

import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.ShareResultService;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.urlapi.FinanceFsjnUrl;

public class FinanceFsjnShareDialog extends EncodeShareDialog{
    public FinanceFsjnShareDialog() {

    }

    @Override
    public String getWebUrl(FinanProductListResponse.ProductItem item) {
        // A null interfaceUrl throws NullPointerException here.
        String interfaceUrl = item.getInterfaceUrl().trim();
        // Ensures the base ends in '?' before buildUrl gets it, e.g. "a/b" becomes "a/b?".
        if (!interfaceUrl.endsWith("?")) {
            interfaceUrl += "?";
        }

        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        FinanceFsjnUrl urlApi = new FinanceFsjnUrl();
        urlApi.setSharecode(userInfo.getUsername());
        String url = urlApi.buildUrl(interfaceUrl);
        return url;
    }

    @Override
    public void onRegisterShareResult(String shareId,String shareUrl) {
        super.onRegisterShareResult(shareId, shareUrl);
        FinanShareResultReq shareResultReq = new FinanShareResultReq("3","养老险");
        shareResultReq.setProductCode(getItem().getInsuranceCode());
        shareResultReq.setProductName(getItem().getCommName());
        shareResultReq.setShareDetails(shareUrl);
        shareResultReq.setUserName(UserUtil.getInstance().getUserInfo().getTruename());
        ShareResultService.registerShareId(shareId, shareResultReq);
    }
}
