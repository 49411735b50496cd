/*
 * Turns recognised speech results from the voice SDK into app navigation. onRenderCard is the
 * entry point: a TextCard's JSON content is parsed into a DumiIntent, and its command string
 * selects one private start method. Each start method builds an Intent and opens a screen through
 * IntentUtil, using the Activity given at construction. Some branches first call a server through
 * HttpManager and open the screen in the callback, and they still open it without data when the
 * request fails. Commands not handled here go to AiIntentManager's local lookup, and cards that
 * are not text, or whose JSON fails to parse, open their link URL in a web view.
 */
package com.galratec.personlife.business.robot;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.duer.dcs.sample.sdk.devicemodule.screen.message.RenderCardPayload;
import com.selvenor.log.LogUtil;
import com.selvenor.utils.IntentUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.galratec.personlife.UserUtil;
import com.galratec.personlife.ai.AiIntentManager;
import com.galratec.personlife.ai.SoundUtil;
import com.galratec.personlife.api.ILoginBiz;
import com.galratec.personlife.api.IMainBiz;
import com.galratec.personlife.api.IMe;
import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.base.BaseReq;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.biz.BoundCodeRes;
import com.galratec.personlife.business.account.biz.LoginRes;
import com.galratec.personlife.business.clientoperate.ClientFocusUseActivity;
import com.galratec.personlife.business.clientoperate.ClientUtil;
import com.galratec.personlife.business.clientoperate.ShouGongLuRuActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordActivity;
import com.galratec.personlife.business.clientoperate.baodan.BaoDanQueryActivity;
import com.galratec.personlife.business.clientoperate.clientStatistics.ClientStatisticsActivity;
import com.galratec.personlife.business.clientoperate.search.ClientSearchActivity;
import com.galratec.personlife.business.home.biz.MsgNumReq;
import com.galratec.personlife.business.home.biz.MsgNumRes;
import com.galratec.personlife.business.home.msg.MsgHomeActivity;
import com.galratec.personlife.business.me.CarOrderActivity;
import com.galratec.personlife.business.me.CardReq;
import com.galratec.personlife.business.me.CardRes;
import com.galratec.personlife.business.me.LongYuYueOrderActivity;
import com.galratec.personlife.business.me.MeAchievementsActivity;
import com.galratec.personlife.business.me.MeBindAttacheActivity;
import com.galratec.personlife.business.me.MeEditCardActivity;
import com.galratec.personlife.business.me.MeIGouOrderActivity;
import com.galratec.personlife.business.me.NoCarOrderActivity;
import com.galratec.personlife.business.me.ShouLifeOrderActivity;
import com.galratec.personlife.http.BaseObserver;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.http.HttpManager;
import com.galratec.personlife.web.CommonWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import retrofit2.Retrofit;

public class AsrHelp {

    /**
     * Context for every Intent, Toast and HTTP observer created here; each screen is launched from
     * this Activity.
     */
    private Activity mActivity;
    private Gson mGson;
    private SoundUtil mSoundUtil;
    private String mTempHintTxt;


    public AsrHelp(Activity activity) {
        mActivity = activity;
        mSoundUtil = new SoundUtil(mActivity);
        // Lenient parsing accepts loosely formed JSON in the card content and its parameters.
        // Disabling HTML escaping and enabling pretty printing only affect output when
        // serialising.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        gsonBuilder.setPrettyPrinting();
        gsonBuilder.setLenient();
        mGson = gsonBuilder.create();
    }

