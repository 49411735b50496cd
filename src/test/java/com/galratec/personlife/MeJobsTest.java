/*
 * Robolectric tests that drive the app with AppDriver from launch to the screen behind rb_main_me,
 * then check screens, toasts and outgoing intents against rows in the StubServer store. Expected
 * figures are mostly computed from the same store tables the server answers from, so they follow
 * the data files rather than fixed numbers. freshStart runs before every test and reseeds the
 * agent's salesPolicies rows and the stored version code. Tests that change agent rows, tables or
 * server handlers put them back in finally blocks, so later tests see the seeded values. The
 * private helpers at the end navigate, read values off the live views and derive expected counts.
 */
package com.galratec.personlife;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.business.me.AboutActivity;
import com.galratec.personlife.business.me.MeAchievementsActivity;
import com.galratec.personlife.business.me.MeBindAttacheActivity;
import com.galratec.personlife.business.me.MeCardActivity;
import com.galratec.personlife.business.me.MeCardHHGJActivity;
import com.galratec.personlife.business.me.MeChuDanListActivity;
import com.galratec.personlife.business.me.MeFeedbackListActivity;
import com.galratec.personlife.business.me.MeInfoBindPhoneActivity;
import com.galratec.personlife.business.me.MeModifyBindActivity;
import com.galratec.personlife.business.me.MeModifyBindAttacheActivity;
import com.galratec.personlife.business.me.MeMyScoreActivity;
import com.galratec.personlife.business.me.MeMyTaskActivity;
import com.galratec.personlife.business.me.MeSendOrderDesActivity;
import com.galratec.personlife.business.me.MeSettingActivity;
import com.galratec.personlife.business.me.MeTeamActivity;
import com.galratec.personlife.launch.LaunchActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Me tab's jobs, each from the launcher through the app's screens and the stand-in server; then the
 * rules and refusals they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest extends AppTestBase {

    /**
     * Agent id matched against the agentId, pcard and recommender fields of store rows, and used
     * as the login code in toMe().
     */
    private static final String ME = "10000002";

    /** A new process; the agent's issued policies: two of today (life long-term, property), one of last May. */
    @Before
    public void freshStart() {
        // Reset before every test so each launch starts with this static flag at the same value.
        LaunchActivity.isShowDailog = false;
        JsonObject v = server.store().table("appVersion").get(0);
        // Version code "1" is the case that shows the already-latest text in job2; job2 raises it
        // to "2", and this line restores it for the next test.
        v.addProperty("versionCode", "1");
        List<JsonObject> sales = server.store().table("salesPolicies");
        // Dropping every existing row of this agent first leaves exactly T1 to T3, so sums such as
        // 1500.00/2 depend only on these seeds.
        sales.removeIf(p -> ME.equals(p.get("agentId").getAsString()));
        sales.add(sale("T1", "1", "寿险长险", "终身寿险", 1000, 0));
        sales.add(sale("T2", "2", "财险", "家庭财产保险", 500, 0));
        // A mid-May date of the previous year; its day distance from today puts T3 in last year's
        // 4~6 quarter, outside the current year.
        LocalDate may = LocalDate.now().minusYears(1).withMonth(5).withDayOfMonth(15);
        sales.add(sale("T3", "3", "养老", "养老年金保险", 400, (int) java.time.temporal.ChronoUnit.DAYS.between(may, LocalDate.now())));
    }

    /** Job 1: header figures from the server, QR code, sign-in and score, the entries that had no handler. */
    @Test
    public void job1_meHome() {
        AppDriver app = toMe();
        String s = app.screen();
        assertTrue(s, s.contains("\"李娜\"") && s.contains("\"13800000002\""));
        // 1000 + 500 from T1 and T2 over their count of 2 gives "1500.00/2"; T3 is excluded
        // because it falls in last year.
        assertTrue(s, s.contains("#me_month_achievements_value_tv AppCompatTextView \"1500.00/2\""));
        // Only T1 and T2 are dated this year, hence 2.
        assertTrue(s, s.contains("#me_year_count_value_tv AppCompatTextView \"2\""));
        assertNotNull(((ImageView) app.find("qr_iv")).getDrawable());
        app.tap("qr_iv");
        assertEquals(Arrays.asList("李娜", "13800000002"), Arrays.asList(text(app, "me_share_dialog_name_tv"), text(app, "me_share_dialog_phone_tv")));
        assertNotNull(((ImageView) app.find("me_share_dialog_qr_iv")).getDrawable());
        app.back();

        // points() reads the balance the server holds, so the header must show the server figure,
        // not a cached one.
        assertEquals("the points on opening", String.valueOf(points(ME)), text(app, "me_cuerrnt_score_value_tv"));
        app.tap("show_score_btn");
        assertOn(app, MeMyScoreActivity.class);
        app.back();
        // The balance is read again after the score screen, just before the sign-in, so the
        // increase is measured from that value.
        int before = points(ME);
        assertEquals(String.valueOf(before), text(app, "me_cuerrnt_score_value_tv"));
        app.tap("sign_in_btn");
        assertTrue(app.screen().contains("签到成功"));
        app.back();
        // Only a rise is checked here, not its size; the shown value must then match the new
        // stored balance without reopening the tab.
        assertTrue(points(ME) > before);
        assertEquals(String.valueOf(points(ME)), text(app, "me_cuerrnt_score_value_tv"));
        app.tap("我的任务");
        assertOn(app, MeMyTaskActivity.class);
        app.back().tap("我的团队");
        assertOn(app, MeTeamActivity.class);
        assertTrue(app.screen().contains("团队业绩"));
        app.back().tap("设置");
        assertOn(app, MeSettingActivity.class);
    }

    /** Job 2: the introduction from the server; a newer version offers the download. */
    @Test
    public void job2_aboutAndUpdate() {
        AppDriver app = toMe().tap("设置").tap("关于");
        assertOn(app, AboutActivity.class);
        // The expected introduction is read from the store, so the screen must show exactly what
        // the server sent.
        String intro = server.store().table("aboutIntroductions").get(0).get("introductionDetails").getAsString();
        assertEquals(intro, text(app, "tv_about_content"));
        assertTrue(app.screen().contains("已是最新版本"));

        // Raising the stored version makes the next version check report a newer build.
        server.store().table("appVersion").get(0).addProperty("versionCode", "2");
        // Going back and reopening About makes the screen query the server again after the change.
        app.back().tap("关于").tap("tv_down_load");
        assertTrue(app.screen(), app.screen().contains("发现新版本"));
    }

    /** Job 3: the referral counts of the download page, its QR code and share targets. */
    @Test
    public void job3_downloadAddress() {
        AppDriver app = toMe().tap("设置").tap("邀请好友");
        // Downloads count every row this agent recommended; logins count only those rows with
        // loggedIn "1". For example, three rows with two logged in must show "3/2".
        long downloads = 0;
        long logins = 0;
        for (JsonObject r : server.store().table("recommendDownloads")) {
            downloads += ME.equals(r.get("recommender").getAsString()) ? 1 : 0;
            logins += ME.equals(r.get("recommender").getAsString()) && "1".equals(r.get("loggedIn").getAsString()) ? 1 : 0;
        }
        // Guards against data with no referrals, where "0/0" would pass without testing anything.
        assertTrue(downloads > 0);
        assertEquals(downloads + "/" + logins, text(app, "tv_tj_count"));
        assertNotNull(((ImageView) app.find("iv_down_ewm")).getDrawable());
        app.tap("分享");
        assertTrue(app.screen().contains("朋友圈"));
    }

    /** Job 4: too short, a mismatch, then a new gesture that unlocks the next start instead of the old one. */
    @Test
    public void job4_changeGesture() {
        AppDriver app = toMe().tap("设置").tap("更改手势密码");
        // A two-point pattern must be refused before any confirmation is asked.
        app.draw("glv_gesture", 0, 1);
        assertTrue(app.screen().contains("至少设置5个点"));
        // The two five-point draws differ only in the last point (8 against 5), so the
        // confirmation must fail.
        app.draw("glv_gesture", 2, 4, 6, 7, 8).draw("glv_gesture", 2, 4, 6, 7, 5);
        assertTrue(app.screen().contains("不一致"));
        app.draw("glv_gesture", 2, 4, 6, 7, 8).draw("glv_gesture", 2, 4, 6, 7, 8);
        assertEquals("手势密码修改成功", ShadowToast.getTextOfLatestToast());
        assertOn(app, MeSettingActivity.class);

        // After a restart the new pattern gates entry: a different five-point pattern stays on
        // GestureActivity, and the changed one reaches MainActivity.
        app.restart();
        app.draw("glv_gesture", 0, 4, 8, 7, 6);
        assertOn(app, GestureActivity.class);
        app.draw("glv_gesture", 2, 4, 6, 7, 8);
        assertOn(app, MainActivity.class);
    }

    /** Job 5: the performance table by year and by quarter, that quarter's issued policies, one policy, a filter. */
    @Test
    public void job5_performanceAndIssuedPolicies() {
        AppDriver app = toMe().tap("show_achievements_btn");
        assertOn(app, MeAchievementsActivity.class);
        int year = LocalDate.now().getYear();
        // The current year's view includes T1 and T2 and must leave out T3's 400.00.
        period(app, "年度", year + "年");
        assertTrue(app.screen(), app.screen().contains("\"1000.00\"") && app.screen().contains("\"500.00\""));
        assertFalse(app.screen().contains("\"400.00\""));
        // Last year's 4~6 quarter holds only T3, so 400.00 shows and T1's 1000.00 does not.
        period(app, "季度", (year - 1) + "年", "4~6月");
        assertTrue(app.screen(), app.screen().contains("\"400.00\"") && !app.screen().contains("\"1000.00\""));

        app.tap("me_achievements_order_des_btn");
        assertOn(app, MeChuDanListActivity.class);
        assertTrue(app.screen().contains("养老年金保险") && !app.screen().contains("终身寿险"));
        // The first row opens T3's details; "T3-NO" is the assetNum that sale() builds from the
        // id.
        app.item("me_chudan_recycleview", 0);
        assertOn(app, MeSendOrderDesActivity.class);
        assertTrue(app.screen().contains("\"T3-NO\"") && app.screen().contains("\"400.00\""));
        // T2 is the only 财险 seed, but it is dated today, outside the chosen quarter, so the
        // filtered list is empty and the toast appears.
        app.back().tap("finance_select_company_btn").tap("财险").tap("dialog_ok_btn");
        assertEquals("暂无更多保单", ShadowToast.getTextOfLatestToast());
        assertFalse(app.screen().contains("养老年金保险"));
    }

    /** Job 6: the counts are what the server stored (a poster sent today, the visits), first in all, then for the dates. */
    @Test
    public void job6_actionStatistics() {
        // This one send record dated today is what makes the 海报 row read 1; no other type is
        // added, so 贺卡 stays 0.
        JsonObject send = new JsonObject();
        send.addProperty("agentId", ME);
        send.addProperty("type", "10");
        send.addProperty("sendDate", LocalDate.now().toString());
        server.store().table("sendRecords").add(send);

        AppDriver app = toMe().tap("线上活动量管理").tap("我的活动量统计");
        assertEquals("1", count(app, R.id.me_action_statistics_gjx_tablelayout, "海报"));
        assertEquals("0", count(app, R.id.me_action_statistics_gjx_tablelayout, "贺卡"));
        // "" sorts below every date string and "9" above any that begins with a digit, so this
        // counts all of the agent's visits.
        assertEquals(visits("", "9"), text(app, "me_action_total_see_count_tv"));
        // Confirming the date dialog unchanged applies its default range; the expected visits are
        // then computed for the dates the screen shows.
        app.tap("me_action_statics_start_time_layout").tap("dialog_data_ok_btn");
        assertEquals("1", count(app, R.id.me_action_statistics_gjx_tablelayout, "海报"));
        assertEquals(visits(text(app, "me_action_statics_start_time_tv"), text(app, "me_action_statics_end_time_tv")),
                text(app, "me_action_total_see_count_tv"));
    }

    /** Job 7: change the phone with an SMS code (a wrong one first), then change the interaction specialist. */
    @Test
    public void job7_bindPhoneAndSpecialist() {
        // The finally block restores the seeded phone, which job1 and the card call expect as
        // 13800000002.
        try {
            AppDriver app = toMe().tap("me_info_show_btn").tap("tv_bind_modify");
            // A five-digit number must be refused before a code is requested.
            app.type("me_bind_modify_phone_no_et", "12345").tap("me_bind_modify_verfy_btn");
            assertEquals("手机号输入不正确", ShadowToast.getTextOfLatestToast());
            app.type("me_bind_modify_phone_no_et", "13912345678").tap("me_bind_modify_verfy_btn");
            // A wrong code is tried first, then the real one read from the smsCodes table.
            app.type("me_bind_modify_verification_code_et", "000000").tap("submit_btn");
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            app.type("me_bind_modify_verification_code_et", lastSmsCode("13912345678")).tap("submit_btn");
            assertOn(app, MeInfoBindPhoneActivity.class);
            assertEquals("13912345678", text(app, "et_info_phone"));
            // Checks the server's agent row as well as the screen, so the change must actually
            // have been stored.
            assertEquals("13912345678", agent(ME).get("phoneNumber").getAsString());

            app.back().tap("互动专员");
            assertOn(app, MeModifyBindAttacheActivity.class);
            // An unknown code is refused; 20000001 is then accepted and shown.
            app.tap("tv_update_btn").type("et_bind_code", "99999999").tap("submit_btn");
            assertEquals("财险互动专员工号不存在", ShadowToast.getTextOfLatestToast());
            app.type("et_bind_code", "20000001").tap("submit_btn");
            assertOn(app, MeModifyBindAttacheActivity.class);
            assertEquals("20000001", text(app, "et_attache_code"));
        } finally {
            agent(ME).addProperty("phoneNumber", "13800000002");
        }
    }

    /** Job 7: without a specialist the entry binds one; the insurance entry binds through the user-number form. */
    @Test
    public void job7_bindWhenUnbound() {
        try {
            AppDriver app = toMe();
            // boundCode is cleared after login, so the unbound state comes from the server when
            // the entry is tapped.
            agent(ME).addProperty("boundCode", "");
            app.tap("互动专员");
            assertOn(app, MeBindAttacheActivity.class);
            app.type("et_bind_code", "20000001").tap("submit_btn");
            assertOn(app, MeModifyBindAttacheActivity.class);
            assertEquals("20000001", agent(ME).get("boundCode").getAsString());

            // Cleared again so the insurance entry must bind on its own rather than find the
            // earlier binding.
            agent(ME).addProperty("boundCode", "");
            app.back().tap("rb_main_home").tap("全部").tap("国寿财非车险");
            assertOn(app, MeModifyBindActivity.class);
            app.type("me_bind_des_phone_no_tv", "20000001").tap("submit_btn");
            assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
            assertEquals("20000001", agent(ME).get("boundCode").getAsString());
        } finally {
            // Restores the bound state that the agent starts with.
            agent(ME).addProperty("boundCode", "20000001");
        }
    }

    /** Job 8: the card, its share by SMS, the call, the company page; edit with a head photo and a style photo. */
    @Test
    public void job8_businessCard() throws IOException {
        AppDriver app = toMe().tap("me_info_show_card_btn");
        assertOn(app, MeCardActivity.class);
        // The card's count is taken from the policies table, not from the salesPolicies rows
        // seeded above.
        long policies = server.store().table("policies").stream()
                .filter(p -> ME.equals(p.get("agentId").getAsString())).count();
        assertEquals(String.valueOf(policies), text(app, "me_order_count_tv"));
        app.tap("分享").tap("短信");
        // outside collects intents sent out of the app; the last one is the SMS composer and must
        // carry the share link in sms_body.
        Intent sms = app.outside.get(app.outside.size() - 1);
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("personalInfo.do?param="));
        app.tap("me_card_call_btn");
        assertEquals("tel:13800000002", app.outside.get(app.outside.size() - 1).getDataString());
        app.tap("me_card_guosou_btn");
        assertOn(app, MeCardHHGJActivity.class);

        // Both images are picked from generated PNG files, so the save must upload a head image
        // and a style image.
        app.back().tap("me_card_edit_btn").tap("rl_head").tap("相册").pick(png("head"));
        app.tap("me_edit_card_take_photo_btn").tap("相册").pick(png("style"));
        app.type("me_edit_card_tx_ed", "高级业务经理").type("me_edit_card_des_ed", "专注家庭保障规划")
                .tap("me_edit_card_client_swith_btn").tap("完成");
        assertEquals("名片保存成功", ShadowToast.getTextOfLatestToast());
        assertOn(app, MeCardActivity.class);
        assertEquals("高级业务经理", text(app, "me_card_job_tv"));
        assertEquals("专注家庭保障规划", text(app, "me_card_intro_tv"));
        assertFalse(app.screen().contains("#ll_me_client_count"));
        JsonObject card = card(ME);
        // Non-empty image codes in the stored card show that both uploads reached the server.
        assertFalse(card.get("head_code").getAsString().isEmpty());
        assertFalse(card.get("style_codes").getAsString().isEmpty());
        app.tap("me_card_photo_btn");
        assertTrue(app.screen().contains("#dialog_photo_thumb_recycleview"));
    }

    /** Job 9: empty feedback is refused; typed and spoken feedback are stored and listed newest first with replies. */
    @Test
    public void job9_feedback() {
        AppDriver app = toMe().tap("意见反馈").tap("me_feedback_submit_tv");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        app.type("me_feedback_content_et", "名片页希望支持更换背景").tap("me_feedback_submit_tv");
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // hold() supplies recognized speech, which must fill the content field as if typed.
        app.tap("意见反馈").hold("me_feedback_ASR_iv", "客户列表能否按生日排序");
        assertEquals("客户列表能否按生日排序", text(app, "me_feedback_content_et"));
        app.tap("me_feedback_submit_tv").tap("意见反馈").tap("反馈记录");
        assertOn(app, MeFeedbackListActivity.class);
        String s = app.screen();
        // indexOf order on the rendered screen checks that the later submission is listed first.
        assertTrue(s, s.indexOf("客户列表能否按生日排序") < s.indexOf("名片页希望支持更换背景"));
        assertTrue(s, s.contains("已反馈给语音团队优化。"));
    }

    // ---- rules and refusals ----

    /** A property agent has no specialist entry. */
    @Test
    public void propertyAgentHasNoSpecialistEntry() {
        // A 财险 login with another agent; the specialist entry must be absent while other Me
        // entries show.
        AppDriver app = toMe("财险", "20000001", "prop123");
        assertTrue(app.screen().contains("礼品专区"));
        assertFalse(app.screen().contains("互动专员"));
    }

    /** By voice, the phone form binds with the sent code; the used code no longer binds, nor a number sent none. */
    @Test
    public void smsCodeIsUsedOnce() {
        try {
            // A spoken command from the task screen must open the phone-binding form.
            AppDriver app = toMe().tap("我的任务").tap("使用一次国寿小智").hold("robot_main_microphone_btn", "更换手机号");
            assertOn(app, MeModifyBindActivity.class);
            app.type("me_bind_modify_phone_no_et", "13911112222").tap("me_bind_modify_verfy_btn");
            String code = lastSmsCode("13911112222");
            app.type("me_bind_modify_verification_code_et", code).tap("submit_btn");
            assertEquals("手机号绑定成功", ShadowToast.getTextOfLatestToast());
            assertEquals("13911112222", agent(ME).get("phoneNumber").getAsString());

            // The same code is reused without a new request, so the server must report it expired.
            app.hold("robot_main_microphone_btn", "更换手机号").type("me_bind_modify_phone_no_et", "13911112222")
                    .type("me_bind_modify_verification_code_et", code).tap("submit_btn");
            assertEquals("验证码已失效，请重新获取", ShadowToast.getTextOfLatestToast());
            // A number that was never sent a code must be refused before any check.
            app.type("me_bind_modify_phone_no_et", "13933334444").tap("submit_btn");
            assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
            assertOn(app, MeModifyBindActivity.class);
        } finally {
            agent(ME).addProperty("phoneNumber", "13800000002");
        }
    }

    /** The server refuses a card with a bad phone: the editor stays open with the edits. */
    @Test
    public void cardEditRefused() {
        AppDriver app = toMe().tap("me_info_show_card_btn").tap("me_card_edit_btn");
        app.type("me_edit_card_phone_ed", "12345").tap("完成");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("12345", text(app, "me_edit_card_phone_ed"));
        // card() returns an empty object when no card is stored, hence the has() guard; either way
        // telphone must stay empty.
        assertEquals("", card(ME).has("telphone") ? card(ME).get("telphone").getAsString() : "");
    }

    /** While the card has not loaded, edit opens nothing; with no server introduction the fixed text shows. */
    @Test
    public void cardNotLoadedAndNoIntroduction() throws ReflectiveOperationException {
        // The handler map is copied first so the finally block can write the saved handlers back
        // over the overridden paths.
        java.util.Map<String, StubServer.Handler> kept = new java.util.HashMap<>(handlers());
        // A failed card query leaves the card unloaded, so tapping edit must keep MeCardActivity
        // in front.
        server.on("synfinance/zhanYeBao/selectcard.do", req -> StubServer.fail("系统繁忙"));
        // A success answer with no introduction data must make About fall back to its built-in
        // text.
        server.on("user/chinaLifeIntroduction/queryChinaLifeIntroduction.do", req -> StubServer.ok("查询成功"));
        try {
            AppDriver app = toMe().tap("me_info_show_card_btn").tap("me_card_edit_btn");
            assertOn(app, MeCardActivity.class);
            app.back().tap("设置").tap("关于");
            assertTrue(text(app, "tv_about_content").contains("综合化移动应用APP"));
        } finally {
            handlers().putAll(kept);
        }
    }

    /** A later page of points that fails keeps the rows shown, and the next scroll asks for that page again. */
    @Test
    public void scorePageFails() throws ReflectiveOperationException {
        List<JsonObject> incomes = server.store().table("scoreIncomes");
        // Ten copies of the agent's first income row, marked with daysAgo 100 to 109, give the
        // list more rows than one page.
        for (int i = 0; i < 10; i++) {
            JsonObject o = incomes.stream().filter(r -> ME.equals(r.get("pcard").getAsString())).findFirst().get().deepCopy();
            o.addProperty("daysAgo", 100 + i);
            incomes.add(o);
        }
        long mine = incomes.stream().filter(r -> ME.equals(r.get("pcard").getAsString())).count();
        java.util.Map<String, StubServer.Handler> kept = new java.util.HashMap<>(handlers());
        StubServer.Handler real = kept.get("user/integral/getAccountDetail.do");
        // Wraps the real handler: pageNo defaults to 1, and any later page fails, so the first
        // page still loads.
        server.on("user/integral/getAccountDetail.do", req -> req.num("pageNo", 1) > 1 ? StubServer.fail("系统繁忙") : real.handle(req));
        try {
            AppDriver app = toMe().tap("show_score_btn");
            app.scroll("XRecyclerView", "down");
            assertEquals("系统繁忙", ShadowToast.getTextOfLatestToast());
            // Only the first page's 10 rows must remain after the failed scroll.
            assertEquals(10, texts(app, "XRecyclerView", "me_score_title_tv").size());
            // Putting the real handler back mid-test lets the next scroll ask for the same page
            // again and load every row.
            handlers().putAll(kept);
            app.scroll("XRecyclerView", "down");
            assertEquals(mine, texts(app, "XRecyclerView", "me_score_title_tv").size());
        } finally {
            handlers().putAll(kept);
            // Removes the copies by their daysAgo marker so the table is as seeded for other
            // tests.
            incomes.removeIf(r -> r.get("daysAgo") != null && r.get("daysAgo").getAsInt() >= 100);
        }
    }

    /** A year with no issued policies shows zero rows; its empty list says so. */
    @Test
    public void emptyPeriod() {
        AppDriver app = toMe().tap("show_achievements_btn");
        // After freshStart the agent's seeds lie in this year and last year, so two years back has
        // none.
        period(app, "年度", (LocalDate.now().getYear() - 2) + "年");
        assertFalse(app.screen().contains("\"1000.00\"") || app.screen().contains("\"400.00\""));
        assertTrue(app.screen().contains("\"0.00\""));
        app.tap("me_achievements_order_des_btn");
        assertEquals("暂无更多保单", ShadowToast.getTextOfLatestToast());
    }

    // ---- the way there ----

    private AppDriver toMe() {
        // Default login: the life company with this agent's code and password.
        return toMe("寿险", ME, "life456");
    }

    /** Guide, login, a first gesture, the Me tab. */
    private static AppDriver toMe(String company, String code, String password) {
        return toMain(company, code, password).tap("rb_main_me");
    }

    /** Picks a period type, taps wheel items, confirms. */
    private static void period(AppDriver app, String type, String... items) {
        // Items are tapped in order after the period type, for example a year and then a quarter
        // in job5.
        app.tap("me_achievements_select_date_layout").tap(type);
        for (String item : items) {
            app.tap(item);
        }
        app.tap("dialog_data_ok_btn");
    }

    /** The count shown beside a name in one of the statistics tables. */
    private static String count(AppDriver app, int table, String name) {
        // Walks the direct children of the table view and matches on the name TextView's text.
        android.view.ViewGroup rows = app.activity().findViewById(table);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            android.widget.TextView n = row.findViewById(R.id.action_statisics_name_tv);
            if (n != null && name.contentEquals(n.getText())) {
                return String.valueOf(((android.widget.TextView) row.findViewById(R.id.action_statisics_value_tv)).getText());
            }
        }
        // A missing row fails the test here instead of returning null.
        throw new AssertionError("no row " + name);
    }

    /** How many visits the server keeps for the agent between two days ("" = open). */
    private static String visits(String from, String to) {
        // Compares the first ten characters of visittime_str as strings with inclusive bounds; for
        // same-width yyyy-MM-dd text, string order matches date order.
        long n = server.store().table("visitRecords").stream().filter(r -> ME.equals(r.get("pcard").getAsString()))
                .map(r -> r.get("visittime_str").getAsString().substring(0, 10))
                .filter(d -> d.compareTo(from) >= 0 && d.compareTo(to) <= 0).count();
        return String.valueOf(n);
    }

    /**
     * Builds one salesPolicies row for this agent; revenue is a tenth of the premium, for example
     * 400 gives 40.0.
     */
    private static JsonObject sale(String id, String type, String category, String name, double premium, int daysAgo) {
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("agentId", ME);
        p.addProperty("sysSrc", "Life");
        p.addProperty("assetType", type);
        p.addProperty("category", category);
        p.addProperty("assetNum", id + "-NO");
        p.addProperty("assetName", name);
        p.addProperty("csrName", "孙丽");
        p.addProperty("daysAgo", daysAgo);
        p.addProperty("insurDur", "1");
        p.addProperty("payType", "趸缴");
        p.addProperty("premium", premium);
        p.addProperty("revenue", premium / 10);
        p.addProperty("status", "有效");
        p.addProperty("renewalStatus", "0");
        return p;
    }

    /** The last SMS code the server sent to a phone (its stand-in for the SMS). */
    private static String lastSmsCode(String phone) {
        // Each matching row overwrites the last, so the latest code sent to the phone wins.
        String code = null;
        for (JsonObject r : server.store().table("smsCodes")) {
            if (phone.equals(r.get("phone").getAsString())) {
                code = r.get("code").getAsString();
            }
        }
        // Fails the test when the server sent no code to that phone.
        assertNotNull("no code sent to " + phone, code);
        return code;
    }

    private static JsonObject card(String pcard) {
        for (JsonObject c : server.store().table("agentCards")) {
            if (pcard.equals(c.get("pcard").getAsString())) {
                return c;
            }
        }
        // An empty object when the agent has no card, so callers must check has() before reading a
        // field.
        return new JsonObject();
    }

    private static File png(String name) throws IOException {
        // A temporary 40×40 PNG filled with one colour, enough for the image picker to return a
        // real file.
        File f = File.createTempFile(name, ".png");
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        bm.eraseColor(0xFFC83C3C);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
