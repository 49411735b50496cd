/*
 * Maps command phrases to prepared Intents and opens the app pages, services or web views they
 * name. The static block fills sAiIntentCls once when the class loads. hitIntent finds a
 * registered phrase inside free text, and startActivityOrService launches that phrase's stored
 * Intent. The other public methods build web URLs from the logged-in user's data in UserUtil and
 * from menu URLs cached by MenuUtil, some only after a network check, and then start the matching
 * web-view activity or StartWebByNetService. The only shared state is the static Intent map and
 * the eagerly created singleton returned by getInstance.
 */
package com.galratec.personlife.ai;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.selvenor.widget.AutoBanner;
import com.google.gson.Gson;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.api.IFinance;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.base.BaseRes;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.biz.BoundCodeRes;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.ShouGongLuRuActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordAddActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHaiBaoActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHuoDongActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientTestActivity;
import com.galratec.personlife.business.finance.ChinaLifeShareActivity;
import com.galratec.personlife.business.finance.FinanceShareLifeUrlParam;
import com.galratec.personlife.business.finance.FinanceZYBActivity;
import com.galratec.personlife.business.finance.ProductOptionItem;
import com.galratec.personlife.business.home.StartWebByNetService;
import com.galratec.personlife.business.home.bean.CarXianTouBao;
import com.galratec.personlife.business.home.biz.YZTReq;
import com.galratec.personlife.business.home.biz.YZTRes;
import com.galratec.personlife.business.home.msg.ClientStateHomeActivity;
import com.galratec.personlife.business.home.msg.MsgHomeActivity;
import com.galratec.personlife.business.home.toutiao.TouTiaoActivity;
import com.galratec.personlife.business.me.GestureSetActivity;
import com.galratec.personlife.business.me.MeActionStatisticsActivity;
import com.galratec.personlife.business.me.MeCardActivity;
import com.galratec.personlife.business.me.MeFeedbackActivity;
import com.galratec.personlife.business.me.MeModifyBindActivity;
import com.galratec.personlife.business.me.MeOrderCategoryActivity;
import com.galratec.personlife.business.me.help.MyHelpActivity;
import com.galratec.personlife.business.robot.RobotScheduleActivity;
import com.galratec.personlife.dialog.YztBindDialog;
import com.galratec.personlife.http.BaseHttpManager;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.http.SimpleObserver;
import com.galratec.personlife.popwindow.FinanceSelectedPop;
import com.galratec.personlife.urlapi.FinanceGsigUrl;
import com.galratec.personlife.urlapi.GSJYUrl;
import com.galratec.personlife.urlapi.HomeIgzqUrl;
import com.galratec.personlife.urlapi.HuodongParam;
import com.galratec.personlife.urlapi.IgouFenXiaoUrl;
import com.galratec.personlife.urlapi.UrlParamJointHelp;
import com.galratec.personlife.utils.EscapeUtils;
import com.galratec.personlife.utils.MenuUtil;
import com.galratec.personlife.web.CXTBWebViewActivity;
import com.galratec.personlife.web.CommonWebViewActivity;
import com.galratec.personlife.web.IgouGiftWebViewActivity;
import com.galratec.personlife.web.IgouWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;
import com.galratec.personlife.web.KHJWebViewActivity;
import com.galratec.personlife.web.ShareWebPageActivity;
import com.galratec.personlife.web.WebPageShareBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Retrofit;

/**
 * Singleton with a private constructor; callers reach instance methods through getInstance, while
 * the Intent builders that the static block needs are static.
 */
public class AiIntentManager {
    /**
     * Each constant is a phrase that serves as a map key for hitIntent and startActivityOrService,
     * or as a name for looking up a cached URL in MenuUtil. Only the keys put in the static block
     * below are launchable through the map.
     */
    public static final String KEY_OPEN_TIAN_JIA_BAO_DAN = "添加保单";
    public static final String KEY_OPEN_WO_DE_DING_DAN = "我的订单";
    public static final String KEY_OPEN_HUO_DONG_LIANG_TONG_JI = "活动量统计";
    public static final String KEY_OPEN_BANG_ZHU = "帮助";
    public static final String KEY_OPEN_YI_JIAN_FAN_KUI = "意见反馈";

    public static final String KEY_OPEN_GEN_GAI_SHOU_SHI_MIMA = "更改手势密码";

    public static final String KEY_OPEN_HAI_BAO = "打开海报";

    public static final String KEY_OPEN_MING_PIAN ="名片";

    public static final String KEY_OPEN_BAND_DING_HU_DONG_ZHUAN_YUAN ="绑定互动专员";
    public static final String KEY_OPEN_GEN_HUAN_HU_DONG_ZHUAN_YUAN ="更换互动专员";
    public static final String KEY_OPEN_BAO_DAN_ZHEN_LI ="打开保单整理";
    public static final String KEY_OPEN_KE_HU_TONG_JI ="打开客户统计";
    //更换手机号
    public static final String KEY_OPEN_GEN_HUAN_SHOU_JI ="更换手机号";
    //绑定手机号
    public static final String KEY_OPEN_BAND_DING_SHOU_JI_HAO ="绑定手机号";

    //分享国寿
    public static final String KEY_OPEN_FENXIANG_GUOSHOU ="分享国寿";
    //国寿天财
    public static final String KEY_OPEN_GUOSOU_TIAN_CAI_H5 ="国寿天财";

