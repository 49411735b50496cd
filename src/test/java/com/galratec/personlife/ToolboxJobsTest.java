package com.galratec.personlife;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHaiBaoActivity;
import com.galratec.personlife.business.clientoperate.gongjuxiang.ClientHeKaActivity;
import com.galratec.personlife.business.home.HomeRegisterInfoActivity;
import com.galratec.personlife.business.me.MeMyTaskActivity;
import com.galratec.personlife.launch.LaunchActivity;
import com.galratec.personlife.web.Anquan100WebActivity;
import com.galratec.personlife.web.FinanWebViewActivity;
import com.galratec.personlife.web.HaiBaoWebViewActivity;
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.galratec.personlife.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The client marketing toolbox: posters, greeting cards, events, quizzes, gift insurance and the task points
 * they report, each from the launcher through the app's screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolboxJobsTest extends AppTestBase {

    @Before
    public void freshStart() {
        LaunchActivity.isShowDailog = false;
        WXEntryActivity.is_share_success = false;
        server.store().table("sendRecords").clear();
        server.store().table("taskRecords").removeIf(r -> "10000002".equals(r.get("pcard").getAsString()));
    }

    /** Job 1: a product poster shared to WeChat; WeChat's answer makes the poster screen count it. */
    @Test
    public void job1_posterSharedAndCounted() {
        AppDriver app = toolbox(toMain("10000002", "life456"), "海报");
        assertCounts(app, "0", "0");
        app.tap("产品").tap("iv_item");
        assertOn(app, HaiBaoWebViewActivity.class);
        assertTrue(pageUrl(app).startsWith("http://poster.example/poster/5012.html?agentId=10000002"));
        app.tap("menu_common_web_share").tap("wechat_share_btn").wechat("1", 0).back();
        assertOn(app, ClientHaiBaoActivity.class);
        assertCounts(app, "1", "1");
        assertSend("10", "5012", "微信");
    }

    /** Job 2: a greeting card from a client's detail carries the client as consignee; the page's share is counted. */
    @Test
    public void job2_cardFromClientDetail() {
        AppDriver app = toMain("10000002", "life456").tap("rb_main_client").tap("孙丽").tap("ll_fshk");
        assertOn(app, ClientHeKaActivity.class);
        app.tap("节日").tap("iv_item");
        assertOn(app, ToolKitWebViewActivity.class);
        assertTrue(pageUrl(app), pageUrl(app).startsWith("http://card.example/card/6004.html?")
                && pageUrl(app).endsWith("&consignee=%E5%AD%99%E4%B8%BD"));
        app.js("cardObj", "shareCard", "{\"title\":\"新春贺卡\",\"url\":\"http://card.example/card/6004.html\"}");
        app.tap("friend_share_btn").wechat("2", 0).back();
        assertCounts(app, "1", "1");
        assertSend("20", "6004", "朋友圈");
    }

    /** Job 3: events with their time span and counts; a shared event counts for the agent; its sign-ups open. */
    @Test
    public void job3_events() {
        AppDriver app = toolbox(toMain("10000002", "life456"), "活动");
        String list = app.screen();
        assertTrue(list, list.contains("\"剩余") && list.contains("\"还没开始\"") && list.contains("\"已经结束\""));
        app.tap("客户节·家庭保障讲座").tap("menu_common_web_share").tap("wechat_share_btn").wechat("3", 0).back();
        assertSend("40", "7003", "微信");
        assertEquals("1", ((TextView) rowOf(app, "客户节·家庭保障讲座").findViewById(R.id.tv_huodong_share)).getText());

        app.tap("推荐有礼");
        assertTrue(pageUrl(app).startsWith("http://activity.example/tjyl/index.html?param="));
        assertFalse(app.screen().contains("menu_common_web_share"));
        app.back().tap("tv_huodong_people");
        assertOn(app, HomeRegisterInfoActivity.class);
        assertTrue(app.screen().contains("\"周敏\""));
    }

    /** Job 4: a customer quiz opens its page; the page's share dialog sends it and the send is counted. */
    @Test
    public void job4_quizShared() {
        AppDriver app = toolbox(toMain("10000002", "life456"), "测试");
        assertTrue(app.screen().contains("\"你的家庭保障够吗？\""));
        app.tap("item_test1_tv_test");
        assertTrue(pageUrl(app).endsWith("testModel/h5/index.html?mainId=8001&telphone=13800000002&realName=%E6%9D%8E%E5%A8%9C"));
        app.js("zhjr", "share", "{\"title\":\"测一测\",\"url\":\"http://test.example/8001.html\"}");
        app.tap("wechat_share_btn").wechat("4", 0);
        assertSend("30", "8001", "微信");
    }

    /** Job 5: the gift insurance products open through the finance product routing. */
    @Test
    public void job5_giftInsurance() {
        AppDriver app = toolbox(toMain("10000002", "life456"), "赠险");
        assertTrue(app.screen().contains("\"国寿i购礼品\""));
        app.tap("国寿e家保（赠险版）");
        assertOn(app, FinanWebViewActivity.class);
        assertTrue(pageUrl(app).startsWith("http://life.insurer.example/eshop/product.html?"));
        app.back().tap("安全百分百");
        assertOn(app, Anquan100WebActivity.class);
    }

    /** Job 6: opening a tool reports the novice and daily marketing tasks; the Me tab's task screen shows them. */
    @Test
    public void job6_tasksReported() {
        AppDriver app = toolbox(toMain("10000002", "life456"), "贺卡").back();
        assertEquals(1, taskCount("109"));
        assertEquals(1, taskCount("206"));
        app.tap("rb_main_me").tap("我的任务");
        assertOn(app, MeMyTaskActivity.class);
        assertEquals("10%", text(app, "my_task_complete_tv"));
        for (int i = 0; i < 4; i++) {
            app.back();
            toolbox(app, "活动");
        }
        assertEquals(1, taskCount("109"));
        assertEquals(5, taskCount("206"));
    }

    // ---- rules, branches, errors ----

    /** Today's count holds today's sends of that kind only; the total holds every day's. */
    @Test
    public void sendCounts_todayAndTotalPerKind() {
        seedSend("10", "5001", LocalDate.now().minusDays(3));
        seedSend("20", "6001", LocalDate.now());
        seedSend("10", "5002", LocalDate.now());
        AppDriver app = toolbox(toMain("10000002", "life456"), "海报");
        assertCounts(app, "1", "2");
        app.back();
        toolbox(app, "贺卡");
        assertCounts(app, "1", "1");
    }

    /** A remark "0" poster shares a picture of its page (HaiBaoShareDialog): by SMS as title and link, to WeChat counted. */
    @Test
    public void snapshotPoster_sharedAsPicture() {
        AppDriver app = toolbox(toMain("10000002", "life456"), "海报").tap("iv_item").tap("menu_common_web_share");
        assertTrue(app.screen().contains("#qr_iv") && app.screen().contains("#qq_share_btn"));
        app.tap("sms_share_btn");
        Intent sms = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertTrue(sms.getStringExtra("sms_body").startsWith("早安·晨光\nhttp://poster.example/poster/5001.html"));
        app.tap("menu_common_web_share").tap("wechat_share_btn").wechat("5", 0);
        assertSend("10", "5001", "微信");
    }

    /** A cancelled WeChat share and a closed share sheet count nothing. */
    @Test
    public void cancelledShare_notCounted() {
        AppDriver app = toolbox(toMain("10000002", "life456"), "海报").tap("产品").tap("iv_item");
        app.tap("menu_common_web_share").tap("wechat_share_btn").wechat("6", -2);
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        app.tap("menu_common_web_share").tap("cancel_btn").back();
        assertCounts(app, "0", "0");
        assertTrue(sends().isEmpty());
    }

    /** The gift list is refused when the agent's name and phone are no longer the server's; nothing is listed. */
    @Test
    public void giftInsurance_refusedForUnknownStaff() {
        JsonObject agent = agent("10000002");
        AppDriver app = toMain("10000002", "life456");
        try {
            agent.addProperty("telphone", "13900000000");
            toolbox(app, "赠险");
            assertEquals("员工信息有误", ShadowToast.getTextOfLatestToast());
            assertFalse(app.screen().contains("#tv_huodong_title"));
        } finally {
            agent.addProperty("telphone", "13800000002");
        }
    }

    /** Posters come nine a page and quizzes ten a page by timestamp; scrolling down loads the rest. */
    @Test
    public void paging_postersAndQuizzes() {
        AppDriver app = toolbox(toMain("10000002", "life456"), "海报");
        assertEquals(9, count(app.screen(), "#iv_item"));
        app.scroll("XRecyclerView", "down");
        assertEquals(11, adapterCount(app, "XRecyclerView"));
        app.back();
        toolbox(app, "测试");
        assertEquals(10, adapterCount(app, "client_test_xrecycleview"));
        app.scroll("client_test_xrecycleview", "down");
        assertEquals(12, adapterCount(app, "client_test_xrecycleview"));
    }

    /** The birthday mark of a client opens the birthday sheet; its card goes to that client. */
    @Test
    public void birthdaySheet_cardForClient() {
        AppDriver app = toMain("10000001", "life123").tap("rb_main_client").tap("iv_foucus_img");
        assertTrue(app.screen().contains("\"生日礼物\""));
        app.tap("贺卡");
        assertOn(app, ClientHeKaActivity.class);
        app.tap("iv_item");
        assertTrue(pageUrl(app).endsWith("&consignee=%E7%8E%8B%E8%8A%B3"));
    }

    /** The poster screen left before its first answer: nothing fails, and the posters show on coming back. */
    @Test
    public void posterScreenLeftBeforeItsAnswer() throws ReflectiveOperationException {
        AppDriver app = toMain("10000002", "life456");
        java.util.Map<String, StubServer.Handler> kept = new java.util.HashMap<>(handlers());
        java.util.concurrent.CountDownLatch left = new java.util.concurrent.CountDownLatch(1);
        server.on("sys/queryPoster.do", req -> {
            left.await();
            return kept.get("sys/queryPoster.do").handle(req);
        });
        try {
            ActivityController<ClientHaiBaoActivity> screen = Robolectric.buildActivity(ClientHaiBaoActivity.class).setup();
            screen.pause().stop();
            left.countDown();
            app.settle();
            screen.restart().start().resume();
            app.settle();
            assertNotNull(screen.get().getSupportFragmentManager().findFragmentById(R.id.fl_haibao_content));
        } finally {
            handlers().putAll(kept);
        }
    }

    // ---- the way there ----

    /** An agent logs in (skipping the binding when asked) and sets the gesture 0-4-8-7-6. */
    private static AppDriver toMain(String code, String password) {
        return toMain("寿险", code, password);
    }

    /** The client tab's marketing toolbox, then one of its tools. */
    private static AppDriver toolbox(AppDriver app, String tool) {
        return app.tap("rb_main_client").tap("营销工具箱").tap(tool);
    }

    private static void assertCounts(AppDriver app, String today, String total) {
        assertEquals(today, text(app, "tv_today_send_num"));
        assertEquals(total, text(app, "tv_leiji_send_num"));
    }

    private static String pageUrl(AppDriver app) {
        return ((WebView) app.find("common_web_view")).getUrl();
    }

    /** The list row (its item view) that shows the text. */
    private static View rowOf(AppDriver app, String text) {
        View v = app.find(text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The rows of the app's own adapter in a pull-to-refresh list. */
    private static int adapterCount(AppDriver app, String list) {
        RecyclerView.Adapter<?> wrap = ((RecyclerView) app.find(list)).getAdapter();
        return ReflectionHelpers.<RecyclerView.Adapter<?>>getField(wrap, "mInner").getItemCount();
    }

    private static int count(String s, String part) {
        return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** The only send the server recorded, of this kind, item and channel, for the agent. */
    private static void assertSend(String type, String bizId, String channel) {
        List<JsonObject> all = sends();
        assertEquals(all.toString(), 1, all.size());
        JsonObject r = all.get(0);
        assertEquals("10000002", r.get("agentId").getAsString());
        assertEquals(type, r.get("type").getAsString());
        assertEquals(bizId, r.get("bizId").getAsString());
        assertEquals(channel, r.get("shareDetails").getAsString());
    }

    private static List<JsonObject> sends() {
        return new ArrayList<>(server.store().table("sendRecords"));
    }

    private static void seedSend(String type, String bizId, LocalDate day) {
        JsonObject r = new JsonObject();
        r.addProperty("agentId", "10000002");
        r.addProperty("type", type);
        r.addProperty("bizId", bizId);
        r.addProperty("shareDetails", "微信");
        r.addProperty("sendDate", day.toString());
        server.store().table("sendRecords").add(r);
    }

    /** How often the agent 10000002 reported a task (today, for daily tasks). */
    private static int taskCount(String taskCode) {
        int n = 0;
        for (JsonObject r : server.store().table("taskRecords")) {
            if ("10000002".equals(r.get("pcard").getAsString()) && taskCode.equals(r.get("taskCode").getAsString())) {
                n += r.get("count").getAsInt();
            }
        }
        return n;
    }

}
