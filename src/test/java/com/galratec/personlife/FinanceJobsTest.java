package com.galratec.personlife;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.finance.ChinaLifeShareActivity;
import com.galratec.personlife.business.finance.FinanceZYBActivity;
import com.galratec.personlife.business.finance.FinnaceCustomerListActivity;
import com.galratec.personlife.business.finance.ProduceListActivity;
import com.galratec.personlife.business.finance.ShopManageActivity;
import com.galratec.personlife.business.finance.StatisticsDataActivity;
import com.galratec.personlife.http.DNSUtil;
import com.galratec.personlife.launch.LaunchActivity;
import com.galratec.personlife.web.Anquan100WebActivity;
import com.galratec.personlife.web.CXTBWebViewActivity;
import com.galratec.personlife.web.CommonWebViewActivity;
import com.galratec.personlife.web.FinanWebViewActivity;
import com.galratec.personlife.web.IgouWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;
import com.galratec.personlife.web.KHJWebViewActivity;
import com.galratec.personlife.web.ShareWebPageActivity;
import com.galratec.personlife.web.UNCXTBWebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The finance tab's jobs, each from the launcher through the app's screens and the stand-in server:
 * a bound life-insurance agent (10000002, channel 1) on MainActivity's tab 1.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest extends AppTestBase {

    private static final String LIST = "finance_list_recycle_view";
    private static final String TITLE = "finance_list_item_title_tv";

    @Before
    public void freshStart() {
        LaunchActivity.isShowDailog = false;
    }

    /** Job 1: filter by company, then product type, then a filter that matches none; page on and pull to refresh. */
    @Test
    public void job1_filterPageAndRefresh() {
        AppDriver app = financeTab();
        rows(app, LIST, TITLE, 10);
        app.tap("finance_select_company_layout_btn").tap("财险公司").tap("finance_pop_ensure_btn");
        rows(app, LIST, TITLE, "车险", "非车险", "安心保");
        app.tap("finance_select_product_Layout_btn").tap("意外险").tap("finance_pop_ensure_btn");
        rows(app, LIST, TITLE, "安心保");
        assertEquals("意外险", ((TextView) app.find("finance_select_product_btn")).getText().toString());
        app.tap("finance_select_company_layout_btn").tap("财险公司").tap("养老险公司").tap("finance_pop_ensure_btn");
        assertEquals("养老险公司", ((TextView) app.find("finance_select_company_btn")).getText().toString());
        rows(app, LIST, TITLE);
        eventually(app, () -> assertEquals("暂无符合条件的产品", ShadowToast.getTextOfLatestToast()));

        app.tap("finance_select_company_layout_btn").tap("全部").tap("finance_pop_ensure_btn");
        app.tap("finance_select_product_Layout_btn").tap("全部").tap("finance_pop_ensure_btn");
        rows(app, LIST, TITLE, 10);
        pull(app, LIST, "down");
        rows(app, LIST, TITLE, 15);
        assertEquals("自信一贷", texts(app, LIST, TITLE).get(14));
        pull(app, LIST, "down");
        eventually(app, () -> assertEquals("没有更多产品了", ShadowToast.getTextOfLatestToast()));
        rows(app, LIST, TITLE, 15);
        pull(app, LIST, "up");
        rows(app, LIST, TITLE, 10);
    }

    /** Job 2: the banner shows the finance ads; 客户节 opens its own page, 推荐有礼 its link with the agent's data. */
    @Test
    public void job2_banner() {
        AppDriver app = financeTab();
        banner(app, "客户节");
        on(app, KHJWebViewActivity.class);
        assertEquals("http://activity.example/khj/finance.html", url(app));
        app.back();
        banner(app, "推荐有礼");
        on(app, ShareWebPageActivity.class);
        String url = url(app);
        assertTrue(url, url.startsWith("http://activity.example/tjyl/finance.html?param="));
        JsonObject p = param(url);
        assertEquals("10000002", p.get("pcard").getAsString());
        assertEquals("13800000002", p.get("telphone").getAsString());
        assertEquals("李娜", p.get("truename").getAsString());
        assertTrue(app.screen().contains("\"推荐有礼\""));
    }

    /** Job 3: a product row opens what its insurance code names, with the agent's data in the URL. */
    @Test
    public void job3_productRows() {
        AppDriver app = financeTab();
        on(app.item(LIST, 2), FinanWebViewActivity.class);
        assertTrue(url(app).startsWith("http://life.insurer.example/product/gsf.html?param="));
        JsonObject p = param(url(app));
        assertEquals("1", p.get("flag").getAsString());
        assertEquals("10000002", p.get("pcard").getAsString());
        assertEquals("李娜", p.get("staffName").getAsString());
        on(app.back(), MainActivity.class).item(LIST, 3);
        assertTrue(url(app).startsWith(DNSUtil.getDNS(DNSUtil.ServerType.ZhangPengHui2) + "synfinance/product/fangai.do?param="));
        on(app.back(), MainActivity.class).item(LIST, 4);
        on(app, Anquan100WebActivity.class);
        assertEquals(1, param(url(app)).get("customerSource").getAsInt());
        on(app.back(), MainActivity.class).item(LIST, 5);
        assertEquals("http://life.insurer.example/eshop/product.html?eid=G200053&syssource=GST&smsource=1&smcode=10000002&smlogin=Y", url(app));
        on(app.back(), MainActivity.class).item(LIST, 6);
        on(app, CXTBWebViewActivity.class);
        assertTrue(decode(url(app)).contains("\"userCode\":\"10000002\""));
        on(app.back(), MainActivity.class).item(LIST, 7);
        on(app, UNCXTBWebViewActivity.class);
        assertTrue(decode(url(app)).contains("\"boundCode\":\"20000001\""));
        on(app.back(), MainActivity.class).item(LIST, 8);
        see(app, "您所在的渠道暂无此产品的销售权限");
        app.back().item(LIST, 0);
        assertTrue(app.screen().contains("#wechat_share_btn"));
    }

    /** Job 4: a card product and 福禧金生 shared to WeChat; WeChat's answer records each share on the server. */
    @Test
    public void job4_productShares() {
        AppDriver app = financeTab();
        List<SendMessageToWX.Req> sent = WebJobsTest.spyWeChat();
        int before = server.store().table("financeShareComments").size();
        app.item(LIST, 0).tap("wechat_share_btn");
        SendMessageToWX.Req req = sent.get(sent.size() - 1);
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(link, link.startsWith("http://card.insurer.example/card/index.do?productCode=2001&linkUrl="));
        String inner = decode(link.substring(link.indexOf("linkUrl=") + 8));
        assertTrue(inner, inner.startsWith("http://card.insurer.example/card/kids.html?P35="));
        assertTrue(inner, inner.endsWith("&P36=李娜&P37=13800000002"));
        assertEquals("快乐人生儿童卡", req.message.title);
        app.wechat(req.transaction, 0);
        JsonObject saved = waitForRow(app, "financeShareComments", before);
        assertEquals("2001", saved.get("productCode").getAsString());
        assertEquals("1", saved.get("shareType").getAsString());
        assertEquals("微信", saved.get("shareDetails").getAsString());

        on(app, MainActivity.class).item(LIST, 9).tap("wechat_share_btn");
        req = sent.get(sent.size() - 1);
        assertEquals("http://pension.insurer.example/fxjs/index.html?sharecode=10000002&fundcode=CL8010&wxSource=201",
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        app.wechat(req.transaction, 0);
        saved = waitForRow(app, "financeShareComments", before + 1);
        assertEquals("3001", saved.get("productCode").getAsString());
        assertEquals("3", saved.get("shareType").getAsString());
    }

    /** Job 5: 分享国寿: counts per channel, a partner link by WeChat, SMS and QR, and one channel's customers page by page. */
    @Test
    public void job5_shareChinaLife() {
        AppDriver app = on(financeTab().tap("finance_fxgs_view"), ChinaLifeShareActivity.class);
        rows(app, "rv_tab_list", "tv_type_count", "11 / 2", "0 / 0", "0 / 0", "0 / 0", "0 / 0", "0");
        List<SendMessageToWX.Req> sent = WebJobsTest.spyWeChat();
        int before = server.store().table("shareBacks").size();
        app.item("rv_tab", 0);
        assertNotNull(((BitmapDrawable) ((ImageView) app.find("qr_iv")).getDrawable()).getBitmap());
        app.tap("wechat_share_btn");
        SendMessageToWX.Req req = sent.get(sent.size() - 1);
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(link, link.startsWith(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing) + "/user/shareChinaBuilding/shareChinaConnect.do?param="));
        assertEquals("101", param(link).get("channel").getAsString());
        app.wechat(req.transaction, 0);
        JsonObject saved = waitForRow(app, "shareBacks", before);
        assertEquals("10000002", saved.get("pcard").getAsString());
        assertEquals("S", saved.get("shareType").getAsString());

        on(app, ChinaLifeShareActivity.class).item("rv_tab", 1);
        app.tap("sms_share_btn");
        Intent sms = app.outside.get(app.outside.size() - 1);
        assertTrue(sms.getStringExtra("sms_body").startsWith("国寿i车\n" + DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing)));

        on(app.item("rv_tab_list", 0), FinnaceCustomerListActivity.class);
        rows(app, "XRecyclerView", "tv_customer_phone", 10);
        assertEquals("13700000381", texts(app, "XRecyclerView", "tv_customer_phone").get(0));
        assertEquals("已注册", texts(app, "XRecyclerView", "tv_customer_type").get(3));
        pull(app, "XRecyclerView", "down");
        rows(app, "XRecyclerView", "tv_customer_phone", 13);
    }

    /** Job 6: i购分销 opens the distribution page once the agent is bound to 一账通; 国寿嘉园 opens its page. */
    @Test
    public void job6_igouAndJiayuan() {
        AppDriver app = see(financeTab().tap("finance_igfx_view"), "您还未绑定，是否现在去绑定？");
        app.back();
        JsonObject binding = new JsonObject();
        binding.addProperty("pcard", "10000002");
        server.store().table("yztBindings").add(binding);
        try {
            on(app.tap("finance_igfx_view"), IgouWebViewActivity.class);
            assertTrue(url(app), url(app).contains("pcard=10000002&sale_channel=1"));
        } finally {
            server.store().table("yztBindings").remove(binding);
        }
        on(app.back(), MainActivity.class).tap("finance_gsjy_view");
        on(app, InterrupWebViewActivity.class);
        assertTrue(url(app).startsWith(DNSUtil.getDNS(DNSUtil.ServerType.LinXia) + "/"));
        assertEquals("10000002", param(url(app)).get("pcard").getAsString());
    }

    /** Job 7: 展业宝: put a product on sale and on the shop's index, see the statistics, the supermarket, share and preview. */
    @Test
    public void job7_zhanYeBao() {
        AppDriver app = see(on(financeTab().tap("finance_izy_view"), FinanceZYBActivity.class), "李娜的展业宝");
        assertTrue(texts(app, "rv_zyb_five", TITLE).isEmpty());
        see(on(app.tap("btn_shop_manage"), ShopManageActivity.class), "快乐人生儿童卡");
        tapInRow(app, "RecyclerView", "快乐人生儿童卡", "btn_up");
        eventually(app, () -> assertEquals("上架成功", ShadowToast.getTextOfLatestToast()));
        tapInRow(app, "RecyclerView", "快乐人生儿童卡", "ll_isselected");
        eventually(app, () -> assertEquals("已在店铺首页展示", ShadowToast.getTextOfLatestToast()));
        on(app.back(), FinanceZYBActivity.class);
        rows(app, "rv_zyb_five", TITLE, "快乐人生儿童卡");

        see(on(app.tap("ll_to_statistics"), StatisticsDataActivity.class), "tv_all_count");
        eventually(app, () -> assertEquals(((TextView) app.find("tv_visit_count")).getText().toString(),
                ((TextView) app.find("tv_all_count")).getText().toString()));
        on(app.back(), FinanceZYBActivity.class).tap("更多");
        see(on(app, ProduceListActivity.class), "养老险");
        on(app.back(), FinanceZYBActivity.class).tap("btn_share_shop").tap("sms_share_btn");
        String body = app.outside.get(app.outside.size() - 1).getStringExtra("sms_body");
        assertTrue(body, body.contains(DNSUtil.getDNS(DNSUtil.ServerType.ZhangQing2) + "synfinance/zhanYeBao/goCustomerIndex.do?param="));
        on(app.tap("tv_common_right"), CommonWebViewActivity.class);
        assertTrue(url(app).contains("synfinance/zhanYeBao/goCustomerIndex1.do?param="));
        assertEquals("10000002", param(url(app)).get("pcard").getAsString());
    }

    /** The shop's rules: no selling without the channel's licence, no index without being on sale, taking off hides it. */
    @Test
    public void shopRules() {
        AppDriver app = on(financeTab().tap("finance_izy_view"), FinanceZYBActivity.class);
        see(on(app.tap("btn_shop_manage"), ShopManageActivity.class), "国寿福");
        tapInRow(app, "RecyclerView", "安心保", "btn_up");
        assertEquals("您没有销售该商品的权限", ShadowToast.getTextOfLatestToast());
        tapInRow(app, "RecyclerView", "国寿福", "ll_isselected");
        assertEquals("请选择上架产品", ShadowToast.getTextOfLatestToast());
        tapInRow(app, "RecyclerView", "国寿福", "btn_up");
        eventually(app, () -> assertEquals("上架成功", ShadowToast.getTextOfLatestToast()));
        tapInRow(app, "RecyclerView", "国寿福", "ll_isselected");
        eventually(app, () -> assertEquals("已在店铺首页展示", ShadowToast.getTextOfLatestToast()));
        tapInRow(app, "RecyclerView", "国寿福", "btn_down");
        eventually(app, () -> assertEquals("下架成功", ShadowToast.getTextOfLatestToast()));
        on(app.back(), FinanceZYBActivity.class);
        eventually(app, () -> assertFalse(texts(app, "rv_zyb_five", TITLE).contains("国寿福")));
    }

    /** A channel with no customers shows an empty list; a 广发银行 tile shares nothing. */
    @Test
    public void emptyChannelAndNoShareTile() {
        AppDriver app = on(financeTab().tap("finance_fxgs_view"), ChinaLifeShareActivity.class);
        see(app, "tv_type_count").item("rv_tab", 5);
        assertOn(app, ChinaLifeShareActivity.class);
        assertFalse(app.screen().contains("#wechat_share_btn"));
        on(app.item("rv_tab_list", 1), FinnaceCustomerListActivity.class);
        app.settle();
        assertTrue(texts(app, "XRecyclerView", "tv_customer_phone").isEmpty());
    }

    /** Waits until a list shows these texts in the views named id (or, given a number, that many). */
    static void rows(AppDriver app, String list, String id, Object... expected) {
        eventually(app, () -> {
            List<String> got = texts(app, list, id);
            if (expected.length == 1 && expected[0] instanceof Integer) {
                assertEquals(got.toString(), expected[0], got.size());
            } else {
                assertEquals(Arrays.asList(expected), got);
            }
        });
    }

    // ---- the way there and what the user sees ----

    /** A bound life agent logs in, sets the gesture and opens the finance tab (no pop-up activity on the home tab). */
    static AppDriver financeTab() {
        server.store().table("layerAds").clear();
        return see(toMain("寿险", "10000002", "life456").tap("rb_main_finance"), "finance_list_item_title_tv");
    }

    /** Waits (the app's requests run on other threads, slow on a busy machine) until that screen is on top. */
    static AppDriver on(AppDriver app, Class<? extends Activity> screen) {
        eventually(app, () -> assertOn(app, screen));
        return app;
    }

    /** Waits until the top window shows a view of that id or text. */
    static AppDriver see(AppDriver app, String key) {
        eventually(app, () -> app.find(key));
        return app;
    }

    /** Runs a check until it passes, letting the app run between tries. */
    static void eventually(AppDriver app, Runnable check) {
        for (int i = 0; ; i++) {
            try {
                check.run();
                return;
            } catch (AssertionError e) {
                if (i >= 40) {
                    throw e;
                }
                app.settle();
            }
        }
    }

    /** The address the top web screen loaded last. */
    static String url(AppDriver app) {
        return shadowOf(((CommonWebViewActivity) app.activity()).getWebView()).getLastLoadedUrl();
    }

    /** The JSON in a URL's "param=" (Base64, maybe URL-encoded). */
    static JsonObject param(String url) {
        String p = url.substring(url.indexOf("param=") + 6).split("&")[0];
        String b64 = decode(p);
        return JsonParser.parseString(new String(Base64.getMimeDecoder().decode(b64), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /** The list scrolled to its end (down: it then loads its next page) or to its top and past it (up: refresh). */
    static void pull(AppDriver app, String list, String direction) {
        for (int i = 0; i < 3; i++) {
            app.scroll(list, direction);
        }
    }

    /** Taps the view named id in the row of a list that shows text. */
    static void tapInRow(AppDriver app, String list, String text, String id) {
        layOutInFull(app.find(list));
        View row = app.find(text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())).performClick();
        app.settle();
    }

    /** Taps the banner page of the ad with that name (the banner rolls on by itself, so it is brought there first). */
    private static void banner(AppDriver app, String name) {
        List<String> names = new ArrayList<>();
        for (JsonObject ad : server.store().table("ads")) {
            if ("40".equals(ad.get("adType").getAsString())) {
                names.add(ad.get("adName").getAsString());
            }
        }
        int index = names.indexOf(name);
        ViewPager pager = (ViewPager) app.find("myviewPager_content");
        int size = names.size();
        pager.setCurrentItem(pager.getCurrentItem() + (index - pager.getCurrentItem() % size + size) % size, false);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (Integer.valueOf(index).equals(page.getTag())) {
                page.performClick();
                app.settle();
                return;
            }
        }
        throw new AssertionError("no banner page " + name);
    }

    /** Waits for the server to store a new row in a table (the app sends it from a service) and returns it. */
    static JsonObject waitForRow(AppDriver app, String table, int before) {
        BooleanSupplier stored = () -> server.store().table(table).size() > before;
        for (int i = 0; i < 40 && !stored.getAsBoolean(); i++) {
            app.settle();
        }
        assertTrue("nothing stored in " + table, stored.getAsBoolean());
        return server.store().table(table).get(before);
    }
}