    //车险投保
    public static final String KEY_OPEN_GUOSOU_CHEXIAN_TOUBAO_H5 ="车险投保";
    //国寿嘉园
    public static final String KEY_OPEN_GUOSOU_JIAYUAN_H5 ="国寿嘉园";
    //国寿e店
    public static final String KEY_OPEN_GUOSOU_E_DIAN_H5 ="国寿e店";
    //国寿头条
    public static final String KEY_OPEN_GUOSOU_TOUTIAO ="打开国寿头条";

    //新增客户
    public static final String KEY_OPEN_XIN_ZHENG_KEHU = "新增客户";
    //打开贺卡
    public static final String KEY_OPEN_HE_KA = "打开贺卡";
    //打开活动
    public static final String KEY_OPEN_HUO_DONG = "打开活动列表";

    public static final String KEY_OPEN_CE_SHI = "测试";
    public static final String KEY_OPEN_KE_HU_DONG_TAI = "查看客户动态";
    //打开拜访记录
    public static final String KEY_OPEN_BAI_FANG_JI_LU = "打开添加拜访记录";
    //打开日程提醒
    public static final String KEY_OPEN_RI_CHENG_TI_XING = "打开日程提醒";
    //分享掌上国寿
    public static final String KEY_OPEN_ZHANGSHANG_GUOSOU_H5 = "分享掌上国寿";
    public static final String KEY_OPEN_I_ZHANYE = "展业宝";

    public static final String KEY_OPEN_I_CAR_H5 = "分享i车";
    public static final String KEY_OPEN_IGOU_H5 = "分享i购";
    public static final String KEY_OPEN_I_DONG_H5 = "分享i动";

    public static final String KEY_OPEN_QUN_ZHU = "打开群组";
    //综合金融规划
    public static final String KEY_OPEN_ZHONG_HE_JIN_RONG_GUI_HUA = "打开综合金融规划";
    public static final String KEY_OPEN_FAXINA_JINGCAI_H5 = "分享发现精彩";

    /**
     * Phrase-to-Intent table filled once at class load. It is a HashMap, so iteration order, which
     * hitIntent and getKes depend on, is unspecified. A value can be null when its builder returns
     * null. startActivityOrService adds flags to the stored Intent objects, so those changes
     * persist between launches.
     */
    public static final Map<String, Intent> sAiIntentCls = new HashMap<>();
    /**
     * Created during class initialisation, before the static block runs, and never replaced.
     */
    private static AiIntentManager sAiIntentManager = new AiIntentManager();

    static {
        // Runs once when the class loads and needs MyApplcation.getContext() to be available by
        // then. Builders that read UserUtil, such as the business-card and home-garden ones,
        // capture the user data present at load time, not at launch time.
        sAiIntentCls.put(KEY_OPEN_GUOSOU_TOUTIAO, buildTouTiaoIntent());
        sAiIntentCls.put(KEY_OPEN_FENXIANG_GUOSHOU, new Intent(MyApplcation.getContext(), ChinaLifeShareActivity.class));
        // The share phrases all open ChinaLifeShareActivity and differ only in the command text
        // extra passed to buildShowShareChinaIntent.
        sAiIntentCls.put(KEY_OPEN_IGOU_H5, buildShowShareChinaIntent("国寿i购"));
        sAiIntentCls.put(KEY_OPEN_I_CAR_H5, buildShowShareChinaIntent("国寿i车"));
        sAiIntentCls.put(KEY_OPEN_I_DONG_H5, buildShowShareChinaIntent("国寿i动"));

        sAiIntentCls.put(KEY_OPEN_ZHANGSHANG_GUOSOU_H5, buildShowShareChinaIntent("掌上国寿"));
        sAiIntentCls.put(KEY_OPEN_FAXINA_JINGCAI_H5, buildShowShareChinaIntent("发现精彩"));
        // Puts null under this key when no cached URL exists yet; startActivityOrService then only
        // logs for this phrase.
        sAiIntentCls.put(KEY_OPEN_GUOSOU_JIAYUAN_H5, buildGuoSouJiaYuanIntent(MyApplcation.getContext(), null));

        sAiIntentCls.put(KEY_OPEN_XIN_ZHENG_KEHU, buildXinZhenkehuIntent());

        sAiIntentCls.put(KEY_OPEN_HAI_BAO, buildHaiBaoIntent());
        sAiIntentCls.put(KEY_OPEN_HE_KA, buildHeKaIntent());
        sAiIntentCls.put(KEY_OPEN_HUO_DONG, buildHuoDongIntent());
        sAiIntentCls.put(KEY_OPEN_CE_SHI, buildCheShiIntent());

        sAiIntentCls.put(KEY_OPEN_KE_HU_DONG_TAI, buildKehudongtaiIntent());

        sAiIntentCls.put(KEY_OPEN_MING_PIAN, buildMingPianIntent());

        sAiIntentCls.put(KEY_OPEN_GEN_GAI_SHOU_SHI_MIMA, buildGenGaiShouShiMimaIntent());

        sAiIntentCls.put(KEY_OPEN_WO_DE_DING_DAN, buildMyOrderIntent());
        sAiIntentCls.put(KEY_OPEN_HUO_DONG_LIANG_TONG_JI, buildHuoDongTongJiIntent());
        sAiIntentCls.put(KEY_OPEN_BANG_ZHU, new Intent(MyApplcation.getContext(), MyHelpActivity.class));
        sAiIntentCls.put(KEY_OPEN_YI_JIAN_FAN_KUI, new Intent(MyApplcation.getContext(), MeFeedbackActivity.class));

        // The change-phone and bind-phone phrases share one builder; only the title extra differs,
        // and both use bind type 1.
        sAiIntentCls.put(KEY_OPEN_GEN_HUAN_SHOU_JI, buildGenHuanShouJiIntent(KEY_OPEN_GEN_HUAN_SHOU_JI));
        sAiIntentCls.put(KEY_OPEN_BAND_DING_SHOU_JI_HAO, buildGenHuanShouJiIntent(KEY_OPEN_BAND_DING_SHOU_JI_HAO));
        sAiIntentCls.put(KEY_OPEN_BAI_FANG_JI_LU, buildBaiFangJiLuIntent());
        sAiIntentCls.put(KEY_OPEN_RI_CHENG_TI_XING, buildRiChengTiXIngIntent());
        sAiIntentCls.put(KEY_OPEN_KE_HU_TONG_JI, buildKeHuTongJiIntent());
        sAiIntentCls.put(KEY_OPEN_I_ZHANYE, buildZhanYeBaoIntent());
    }

