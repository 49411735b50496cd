/*
 * Builds the share link for a product and records the share once it has an id. getWebUrl saves the
 * product's insuranceCode in a field, and onRegisterShareResult later branches on that field, not
 * on the item, so getWebUrl must run first for the same product. Until it runs, the field is ""
 * and the non-"8007" branch is taken. For codes other than "8007", the link after "linkUrl=" is
 * extracted and given salesperson, real-name and phone parameters through FinanceDuanXianUrl. It
 * is then URL-encoded and joined back on; "8007" links are returned unchanged. onShareClick
 * reports cancel and 微信 taps to the statistics manager.
 */
package com.galratec.personlife.business.finance;

import android.text.TextUtils;

import com.selvenor.log.LogUtil;
import com.galratec.personlife.Dic;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.base.ShareResultService;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.statistics.UserEventStatisticsManager;
import com.galratec.personlife.urlapi.FinanceDuanXianUrl;

import java.net.URLEncoder;
import java.util.List;

public class FinanceEncodeShareDialog extends EncodeShareDialog{
    /**
     * Written by getWebUrl and read by onRegisterShareResult; this is the only state carried
     * between the two calls.
     */
    private String insuranceCode="";

    @Override
    public String getWebUrl(FinanProductListResponse.ProductItem item) {
        insuranceCode = item.getInsuranceCode();
        String interfaceUrl = item.getInterfaceUrl();

        String url;
        if(!"8007".equals(insuranceCode)){
            // The URL must contain "linkUrl", or tmpArr[1] throws ArrayIndexOutOfBoundsException.
            // For example "a?k=1&linkUrl=b?c=2" splits into "a?k=1&" and "=b?c=2", and the next
            // lines cut after the first '=' to get "b?c=2". If "linkUrl" appears twice, only the
            // text between the first and second is kept.
            String[] tmpArr = interfaceUrl.split("linkUrl");
            interfaceUrl = tmpArr[1].trim();
            interfaceUrl = interfaceUrl.substring(interfaceUrl.indexOf("=")+1,interfaceUrl.length()).trim();

            FinanceDuanXianUrl urlApi = new FinanceDuanXianUrl();
            LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();

            // With a non-empty list, only entries whose pid equals the username set p35, and a
            // later match overwrites an earlier one. If none match, p35 is never set. An empty
            // channel id uses the bare username; otherwise the looked-up prefix goes before it.
            List<LoginRes.DataBean.SalesPersonEntityBean> salesPersonEntity = userInfo.getSalesPersonEntity();
            if(salesPersonEntity!=null&&salesPersonEntity.size()>0) {
                for (LoginRes.DataBean.SalesPersonEntityBean salesPersonEntityBean : salesPersonEntity) {
                    if (salesPersonEntityBean.getPid().equals(userInfo.getUsername())) {
                        if (TextUtils.isEmpty(salesPersonEntityBean.getChannelid())) {
                            urlApi.setP35(userInfo.getUsername());
                        } else {
                            urlApi.setP35(Dic.channelidToXianZhong.get(salesPersonEntityBean.getChannelid()) + userInfo.getUsername());
                        }
                    }
                }
            }else{
                urlApi.setP35(userInfo.getUsername());
            }

            urlApi.setP36(userInfo.getTruename());
            urlApi.setP37(userInfo.getTelphone());
            String u = urlApi.buildUrl(interfaceUrl);
            // Encoding turns the inner link's '?', '&' and '=' into escapes, so they are not read
            // as part of the outer query. This single-argument form uses the platform's default
            // charset.
            String encode = URLEncoder.encode(u);
            // split removed "linkUrl" itself, so it is added back with '=' before the encoded
            // inner link.
            url = tmpArr[0].trim() + "linkUrl=" + encode;
        }else {
            url = interfaceUrl;
        }
        return url;
    }

    @Override
    public void onRegisterShareResult(String shareId,String shareDetails) {
        // The base behaviour runs first; the registration below uses the insuranceCode saved by
        // getWebUrl.
        super.onRegisterShareResult(shareId,shareDetails);
        FinanProductListResponse.ProductItem item = getItem();
        if(!"8007".equals(insuranceCode)) {
            FinanShareResultReq shareResultReq = new FinanShareResultReq("1","寿险");
            shareResultReq.setProductCode(item.getInsuranceCode());
            shareResultReq.setUserName(UserUtil.getInstance().getUserInfo().getTruename());
            shareResultReq.setProductName(item.getCommName());
            shareResultReq.setShareDetails(shareDetails);
            ShareResultService.registerShareId(shareId,shareResultReq);
        }else {
            FinanShareResultReq shareResultReq = new FinanShareResultReq("7","广发银行");
            shareResultReq.setProductCode(item.getInsuranceCode());
            shareResultReq.setProductName(item.getCommName());
            shareResultReq.setShareDetails(shareDetails);
            shareResultReq.setUserName(UserUtil.getInstance().getUserInfo().getTruename());
            ShareResultService.registerShareId(shareId,shareResultReq);
        }
    }

    @Override
    public void onShareClick(int platformType, FinanProductListResponse.ProductItem item) {
        switch (platformType){
            case -1:
                // -1 is reported as cancel, and 1 and 2 are both reported as 微信. Any other
                // platform type sends nothing.
                UserEventStatisticsManager.getInstance().sendZhjrAction("取消",new String[]{getSecondName(item),"quxiao4"});
                LogUtil.i("埋点统计=>综合金融界面-三级栏目-取消");
                break;
            case 1:
            case 2:
                UserEventStatisticsManager.getInstance().sendZhjrAction("微信",new String[]{getSecondName(item),"weixin4"});
                LogUtil.i("埋点统计=>综合金融界面-三级栏目-微信");
                break;
            default:
                break;
        }
    }

    /**
     * Maps codes "2001" to "2005" to fixed labels. A null item, null code or any other code gives
     * "", and that empty label is still sent with the action.
     */
    private String getSecondName(FinanProductListResponse.ProductItem item){
        if(item == null || item.getInsuranceCode() == null){
            return "";
        }

        String insuranceCode = item.getInsuranceCode();
        String product = "";
        switch (insuranceCode){
            case "2004":
                product = "xiaoxingtianxialaorenka4";
                break;
            case "2003":
                product = "meilirenshengnvxingka4";
                break;
            case "2002":
                product = "jingcairenshengnanxingka4";
                break;
            case "2005":
                product = "jiachengbao4";
                break;
            case "2001":
                product = "kuailerenshengertongka4";
                break;
            default:
                break;

        }

        return product;
    }
}
