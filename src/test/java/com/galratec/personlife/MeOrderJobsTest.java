package com.galratec.personlife;

import android.app.Activity;
import android.content.Intent;

import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.business.account.LoginActivity;
import com.galratec.personlife.business.me.CarOrderActivity;
import com.galratec.personlife.business.me.JieSuanActivity;
import com.galratec.personlife.business.me.LongYuYueOrderActivity;
import com.galratec.personlife.business.me.MeActionStatisticsActivity;
import com.galratec.personlife.business.me.MeCarOrderDesActivity;
import com.galratec.personlife.business.me.MeHelpActivity;
import com.galratec.personlife.business.me.MeHelpDetailsActivity;
import com.galratec.personlife.business.me.MeIGouOrderActivity;
import com.galratec.personlife.business.me.MeMyScoreActivity;
import com.galratec.personlife.business.me.MeMyScoreRuleActivity;
import com.galratec.personlife.business.me.MeMyTaskActivity;
import com.galratec.personlife.business.me.MeNoCarOrderDesActivity;
import com.galratec.personlife.business.me.MeOrderCategoryActivity;
import com.galratec.personlife.business.me.MeSettingActivity;
import com.galratec.personlife.business.me.MeTeamAchievementsActivity;
import com.galratec.personlife.business.me.MeTeamActionsActivity;
import com.galratec.personlife.business.me.MeTeamActivity;
import com.galratec.personlife.business.me.MeTeamMemberInfoActivity;
import com.galratec.personlife.business.me.help.GstInstructionsWebView;
import com.galratec.personlife.business.me.help.MeHelpSearchActivity;
import com.galratec.personlife.business.me.help.MyHelpActivity;
import com.galratec.personlife.launch.LaunchActivity;
import com.galratec.personlife.web.EPasswordWebViewActivity;
import com.galratec.personlife.web.FinanWebViewActivity;
import com.galratec.personlife.web.HuaScoreWebViewActivity;
import com.galratec.personlife.web.MeHelpWebViewActivity;
import com.galratec.personlife.web.MeOnlineServiceWebViewActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Me tab's orders, points, sign-in, tasks, help, settings and team, each from the launcher through
 * the app's screens and the stand-in server; then the rules and refusals they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeOrderJobsTest extends AppTestBase {

    /** The agent the data files give orders, points and tasks (not bound to a specialist: skips the binding). */
    private static final String ME = "10000001";

    /** A new process; no sign-in or task report of today yet. */
    @Before
    public void freshStart() {
        LaunchActivity.isShowDailog = false;
        server.store().table("appVersion").get(0).addProperty("versionCode", "1");
        String today = LocalDate.now().toString();
        server.store().table("taskRecords").removeIf(r -> r.has("date") && today.equals(r.get("date").getAsString()));
        server.store().table("scoreIncomes").removeIf(r -> r.has("time"));
    }

    /** Job 1: property orders: the categories with orders, a car order's policy and a non-car order's details. */
    @Test
    public void job1_propertyOrders() {
        AppDriver app = toMe().tap("我的订单");
        assertOn(app, MeOrderCategoryActivity.class);
        String s = app.screen();
        assertTrue(s, s.contains("\"财产险订单\"") && s.contains("\"寿险订单\"") && s.contains("\"寿险电销订单\""));
        assertFalse(s, s.contains("财险电销订单"));
        app.tap("财产险订单").tap("车险订单");
        assertOn(app, CarOrderActivity.class);
        assertEquals(3, count(app.screen(), "#me_car_order_id_tv"));
        app.tap("CO20000001").tap("PA0511000001");
        assertOn(app, MeCarOrderDesActivity.class);
        assertTrue(app.screen().contains("\"机动车商业保险\"") && app.screen().contains("\"待核保\""));
        app.back().back().tap("非车险订单").tap("无忧出行意外保险");
        assertOn(app, MeNoCarOrderDesActivity.class);
        assertTrue(app.screen(), app.screen().contains("\"NC20000002\"") && app.screen().contains("\"未支付\""));
    }

    /** Job 1: life orders: a long-term appointment and the call to its customer; the telesales order's page. */
    @Test
    public void job1_lifeOrders() {
        AppDriver app = toMe().tap("我的订单").tap("寿险订单").tap("长期险预约订单");
        assertOn(app, LongYuYueOrderActivity.class);
        assertEquals(2, count(app.screen(), "#item_order_call_btn"));
        app.tap("item_order_call_btn");
        Intent dial = app.outside.get(app.outside.size() - 1);
        assertEquals("tel:13900000011", dial.getDataString());
        app.back().back().tap("寿险电销订单");
        assertEquals(3, count(app.screen(), "#insurer_order_id_tv"));
        app.tap("D2024000001");
        assertOn(app, FinanWebViewActivity.class);
        assertTrue(app.screen().contains("quoteNo=Q0000001"));
    }

    /** Job 1: i购 orders with the totals the server counts; settlement records; the pension category opens nothing. */
    @Test
    public void job1_igouOrdersAndSettlements() {
        AppDriver app = toMe().tap("我的订单").tap("养老险订单");
        assertOn(app, MeOrderCategoryActivity.class);
        app.tap("i购分销订单");
        assertOn(app, MeIGouOrderActivity.class);
        assertEquals("616.00", text(app, "me_order_list_title_sale_tv"));
        assertEquals("4", text(app, "me_order_list_title_order_count_tv"));
        assertEquals(4, count(app.screen(), "#item_order_state_tv"));
        assertEquals("the menu is labelled on the first visit", "结算记录", text(app, "tv_common_right"));
        app.tap("结算记录");
        assertOn(app, JieSuanActivity.class);
        assertEquals("8.90元", text(app, "tv_leiji_money"));
        assertEquals("12.80元", text(app, "tv_dai_money"));
    }

    /** Job 2: balance, income and spending from the server; the rules, the E密码 and the points-mall pages. */
    @Test
    public void job2_points() {
        AppDriver app = toScore();
        assertEquals(String.valueOf(points(ME)), text(app, "me_score_current_score_tv"));
        assertEquals(4, count(app.screen(), "#me_score_event_tv"));
        app.tap("支出");
        assertTrue(app.screen(), app.screen().contains("\"-60\"") && app.screen().contains("\"雨伞\""));
        assertEquals(2, count(app.screen(), "#me_score_event_tv"));
        app.tap("积分规则");
        assertOn(app, MeMyScoreRuleActivity.class);
        app.back().tap("tv_e_password");
        assertOn(app, EPasswordWebViewActivity.class);
        assertTrue(app.screen().contains("AccountPassword.do?param="));
        app.back().tap("me_socre_buy_layout");
        assertOn(app, HuaScoreWebViewActivity.class);
        assertTrue(app.screen().contains("url http://mall.example/integral/consume.do?pcard=" + ME));
    }

    /** Job 3: the sign-in adds its points once; the button then says so; the server refuses a second one today. */
    @Test
    public void job3_dailySignIn() {
        AppDriver app = toScore();
        int before = points(ME);
        app.tap("me_score_sign_btn");
        assertTrue(app.screen().contains("签到成功") && app.screen().contains("\"+5\""));
        app.back();
        assertEquals(before + 5, points(ME));
        assertEquals(String.valueOf(before + 5), text(app, "me_score_current_score_tv"));
        assertEquals("已签到", text(app, "me_score_sign_btn"));
        app.tap("me_score_sign_btn");
        assertEquals("您已签到过了!", ShadowToast.getTextOfLatestToast());

        app.back().back().tap("rb_main_me").tap("sign_in_btn");
        String events = app.events();
        assertTrue(events, events.contains("toast: 今日已签到"));
        assertEquals(before + 5, points(ME));
    }

    /** Job 4: novice and daily tasks with the share done; a task opens its screen and counts when used. */
    @Test
    public void job4_tasks() {
        AppDriver app = toMain().tap("全部").tap("我的任务");
        assertOn(app, MeMyTaskActivity.class);
        assertEquals("20%", text(app, "my_task_complete_tv"));
        app.tap("my_daily_task_ll");
        assertEquals("0%", text(app, "my_task_complete_tv"));
        app.tap("my_novice_task_ll").tap("完善个人信息");
        assertOn(app, MeMyTaskActivity.class);
        app.tap("使用一次帮助");
        assertOn(app, MyHelpActivity.class);
        app.back();
        assertEquals("30%", text(app, "my_task_complete_tv"));
        assertEquals(1, incomes("使用一次帮助"));
    }

    /** Job 5: the online activity-volume entry opens the statistics. */
    @Test
    public void job5_onlineActions() {
        AppDriver app = toMe().tap("线上活动量管理").tap("我的活动量统计");
        assertOn(app, MeActionStatisticsActivity.class);
    }

    /** Job 6: FAQ categories and answers, typed and spoken search, the guide, service and manual pages. */
    @Test
    public void job6_helpCentre() {
        AppDriver app = toMe().tap("帮助");
        assertOn(app, MyHelpActivity.class);
        assertEquals(4, count(app.screen(), "#item_help_title_tv"));
        app.tap("积分任务").tap("每天可以签到几次？");
        assertTrue(app.screen().contains("每天可签到一次"));
        assertFalse(app.screen().contains("忘记登录密码怎么办"));

        app.tap("tv_help_search");
        assertOn(app, MeHelpSearchActivity.class);
        assertEquals(10, count(app.screen(), "#item_help_company_title_tv"));
        app.type("fake_search_text", "签到");
        assertEquals(1, count(app.screen(), "#item_help_company_title_tv"));
        app.tap("iv_search_but").hold("iv_voice", "订单");
        assertEquals("订单", text(app, "fake_search_text"));
        assertTrue(app.screen().contains("在哪里查看我的订单？"));
        assertEquals(2, count(app.screen(), "#item_help_company_title_tv"));

        app.back().tap("ll_xszn");
        assertOn(app, MeHelpWebViewActivity.class);
        assertTrue(app.screen().contains("user/public/index.html"));
        app.back().tap("ll_zxkf");
        assertOn(app, MeOnlineServiceWebViewActivity.class);
        app.back().tap("ll_sms");
        assertOn(app, GstInstructionsWebView.class);
        app.url("http://x.example/goback?do=mainView");
        assertOn(app, MyHelpActivity.class);
    }

    /** Job 6: the old help list (nothing in the app opens it) and an entry's answer. */
    @Test
    public void job6_oldHelpList() {
        AppDriver app = toMe().tap("帮助");
        Activity from = app.activity();
        from.startActivity(new Intent(from, MeHelpActivity.class));
        app.settle();
        assertOn(app, MeHelpActivity.class);
        assertEquals(10, count(app.screen(), "#me_item_help_name_tv"));
        assertFalse(app.screen().contains("已隐藏的旧问题"));
        app.tap("如何添加客户？");
        assertOn(app, MeHelpDetailsActivity.class);
        String answer = server.store().table("helpEntries").get(3).get("helpContent").getAsString();
        assertEquals("缩进" + answer, text(app, "me_help_content_tv"));
    }

    /** Job 7: the fingerprint switch (a tap within 2 s is ignored), the other rows; log out (cancel first). */
    @Test
    public void job7_settings() throws InterruptedException {
        AppDriver app = toMe().tap("设置");
        app.tap("iv_fingerprint_select");
        assertTrue(app.screen(), app.screen().contains("指纹登录开启"));
        app.tap("确定").tap("iv_fingerprint_select");
        assertTrue(prefs().getBoolean("is_select", false));
        Thread.sleep(2000);
        app.tap("iv_fingerprint_select").tap("确定");
        assertFalse(prefs().getBoolean("is_select", true));
        app.tap("更改手势密码").back().tap("邀请好友").back().tap("关于").back();
        assertOn(app, MeSettingActivity.class);
        app.tap("安全退出").tap("取消");
        assertOn(app, MeSettingActivity.class);
        app.tap("安全退出").tap("确定");
        assertOn(app, LoginActivity.class);
        assertTrue(prefs().getAll().isEmpty());
    }

    /** Job 8: the team's levels, a member's profile, team results and team activity. */
    @Test
    public void job8_team() {
        AppDriver app = toMe().tap("我的团队");
        assertOn(app, MeTeamActivity.class);
        app.tap("李四");
        assertOn(app, MeTeamMemberInfoActivity.class);
        assertEquals("李四", text(app, "me_team_member_name_tv"));
        app.back().tap("me_team_achievements_btn");
        assertOn(app, MeTeamAchievementsActivity.class);
        assertTrue(app.screen().contains("\"寿险长险\""));
        app.back().tap("me_team_actions_btn");
        assertOn(app, MeTeamActionsActivity.class);
    }

    // ---- rules, branches and refusals ----

    /** One sign-in a day: yesterday's does not count, a second today is refused and adds nothing. */
    @Test
    public void signInOncePerDay() throws Exception {
        JsonObject first = report("2", "201");
        assertEquals("1", first.get("result").getAsString());
        assertEquals("5", first.get("countStr").getAsString());
        JsonObject second = report("2", "201");
        assertEquals("0", second.get("result").getAsString());
        assertEquals("今日已签到", second.get("message").getAsString());
        assertEquals(1, server.store().table("scoreIncomes").stream().filter(r -> r.has("time")).count());
    }

    /** A task needing 5 uses counts each and pays on the 5th; a novice task pays once ever; a wrong kind is refused. */
    @Test
    public void taskCountingRules() throws Exception {
        for (int i = 1; i < 5; i++) {
            JsonObject r = report("2", "206");
            assertEquals("已完成" + i + "/5次", r.get("message").getAsString());
            assertEquals("0", r.get("countStr").getAsString());
        }
        assertEquals("5", report("2", "206").get("countStr").getAsString());
        assertEquals("0", report("2", "206").get("result").getAsString());
        assertEquals("1", report("1", "107").get("result").getAsString());
        assertEquals("该任务已完成", report("1", "107").get("message").getAsString());
        assertEquals("任务不存在", report("1", "201").get("message").getAsString());
        assertEquals(1, incomes("使用一次帮助"));
        assertEquals(1, incomes("每日营销工具使用5次"));
    }

    /** With every novice task done, the task page hides the novice tab and shows the daily tasks. */
    @Test
    public void noviceTasksAllDone() {
        List<JsonObject> records = server.store().table("taskRecords");
        for (String code : new String[]{"102", "103", "104", "105", "107", "108", "109", "110"}) {
            JsonObject r = new JsonObject();
            r.addProperty("pcard", ME);
            r.addProperty("taskBigCode", "1");
            r.addProperty("taskCode", code);
            r.addProperty("count", 1);
            r.addProperty("daysAgo", 3);
            records.add(r);
        }
        try {
            AppDriver app = toMain().tap("全部").tap("我的任务");
            assertFalse(app.screen().contains("#my_novice_task_ll"));
            assertTrue(app.screen().contains("\"每日签到\""));
        } finally {
            records.removeIf(r -> r.has("daysAgo") && r.get("daysAgo").getAsInt() == 3);
        }
    }

    /** The telesales tabs each list only their state (0 success, 2 processing, 1 failed), as the server keeps them. */
    @Test
    public void lifeOrderStateFilters() {
        AppDriver app = toMe().tap("我的订单").tap("寿险电销订单");
        String[] states = {"成功", "处理中", "失败"};
        for (String state : states) {
            app.swipe("order_list_view_pager", "left");
            String s = app.screen();
            assertEquals(s, 1, count(s, "#item_order_state_tv"));
            assertTrue(s, s.contains("#item_order_state_tv AppCompatTextView \"" + state + "\""));
        }
    }

    /** An agent with no orders is told so and sees no category. */
    @Test
    public void noOrders() {
        AppDriver app = toMain("养老", "30000001", "pension123").tap("rb_main_me").tap("我的订单");
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(app.screen(), "#order_category_name_tv"));
    }

    /** With no spending the spending tab is empty (not the income rows); unbound i购 offers the card binding. */
    @Test
    public void noSpendingAndUnboundIgou() {
        AppDriver app = toMain("寿险", "10000002", "life456").tap("全部").tap("我的积分");
        assertEquals(1, count(app.screen(), "#me_score_event_tv"));
        app.tap("支出");
        assertEquals(0, count(app.screen(), "#me_score_event_tv"));
        Activity from = app.activity();
        from.startActivity(new Intent(from, MeIGouOrderActivity.class));
        app.settle();
        assertEquals("注册绑卡", text(app, "tv_common_right"));
        assertEquals("0", text(app, "me_order_list_title_order_count_tv"));
    }

    /** A search with no match shows no rows; clearing it brings every entry back. */
    @Test
    public void helpSearchWithNoMatch() {
        AppDriver app = toMe().tap("帮助").tap("tv_help_search");
        app.type("fake_search_text", "火星");
        assertEquals(0, count(app.screen(), "#item_help_company_title_tv"));
        app.type("fake_search_text", "");
        assertEquals(10, count(app.screen(), "#item_help_company_title_tv"));
    }

    // ---- the way there ----

    private static AppDriver toMe() {
        return toMain().tap("rb_main_me");
    }

    private static AppDriver toScore() {
        AppDriver app = toMain().tap("全部").tap("我的积分");
        assertOn(app, MeMyScoreActivity.class);
        return app;
    }

    private static AppDriver toMain() {
        return toMain("寿险", ME, "life123");
    }

    private static int count(String screen, String what) {
        Matcher m = Pattern.compile(Pattern.quote(what)).matcher(screen);
        int n = 0;
        while (m.find()) {
            n++;
        }
        return n;
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(GestureActivity.FILENAME, 0);
    }

    private static long incomes(String function) {
        return server.store().table("scoreIncomes").stream()
                .filter(o -> ME.equals(o.get("pcard").getAsString()) && function.equals(o.get("function").getAsString()))
                .count();
    }

    /** Reports a task for the agent as a client does (JSON body), straight to the stand-in server. */
    private static JsonObject report(String bigCode, String taskCode) throws Exception {
        String path = "1".equals(bigCode) ? "addNewTaskIntegralInfo.do" : "addDailyTaskIntegralInfo.do";
        URL url = new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + "/imove/user/user/taskIntegral/" + path);
        HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        String body = "{\"pcard\":\"" + ME + "\",\"channel\":\"1\",\"taskBigCode\":\"" + bigCode + "\",\"taskCode\":\"" + taskCode + "\"}";
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String text = new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
            byte[] answer = Base64.getDecoder().decode(text);
            return JsonParser.parseString(new String(answer, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