    /**
     * Reads the cached menu URL and hands it to StartWebByNetService with channel "1" through the
     * application context. When no URL is cached it only logs and opens nothing.
     */
    public void openGouSoueDian() {
        String url = MenuUtil.getInstance().getUrlFormAll(KEY_OPEN_GUOSOU_E_DIAN_H5);
        if (TextUtils.isEmpty(url)) {
            LogUtil.e("从本地获取国寿e店的url为空");
        } else {
            Intent intent = buildWebServiceIntent("1", url);
            MyApplcation.getContext().startService(intent);
        }
    }

    /**
     * Asks the api223 server for login parameters using the user's true name, then opens the
     * result in InterrupWebViewActivity without a toolbar or sharing. The returned data string is
     * appended directly after the base URL, so the base must already end with its separator; for
     * example, base "p.html?" and data "a=1" give "p.html?a=1". A null response opens nothing.
     */
    public void openYzt(Activity context, @Nullable String path) {
        YZTReq req = new YZTReq();
        req.setTruename(UserUtil.getInstance().getUserInfo().getTruename());
        HttpManager<YZTRes> qm = new HttpManager<YZTRes>(DNSUtil.getDNS(DNSUtil.ServerType.api223)) {
            @Override
            public Observable<YZTRes> OncreateObservable(Retrofit retrofit) {
                IMainBiz iMainBiz = retrofit.create(IMainBiz.class);
                return iMainBiz.queryYZTParams(req);
            }
        };
        qm.sendRequest(new BaseObserver<YZTRes>(context) {
            @Override
            public void onSucceed(YZTRes yztRes) {
                if (yztRes != null) {
                    String params = yztRes.getData();
                    String url;
                    // An empty path falls back to the cached menu URL. If that is empty too, the
                    // method logs and stops without opening a page.
                    if (TextUtils.isEmpty(path)) {
                        String localUrl = MenuUtil.getInstance().getUrlFormAll("一账通");
                        if (TextUtils.isEmpty(localUrl)) {
                            LogUtil.e("从本地获取一账通的url为空");
                            return;
                        }
                        url = localUrl + params;
                    } else {
                        url = path + params;
                    }

                    Intent intent = new Intent(context, InterrupWebViewActivity.class);
                    intent.putExtra("key_activity_toolbar", false);
                    intent.putExtra("key_share_setting", false);
                    intent.putExtra("key_http_url", url);
                    // NEW_TASK is added so the start does not depend on the kind of context that
                    // was passed in.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Cache-backed entry point: a missing cached URL is logged and nothing opens. Otherwise it
     * behaves exactly like openGstc.
     */
    public void openGstcFromCache() {
        String linkUrl = MenuUtil.getInstance().getUrlFormAll(KEY_OPEN_GUOSOU_TIAN_CAI_H5);
        if (TextUtils.isEmpty(linkUrl)) {
            LogUtil.e("从本地获取国寿天财的url为空");
        } else {
            openGstc(linkUrl);
        }
    }

    /**
     * Users whose dlfs value is "3" only get a toast. All other users have the link passed to
     * StartWebByNetService with channel "2".
     */
    public void openGstc(String linkUrl) {
        if (UserUtil.getInstance().getUserInfo().getDlfs().equals("3")) {
            Toast.makeText(MyApplcation.getContext(), "您没有使用国寿天财的权限", Toast.LENGTH_SHORT).show();
        } else {
            String channel = "2";
            Intent intent = buildWebServiceIntent(channel, linkUrl);
            MyApplcation.getContext().startService(intent);
        }
    }

    /**
     * With a null linkUrl the cached menu URL is used. If the cache is empty the method returns
     * null, so callers must handle a null Intent. A non-null linkUrl is used as given. The final
     * URL is the LinXia host + "/" + linkUrl + "?" + encoded yzcode, channel (dlfs) and pcard
     * (username); for example, linkUrl "a/b.html" gives host/a/b.html?params.
     */
    @Nullable
    public static Intent buildGuoSouJiaYuanIntent(Context ctx, @Nullable String linkUrl) {
        if (linkUrl == null) {
            linkUrl = MenuUtil.getInstance().getUrl(KEY_OPEN_GUOSOU_JIAYUAN_H5);
            if (TextUtils.isEmpty(linkUrl)) {
                LogUtil.e("获取国寿嘉园缓存url失败");
                return null;
            }
        }
        Intent intent = new Intent(ctx, InterrupWebViewActivity.class);
        intent.putExtra("key_activity_toolbar", false);
        intent.putExtra("key_share_setting", false);
        GSJYUrl gsjyUrl = new GSJYUrl();
        gsjyUrl.setYzcode();
        gsjyUrl.setChannel(UserUtil.getInstance().getUserInfo().getDlfs());
        gsjyUrl.setPcard(UserUtil.getInstance().getUserInfo().getUsername());

        String params = gsjyUrl.buildEncodeParam();
        String url = DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "/" + linkUrl + "?" + params;
        intent.putExtra("key_http_url", url);
        return intent;
    }

    private static Intent buildKeHuTongJiIntent() {
        Intent intentActionSta = new Intent(MyApplcation.getContext(), MeActionStatisticsActivity.class);
        return intentActionSta;
    }

    private static Intent buildZhanYeBaoIntent() {
        Intent intent = new Intent(MyApplcation.getContext(), FinanceZYBActivity.class);
        return intent;
    }

    private static Intent buildRiChengTiXIngIntent() {
        Intent intent = new Intent(MyApplcation.getContext(), RobotScheduleActivity.class);
        return intent;
    }

    /**
     * Opens the add-visit-record page with the boolean extra "visbale" set to true.
     */
    private static Intent buildBaiFangJiLuIntent() {
        Intent intent = new Intent(MyApplcation.getContext(), BaiFangRecordAddActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("visbale", true);
        intent.putExtras(b);
        return intent;
    }

    /**
     * Private so that sAiIntentManager stays the only instance.
     */
    private AiIntentManager() {

    }

    public static AiIntentManager getInstance() {
        return sAiIntentManager;
    }

    /**
     * The title is passed through as the page title extra. Bind type 1 is fixed for every phrase
     * that uses this builder.
     */
    private static Intent buildGenHuanShouJiIntent(String title) {
        Intent intentActionSta = new Intent(MyApplcation.getContext(), MeModifyBindActivity.class);
        intentActionSta.putExtra("KEY_ACTIVITY_TITLE", title);
        intentActionSta.putExtra("KEY_BIND_TYPE", 1);
        return intentActionSta;
    }

    private static Intent buildHuoDongTongJiIntent() {
        Intent intentActionSta = new Intent(MyApplcation.getContext(), MeActionStatisticsActivity.class);
        return intentActionSta;
    }

    private static Intent buildMyOrderIntent() {
        Intent intentOrderCategeory = new Intent(MyApplcation.getContext(), MeOrderCategoryActivity.class);
        return intentOrderCategeory;
    }

    private static Intent buildGenGaiShouShiMimaIntent() {
        Intent intentHandlock = new Intent(MyApplcation.getContext(), GestureSetActivity.class);
        return intentHandlock;
    }

    private static Intent buildMingPianIntent() {
        Intent intentClient = new Intent(MyApplcation.getContext(), MeCardActivity.class);
        // Passes the user info object as it stands when this builder runs, which for map entries
        // is class-load time.
        intentClient.putExtra("USER_INFO", UserUtil.getInstance().getUserInfo());
        return intentClient;
    }

    private static Intent buildKehudongtaiIntent() {
        Intent i = new Intent(MyApplcation.getContext(), ClientStateHomeActivity.class);
        return i;
    }

    private static Intent buildCheShiIntent() {
        Intent i = new Intent(MyApplcation.getContext(), ClientTestActivity.class);
        return i;
    }

    private static Intent buildHuoDongIntent() {
        Intent i = new Intent(MyApplcation.getContext(), ClientHuoDongActivity.class);
        return i;
    }

    private static Intent buildHeKaIntent() {
        Intent i = new Intent(MyApplcation.getContext(), ClientHeKaActivity.class);
        return i;
    }

    private static Intent buildHaiBaoIntent() {
        Intent i = new Intent(MyApplcation.getContext(), ClientHaiBaoActivity.class);
        return i;
    }

    /**
     * The URL is the LinXia host + a fixed financial index path, with pcard set to the username
     * and channel set to dlfs appended as query text.
     */
    private static Intent buildZhongHeJinRongGuiHuaIntent() {
        Intent intent = new Intent(MyApplcation.getContext(), InterrupWebViewActivity.class);
        intent.putExtra("key_activity_title", "综合金融规划");
        intent.putExtra("key_share_setting", false);
        intent.putExtra("key_activity_toolbar", false);
        String url = DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "/user/financial/www/index.html?pcard=" + UserUtil.getInstance().getUserInfo().getUsername() + "&&channel=" + UserUtil.getInstance().getUserInfo().getDlfs();
        intent.putExtra("key_http_url", url);
        return intent;
    }

    private static Intent buildXinZhenkehuIntent() {
        Intent i = new Intent(MyApplcation.getContext(), ShouGongLuRuActivity.class);
        return i;
    }

    /**
     * commondTxt selects which product the share page shows; the title is always the generic share
     * title.
     */
    private static Intent buildShowShareChinaIntent(String commondTxt) {
        Intent intent = new Intent(MyApplcation.getContext(), ChinaLifeShareActivity.class);
        intent.putExtra("KEY_CHANNEL_COMMOND_TXT", commondTxt);
        intent.putExtra("activity_title", "分享国寿");
        return intent;
    }

    /**
     * Builds a ZhangQing host URL from a fixed path followed by encoded channel and sale_channel
     * (dlfs) parameters, and shows it in CommonWebViewActivity with a toolbar, an empty title and
     * sharing turned off.
     */
    private static Intent buildShareChinaIntent(String channel) {
        StringBuilder builder = new StringBuilder(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing));
        builder.append("/user/shareChinaBuilding/shareChinaConnect.do?");
        FinanceShareLifeUrlParam param = new FinanceShareLifeUrlParam();
        param.setChannel(channel);
        param.setSale_channel(UserUtil.getInstance().getUserInfo().getDlfs());
        String p = param.buildEncodeParam();
        builder.append(p);
        String url = builder.toString();

        Intent intentShareIgou = new Intent(MyApplcation.getContext(), CommonWebViewActivity.class);
        intentShareIgou.putExtra("key_activity_title", "");
        intentShareIgou.putExtra("key_activity_toolbar", true);
        intentShareIgou.putExtra("key_share_setting", false);
        intentShareIgou.putExtra("key_http_url", url);
        return intentShareIgou;
    }

    @NonNull
    private static Intent buildMsgIntent() {
        Intent intentMsg = new Intent(MyApplcation.getContext(), MsgHomeActivity.class);
        return intentMsg;
    }

    @NonNull
    private static Intent buildTouTiaoIntent() {
        Intent intentTouTiao = new Intent(MyApplcation.getContext(), TouTiaoActivity.class);
        return intentTouTiao;
    }

    /**
     * Returns the first registered key that occurs anywhere in the given text, or "" when none
     * does. For example, "请帮我打开国寿头条" contains "打开国寿头条" and returns that key. If the text contains
     * several keys, the one returned depends on HashMap iteration order. The result is meant to be
     * passed to startActivityOrService, which needs an exact key.
     */
    public String hitIntent(String key) {
        Set<String> keySet = sAiIntentCls.keySet();
        for (String s : keySet) {
            if (key.contains(s))
                return s;
        }
        return "";
    }

    /**
     * Does nothing for unregistered keys. It logs and returns for a null Intent or for one whose
     * component does not resolve as an activity.
     */
    public void startActivityOrService(Activity activity, String key) {
        if (sAiIntentCls.containsKey(key)) {
            Intent intent = sAiIntentCls.get(key);

            if (intent == null) {
                LogUtil.e("要跳转的界面不存在");
                return;
            }
            ComponentName resolve = intent.resolveActivity(MyApplcation.getContext().getPackageManager());
            if (resolve == null) {
                LogUtil.e("要跳转的组件不存在=>" + intent.toString());
                return;
            }

            try {
                // 先按service启动，不是service时再按activity启动
                ComponentName name = MyApplcation.getContext().startService(intent);
                if (name != null) {
                    LogUtil.e("要跳转的service=>" + name);
                }
                if (name == null) {
                    // Added to the shared Intent in the map, so the flag stays on for every later
                    // launch of this key.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    IntentUtil.startActivity(activity, intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("跳转service发生异常=>" + intent.toString());
            }
        }
    }

    /**
     * 获取所有的key
     */
    public List<String> getKes() {
        List<String> ls = new ArrayList<>();
        Set<String> keySet = sAiIntentCls.keySet();
        for (String s : keySet) {
            ls.add(s);
        }
        return ls;
    }

    /**
     * Does nothing when the banner has no link. The "客户节" banner opens KHJWebViewActivity with the
     * raw link. Every other banner opens ShareWebPageActivity with a share bean built from its
     * name, image and final URL.
     */
    public void bannerIntentTarget(Activity ctx, AutoBanner.Item itemData) {
        String linkUrl = itemData.linkUrl;
        if (!TextUtils.isEmpty(linkUrl)) {
            if ("客户节".equals(itemData.name)) {
                Intent intent = new Intent(ctx,KHJWebViewActivity.class);
                intent.putExtra("key_http_url", itemData.linkUrl);
                ctx.startActivity(intent);
            } else {
                Intent intent = new Intent(ctx, ShareWebPageActivity.class);
                String url = "";
                String dek = "";
                // Only links without "?" can receive user parameters, and only for the two
                // promotion names. For example, "p.html" named "推荐有礼" becomes "p.html?<channel,
                // pcard, phone, name>", while "p.html?x=1" is used unchanged.
                if (!itemData.linkUrl.contains("?")) {
                    if ("推荐有礼".equals(itemData.name) || "出单有礼".equals(itemData.name)) {
                        HuodongParam param = new HuodongParam();
                        param.setChannel(UserUtil.getInstance().getUserInfo().getDlfs());
                        param.setPcard(UserUtil.getInstance().getUserInfo().getUsername());
                        param.setTelphone(UserUtil.getInstance().getUserInfo().getTelphone());
                        param.setTruename(UserUtil.getInstance().getUserInfo().getTruename());
                        String params = param.buildEncodeParam();
                        url = itemData.linkUrl + "?" + params;

                        // Promotion pages with user parameters turn sharing off; other banners
                        // leave the activity's share default in place.
                        intent.putExtra("key_share_setting", false);
                        intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                    } else {
                        url = itemData.linkUrl;
                    }
                } else {
                    url = itemData.linkUrl;
                }
                WebPageShareBean bean = new WebPageShareBean();
                bean.setUrl(url);
                bean.setTitle(itemData.name);
                // The description stays empty because dek is never assigned another value.
                bean.setDes(dek);
                bean.setThumbUrl(itemData.imgUrl);

                intent.putExtra("SHARE_BEAN", bean);
                intent.putExtra("key_activity_title", itemData.name);
                intent.putExtra("key_http_url", url);
                intent.putExtra("KEY_SHOW_TITLE_TXT", true);
                IntentUtil.startActivity(ctx, intent);
            }
        }
    }

    /**
     * Cache-backed entry point: it logs and stops when no car-insurance URL is cached, and
     * otherwise defers to carToubaoIntentTarget.
     */
    public void carToubaoIntentTargetFromCache(Activity activity) {
        String carUrl = MenuUtil.getInstance().getUrlFormAll(KEY_OPEN_GUOSOU_CHEXIAN_TOUBAO_H5);
        if (TextUtils.isEmpty(carUrl)) {
            LogUtil.e("从本地获取车险投保url为空");
        } else {
            carToubaoIntentTarget(activity, carUrl);
        }
    }

    /**
     * dlfs "1" needs a bound code fetched from the server, dlfs "2" goes straight to the page with
     * an empty bound code, and any other value, including null, only gets a no-permission toast.
     */
    public void carToubaoIntentTarget(Activity ctx, String linkUrl) {
        UserUtil util = UserUtil.getInstance();
        LoginRes.DataBean userInfo = util.getUserInfo();
        String dlfs = userInfo.getDlfs();
        if ("1".equals(dlfs) || "2".equals(dlfs)) {
            if ("1".equals(dlfs)) {
                requestBoundCode(ctx, linkUrl);
            } else {
                appendUrl(ctx,linkUrl);
            }
        } else {
            Toast.makeText(ctx, "暂无权限销售", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Queries the LinXia server for the user's bound code. A null response, result "0", relation
     * status "0", or a request failure all open MeModifyBindActivity with bind type 2. Only the
     * first entry of the data list is read.
     */
    private void requestBoundCode(Activity ctx, String linkUrl) {
        HttpManager<BoundCodeRes> qm = new HttpManager<BoundCodeRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BoundCodeRes> OncreateObservable(Retrofit retrofit) {
                ILoginBiz iLoginBiz = retrofit.create(ILoginBiz.class);
                return iLoginBiz.queryBoundCode(new BaseReq());
            }
        };
        qm.sendRequest(new BaseObserver<BoundCodeRes>(ctx) {

            @Override
            public void onSucceed(BoundCodeRes boundCodeRes) {
                if (boundCodeRes == null) {
                    Intent intent = new Intent(ctx, MeModifyBindActivity.class);
                    intent.putExtra("KEY_BIND_TYPE", 2);
                    IntentUtil.startActivity(ctx, intent);
                } else if ("0".equals(boundCodeRes.getResult())) {
                    Intent intent = new Intent(ctx, MeModifyBindActivity.class);
                    intent.putExtra("KEY_BIND_TYPE", 2);
                    IntentUtil.startActivity(ctx, intent);
                } else {
                    BoundCodeRes.DataBean dataBean = boundCodeRes.getData().get(0);
                    String relationStatus = dataBean.getRelationStatus();
                    //0-未绑定，1-绑定
                    if ("0".equals(relationStatus)) {
                        Intent intent = new Intent(ctx, MeModifyBindActivity.class);
                        intent.putExtra("KEY_BIND_TYPE", 2);
                        IntentUtil.startActivity(ctx, intent);

                    } else {
                        // The bound code is wrapped in CarXianTouBao, turned into JSON by Gson,
                        // escaped by EscapeUtils and appended as the requestJson query; for
                        // example, linkUrl "t.html" gives "t.html?requestJson=<escaped json>".
                        CarXianTouBao che = new CarXianTouBao(dataBean.getBoundCode());
                        Gson g = new Gson();
                        String j = g.toJson(che);
                        LogUtil.i("车险投保 拼接参数 = 》" + j);

                        j = EscapeUtils.escape(j);

                        String url = linkUrl + "?requestJson=" + j;
                        Intent webIntent = new Intent(ctx, CXTBWebViewActivity.class);
                        webIntent.putExtra("key_activity_title", "车险投保");
                        webIntent.putExtra("key_http_url", url);
                        webIntent.putExtra("key_share_setting", false);
                        webIntent.putExtra("KEY_SHOW_TITLE_TXT", true);
                        IntentUtil.startActivity(ctx, webIntent);

                        LogUtil.i("车险投保url = 》" + url);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The base observer's failure handling runs first; after that the bind page opens
                // just as it does for an unbound result.
                super.onFailure(code, message);

                Intent intent = new Intent(ctx, MeModifyBindActivity.class);
                intent.putExtra("KEY_BIND_TYPE", 2);
                IntentUtil.startActivity(ctx, intent);
            }
        });
    }

    /**
     * Same URL and extras as the bound-code success branch, but with an empty bound code. The two
     * places must be kept in step when either one changes.
     */
    private void appendUrl(Activity ctx,String linkUrl) {
        CarXianTouBao che = new CarXianTouBao("");
        Gson g = new Gson();
        String j = g.toJson(che);
        LogUtil.i("车险投保 拼接参数 = 》" + j);

        j = EscapeUtils.escape(j);

        String url = linkUrl + "?requestJson=" + j;
        Intent webIntent = new Intent(ctx, CXTBWebViewActivity.class);
        webIntent.putExtra("key_activity_title", "车险投保");
        webIntent.putExtra("key_http_url", url);
        webIntent.putExtra("key_share_setting", false);
        webIntent.putExtra("KEY_SHOW_TITLE_TXT", true);
        IntentUtil.startActivity(ctx, webIntent);

        LogUtil.i("车险投保url = 》" + url);
    }

    /**
     * Users without a bound phone are sent to the bind-phone page with type 1. Otherwise
     * HomeIgzqUrl combines linkUrl with the username as job number and the phone number, and the
     * result opens in IgouGiftWebViewActivity with a fixed title, no toolbar and sharing off.
     */
    public void giftIntentTarget(Activity ctx, String linkUrl) {
        boolean bindPhone = UserUtil.getInstance().isBindPhone();
        if (!bindPhone) {
            Intent intent = new Intent(ctx, MeModifyBindActivity.class);
            intent.putExtra("KEY_BIND_TYPE", 1);
            intent.putExtra("KEY_ACTIVITY_TITLE", "绑定手机");
            IntentUtil.startActivity(ctx, intent);
        } else {
            LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
            String phone = userInfo.getPhoneNumber();
            String jobNo = userInfo.getUsername();

            HomeIgzqUrl igzqUrl = new HomeIgzqUrl(linkUrl, jobNo, phone);
            String desUrl = igzqUrl.buildUrl();

            Intent intent = new Intent(ctx, IgouGiftWebViewActivity.class);
            intent.putExtra("key_activity_title", "业务员专享");
            intent.putExtra("KEY_SHOW_TITLE_TXT", true);
            intent.putExtra("key_activity_toolbar", false);
            intent.putExtra("key_share_setting", false);
            intent.putExtra("key_http_url", desUrl);
            IntentUtil.startActivity(ctx, intent);

            LogUtil.i("礼品专区的url = 》" + linkUrl);
        }
    }

    /**
     * Passing null uses the cached URL. The builder returns null when that cache is empty, and the
     * null Intent is handed on to IntentUtil unchanged.
     */
    public void gsjyIntentTarget(Activity ctx, @Nullable String linkUrl) {
        Intent intent = buildGuoSouJiaYuanIntent(ctx, linkUrl);
        IntentUtil.startActivity(ctx, intent);
    }

    /**
     * No "?" is inserted between linkUrl and "pcard=", so linkUrl has to end with its own
     * separator; for example, "f/index.html?" gives host/f/index.html?pcard=...
     */
    public void zhjrghIntentTarget(Activity ctx, String linkUrl) {
        Intent intent = new Intent(ctx, InterrupWebViewActivity.class);
        intent.putExtra("key_activity_toolbar", false);
        intent.putExtra("key_share_setting", false);
        String url = DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "/" + linkUrl + "pcard=" + UserUtil.getInstance().getUserInfo().getUsername() + "&&channel=" + UserUtil.getInstance().getUserInfo().getDlfs();
        intent.putExtra("key_http_url", url);
        IntentUtil.startActivity(ctx, intent);
    }

    /**
     * Opens the distribution page directly, without the account-binding check that
     * igoufxIntentTarget performs.
     */
    public void igoufxIntent(Activity ctx, @Nullable String linkUrl) {
        Intent webIntent = buildIgoufxIntent(ctx, linkUrl);
        IntentUtil.startActivity(ctx, webIntent);
    }

    /**
     * Asks the ZhangQing server whether the account is bound. Result "1" opens the distribution
     * page; any other result shows YztBindDialog on the activity's fragment manager.
     */
    public void igoufxIntentTarget(Activity ctx, @Nullable String linkUrl) {
        String dns = DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing);
        BaseReq req = new BaseReq();
        BaseHttpManager<BaseRes> qm = new BaseHttpManager<BaseRes>(dns) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                IFinance iFinance = retrofit.create(IFinance.class);
                return iFinance.queryBindYzt(req);
            }
        };
        qm.sendRequest(new SimpleObserver<BaseRes>(ctx) {
            @Override
            public void onNext(BaseRes baseRes) {
                String result = baseRes.getResult();
                if ("1".equals(result)) {
                    igoufxIntent(ctx, linkUrl);
                } else {
                    YztBindDialog dialog = new YztBindDialog();
                    dialog.setmActivity(ctx);
                    dialog.show(ctx.getFragmentManager(), "YztBindDialog");
                }
            }
        });

    }

    /**
     * A null linkUrl uses the cached "推荐奖励" URL and falls back to a fixed default page when the
     * cache is empty. The ID number comes from the sales-person entry whose pid equals the
     * username; when several entries match, the last one wins, and "" is used when none matches or
     * its ID is empty.
     */
    public static Intent buildIgoufxIntent(Context ctx, @Nullable String linkUrl) {
        if (linkUrl == null) {
            linkUrl = MenuUtil.getInstance().getUrl("推荐奖励");
            if (TextUtils.isEmpty(linkUrl)) {
                linkUrl = "https://www.partner-shop.example/popularize/salesmanPromotion.html";
                LogUtil.e("获取i购分销缓存url失败");
            }
        }
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        String username = userInfo.getUsername();
        String dlfs = userInfo.getDlfs();
        String id = "";
        LoginRes.DataBean.SalesPersonEntityBean entity = null;
        List<LoginRes.DataBean.SalesPersonEntityBean> salesPersonEntity = userInfo.getSalesPersonEntity();
        for (LoginRes.DataBean.SalesPersonEntityBean salesPersonEntityBean : salesPersonEntity) {
            if (UserUtil.getInstance().getUserInfo().getUsername().equals(salesPersonEntityBean.getPid())) {
                entity = salesPersonEntityBean;
            }
        }
        if (entity != null && !TextUtils.isEmpty(entity.getIdcardno())) {
            id = entity.getIdcardno();
        }
        IgouFenXiaoUrl igouFenXiaoUrl = new IgouFenXiaoUrl(username, dlfs, id);
        UrlParamJointHelp help = new UrlParamJointHelp();
        // UrlParamJointHelp joins linkUrl with the username, dlfs and ID held in IgouFenXiaoUrl.
        String url = help.buildUrl(linkUrl, igouFenXiaoUrl);
        Intent webIntent = new Intent(ctx, IgouWebViewActivity.class);
        webIntent.putExtra("key_http_url", url);
        return webIntent;
    }

    /**
     * Users without a bound phone go to the bind page with type 1. Bound users get the raw link
     * and title in IgouWebViewActivity, with no user parameters added.
     */
    @Deprecated
    public void igouIntentTarget(Activity ctx, String linkUrl, String title) {
        boolean bindPhone = UserUtil.getInstance().isBindPhone();
        if (!bindPhone) {
            Intent intent = new Intent(ctx, MeModifyBindActivity.class);
            intent.putExtra("KEY_BIND_TYPE", 1);
            IntentUtil.startActivity(ctx, intent);
        } else {
            Intent webIntent = new Intent(ctx, IgouWebViewActivity.class);
            webIntent.putExtra("key_activity_title", title);
            webIntent.putExtra("key_http_url", linkUrl);
            IntentUtil.startActivity(ctx, webIntent);
        }
    }

    /*
     * 回到主界面，并带上所选的类型和产品项
     */
    public void showFinance(Activity activity, int type, ProductOptionItem item) {
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and finishes the
        // activities above it, so the extras reach that instance as a new Intent. The type and
        // item extras are keyed by class simple names, and the receiver must read them with the
        // same keys.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra(MainActivity.ToTag, 1);
        intent.putExtra(FinanceSelectedPop.FinanceOptionType.class.getSimpleName(), type);
        intent.putExtra(ProductOptionItem.class.getSimpleName(), item);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentUtil.startActivity(activity, intent);
    }

    /**
     * Packs the customer name and id into a Bundle under "name" and "customId" for the
     * visit-record list page; the caller starts it.
     */
    public @NonNull Intent buildClientRecordIntent(String customername, String customerid) {
        Intent intent = new Intent(MyApplcation.getContext(), BaiFangRecordActivity.class);
        Bundle bf = new Bundle();
        bf.putString("name", customername);
        bf.putString("customId", customerid);
        intent.putExtras(bf);
        return intent;
    }

    /**
     * Carries the channel and link for StartWebByNetService. Callers in this class use channel "1"
     * for the e-shop and "2" for the wealth page, and start it with startService.
     */
    private static Intent buildWebServiceIntent(String channel, String linkUrl) {
        Intent intent = new Intent(MyApplcation.getContext(), StartWebByNetService.class);
        intent.putExtra("KEY_CHANNEL", channel);
        intent.putExtra("KEY_LINK_URL", linkUrl);
        return intent;
    }

    /**
     * Performs the same binding query as igoufxIntentTarget. Result "1" continues in handleGsig;
     * any other result shows YztBindDialog, which receives every argument plus the product type
     * text.
     */
    public void gsigouIntentTarget(Activity ctx,String userName,String dlfs,WebPageShareBean bean,String interfaceUrl) {
        String dns = DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing);
        BaseReq req = new BaseReq();
        BaseHttpManager<BaseRes> qm = new BaseHttpManager<BaseRes>(dns) {
            @Override
            public Observable<BaseRes> OncreateObservable(Retrofit retrofit) {
                IFinance iFinance = retrofit.create(IFinance.class);
                return iFinance.queryBindYzt(req);
            }
        };
        qm.sendRequest(new SimpleObserver<BaseRes>(ctx) {
            @Override
            public void onNext(BaseRes baseRes) {
                String result = baseRes.getResult();
                if ("1".equals(result)) {
                  handleGsig(ctx,userName,dlfs,bean,interfaceUrl);
                } else {
                    YztBindDialog dialog = new YztBindDialog();
                    dialog.setUserName(userName);
                    dialog.setDlfs(dlfs);
                    dialog.setBean(bean);
                    dialog.setType("国寿i购");
                    dialog.setInterfaceUrl(interfaceUrl);
                    dialog.setmActivity(ctx);
                    dialog.show(ctx.getFragmentManager(), "YztBindDialog");
                }
            }
        });
    }
    /**
     * Makes sure interfaceUrl ends with "?" (for example, "a/b" becomes "a/b?") before
     * FinanceGsigUrl adds pcard and sale_channel. The caller's bean is changed in place to hold
     * the "?"-ended base URL, while the web view receives the fully built URL.
     */
    public void handleGsig(Activity ac,String pcard,String saleChannel,WebPageShareBean bean,String interfaceUrl) {
        FinanceGsigUrl gsigUrl = new FinanceGsigUrl();
        gsigUrl.setPcard(pcard);
        gsigUrl.setSale_channel(saleChannel);
        if (!interfaceUrl.endsWith("?")) {
            interfaceUrl = interfaceUrl + "?";
        }
        String su = gsigUrl.buildUrl(interfaceUrl);
        bean.setUrl(interfaceUrl);

        Intent webIntent = new Intent(ac, IgouWebViewActivity.class);
        webIntent.putExtra("key_http_url", su);
        IntentUtil.startActivity(ac, webIntent);
    }

}
