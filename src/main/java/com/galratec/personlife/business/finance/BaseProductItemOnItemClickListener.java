/*
 * Routes a tap on a finance product row to the screen that product needs. onItemClick reads the
 * logged-in user from UserUtil and decides authorization by looking up the user's dlfs in
 * Dic.sAuthChannel and testing that code against the product's small codes. It then branches on
 * the insurance code to open a share dialog, a web activity with a built URL and share bean, a car
 * or i-gou flow through AiIntentManager, or a network check for a bound code. The helpers only
 * build intents or dialogs on mActivity; buildInterfaceTypeUrl prefixes a server base when
 * interfaceType is not "1".
 */
package com.galratec.personlife.business.finance;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.galratec.personlife.Dic;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.business.account.biz.BoundCodeRes;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.home.bean.UnCarXianTouBao;
import com.galratec.personlife.business.me.MeModifyBindActivity;
import com.galratec.personlife.dialog.ProductAuthDialog;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.urlapi.FinanProductDesUrl;
import com.galratec.personlife.utils.EscapeUtils;
import com.galratec.personlife.web.Anquan100WebActivity;
import com.galratec.personlife.web.FinanWebViewActivity;
import com.galratec.personlife.web.UNCXTBWebViewActivity;
import com.galratec.personlife.web.WebPageShareBean;

import io.reactivex.Observable;

import retrofit2.Retrofit;

public class BaseProductItemOnItemClickListener implements BaseRecycleAdapter.OnItemClickListener<FinanProductListResponse.ProductItem> {
    /**
     * Insurance codes compared with getInsuranceCode() in onItemClick; these four, with 2005 and
     * 8007, open the encoded share dialog instead of a web page.
     */
    public static final String code_kuai_le_ren_sheng_er_tong_ka = "2001";
    public static final String code_jin_cai_ren_sheng_nan_xing_ka = "2002";
    public static final String code_mei_li_ren_sheng_nv_xing_ka = "2003";
    public static final String code_xiao_xing_tian_xia_lao_ren_ka = "2004";

    public static final String code_zi_xin_yi_dai_bao = "8007";

    /**
     * Car product code; it hands the interface URL to AiIntentManager's car flow.
     */
    public static final String code_che_xian = "05";
    public static final String code_an_quan_bai_fen_bai = "5041";
    public static final String code_an_xin_bao = "864";
    public static final String code_guo_shou_fu = "100";
    public static final String code_guo_shou_fang_ai = "200";
    public static final String code_le_xing_bao = "400";
    public static final String code_guo_shou_i_gou = "4001";
    /**
     * Opens the share panel built by handleFsjn.
     */
    public static final String code_guo_shou_jia_nian = "3001";
    public static final String code_guo_shou_hong_kang = "503";
    public static final String code_guo_shou_an_xin = "514";
    public static final String code_jia_cheng_bao = "2005";
    public static final String code_xin_yue_yi_sheng = "500";
    public static final String code_ju_jia_wu_you = "1001";
    public static final String code_le_kang_bao = "300";
    public static final String code_guo_shou_guang_fa_bao_xian = "8001";
    public static final String code_guo_shou_guang_fa_che_zhu = "8002";
    public static final String code_cai_fu_guan_li = "8003";
    public static final String code_guang_fa_zhi_tou = "8004";
    public static final String code_guang_fa_yin_hang_fu_xin_ka = "8005";
    public static final String code_guang_fa_yin_hang_zi_zai_ka = "8006";

    /**
     * Used both to start every activity and to supply the FragmentManager for dialogs, so it must
     * be an attached Activity.
     */
    private Activity mActivity;

    public BaseProductItemOnItemClickListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onItemClick(int position, RecyclerView.ViewHolder holder, FinanProductListResponse.ProductItem itemData) {
        UserUtil userUtil = UserUtil.getInstance();
        LoginRes.DataBean userInfo = userUtil.getUserInfo();

        // Without a logged-in user only a log line is written and nothing opens.
        if (userInfo == null) {
            LogUtil.e("获取不到登录信息");
            return;
        }

        String userSmallCode = itemData.getUserSmallCode();
        String dlfs = userInfo.getDlfs();
        // The login channel dlfs selects the auth code that the product's small codes must
        // contain.
        String authSmallCode = Dic.sAuthChannel.get(dlfs);

        boolean authOk = false;
        // A substring test: for example, small codes "01,03" and auth code "03" give index 3, so
        // authOk becomes true.
        if (userSmallCode.indexOf(authSmallCode) != -1) {
            authOk = true;
        }

        String interfaceType = itemData.getInterfaceType();
        String interfaceUrl = itemData.getInterfaceUrl();

        // Type "1" means the interface URL is used as given; any other value has it prefixed with
        // a server base by buildInterfaceTypeUrl.
        boolean isNotInterfaceType = "1".equals(interfaceType);
        // Only type "1" products are stopped here, so inside the else branch a type "1" product is
        // always authorized.
        if (isNotInterfaceType && !authOk) {
            hanleNoAuthByNotInterfaceType();
        } else {
            String insuranceCode = itemData.getInsuranceCode();
            // These six codes skip all URL building; the dialog receives the whole item.
            if (insuranceCode.equals(code_kuai_le_ren_sheng_er_tong_ka) || insuranceCode.equals(code_jin_cai_ren_sheng_nan_xing_ka) ||
                    insuranceCode.equals(code_mei_li_ren_sheng_nv_xing_ka) || insuranceCode.equals(code_xiao_xing_tian_xia_lao_ren_ka) ||
                    insuranceCode.equals(code_jia_cheng_bao) || insuranceCode.equals(code_zi_xin_yi_dai_bao)) {
                handleDuanXian(itemData);
            } else if ("150".equals(insuranceCode)) {
                // smlogin=Y must stay the last parameter, because the share link is cut at the
                // last '&'.
                String webUrl = interfaceUrl + "?eid=G200053&syssource=GST&smsource=" + dlfs + "&smcode=" +
                        userInfo.getUsername() + "&smlogin=Y";

                WebPageShareBean shareBean = new WebPageShareBean();
                shareBean.setShowThumb(true);
                shareBean.setTitle(itemData.getCommName());
                shareBean.setDes(itemData.getCommDesc());
                shareBean.setThumbUrl(itemData.getCommUrl());

                // 分享链接去掉最后的 smlogin 参数
                shareBean.setUrl(webUrl.substring(0, webUrl.lastIndexOf("&")));

                Intent intent = new Intent(mActivity, FinanWebViewActivity.class);
                intent.putExtra("key_activity_title", itemData.getCommName());
                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                intent.putExtra("small_text_size", true);
                intent.putExtra("key_http_url", webUrl);
                intent.putExtra("SHARE_BEAN", shareBean);

                IntentUtil.startActivity(mActivity, intent);
            } else if ("151".equals(insuranceCode)) {
                // eid 按当前服务器地址区分
                String eId;
                // Any server address not containing that host gets the second eid.
                if (DNSUtil.getDNS(DNSUtil.ServerType.liuxin).contains("http://i.insurer.example")) {
                    eId = "G220171109110448089";
                } else {
                    eId = "G220170908112107058";
                }

                String webUrl = interfaceUrl + "?eid=" + eId + "&syssource=GST&smsource=" + dlfs + "&smcode=" +
                        userInfo.getUsername() + "&smlogin=Y";

                WebPageShareBean shareBean = new WebPageShareBean();
                shareBean.setShowThumb(true);
                shareBean.setTitle(itemData.getCommName());
                shareBean.setDes(itemData.getCommDesc());
                shareBean.setThumbUrl(itemData.getCommUrl());

                // For example "...&smcode=U1&smlogin=Y" becomes "...&smcode=U1" as the share link,
                // while the opened page keeps smlogin.
                shareBean.setUrl(webUrl.substring(0, webUrl.lastIndexOf("&")));
                LogUtil.e("webUrl == > " + shareBean.getUrl());
                Intent intent = new Intent(mActivity, FinanWebViewActivity.class);
                intent.putExtra("key_activity_title", itemData.getCommName());
                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                intent.putExtra("small_text_size", true);
                // Only this branch passes a text size.
                intent.putExtra("text_size", 14);
                intent.putExtra("key_http_url", webUrl);
                intent.putExtra("SHARE_BEAN", shareBean);

                IntentUtil.startActivity(mActivity, intent);
            } else if (insuranceCode.equals(code_guo_shou_jia_nian)) {
                handleFsjn(itemData);
            } else if (insuranceCode.equals(code_che_xian)) {
                handleCarProduct(interfaceUrl);
            } else if ("06".equals(insuranceCode)) {
                // 非车险投保
                if ("1".equals(dlfs) || "2".equals(dlfs)) {
                    // Channel "1" needs a server-side bound code first; channel "2" opens the page
                    // at once with an empty bound code; any other channel only gets a toast.
                    if ("1".equals(dlfs)) {
                        requestBoundCode(mActivity, interfaceUrl);
                    } else {
                        appendUrl(mActivity, interfaceUrl);
                    }
                } else {
                    Toast.makeText(mActivity, "暂无权限销售", Toast.LENGTH_SHORT).show();
                }
            } else if (insuranceCode.equals("601")) {
                // Here the share link comes from shareInterfaceUrl unchanged, and the opened URL
                // gets no user parameters.
                WebPageShareBean bean = new WebPageShareBean();
                bean.setShowThumb(true);
                bean.setTitle(itemData.getCommName());
                bean.setDes(itemData.getCommDesc());
                bean.setThumbUrl(itemData.getCommUrl());
                bean.setUrl(itemData.getShareInterfaceUrl());

                Intent intent = new Intent(mActivity, FinanWebViewActivity.class);
                intent.putExtra("key_activity_title", itemData.getCommName());
                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                intent.putExtra("KEY_SHOW_DIALOG", false);
                intent.putExtra("key_http_url", interfaceUrl);
                intent.putExtra("SHARE_BEAN", bean);

                IntentUtil.startActivity(mActivity, intent);
            } else {
                // Default path: the bean's URL is set below only on the non-i-gou route.
                WebPageShareBean bean = new WebPageShareBean();
                bean.setTitle(itemData.getCommName());
                bean.setDes(itemData.getCommDesc());
                bean.setThumbUrl(itemData.getCommUrl());

                // The i-gou product checks auth even when interfaceType is not "1", which the
                // early check lets through.
                if (insuranceCode.equals(code_guo_shou_i_gou)) {
                    if (!authOk) {
                        hanleNoAuthByNotInterfaceType();
                    } else {
                        // 有权限时直接跳转
                        AiIntentManager.getInstance()
                                .gsigouIntentTarget(mActivity, userInfo.getUsername(), userInfo.getDlfs(), bean, interfaceUrl);
                    }
                } else {
                    // Parameters carry the auth flag ("1" or "0"), the username as pcard, the
                    // channel and staff contact; empty name or phone becomes "" so no null reaches
                    // the builder.
                    FinanProductDesUrl desUrl = new FinanProductDesUrl();
                    desUrl.setFlag(authOk ? "1" : "0");
                    desUrl.setPcard(userInfo.getUsername());
                    desUrl.setChannel(userInfo.getDlfs());
                    String truename = userInfo.getTruename();
                    if (TextUtils.isEmpty(truename)) truename = "";
                    desUrl.setStaffName(truename);

                    String telphone = userInfo.getTelphone();
                    if (TextUtils.isEmpty(telphone)) telphone = "";
                    desUrl.setStaffTele(telphone);

                    desUrl.setCustomerSource(itemData.getCustomerSource());

                    //补齐符号
                    if (interfaceUrl.contains("&") || (interfaceUrl.contains("?") && !interfaceUrl.endsWith("?"))) {
                        // Separator choice: "a/b" gets "?", "a/b?" gets nothing, and "a/b?x=1" or
                        // any URL with '&' gets "&", so the appended parameters always join
                        // correctly.
                        interfaceUrl = interfaceUrl + "&";
                    } else if (!interfaceUrl.contains("?")) {
                        interfaceUrl = interfaceUrl + "?";
                    }
                    interfaceUrl = interfaceUrl + desUrl.buildEncodeParam();

                    // The same finished URL is both opened and shared for non-Anquan products.
                    if (isNotInterfaceType) {
                        bean.setUrl(interfaceUrl);
                    } else {
                        String realUrl = buildInterfaceTypeUrl(interfaceUrl);
                        bean.setUrl(realUrl);
                    }

                    boolean isAnQuan100 = false;
                    // Both codes open the Anquan100 activity; 5041 is also
                    // code_an_quan_bai_fen_bai.
                    if ("5041".equals(insuranceCode) || "850".equals(insuranceCode)) {
                        isAnQuan100 = true;
                    }

                    if (isAnQuan100) {
                        // The share URL gets the same separator rule, parameters and server prefix
                        // as the opened URL, so both carry the user fields.
                        String zengXianShareUrl = itemData.getShareInterfaceUrl();
                        if (zengXianShareUrl.contains("&") || (zengXianShareUrl.contains("?") && !zengXianShareUrl.endsWith("?"))) {
                            zengXianShareUrl = zengXianShareUrl + "&";
                        } else if (!zengXianShareUrl.contains("?")) {
                            zengXianShareUrl = zengXianShareUrl + "?";
                        }
                        zengXianShareUrl = zengXianShareUrl + desUrl.buildEncodeParam();

                        if (isNotInterfaceType) {
                            bean.setZengXianShareUrl(zengXianShareUrl);
                        } else {
                            bean.setZengXianShareUrl(buildInterfaceTypeUrl(zengXianShareUrl));
                        }

                        if (isNotInterfaceType) {
                            if (authOk) {
                                handleAnquan100Web(bean, authOk, itemData);
                            } else hanleNoAuthByNotInterfaceType();
                        } else {
                            handleAnquan100Web(bean, authOk, itemData);
                        }
                    } else {
                        if (isNotInterfaceType) {
                            if (authOk) {
                                // Common products open with the share button turned off.
                                handleCommonWeb(bean, false);
                            } else {
                                hanleNoAuthByNotInterfaceType();
                            }
                        } else {
                            handleCommonWeb(bean, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks the LinXia server for the user's bound code with an empty BaseReq. A null response,
     * result "0", relationStatus "0" or a failed request each open the bind page with bind type 2;
     * otherwise the first bound code is wrapped in UnCarXianTouBao, turned into JSON by Gson,
     * escaped, and passed as requestJson to the insurance web page.
     */
    private void requestBoundCode(Activity ctx, final String linkUrl) {
        HttpManager<BoundCodeRes> queryBoundCode = new HttpManager<BoundCodeRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BoundCodeRes> OncreateObservable(Retrofit retrofit) {
                Observable<BoundCodeRes> observable = retrofit.create(ILoginBiz.class).queryBoundCode(new BaseReq());
                return observable;
            }
        };

        queryBoundCode.sendRequest(new BaseObserver<BoundCodeRes>(ctx) {
            @Override
            public void onSucceed(BoundCodeRes boundCodeRes) {
                /**
                 * 绑定关系为0：未绑定，跳转绑定页
                 * 否则：已绑定，拼接参数后打开投保页
                 */
                if (boundCodeRes == null) {
                    //进入绑定页
                    Intent res = new Intent(ctx, MeModifyBindActivity.class);
                    res.putExtra("KEY_BIND_TYPE", 2);
                    IntentUtil.startActivity(ctx, res);
                } else {
                    if ("0".equals(boundCodeRes.getResult())) {
                        //进入绑定页
                        Intent res = new Intent(ctx, MeModifyBindActivity.class);
                        res.putExtra("KEY_BIND_TYPE", 2);
                        IntentUtil.startActivity(ctx, res);
                    } else {
                        // Only the first data entry is read, so a non-"0" result needs at least
                        // one entry in the list.
                        BoundCodeRes.DataBean dataBean = boundCodeRes.getData().get(0);

                        String relationStatus = dataBean.getRelationStatus();

                        if ("0".equals(relationStatus)) {
                            //进入绑定页
                            Intent res = new Intent(ctx, MeModifyBindActivity.class);
                            res.putExtra("KEY_BIND_TYPE", 2);
                            IntentUtil.startActivity(ctx, res);
                        } else {
                            UnCarXianTouBao che = new UnCarXianTouBao(dataBean.getBoundCode());
                            Gson g = new Gson();
                            String j = g.toJson(che);
                            LogUtil.e("非车险投保 拼接参数 = 》" + j);
                            j = EscapeUtils.escape(j);
                            // '?' is appended without checking whether linkUrl already has a
                            // query.
                            String url = linkUrl + "?requestJson=" + j;
                            Intent webIntent = new Intent(ctx, UNCXTBWebViewActivity.class);
                            webIntent.putExtra("key_http_url", url);
                            webIntent.putExtra("key_share_setting", false);
                            webIntent.putExtra("KEY_SHOW_TITLE_TXT", true);
                            IntentUtil.startActivity(ctx, webIntent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The base failure handling runs first, and then the bind page opens as well.
                super.onFailure(errorCode, msg);

                //请求失败，进入绑定页
                Intent res = new Intent(ctx, MeModifyBindActivity.class);
                res.putExtra("KEY_BIND_TYPE", 2);
                IntentUtil.startActivity(ctx, res);
            }
        });
    }

    /**
     * Same page launch as a successful bound-code lookup, but with an empty bound code and no
     * request.
     */
    private void appendUrl(Activity ctx, String linkUrl) {
        UnCarXianTouBao che = new UnCarXianTouBao("");
        Gson g = new Gson();
        String j = g.toJson(che);
        LogUtil.e("非车险投保 拼接参数 = 》" + j);
        j = EscapeUtils.escape(j);
        String url = linkUrl + "?requestJson=" + j;
        Intent webIntent = new Intent(ctx, UNCXTBWebViewActivity.class);
        webIntent.putExtra("key_http_url", url);
        webIntent.putExtra("key_share_setting", false);
        webIntent.putExtra("KEY_SHOW_TITLE_TXT", true);
        IntentUtil.startActivity(ctx, webIntent);
    }

    private void handleCarProduct(String linkUrl) {
        AiIntentManager.getInstance().carToubaoIntentTarget(mActivity, linkUrl);
    }

    /**
     * Shows the panel with the whole item; the tag names the dialog in the FragmentManager.
     */
    private void handleFsjn(FinanProductListResponse.ProductItem itemData) {
        // 福禧金生分享面板
        FinanceFsjnShareDialog dialog = FinanceFsjnShareDialog.newInstance(FinanceFsjnShareDialog.class, itemData);
        dialog.show(mActivity.getFragmentManager(), "FinanceFsjnShareDialog");
    }

    private void handleDuanXian(FinanProductListResponse.ProductItem itemData) {
        // 短险分享面板
        FinanceEncodeShareDialog dialog = FinanceEncodeShareDialog.newInstance(FinanceEncodeShareDialog.class, itemData);
        dialog.show(mActivity.getFragmentManager(), "FinanceEncodeShareDialog");
    }

    /**
     * Launches the Anquan100 page with the bean's URL, the auth flag and a share record holding
     * fixed type values plus product code, name and the user's real name. It reads the user again,
     * which relies on the login check in onItemClick.
     */
    private void handleAnquan100Web(WebPageShareBean bean, boolean authOk, FinanProductListResponse.ProductItem itemData) {
        FinanShareResultReq shareData = new FinanShareResultReq("1", "寿险");
        shareData.setProductCode(itemData.getInsuranceCode());
        shareData.setProductName(itemData.getCommName());
        shareData.setUserName(UserUtil.getInstance().getUserInfo().getTruename());

        Intent intent = new Intent(mActivity, Anquan100WebActivity.class);
        intent.putExtra("key_activity_title", bean.getTitle());
        intent.putExtra("key_http_url", bean.getUrl());
        intent.putExtra("key_auth", authOk);
        intent.putExtra("share_data", shareData);
        intent.putExtra("SHARE_BEAN", bean);
        IntentUtil.startActivity(mActivity, intent);
    }

    /**
     * Opens the built URL with an empty title; showShareBtn controls the share setting extra.
     */
    private void handleCommonWeb(WebPageShareBean bean, boolean showShareBtn) {
        Intent intent = new Intent(mActivity, FinanWebViewActivity.class);
        intent.putExtra("key_activity_title", "");
        intent.putExtra("key_http_url", bean.getUrl());
        intent.putExtra("key_share_setting", showShareBtn);
        intent.putExtra("SHARE_BEAN", bean);
        IntentUtil.startActivity(mActivity, intent);
    }

    /**
     * Shared no-permission response, shown as a dialog on mActivity.
     */
    private void hanleNoAuthByNotInterfaceType() {
        ProductAuthDialog noAuthDialog = new ProductAuthDialog();
        noAuthDialog.show(mActivity.getFragmentManager(), ProductAuthDialog.class.getSimpleName());
    }

    @NonNull
    private String buildInterfaceTypeUrl(String interfaceUrl) {
        String d = DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui2);
        if (d.endsWith("/") || interfaceUrl.startsWith("/")) {
            d = d + "";
        } else {
            d = d + "/";
        }
        return d + interfaceUrl;
    }
}
