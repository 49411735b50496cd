package com.galratec.personlife;

import android.app.Activity;
import android.content.Intent;

import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.BindPersonActivity;
import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.business.account.LoginActivity;
import com.galratec.personlife.business.home.msg.MsgHomeActivity;
import com.galratec.personlife.launch.IntroduceActivity;
import com.galratec.personlife.launch.LaunchActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start-up and account jobs, each from the launcher through the app's screens and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends AppTestBase {

    @Before
    public void freshStart() {
        // a new process: the update check runs again, the server has the app's own version
        LaunchActivity.isShowDailog = false;
        serverVersion("1", "0");
    }

    /** Job 1: an optional update can be declined and the start goes on. */
    @Test
    public void job1_optionalUpdateDeclined() {
        serverVersion("2", "0");
        AppDriver app = new AppDriver().start();
        assertOn(app, LaunchActivity.class);
        assertTrue(app.screen().contains("发现新版本"));
        app.tap("iv_cancle");
        assertOn(app, IntroduceActivity.class);
    }

    /** Job 1: a forced update keeps the user on its dialog. */
    @Test
    public void job1_forcedUpdateStays() {
        serverVersion("2", "1");
        AppDriver app = new AppDriver().start();
        assertFalse(app.screen().contains("#iv_cancle"));
        app.back();
        assertOn(app, LaunchActivity.class);
        assertTrue(app.screen().contains("立即更新"));
    }

    /** Job 2: the guide's four pages, skip on the last; the next start goes straight to login. */
    @Test
    public void job2_guideOnce() {
        AppDriver app = toLogin();
        LaunchActivity.isShowDailog = false;
        app.restart();
        assertOn(app, LoginActivity.class);
    }

    /** Job 3: empty fields, a wrong password, then a property-insurance agent logs in. */
    @Test
    public void job3_login() {
        AppDriver app = toLogin();
        app.tap("sign_in");
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        app.type("de_code", "20000001").tap("sign_in");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        app.tap("ll_insurance").tap("财险").type("de_passwd", "wrong").tap("sign_in");
        assertEquals("工号或密码错误", ShadowToast.getTextOfLatestToast());
        assertOn(app, LoginActivity.class);
        app.type("de_passwd", "prop123").tap("sign_in");
        assertOn(app, GestureActivity.class);
    }

    /** Job 4: skip the binding, then bind the specialist code at the next login. */
    @Test
    public void job4_bindSpecialist() {
        try {
            AppDriver app = login(toLogin(), "寿险", "10000001", "life123");
            assertOn(app, BindPersonActivity.class);
            app.tap("ib_skip");
            assertOn(app, GestureActivity.class);

            app = login(app.restart(), "寿险", "10000001", "life123");
            assertOn(app, BindPersonActivity.class);
            app.type("de_bind_code", "99999999").tap("b_bind_sure");
            assertTrue(app.screen().contains("绑定失败"));
            app.back().type("de_bind_code", "20000001").tap("b_bind_sure");
            assertOn(app, GestureActivity.class);
            assertEquals("20000001", agent("10000001").get("boundCode").getAsString());
        } finally {
            agent("10000001").addProperty("boundCode", "");
        }
    }

    /** Job 5: set a gesture (5+ dots, twice), unlock with it at the next start; 5 wrong tries go to login. */
    @Test
    public void job5_gesture() {
        AppDriver app = toMain();
        LaunchActivity.isShowDailog = false;
        app.restart();
        assertOn(app, GestureActivity.class);
        app.draw("glv_gesture", 0, 1, 2, 3, 4);
        assertTrue(app.screen().contains("您还有4次机会"));
        app.draw("glv_gesture", 0, 4, 8, 7, 6);
        assertOn(app, MainActivity.class);

        app.restart();
        for (int i = 0; i < 5; i++) {
            app.draw("glv_gesture", 0, 1, 2, 3, 4);
        }
        assertOn(app, LoginActivity.class);
        app.restart();
        assertOn(app, LoginActivity.class);
    }

    /** Job 5: with fingerprint login enabled in the settings, the next start unlocks by fingerprint. */
    @Test
    public void job5_fingerprint() {
        AppDriver app = toMain();
        app.tap("rb_main_me").tap("设置").tap("iv_fingerprint_select").back();
        app.restart();
        assertOn(app, GestureActivity.class);
        assertTrue(app.screen().contains("请验证指纹"));
        app.finger(false);
        assertEquals("解锁失败，请重试", ShadowToast.getTextOfLatestToast());
        app.finger(true);
        assertOn(app, MainActivity.class);
    }

    /** Job 6: the four tabs, the message centre, and the tab that other screens name. */
    @Test
    public void job6_mainTabs() {
        AppDriver app = toMain();
        MainActivity main = (MainActivity) app.activity();
        assertEquals(0, main.getVp_content().getCurrentItem());
        app.tap("rb_main_client");
        assertEquals(2, main.getVp_content().getCurrentItem());
        assertTrue(app.screen().contains("\"客户经营\""));
        app.tap("rb_main_me");
        assertEquals(3, main.getVp_content().getCurrentItem());

        app.tap("rb_main_home").tap("toolbar_right_xiaoxi");
        assertOn(app, MsgHomeActivity.class);
        toMainWith(app, new Intent().putExtra(MainActivity.ToTag, 1));
        assertEquals(1, main.getVp_content().getCurrentItem());

        toMainWith(app, new Intent().putExtra("KEY_FIANCE_TYPE", 2).putExtra("KEY_FIANCE_VALUE", "寿险公司"));
        assertEquals(1, main.getVp_content().getCurrentItem());
        assertEquals(2, main.getFinanceType());
        assertEquals("寿险公司", main.getFinanceValue());
        assertFalse(main.isNeedRefreshFianceFragment());

        toMainWith(app, new Intent().putExtra("KEY_ROBOT_TO_CLIENT", true));
        assertEquals(2, main.getVp_content().getCurrentItem());
        assertFalse(main.isRobotToClient());
        assertTrue(main == app.activity());
    }

    /** Job 7: the home key and coming back report the wake-up once; log out back to the login screen. */
    @Test
    public void job7_wakeUpAndLogout() {
        AppDriver app = toMain();
        int before = server.store().table("collectUser").size();
        app.home();
        List<JsonObject> reports = server.store().table("collectUser");
        assertEquals(before + 1, reports.size());
        assertEquals("2", reports.get(reports.size() - 1).get("behaviorCode").getAsString());
        app.tap("toolbar_right_xiaoxi").back();
        assertOn(app, MainActivity.class);
        assertEquals(before + 1, server.store().table("collectUser").size());

        app.tap("rb_main_me").tap("设置").tap("安全退出").tap("确定");
        assertOn(app, LoginActivity.class);
        app.restart();
        assertOn(app, LoginActivity.class);
    }

    // ---- the way there ----

    private AppDriver toLogin() {
        AppDriver app = new AppDriver().start();
        assertOn(app, IntroduceActivity.class);
        app.swipe("ViewPager", "left").swipe("ViewPager", "left").swipe("ViewPager", "left").tap("skip_btn");
        assertOn(app, LoginActivity.class);
        return app;
    }

    private static AppDriver login(AppDriver app, String company, String code, String password) {
        app.tap("ll_insurance").tap(company).type("de_code", code).type("de_passwd", password).tap("sign_in");
        return app;
    }

    /** A bound life-insurance agent logs in and sets the gesture 0-4-8-7-6. */
    private AppDriver toMain() {
        AppDriver app = login(toLogin(), "寿险", "10000002", "life456");
        assertOn(app, GestureActivity.class);
        app.draw("glv_gesture", 0, 1, 2);
        assertTrue(app.screen().contains("至少设置5个点"));
        app.draw("glv_gesture", 0, 4, 8, 7, 6).draw("glv_gesture", 0, 4, 8, 7, 6);
        assertOn(app, MainActivity.class);
        closeStartDialogs(app);
        return app;
    }

    /** Another screen brings the main screen back with extras, as the app's callers do. */
    private static void toMainWith(AppDriver app, Intent extras) {
        Activity from = app.activity();
        from.startActivity(new Intent(from, MainActivity.class).putExtras(extras)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        app.settle();
        assertOn(app, MainActivity.class);
    }

    private static void serverVersion(String versionCode, String isObliged) {
        JsonObject v = server.store().table("appVersion").get(0);
        v.addProperty("versionCode", versionCode);
        v.addProperty("isObliged", isObliged);
    }

}
