/*
 * Robolectric tests that start from the finance tab, open each web screen the app builds, and
 * check the URL it loads. A page's bridge calls and navigations are played through the driver's js
 * and url calls, and the tests check the screens, share sheets, outgoing intents, WeChat requests
 * and server rows that follow. The static SENT list is shared by every test in the class.
 * spyWeChat installs its recording proxy on WechatShareManager's static API field only once and
 * always returns that same list. So tests read the list's last entry, or compare against a size
 * taken earlier, and never expect it to be empty. Navigation and lookup helpers (financeTab, on,
 * see, url, param, waitForRow) are imported from FinanceJobsTest.
 */
package com.galratec.personlife;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.app.MyApplcation;
import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHaiBaoActivity;
import com.galratec.personlife.business.home.baifang.ChooseOneClientActivity;
import com.galratec.personlife.business.me.MeMyScoreActivity;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.launch.LaunchActivity;
import com.galratec.personlife.web.CXTBWebViewActivity;
import com.galratec.personlife.web.CommonWebViewActivity;
import com.galratec.personlife.web.EPasswordWebViewActivity;
import com.galratec.personlife.web.FinanWebViewActivity;
import com.galratec.personlife.web.GuoShouEWebViewActivity;
import com.galratec.personlife.web.HaiBaoWebViewActivity;
import com.galratec.personlife.web.HuaScoreWebViewActivity;
import com.galratec.personlife.web.IgouGiftWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;
import com.galratec.personlife.web.MeHelpWebViewActivity;
import com.galratec.personlife.web.MeOnlineServiceWebViewActivity;
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.galratec.personlife.web.TouTiaoWebActivity;
import com.galratec.personlife.wxapi.WechatShareManager;
import com.google.gson.JsonObject;
import com.selvenor.utils.AppUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static com.galratec.personlife.FinanceJobsTest.on;
import static com.galratec.personlife.FinanceJobsTest.see;
import static com.galratec.personlife.FinanceJobsTest.financeTab;
import static com.galratec.personlife.FinanceJobsTest.param;
import static com.galratec.personlife.FinanceJobsTest.url;
import static com.galratec.personlife.FinanceJobsTest.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web pages, JavaScript bridges and sharing jobs, each from the launcher through the app's screens and
 * the stand-in server. A page's script is played by the driver's js / url inputs (Robolectric's WebView runs none).
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest extends AppTestBase {

    /**
     * Filled by the proxy that spyWeChat installs and not cleared by freshStart, so it can still
     * hold requests from earlier tests in the same process.
     */
    private static final List<SendMessageToWX.Req> SENT = new ArrayList<>();

    /**
     * Runs before each test because a static field keeps its value from one test to the next in
     * the same process.
     */
    @Before
    public void freshStart() {
        LaunchActivity.isShowDailog = false;
    }

    /** Job 1: the web screens of the home, client and push callers open with the URL each builds. */
    @Test
    public void job1_homeClientAndPushPages() {
        // Index 0 of the home launch grid opens the GuoShouE page; index 4 of the same grid opens
        // the poster screen, which job5 also relies on.
        AppDriver app = financeTab().tap("rb_main_home").item("gv_lanuch_start", 0);
        on(app, GuoShouEWebViewActivity.class);
        // The URL is passed as the assertion message so a failure shows what was actually loaded.
        assertTrue(url(app), url(app).contains("pcard=10000002&channel=1"));
        app.back().item("gv_lanuch_start", 4).tap("iv_item");
        on(app, HaiBaoWebViewActivity.class);
        assertTrue(url(app), url(app).startsWith("http://poster.example/poster/5001.html?agentId=10000002"));
        // Two backs leave the poster page and then the poster screen. Index 3 of the toolbox list
        // is the quiz tool.
        app.back().back().tap("rb_main_client").tap("ll_client_yxgjx").item("rv_yxgjx", 3);
        see(app, "item_test1_tv_test").tap("item_test1_tv_test");
        on(app, ToolKitWebViewActivity.class);
        app.back().back();
        // A pushed headMessage opens the headline page; its URL is the liuxin server address plus
        // the detail path and the pushed headId.
        app.push("{\"messageType\":\"headMessage\",\"headId\":\"42\",\"messageTitle\":\"t\"}");
        on(app, TouTiaoWebActivity.class);
        // Exact equality, so any extra query parameter added to the headline URL would fail here.
        assertEquals(DNSUtil.getDNS(DNSUtil.ServerType.liuxin) + "sys/toutiao/detail.do?ttId=42", url(app));
    }

    /** Job 1: the web screens of the agent's own pages (gift zone, score mall, E password, guide, online service). */
    @Test
    public void job1_mePages() {
        AppDriver app = financeTab().tap("rb_main_me").tap("礼品专区");
        on(app, IgouGiftWebViewActivity.class);
        // The pattern fixes the parameter order: time must be 17 digits, extraParams must be
        // empty, sign must be 32 lowercase hex characters, and source must be 7.
        assertTrue(url(app), url(app).matches(".*\\?userno=10000002&mobileno=13800000002&time=\\d{17}&extraParams=&sign=[0-9a-f]{32}&source=7"));
        // The score button and then its buy layout lead to the score mall page, whose URL carries
        // only the pcard.
        app.back().tap("show_score_btn").tap("me_socre_buy_layout");
        on(app, HuaScoreWebViewActivity.class);
        assertEquals("http://mall.example/integral/consume.do?pcard=10000002", url(app));
        app.back().tap("tv_e_password");
        on(app, EPasswordWebViewActivity.class);
        // Only the pcard is checked, through param, which reads it out of the URL.
        assertEquals("10000002", param(url(app)).get("pcard").getAsString());
        // Two backs leave the E password page and the screen behind it before help is opened.
        app.back().back().tap("帮助").tap("ll_xszn");
        on(app, MeHelpWebViewActivity.class);
        assertEquals(DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "user/public/index.html", url(app));
        app.back().tap("ll_zxkf");
        on(app, MeOnlineServiceWebViewActivity.class);
        assertTrue(url(app).startsWith("http://chat.example/chat/chatClient/chatbox.jsp?"));
    }

    /** Job 2: a product page's zhjr bridge (share, shareImg, closeWeb) and its choose-a-client URL. */
    @Test
    public void job2_productPageBridges() {
        AppDriver app = financeTab().item("finance_list_recycle_view", 2);
        on(app, FinanWebViewActivity.class);
        // A zhjr share whose JSON has url, title and content but no type must show a sheet that
        // has the Moments button.
        app.js("zhjr", "share", "{\"url\":\"http://suo.im/x1\",\"title\":\"i购好物\",\"content\":\"精选\"}");
        assertTrue(app.screen().contains("#friend_share_btn"));
        // Back closes that sheet. A share with only a url and a title must then bring up no WeChat
        // friend button.
        app.back().js("zhjr", "share", "{\"url\":\"http://shop.example/p/1\",\"title\":\"no type\"}");
        assertFalse(app.screen().contains("#wechat_share_btn"));
        // shareImg with a PNG data URL must bring up a sheet that has the WeChat friend button.
        app.js("zhjr", "shareImg", PNG);
        assertTrue(app.screen().contains("#wechat_share_btn"));
        // A goQueryCus.do navigation is taken over by the app and opens the client chooser. After
        // the first client is picked, the product page reopens at the productFlag path under the
        // ZhangPengHui address, with baseparam's braces percent-encoded and a cusId appended.
        app.back().url("http://p.example/sxdx/goQueryCus.do?productFlag=synfinance/sxdx/detail.do&baseparam={\"a\":1}");
        on(app, ChooseOneClientActivity.class);
        app.item("rv", 0).tap("btn_one_ok");
        on(app, FinanWebViewActivity.class);
        // The dots of the server address are escaped so the pattern matches them literally.
        assertTrue(url(app), url(app).matches(DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui)
                .replace(".", "\\.") + "synfinance/sxdx/detail\\.do\\?baseparam=%7B\"a\":1%7D&cusId=.+"));
        // closeWeb finishes the product page and returns to MainActivity.
        app.js("zhjr", "closeWeb");
        on(app, MainActivity.class);
    }

    /** Job 2: the MyPhone / MyShareUtils / zhjr / FundDetail / cardObj bridges and the URLs the pages send. */
    @Test
    public void job2_pageBridgesAndUrls() {
        AppDriver app = financeTab().tap("finance_gsjy_view");
        on(app, InterrupWebViewActivity.class);
        // findPage loads the given URL in the same web view; only the URL is checked, not the five
        // flags.
        app.js("MyPhone", "findPage", "http://jiayuan.example/p2.html", "1", "1", "1", "0", "0");
        assertEquals("http://jiayuan.example/p2.html", url(app));
        // The title arrives percent-encoded, and the new CommonWebViewActivity must show it
        // decoded.
        app.js("MyPhone", "newWebview", "{\"url\":\"http://jiayuan.example/n.html\",\"title\":\"%E6%96%B0%E9%A1%B5\"}");
        on(app, CommonWebViewActivity.class);
        assertTrue(app.screen().contains("\"新页\""));
        app.back().js("zhjr", "share", "{\"title\":\"规划\",\"url\":\"http://jiayuan.example/s\"}");
        assertTrue(app.screen().contains("#sms_share_btn"));
        // A goback URL with do=ProRecommend returns to MainActivity, which must show page 1 of its
        // pager.
        app.back().url("http://jiayuan.example/goback?do=ProRecommend");
        on(app, MainActivity.class);
        assertEquals(1, ((MainActivity) app.activity()).getVp_content().getCurrentItem());

        // Item 6 of the finance list opens the car insurance page, whose bridge is named
        // MyShareUtils.
        app.item("finance_list_recycle_view", 6);
        on(app, CXTBWebViewActivity.class);
        app.js("MyShareUtils", "share", "{\"title\":\"车险\",\"url\":\"http://msp.insurer.example:8005/app/s\"}");
        assertTrue(app.screen().contains("#friend_share_btn"));
        app.back().back().tap("rb_main_me").tap("show_score_btn").tap("me_socre_buy_layout");
        // The eFenBaoPayPassWordOnAndroid navigation is rewritten to the LinXia PayPassword.do
        // page, with the original query packed into its param value; paySessionstr s9 and orderId
        // o7 must pass through unchanged.
        app.url("http://mall.example/eFenBaoPayPassWordOnAndroid?userId=u1&userType=1&mobile=13800000002&paySessionstr=s9&orderId=o7");
        JsonObject pay = param(url(app));
        assertTrue(url(app).startsWith(DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "user/integral/PayPassword.do?param="));
        assertEquals("s9", pay.get("paySessionstr").getAsString());
        assertEquals("o7", pay.get("orderId").getAsString());
        // An empty orderId must arrive as an empty string, not be dropped.
        app.url("http://mall.example/eFenBaoPayPassWordOnAndroid?userId=u1&userType=1&mobile=13800000002&paySessionstr=s9&orderId=");
        assertEquals("an empty value is passed on empty", "", param(url(app)).get("orderId").getAsString());
        // FundDetail.clickOnAndroid leaves the page for the score screen.
        app.js("FundDetail", "clickOnAndroid");
        on(app, MeMyScoreActivity.class);
    }

    /** Job 3: a page's share card to WeChat friend and Moments (thumbnail from the page), SMS, QQ and a QR code. */
    @Test
    public void job3_shareChannels() {
        AppDriver app = financeTab();
        // The spy is installed before any share so that every sendReq of this test is recorded.
        List<SendMessageToWX.Req> sent = spyWeChat();
        // Without the registered QQ activity, the QQ button would find no QQ app to send to.
        installQQ();
        // A headline push opens a page on which the cardObj bridge is played.
        app.push("{\"messageType\":\"headMessage\",\"headId\":\"7\"}");
        String card = "{\"title\":\"贺卡\",\"des\":\"新年快乐\",\"url\":\"http://card.example/c/1\",\"thumbUrl\":\"http://img.example/img/event.png\"}";
        // shareCard opens the share sheet, and its QR image must already hold a bitmap.
        app.js("cardObj", "shareCard", card);
        assertNotNull(((BitmapDrawable) ((ImageView) app.find("qr_iv")).getDrawable()).getBitmap());
        app.tap("wechat_share_btn");
        // The WeChat request arrives only after asynchronous work, so the test waits until a
        // request with this card's title is the last one recorded.
        waitFor(app, () -> !sent.isEmpty() && "贺卡".equals(sent.get(sent.size() - 1).message.title));
        SendMessageToWX.Req req = sent.get(sent.size() - 1);
        assertEquals("http://card.example/c/1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals("新年快乐", req.message.description);
        assertNotNull(req.message.thumbData);
        // The friend button sends to a WeChat chat (WXSceneSession), and friend_share_btn sends to
        // Moments (WXSceneTimeline).
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        // The size is taken first so the Moments request is found at index count, whatever older
        // entries SENT holds.
        int count = sent.size();
        // shareCard is called again before each button so that each channel has a sheet to tap.
        app.js("cardObj", "shareCard", card);
        app.tap("friend_share_btn");
        waitFor(app, () -> sent.size() > count);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(count).scene);

        app.js("cardObj", "shareCard", card);

        app.tap("sms_share_btn");
        // app.outside collects the intents the app sends out, so the last one is this SMS.
        Intent sms = app.outside.get(app.outside.size() - 1);
        // The SMS body is the title and the URL on two lines, with no description. The QQ text
        // below puts the description between them.
        assertEquals("贺卡\nhttp://card.example/c/1", sms.getStringExtra("sms_body"));
        app.js("cardObj", "shareCard", card);
        app.tap("qq_share_btn");
        Intent qq = app.outside.get(app.outside.size() - 1);
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("贺卡\n新年快乐\nhttp://card.example/c/1", qq.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job 4: WeChat's answer to an i购 share reaches the app, which records it twice on the server. */
    @Test
    public void job4_shareResultRecorded() {
        AppDriver app = financeTab().item("finance_list_recycle_view", 2);
        List<SendMessageToWX.Req> sent = spyWeChat();
        // Table sizes are taken first so that waitForRow can find the rows this share adds.
        int comments = server.store().table("financeShareComments").size();
        int backs = server.store().table("shareBacks").size();
        app.js("zhjr", "share", "{\"url\":\"http://suo.im/x1\",\"title\":\"i购好物\",\"content\":\"精选\"}");
        app.tap("wechat_share_btn");
        SendMessageToWX.Req req = sent.get(sent.size() - 1);
        assertEquals("http://suo.im/x1", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WeChat is answered with the transaction the app itself set and error code 0, meaning
        // success.
        app.wechat(req.transaction, 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // One success answer must add two rows: a share comment with product 4001 and channel 微信,
        // and a share back of type S and class ISCS.
        JsonObject comment = waitForRow(app, "financeShareComments", comments);
        assertEquals("4001", comment.get("productCode").getAsString());
        assertEquals("微信", comment.get("shareDetails").getAsString());
        JsonObject back = waitForRow(app, "shareBacks", backs);
        assertEquals("S", back.get("shareType").getAsString());
        assertEquals("ISCS", back.get("shareClasses").getAsString());
        // The product page stays open after WeChat's answer.
        on(app, FinanWebViewActivity.class);
    }

    /** A share cancelled in WeChat, or an answer the app never asked for, records nothing. */
    @Test
    public void cancelledOrUnknownShareRecordsNothing() {
        AppDriver app = financeTab().item("finance_list_recycle_view", 2);
        List<SendMessageToWX.Req> sent = spyWeChat();
        int comments = server.store().table("financeShareComments").size();
        // This share has type 1, and the test taps the Moments button.
        app.js("zhjr", "share", "{\"url\":\"http://suo.im/x2\",\"title\":\"t\",\"type\":\"1\"}");
        app.tap("friend_share_btn");
        // Error code -2 is a cancel, which shows the cancel toast and records nothing.
        app.wechat(sent.get(sent.size() - 1).transaction, -2);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        // The transaction "1" is one this test treats as never asked for. settle lets any work it
        // starts finish before the rows are counted.
        app.wechat("1", 0);
        app.settle();
        assertEquals(comments, server.store().table("financeShareComments").size());
    }

    /** Job 5: a poster page is drawn to a file and shared as a picture; the poster screen counts the share. */
    @Test
    public void job5_posterSnapshot() {
        AppDriver app = financeTab().tap("rb_main_home").item("gv_lanuch_start", 4);
        on(app, ClientHaiBaoActivity.class);
        // The total is read before the share, so the later check only needs it to grow by one.
        String total = ((TextView) app.find("tv_leiji_send_num")).getText().toString();
        List<SendMessageToWX.Req> sent = spyWeChat();
        File capture = new File(AppUtil.getInstance().getAppDir(MyApplcation.getContext()) + "/webview_capture.jpg");
        // The old capture is deleted first, so a non-empty file proves that this share menu wrote
        // it.
        capture.delete();
        app.tap("iv_item");
        app.tap("menu_common_web_share");
        assertTrue(capture.length() > 0);
        app.tap("wechat_share_btn");
        SendMessageToWX.Req req = sent.get(sent.size() - 1);
        // A poster is sent as a picture (WXImageObject), not as a web page.
        assertTrue(req.message.mediaObject instanceof WXImageObject);
        app.wechat(req.transaction, 0);
        on(app, HaiBaoWebViewActivity.class);
        app.back();
        // Only the total is compared; the screen is expected to refresh its count after back.
        assertEquals(String.valueOf(Integer.parseInt(total) + 1), ((TextView) app.find("tv_leiji_send_num")).getText().toString());
    }

    // ---- helpers ----

    /** A small PNG as a page hands it to shareImg. */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";

    /**
     * The app is settled up to 20 times, stopping once the condition holds, and the condition is
     * then asserted, so a condition that never comes true fails instead of hanging.
     */
    private static void waitFor(AppDriver app, java.util.function.BooleanSupplier ok) {
        for (int i = 0; i < 20 && !ok.getAsBoolean(); i++) {
            app.settle();
        }
        assertTrue(ok.getAsBoolean());
    }

    /** A phone with QQ: its share screen takes text. */
    private static void installQQ() {
        // A ResolveInfo for QQ's share activity is registered for a text/plain ACTION_SEND aimed
        // at the QQ package, so the app's lookup finds QQ on the phone.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.tencent.mobileqq";
        info.activityInfo.name = "com.tencent.mobileqq.ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").setType("text/plain"), info);
    }

    /**
     * Puts a recorder in front of the app's WeChat API (the real SDK, which refuses to send with no WeChat app
     * here): the requests the app gives it, in order.
     */
    static List<SendMessageToWX.Req> spyWeChat() {
        // Reads WechatShareManager's static sWXapi by reflection and creates an API with
        // WXAPIFactory if the app has not set one yet.
        try {
            Field f = WechatShareManager.class.getDeclaredField("sWXapi");
            f.setAccessible(true);
            IWXAPI real = (IWXAPI) f.get(null);
            if (real == null) {
                real = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WECHAT_APP_ID", true);
            }
            // A proxy already in the field means an earlier call installed the recorder, so
            // repeated calls across tests neither stack proxies nor split SENT.
            if (!Proxy.isProxyClass(real.getClass())) {
                IWXAPI sdk = real;
                f.set(null, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, a) -> {
                    // Only SendMessageToWX.Req arguments of sendReq are recorded. Every call,
                    // sendReq included, is then forwarded to the real SDK.
                    if ("sendReq".equals(m.getName()) && a[0] instanceof SendMessageToWX.Req) {
                        SENT.add((SendMessageToWX.Req) a[0]);
                    }
                    try {
                        return m.invoke(sdk, a);
                    } catch (InvocationTargetException e) {
                        // The reflective wrapper is unwrapped so the caller sees the SDK's own
                        // exception.
                        throw e.getCause();
                    }
                }));
            }
            return SENT;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError and fails the test.
            throw new AssertionError(e);
        }
    }
}