    /**
     * 在此处进行意图解析功能
     */
    public void onRenderCard(RenderCardPayload renderCardPayload, int dialogID) {

        RenderCardPayload.Type type = renderCardPayload.type;
        String content = renderCardPayload.content;
        LogUtil.i("度秘sdk 意图解析功能=》" + content);
        // Only text cards carry a command; other card types go straight to the link handling
        // below.
        if (RenderCardPayload.Type.TextCard == type) {
            //先判断意图是什么
            try {
                // The card content is JSON. Its command picks the branch, and its parameter string
                // is passed on; some target methods parse that parameter again as JSON.
                DumiIntent dumiIntent = mGson.fromJson(content, DumiIntent.class);
                String command = dumiIntent.getCommand();

                // Commands are matched by exact string equality and each handled branch returns,
                // so at most one screen opens per card.
                if ("打开某保险公司保险商品".equals(command)) {
                    startFinanceIntent(2, dumiIntent.getParameter());
                    return;
                } else if ("打开保险商品".equals(command)) {
                    startFinanceIntent(1, dumiIntent.getParameter());
                    return;
                } else if ("查找客户".equals(command)) {
                    startFindClientIntent(dumiIntent.getParameter());
                    return;
                } else if ("呼叫客户".equals(command)) {
                    startCallClientIntent(dumiIntent.getParameter());
                    return;
                } else if ("打开拜访记录".equals(command)) {
                    startFindClientRecord(dumiIntent.getParameter());
                    return;
                }
                // This chain is separate from the one above, but every branch above returns, so it
                // only runs for commands not matched there.
                if ("打开保险险种订单".equals(command)) {
                    startOrderIntent(dumiIntent.getParameter());
                    return;
                } else if ("打开客户统计".equals(command)) {
                    IntentUtil.startActivity(mActivity, new Intent(mActivity, ClientStatisticsActivity.class));
                    return;
                } else if ("打开展业宝".equals(command)) {
                    startIntent(command);
                    return;
                } else if ("查询保险条款".equals(command) || "查询保险新闻".equals(command)) {
                    //播报 更多的链接 ，需要用WebView打开
                    String ps = dumiIntent.getParameter();
                    // An empty parameter does not return here. Control falls through both chains
                    // to the startIntent fallback at the end, so the command is tried as a local
                    // intent instead.
                    if (ps != null && !TextUtils.isEmpty(ps)) {
                        startWebActivity(ps);
                        return;
                    }
                } else if ("创建日程提醒".equals(command)) {
                    String tx = dumiIntent.getParameter();
                    // Without a parameter there is nothing to parse into a reminder, so the card
                    // is consumed and nothing opens.
                    if (tx == null || TextUtils.isEmpty(tx)) {
                        return;
                    }
                    startCreateTiXing(tx);
                    return;
                }
                if ("打开综合金融规划结果".equals(command)) {
                    startClientZHJRGHJG(dumiIntent.getParameter());
                    return;
                } else if ("打开出单业绩".equals(command)) {
                    startChuDanYeJi(dumiIntent.getParameter());
                    return;
                } else if ("打开国寿e店".equals(command)) {
                    AiIntentManager.getInstance().openGouSoueDian();
                    return;
                } else if ("打开国寿天财".equals(command)) {
                    AiIntentManager.getInstance().openGstcFromCache();
                    return;
                } else if ("打开车险投保".equals(command)) {
                    AiIntentManager.getInstance().carToubaoIntentTargetFromCache(mActivity);
                    return;
                } else if ("打开群组".equals(command)) {
                    // Brings MainActivity forward with a flag asking it to show the client side.
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of stacking a
                    // new one.
                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.putExtra("KEY_ROBOT_TO_CLIENT", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    IntentUtil.startActivity(mActivity, intent);
                    return;
                } else if ("打开i购分销".equals(command)) {
                    AiIntentManager.getInstance().igoufxIntentTarget(mActivity, null);
                    return;
                } else if ("打开生日查询".equals(command) || "打开续保客户".equals(command) || "打开续费客户".equals(command)) {
                    startFindCustomerActivity(command);
                    return;
                } else if ("打开编辑名片".equals(command)) {
                    startMingPianIntent();
                    return;
                } else if ("打开消息".equals(command)) {
                    startXaioXiIntent();
                    return;
                } else if ("打开绑定互动专员".equals(command) || "打开更换互动专员".equals(command)) {
                    //语音打开 绑定，更换 互动专员页面
                    //判断是否有这个权限
                    String dlfs = UserUtil.getInstance().getUserInfo().getDlfs();
                    // Only dlfs values "1", "4" and "3" may open the bind or change page, which
                    // first asks the server for the current bound code. Any other value, null
                    // included, gets a toast instead.
                    if ("1".equals(dlfs) || "4".equals(dlfs) || "3".equals(dlfs)) {
                        requestBoundCode();
                    } else {
                        Toast.makeText(mActivity, "您无绑定互动专员业务！", Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                } else if ("打开保单整理".equals(command)) {
                    return;
                } else if ("打开保单".equals(command)) {
                    //打开保单
                    BaoDanIntent(dumiIntent.getParameter());
                    return;
                }
                // Fallback for every parsed command not handled above: AiIntentManager looks it up
                // among local intents and opens the match, or does nothing if there is none.
                startIntent(command);
                return;

            } catch (JsonSyntaxException e) {
                // A malformed card body is logged and not rethrown, so execution continues to the
                // link check below.
                e.printStackTrace();
                LogUtil.i("=====>意图解析TextCard mTempHintTxt = " + mTempHintTxt);

            }
        }

        // Reached only for non-text cards or when the card JSON failed to parse, because every
        // other path returns. A non-empty link URL opens in the in-app web view.
        RenderCardPayload.LinkStructure link = renderCardPayload.link;
        if (!TextUtils.isEmpty(link.url)) {
            final String url = link.url;
            startWebActivity(url);
        }
    }

    /**
     * 去查询保单
     */
    private void BaoDanIntent(String name) {
        // An empty name, null included, opens the general policy query screen. A given name opens
        // the robot client list filtered to that name, but only if ClientUtil knows the client;
        // otherwise a toast is shown.
        if (TextUtils.isEmpty(name)) {
            Intent intent = new Intent(MyApplcation.getContext(), BaoDanQueryActivity.class);
            IntentUtil.startActivity(mActivity, intent);
        } else {
            boolean res = ClientUtil.getInstance().isHasClient(name);
            if (!res) {
                Toast.makeText(mActivity, "没有找到该客户", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(mActivity, RobotClientListActivity.class);
                intent.putExtra("filterName", name);
                // Type 2 and the policy-query title set this use of RobotClientListActivity apart
                // from startCallClientIntent, which passes type 1.
                intent.putExtra("type", 2);
                intent.putExtra("titleName", "保单查询");
                IntentUtil.startActivity(mActivity, intent);
            }
        }

    }

    /**
     * 查询已绑定的互动专员编码，然后打开绑定互动专员界面
     */
    private void requestBoundCode() {
        // The query goes to the LinXia server with an empty BaseReq. The anonymous HttpManager
        // supplies the Retrofit call, and sendRequest runs it with the observer below.
        HttpManager<BoundCodeRes> httpManager = new HttpManager<BoundCodeRes>(DNSUtil.getDNS(DNSUtil.ServerType.LinXia)) {
            @Override
            public Observable<BoundCodeRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(ILoginBiz.class).queryBoundCode(new BaseReq());
            }
        };

        httpManager.sendRequest(new BaseObserver<BoundCodeRes>(mActivity) {
            @Override
            public void onSucceed(BoundCodeRes boundCodeRes) {
                // Every outcome opens MeBindAttacheActivity. Only a non-null response whose result
                // is not "0" supplies a bound code, taken from the first data item; otherwise
                // attache_code is an empty string.
                if (null == boundCodeRes) {
                    Intent intent = new Intent(mActivity, MeBindAttacheActivity.class);
                    intent.putExtra("attache_code", "");
                    IntentUtil.startActivity(mActivity, intent);
                } else {
                    if ("0".equals(boundCodeRes.getResult())) {
                        Intent intent = new Intent(mActivity, MeBindAttacheActivity.class);
                        intent.putExtra("attache_code", "");
                        IntentUtil.startActivity(mActivity, intent);
                    } else {
                        // 只取第一个
                        BoundCodeRes.DataBean dataBean = boundCodeRes.getData().get(0);
                        Intent intent = new Intent(mActivity, MeBindAttacheActivity.class);
                        intent.putExtra("attache_code", dataBean.getBoundCode());
                        IntentUtil.startActivity(mActivity, intent);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // The base failure handling runs first; then the page opens anyway with an empty
                // code, so a failed request still leads to the bind screen.
                super.onFailure(code, message);
                Intent intent_new = new Intent(mActivity, MeBindAttacheActivity.class);
                intent_new.putExtra("attache_code", "");
                IntentUtil.startActivity(mActivity, intent_new);
            }
        });
    }

    /**
     * 打开消息
     */
    private void startXaioXiIntent() {
        //请求消息数 接口
        MsgNumReq msgNumReq = new MsgNumReq();
        msgNumReq.setSystem_id("0");
        msgNumReq.setTimestamps("0");
        HttpManager<MsgNumRes> manager = new HttpManager<MsgNumRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)) {
            @Override
            public Observable<MsgNumRes> OncreateObservable(Retrofit retrofit) {
                return retrofit.create(IMainBiz.class).getMsgNum(msgNumReq);
            }
        };

        // The message home screen opens either way: with the count DataBean on success, or with no
        // extra on failure.
        manager.sendRequest(new BaseObserver<MsgNumRes>(mActivity) {

            @Override
            public void onSucceed(MsgNumRes msgNumRes) {
                MsgNumRes.DataBean dataBean = msgNumRes.getData();
                Intent intent = new Intent(mActivity, MsgHomeActivity.class);
                intent.putExtra("MsgNumRes", dataBean);
                IntentUtil.startActivity(mActivity, intent);

            }

            @Override
            public void onFailure(MsgNumRes msgNumRes) {
                super.onFailure(msgNumRes);
                Intent intent = new Intent(mActivity, MsgHomeActivity.class);
                IntentUtil.startActivity(mActivity, intent);
            }
        });
    }

    /**
     * 打开编辑名片
     */
    private void startMingPianIntent() {
        //请求网络
        CardReq cardReq = new CardReq();
        LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        String truename = userInfo.getTruename();
        // TextUtils.isEmpty also covers null, so the card request always carries a non-null
        // truename, possibly an empty one.
        if (TextUtils.isEmpty(truename)) {
            truename = "";
        }
        cardReq.setTruename(truename);
        HttpManager<CardRes> httpManager = new HttpManager<CardRes>(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2)) {

            @Override
            public Observable<CardRes> OncreateObservable(Retrofit retrofit) {

                return retrofit.create(IMe.class).searchInfoCard(cardReq);
            }
        };
        httpManager.sendRequest(new BaseObserver<CardRes>(mActivity) {
            @Override
            public void onSucceed(CardRes cardRes) {
                // Only the first card in the response is passed to the editor; on failure the
                // editor opens without KEY_USER_INFO.
                CardRes.DataBean dataBean = cardRes.getData().get(0);
                Intent intent = new Intent(mActivity, MeEditCardActivity.class);
                intent.putExtra("KEY_USER_INFO", dataBean);

                IntentUtil.startActivity(mActivity, intent);
            }

            @Override
            public void onFailure(CardRes cardRes) {
                super.onFailure(cardRes);
                Intent intent_new = new Intent(mActivity, MeEditCardActivity.class);
                IntentUtil.startActivity(mActivity, intent_new);
            }
        });

    }

    /**
     * 呼叫客户
     */
    private void startCallClientIntent(String reqStr) {
        // Opens the client list in type 1, filtered by the spoken name, only when ClientUtil
        // reports a matching client; otherwise only a toast is shown.
        boolean res = ClientUtil.getInstance().isHasClient(reqStr);
        if (!res) {
            Toast.makeText(mActivity, "没有找到要呼叫的客户信息", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mActivity, RobotClientListActivity.class);
            intent.putExtra("filterName", reqStr);
            intent.putExtra("type", 1);
            intent.putExtra("titleName", "客户列表");
            IntentUtil.startActivity(mActivity, intent);
        }
    }


    /**
     * 进入出单业绩界面
     */
    private void startChuDanYeJi(String parameter) {
        try {
            // The parameter is itself JSON. If it fails to parse, the exception is logged and no
            // screen opens.
            DumiYejiEntry dumiYejiEntry = mGson.fromJson(parameter, DumiYejiEntry.class);
            Intent intent = new Intent(mActivity, MeAchievementsActivity.class);
            intent.putExtra(MeAchievementsActivity.KEY_YE_JI_DATA, dumiYejiEntry);
            IntentUtil.startActivity(mActivity, intent);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the financial-plan URL on the LinXia host from the logged-in user's username and
     * dlfs, plus the spoken parameter as name, all appended as-is. It opens the URL in
     * InterrupWebViewActivity with the toolbar and sharing off. For base B, username u, dlfs 1 and
     * parameter n, the URL is B +
     * user/financial/www/index.html?pcard=u&channel=1&name=n&type=GSXZ.
     */
    private void startClientZHJRGHJG(String cardNo) {
        //打开 客户端 综合金融规划结果
        final LoginRes.DataBean userInfo = UserUtil.getInstance().getUserInfo();
        final String pcard = userInfo.getUsername();
        final String channel = userInfo.getDlfs();
        String name = cardNo;
        final String api = "user/financial/www/index.html?";
        final String param = "pcard=" + pcard + "&channel=" + channel + "&name=" + name + "&type=GSXZ";
        final String fullUrl = DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + api + param;
        Intent intent = new Intent(mActivity, InterrupWebViewActivity.class);
        intent.putExtra("key_http_url", fullUrl);
        intent.putExtra("TAG", true);
        intent.putExtra("key_activity_toolbar", false);
        intent.putExtra("key_share_setting", false);
        IntentUtil.startActivity(mActivity, intent);
    }

    /**
     * 创建提醒
     */
    private void startCreateTiXing(String tx) {
        try {
            // The reminder fields arrive as JSON in the parameter and are handed whole to the
            // schedule screen. Malformed JSON is logged and opens nothing.
            DumiTiXinEntry dumiTiXinEntry = mGson.fromJson(tx, DumiTiXinEntry.class);
            Intent intent = new Intent(mActivity, RobotCreateScheduleActivity.class);
            intent.putExtra("ENTRY_DATA", dumiTiXinEntry);
            IntentUtil.startActivity(mActivity, intent);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the spoken date from the parameter JSON and passes it to the visit record screen as
     * year, month and day joined by hyphens, with no padding added here. A parse failure opens
     * nothing.
     */
    private void startFindClientRecord(String parameter) {
        try {
            DumiDate dumiDate = mGson.fromJson(parameter, DumiDate.class);
            String date = dumiDate.getYear() + "-" + dumiDate.getMonth() + "-" + dumiDate.getDay();
            Intent intent = new Intent(mActivity, BaiFangRecordActivity.class);
            intent.putExtra("time", date);
            IntentUtil.startActivity(mActivity, intent);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转订单
     */
    private void startOrderIntent(String parameter) {
        // A LinkedHashMap keeps insertion order, and the first label containing the parameter
        // wins, so the order decides overlaps. For "车险", both 车险订单 and 非车险订单 contain it, but
        // CarOrderActivity is listed first and opens; "非车险" matches only NoCarOrderActivity.
        HashMap<Class, String> hashMap = new LinkedHashMap<>();
        hashMap.put(LongYuYueOrderActivity.class, "预约订单");
        hashMap.put(CarOrderActivity.class, "车险订单");
        hashMap.put(NoCarOrderActivity.class, "非车险订单");
        hashMap.put(ShouLifeOrderActivity.class, "寿险电销订单");
        hashMap.put(MeIGouOrderActivity.class, "i购分销订单");

        Set<Map.Entry<Class, String>> entrySet = hashMap.entrySet();
        Map.Entry<Class, String> res = null;
        Iterator<Map.Entry<Class, String>> iterator = entrySet.iterator();
        while (iterator.hasNext()) {
            Map.Entry<Class, String> entry = iterator.next();
            // The test is whether the label contains the spoken parameter, not the reverse. A
            // fragment such as "预约" matches 预约订单, while a longer phrase that merely includes a
            // whole label does not match it.
            boolean is = entry.getValue().contains(parameter);
            if (is) {
                res = entry;
                break;
            }
        }
        // When no label matches, the miss is only logged and no screen opens.
        if (null == res) {
            LogUtil.e("小智->没有匹配到界面=" + parameter);
        } else {
            Intent intent = new Intent(mActivity, res.getKey());
            IntentUtil.startActivity(mActivity, intent);
        }

    }


    /**
     * 查找客户，客户不存在时进入新建客户界面
     */
    private void startFindClientIntent(String parameter) {
        // A known client opens the search screen prefilled with the name; an unknown one shows a
        // toast and opens manual client entry instead.
        boolean res = ClientUtil.getInstance().isHasClient(parameter);
        if (res) {
            Intent intent = new Intent(MyApplcation.getContext(), ClientSearchActivity.class);
            intent.putExtra("name", parameter);
            IntentUtil.startActivity(mActivity, intent);
        } else {
            //新建用户
            Toast.makeText(mActivity, "用户不存在，请新建用户", Toast.LENGTH_SHORT).show();
            Intent intentA = new Intent(mActivity, ShouGongLuRuActivity.class);
            IntentUtil.startActivity(mActivity, intentA);
        }
    }

    /**
     * 打开保险公司保险产品意图，如果是，则走客户端搜索，搜索该保险公司保险产品
     */
    private void startFinanceIntent(int whichFrag, String key) {
        // Hands the product search to MainActivity through extras. whichFrag is 2 for the
        // company-specific command and 1 for the general one, and key is the spoken value. The
        // flags return to an existing MainActivity rather than creating another.
        Intent intent = new Intent(mActivity, MainActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_FIANCE_TYPE", whichFrag);
        intent.putExtra("KEY_FIANCE_VALUE", key);
        IntentUtil.startActivity(mActivity, intent);
    }

    /**
     * http 链接播报，直接打开链接
     */
    public void startWebActivity(String url) {
        // Shared by link cards and the insurance search commands. SINGLE_TOP reuses a web view
        // already at the top of the task instead of stacking another, and the page shows the
        // toolbar with sharing disabled.
        Intent intent = new Intent(mActivity, CommonWebViewActivity.class);
        intent.putExtra("key_http_url", url);
        intent.putExtra("key_activity_toolbar", true);
        intent.putExtra("key_share_setting", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        IntentUtil.startActivity(mActivity, intent);
    }

    /**
     * "打开生日查询" gives focusType "1", "打开续费客户" gives "2" and "打开续保客户" gives "3"; any other key opens
     * the screen with no focusType extra.
     */
    public void startFindCustomerActivity(String key) {
        Intent intent = new Intent(mActivity, ClientFocusUseActivity.class);
        if ("打开生日查询".equals(key)) {
            intent.putExtra("focusType", "1");
        } else if ("打开续费客户".equals(key)) {
            intent.putExtra("focusType", "2");
        } else if ("打开续保客户".equals(key)) {
            intent.putExtra("focusType", "3");
        }
        IntentUtil.startActivity(mActivity, intent);
    }


    /**
     * 本地意图解析
     *
     * @return 是否命中本地意图
     */
    private boolean startIntent(String command) {
        // Any non-empty key from hitIntent counts as a hit and is launched. An empty or null key
        // returns false, with nothing opened.
        String key = AiIntentManager.getInstance().hitIntent(command);
        if (!TextUtils.isEmpty(key)) {
            AiIntentManager.getInstance().startActivityOrService(mActivity, key);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 生成智能友好提示语语句
     */
    public String createtIntHintMsg() {
        // Picks one of AiIntentManager's kes entries uniformly at random as the suggested phrase.
        // With four entries, nextInt(4) yields an index from 0 to 3.
        List<String> kes = AiIntentManager.getInstance().getKes();
        int end = kes.size();
        String s = kes.get(new Random().nextInt(end));
        return "您可以这么说：" + s;
    }
}
