/*
 * Robolectric tests of the home area, each driving the app through AppDriver from login to a
 * screen and checking both the screen dump and the rows in the static server store. Most tests
 * start with toMain, which logs in on the life channel and draws the gesture 0-4-8-7-6; tests that
 * check what survives a new start call restart, redraw that gesture and then closeStartDialogs.
 * The server store is shared by all tests, so any rows or handlers a test changes are put back in
 * a finally block or straight after use. freshStart runs first in every test and empties
 * AppManager's activity stack, so that screens and pushes only see activities the current test
 * opened.
 */
package com.galratec.personlife;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.GestureActivity;
import com.galratec.personlife.business.clientoperate.baifang.BaiFangRecordAddActivity;
import com.galratec.personlife.business.home.ClientListActivity;
import com.galratec.personlife.business.home.HomeRegisterInfoActivity;
import com.galratec.personlife.business.home.baifang.BaiFangRecordAllActivity;
import com.galratec.personlife.business.home.msg.ClientDynamicDetailActivity;
import com.galratec.personlife.business.home.msg.MsgHomeActivity;
import com.galratec.personlife.business.home.msg.SystemMsgActivity;
import com.galratec.personlife.business.home.richeng.RiChengAddActivity;
import com.galratec.personlife.business.home.toutiao.TouTiaoActivity;
import com.galratec.personlife.business.home.toutiao.TouTiaoSearchActivity;
import com.galratec.personlife.business.me.MeModifyBindActivity;
import com.galratec.personlife.business.robot.RobotCreateScheduleActivity;
import com.galratec.personlife.launch.LaunchActivity;
import com.galratec.personlife.web.GuoShouEWebViewActivity;
import com.galratec.personlife.web.IgouWebViewActivity;
import com.galratec.personlife.web.InterrupWebViewActivity;
import com.galratec.personlife.web.ToolKitWebViewActivity;
import com.galratec.personlife.web.TouTiaoWebActivity;
import com.galratec.personlife.web.UNCXTBWebViewActivity;
import com.selvenor.base.AppManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The home-area jobs: the home tab, its shortcuts and app management, headlines, the client pickers and
 * visit records, the message centre and pushed notifications, each from the launcher through the app's screens and
 * the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestBase {

    /**
     * Push payload used twice in job7_push: once with the main screen open, and once after the
     * last activity has closed, where it must start the app instead.
     */
    private static final String PUSH_SYSTEM = "{\"messageType\":\"systemMessage\",\"messageTitle\":\"系统维护通知\","
            + "\"messageContent\":\"今晚22点系统维护\",\"createTime\":\"2024-05-21 09:00\"}";

    /**
     * setAccessible lets the test read sActivityStack even though it is not public, and get(null)
     * works because the field is static. If the field is renamed, the lookup throws
     * NoSuchFieldException, which this method declares, so the test fails at once.
     */
    @Before
    public void freshStart() throws ReflectiveOperationException {
        // a new process: no update check, no screens left from an earlier test in the activity stack
        LaunchActivity.isShowDailog = false;
        java.lang.reflect.Field stack = AppManager.class.getDeclaredField("sActivityStack");
        stack.setAccessible(true);
        ((List<?>) stack.get(null)).clear();
    }

    /** Job 1: banner, headline marquee, shortcut grid, events, products; the guide once, the pop-up at the next start. */
    @Test
    public void job1_dashboard() {
        // Agent 10000002 has a bound non-motor code and no 一账通 binding, so the igou item below
        // first shows the binding prompt.
        AppDriver app = toMain("10000002", "life456");
        String s = app.screen();
        // The grid holds six shortcuts and then 全部, which is always the last cell.
        assertEquals(Arrays.asList("国寿e店", "推荐奖励", "客户列表", "拜访记录", "海报", "日程提醒", "全部"), texts(app, "gv_lanuch_start", "tv_gridview"));
        assertTrue(s, s.contains("\"新人开门红\"") && s.contains("\"家庭保障礼包\"") && s.contains("\"￥199.00\""));
        assertTrue(s, s.contains("健康险新规解读") || s.contains("保险业协会发布年度理赔报告"));
        // The pager adds one indicator dot per banner ad, so three ads give three children.
        assertEquals("one dot a banner ad", 3, ((ViewGroup) app.find("myviewPager_point_group")).getChildCount());
        // Dismissing the first-start guide reveals the home screen, which still shows the binding
        // prompt because yztBindings has no row for this agent.
        app.tap("HighLightGuideView");
        assertTrue(app.screen().contains("您还未绑定"));
        JsonObject bound = new JsonObject();
        bound.addProperty("pcard", "10000002");
        // The binding row lets the igou item open its page. The finally block removes it again, so
        // later tests see the table unchanged even when an assertion fails.
        server.store().table("yztBindings").add(bound);
        try {
            assertOn(app.back().item("rv_igou", 1), IgouWebViewActivity.class);
            assertTrue(app.screen().contains("url http://igou.example/m/product/302.html?pcard=10000002&sale_channel=1&"));
        } finally {
            server.store().table("yztBindings").remove(bound);
        }

        // A second start of the app: the pop-up activity shows this time, and the guide must not
        // show again.
        app.restart().draw("glv_gesture", 0, 4, 8, 7, 6);
        assertOn(app, MainActivity.class);
        assertTrue(closeStartDialogs(app).contains("#iv_h5_activity_close"));
        // has turns find's AssertionError into false, so a missing view can be asserted as absent.
        assertFalse("the guide shows once", has(app, "HighLightGuideView"));
    }

    /** Job 2: 国寿e店 opens its page once, 金e保 with channel 3, non-motor insurance with the bound code. */
    @Test
    public void job2_shortcuts() {
        AppDriver app = toMain("10000002", "life456");
        app.tap("国寿e店");
        assertOn(app, GuoShouEWebViewActivity.class);
        assertTrue(app.screen().contains("url http://estore.example/mobile/index.html?pcard=10000002&channel=1&ticket="));
        app.back();
        assertOn(app, MainActivity.class);

        app.tap("全部").tap("金e保");
        assertOn(app, InterrupWebViewActivity.class);
        assertTrue(app.screen().contains("url http://jeb.example/app/index.html?pcard=10000002&channel=3&ticket="));
        app.back().tap("国寿财非车险");
        assertOn(app, UNCXTBWebViewActivity.class);
        // The bound code is passed as URL-encoded JSON, so the test matches the encoded form in
        // the address.
        assertTrue(app.screen().contains("%22boundCode%22%3A%2220000001%22"));
        app.back().tap("拜访记录");
        assertOn(app, BaiFangRecordAllActivity.class);
    }

    /** Job 2: an agent without a bound code is sent to binding for non-motor insurance. */
    @Test
    public void job2_nonMotorNeedsBinding() {
        // Agent 10000001 has no bound code, so the non-motor shortcut sends the user to the
        // binding screen.
        AppDriver app = toMain("10000001", "life123");
        app.tap("全部").tap("国寿财非车险");
        assertOn(app, MeModifyBindActivity.class);
    }

    /** Job 3: a long-press drag reorders the home grid, kept for the next start. */
    @Test
    public void job3_dragHomeGrid() {
        AppDriver app = toMain("10000002", "life456");
        // The drag removes the cell and inserts it at the target. Starting from [e店, 推荐, 客户, …],
        // it gives [推荐, 客户, e店, …].
        app.drag("gv_lanuch_start", 0, 2);
        assertEquals(Arrays.asList("推荐奖励", "客户列表", "国寿e店", "拜访记录", "海报", "日程提醒", "全部"),
                texts(app, "gv_lanuch_start", "tv_gridview"));
        // Moving 推荐 from 0 to 5 shifts cells 1 to 5 left by one, so it lands just before 全部.
        app.drag("gv_lanuch_start", 0, 5);
        List<String> order = Arrays.asList("客户列表", "国寿e店", "拜访记录", "海报", "日程提醒", "推荐奖励", "全部");
        assertEquals("to the second line", order, texts(app, "gv_lanuch_start", "tv_gridview"));
        // Target 6 is the 全部 cell; the drop is ignored and the order stays the same.
        app.drag("gv_lanuch_start", 1, 6);
        assertEquals("the last cell stays 全部", order, texts(app, "gv_lanuch_start", "tv_gridview"));
        app.restart().draw("glv_gesture", 0, 4, 8, 7, 6);
        closeStartDialogs(app);
        assertEquals(order, texts(app, "gv_lanuch_start", "tv_gridview"));
    }

    /** Job 3: all apps: add one, the eighth is refused, remove and reorder; saved on 完成 and shown on the home grid. */
    @Test
    public void job3_manageApps() {
        AppDriver app = toMain("10000002", "life456");
        // Adding 国寿天财 brings the home apps to seven, the limit, so the next 添加 is refused with a
        // toast.
        app.tap("全部").tap("编辑").tap("添加");
        assertEquals(7, texts(app, "gridview", "tv_menu_name").size());
        app.tap("添加");
        assertEquals("首页应用已满，请先删除", ShadowToast.getTextOfLatestToast());
        app.tap("删除");
        // 删除 took out 国寿e店. Swapping the first two cells then gives the six entries in kept.
        app.drag("gridview", 0, 1);
        List<String> kept = Arrays.asList("客户列表", "推荐奖励", "拜访记录", "海报", "日程提醒", "国寿天财");
        assertEquals(kept, texts(app, "gridview", "tv_menu_name"));
        app.tap("完成").back();
        assertOn(app, MainActivity.class);
        // The home grid shows the saved apps followed by 全部.
        List<String> home = new ArrayList<>(kept);
        home.add("全部");
        assertEquals(home, texts(app, "gv_lanuch_start", "tv_gridview"));
    }

    /** Job 4: headlines page on, search by keyword (pages add up), open the article. */
    @Test
    public void job4_headlines() {
        AppDriver app = toMain("10000002", "life456");
        app.tap("TextView");
        assertOn(app, TouTiaoActivity.class);
        // The first page has 10 headlines; scrolling down adds a second page of 4, for 14 in all.
        assertEquals(10, texts(app, "f_content_list", "tv_toutiao_title").size());
        scrollDown(app, "f_content_list");
        assertEquals(14, texts(app, "f_content_list", "tv_toutiao_title").size());
        app.item("f_content_list", 0);
        assertOn(app, ToolKitWebViewActivity.class);
        assertTrue(app.screen().contains("url http://news.example/toutiao/detail.html?ttId=501"));

        app.back().tap("ll_sousuo").tap("iv_search");
        assertEquals("a blank keyword searches nothing", 0, texts(app, "xrl_search_content", "tv_toutiao_title").size());
        app.type("et_search_keyword", "理赔").tap("iv_search");
        assertEquals(Arrays.asList("保险业协会发布年度理赔报告", "重疾险理赔常见问题十问十答"),
                texts(app, "xrl_search_content", "tv_toutiao_title"));
        app.type("et_search_keyword", "险").tap("iv_search");
        // The broad keyword fills a page of 10. The next page adds only 1 more, and a new search
        // must replace the list rather than append to it.
        assertEquals(10, texts(app, "xrl_search_content", "tv_toutiao_title").size());
        scrollDown(app, "xrl_search_content");
        assertEquals("the second page is added to the first", 11, texts(app, "xrl_search_content", "tv_toutiao_title").size());
        app.type("et_search_keyword", "理赔").tap("iv_search");
        assertEquals("a new search starts again at page 1", Arrays.asList("保险业协会发布年度理赔报告", "重疾险理赔常见问题十问十答"),
                texts(app, "xrl_search_content", "tv_toutiao_title"));
        // Every search above stays on the search screen.
        assertOn(app, TouTiaoSearchActivity.class);
    }

    /** Job 5: visit records of all clients: delete one, filter by chosen clients, select all, add a reminder. */
    @Test
    public void job5_visitRecords() {
        AppDriver app = toMain("10000001", "life123");
        app.tap("拜访记录");
        // The store size is read before the delete, to check that exactly one row is removed.
        int stored = server.store().table("visitRecords").size();
        // Scrolling down loads further pages so that shown counts every loaded row. Scrolling back
        // to the top makes the first row the one found by the swipe.
        app.scroll("rv_baifang", "down");
        int shown = texts(app, "rv_baifang", "tv_baifang_time").size();
        ((RecyclerView) app.find("rv_baifang")).scrollToPosition(0);
        String first = texts(app, "rv_baifang", "tv_baifang_time").get(0);
        app.swipe("sl", "left").tap("tv_delete");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(stored - 1, server.store().table("visitRecords").size());
        assertFalse(texts(app, "rv_baifang", "tv_baifang_time").contains(first));
        app.scroll("rv_baifang", "down");
        List<String> times = texts(app, "rv_baifang", "tv_baifang_time");
        // After the delete, reloading pages must show one row fewer with no repeats. This holds
        // because the list follows the server's paging.
        assertEquals("the pages after a delete follow the server", shown - 1, times.size());
        assertFalse(times.contains(first));

        // The client in row 0 has no visit records, so filtering by that client alone empties the
        // list.
        app.tap("ll_choose_client").item("rv", 0).tap("btn_baifang_all_ok");
        assertEquals("没有查询到用户！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, texts(app, "rv_baifang", "tv_bf_name").size());
        // Picking rows 1 and 3 narrows the list to the records of those two clients.
        app.tap("ll_choose_client").item("rv", 1).item("rv", 3).tap("btn_baifang_all_ok");
        assertEquals(Arrays.asList("刘洋", "张强"), texts(app, "rv_baifang", "tv_bf_name"));
        app.tap("ll_choose_client").tap("cb_isselect_all").tap("btn_baifang_all_ok");
        assertTrue(texts(app, "rv_baifang", "tv_bf_name").containsAll(Arrays.asList("王芳", "刘洋", "张强")));

        app.tap("新增").tap("btn_tixing");
        assertOn(app, RobotCreateScheduleActivity.class);
    }

    /** Job 5: a new visit picks one client; the client list registers the right client and refuses incomplete ones. */
    @Test
    public void job5_clientPickers() {
        AppDriver app = toMain("10000001", "life123");
        // This opens the single-client picker from the new-visit form. Choosing row 2 fills the
        // name field on return.
        app.tap("拜访记录").tap("新增").tap("btn_baifang").tap("tv_baifang_name").item("rv", 2).tap("btn_one_ok");
        assertOn(app, BaiFangRecordAddActivity.class);
        assertEquals("王芳", ((TextView) app.find("tv_baifang_name")).getText().toString());
        app.back().back().tap("客户列表");
        assertOn(app, ClientListActivity.class);
        app.tap("注册");
        assertEquals("信息不全或者修改信息", ShadowToast.getTextOfLatestToast());
        // the all-clients part follows the three focus rows: row 5 is 王芳
        View row = rowView(app, "rv", 5);
        assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_client_name)).getText().toString());
        // settle lets the register request reach the server before the store is checked.
        row.findViewById(R.id.tv_client_register).performClick();
        app.settle();
        assertEquals("1", client("900001").get("isRegist").getAsString());
        // Only the tapped client is flagged; the one next to it keeps 0.
        assertEquals("0", client("900002").get("isRegist").getAsString());
        // The row is looked up again because the adapter may have rebound its views; its register
        // button is now disabled.
        assertFalse(rowView(app, "rv", 5).findViewById(R.id.tv_client_register).isEnabled());
    }

    /** Job 5: an event's sign-ups, paged. */
    @Test
    public void job5_signUps() {
        // The rows are edited before login so that the first load already carries the date with no
        // time part and the empty phone number. List position 0 is the header row 姓名.
        server.store().table("activitySignups").get(2).addProperty("partake_time", "2020-01-02");
        server.store().table("activitySignups").get(2).addProperty("partake_telphone", "");
        AppDriver app = toMain("10000002", "life456");
        app.tap("tv_jchd_more").tap("ll_huodong_people");
        assertOn(app, HomeRegisterInfoActivity.class);
        List<String> names = texts(app, "XRecyclerView", "tv_name");
        assertEquals(Arrays.asList("姓名", "郑爽", "吴昊"), names.subList(0, 3));
        // The header plus a first page of 10 gives 11. The next page adds 2 more.
        assertEquals(11, names.size());
        assertEquals("a time without a clock part shows whole", "2020-01-02", texts(app, "XRecyclerView", "tv_register_time").get(1));
        assertEquals("an empty phone number shows empty", "", texts(app, "XRecyclerView", "tv_telephone_num").get(1));
        scrollDown(app, "XRecyclerView");
        assertEquals(13, texts(app, "XRecyclerView", "tv_name").size());
    }

    /** Job 6: message centre: system messages with read flags, client dynamics, one client's dynamics, reminders. */
    @Test
    public void job6_messages() throws ReflectiveOperationException {
        AppDriver app = toMain("10000001", "life123");
        app.tap("toolbar_right_xiaoxi");
        assertOn(app, MsgHomeActivity.class);
        // count counts how many views with that id appear in the screen dump. Opening 积分规则调整 below
        // lowers the system list's count from 4 to 3.
        assertEquals(3, count(app.screen(), "#tv_msg_count"));
        app.tap("系统消息");
        assertEquals(4, count(app.screen(), "#tv_msg_count"));
        // The handlers are copied first so the failing handler for the system-message request can
        // be undone. putAll writes the saved handler back over it.
        java.util.Map<String, StubServer.Handler> kept = new java.util.HashMap<>(handlers());
        server.on("user/systemMessage/findSystemMessage.do", req -> StubServer.fail("系统繁忙"));
        app.scroll("XRecyclerView", "up");
        handlers().putAll(kept);
        // The refresh that fails must still hide its spinner text.
        assertFalse("a failed refresh ends its spinner", app.screen().contains("正在刷新..."));
        app.tap("积分规则调整");
        assertOn(app, SystemMsgActivity.class);
        assertTrue(app.screen().contains("每日签到积分调整为5分"));
        app.back();
        assertEquals(3, count(app.screen(), "#tv_msg_count"));
        app.restart().draw("glv_gesture", 0, 4, 8, 7, 6);
        closeStartDialogs(app);
        app.tap("toolbar_right_xiaoxi").tap("系统消息");
        // The read state comes from the server, so it survives a restart.
        assertEquals("read flags are kept", 3, count(app.screen(), "#tv_msg_count"));

        app.back().tap("客户动态");
        assertEquals(Arrays.asList("王芳", "张强", "刘洋", "陈静"), texts(app, null, "tv_msg_title"));
        app.tap("王芳");
        assertOn(app, ClientDynamicDetailActivity.class);
        assertEquals(3, texts(app, null, "tv_msg_clientstate_content").size());
        app.back().back().tap("重要提醒");
        assertTrue(app.screen().contains("\"客户王芳生日提醒\"") && app.screen().contains("\"拜访提醒\""));
    }

    /** Job 7: a pushed notification opens its screen; an unknown one nothing; with no screen alive it starts the app. */
    @Test
    public void job7_push() {
        AppDriver app = toMain("10000001", "life123");
        app.push(PUSH_SYSTEM);
        assertOn(app, SystemMsgActivity.class);
        assertTrue(app.screen().contains("\"系统维护通知\"") && app.screen().contains("\"今晚22点系统维护\""));
        // A customer-dynamic push carries the client's phone and name and opens that client's
        // detail with three entries.
        app.back().push("{\"messageType\":\"customerDynamic\",\"message_send_phone\":\"13900007919\",\"message_name\":\"王芳\"}");
        assertOn(app, ClientDynamicDetailActivity.class);
        assertEquals(3, texts(app, null, "tv_msg_clientstate_content").size());
        app.back().push("{\"messageType\":\"headMessage\",\"headId\":\"502\",\"messageTitle\":\"健康险新规解读\"}");
        assertOn(app, TouTiaoWebActivity.class);
        assertTrue(app.screen().contains("toutiao/detail.do?ttId=502"));
        // A message type that the app does not handle, and a body that is not JSON, must both
        // leave the user on the main screen.
        app.back().push("{\"messageType\":\"other\"}").push("not json but messageType");
        assertOn(app, MainActivity.class);

        app.restart().draw("glv_gesture", 0, 4, 8, 7, 6);
        closeStartDialogs(app);
        // Going back from the main screen closes the last activity, so activity() returns null.
        // The next push must then go through LaunchActivity and end on the gesture screen.
        app.back();
        assertEquals(null, app.activity());
        app.push(PUSH_SYSTEM);
        assertTrue(app.events().contains("-> LaunchActivity"));
        assertOn(app, GestureActivity.class);
    }

    /** Job 8: the main screen's start-up questionnaire and feature introduction (once a version); the old reminder screen. */
    @Test
    public void job8_startDialogsAndReminder() {
        // login, not toMain, so the dialogs can be read from closeStartDialogs' result.
        AppDriver app = login("寿险", "10000001", "life123");
        String shown = closeStartDialogs(app);
        assertTrue(shown, shown.contains("dialog QuestionnaireDialogCenter"));
        assertTrue(shown, shown.contains("全部应用中可添加、删除首页应用"));
        app.restart().draw("glv_gesture", 0, 4, 8, 7, 6);
        shown = closeStartDialogs(app);
        assertTrue(shown, shown.contains("dialog QuestionnaireDialogCenter"));
        assertFalse("once per version", shown.contains("全部应用中可添加、删除首页应用"));

        // The reminder screen is opened directly with an Intent. Submitting with no time set shows
        // the time field's hint as a toast.
        Activity from = app.activity();
        from.startActivity(new Intent(from, RiChengAddActivity.class));
        app.settle();
        app.tap("btn_tixing_tijiao");
        assertEquals(((TextView) app.find("tv_tixing_time")).getHint().toString(), ShadowToast.getTextOfLatestToast());
    }

    // ---- the way there ----

    /** An agent of the life channel logs in (skipping binding when asked) and sets the gesture 0-4-8-7-6. */
    private static AppDriver toMain(String code, String password) {
        // Same login, fixed to the 寿险 channel.
        return toMain("寿险", code, password);
    }

    /** The user scrolls a list down to its end (the list then loads its next page). */
    private static void scrollDown(AppDriver app, String list) {
        // Three scrolls reach the end, which makes the list load its next page.
        for (int i = 0; i < 3; i++) {
            app.scroll(list, "down");
        }
    }

    private static boolean has(AppDriver app, String key) {
        try {
            return app.find(key) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /**
     * The limit -1 keeps trailing empty strings and quote makes the # literal. For example,
     * "a#xb#x" split on "#x" gives ["a", "b", ""], so 3 - 1 = 2 matches.
     */
    private static int count(String s, String what) {
        return s.split(java.util.regex.Pattern.quote(what), -1).length - 1;
    }

    /**
     * This reads the client's live row in the store, so fields changed by the app show up. An
     * unknown csrId fails the test.
     */
    private static JsonObject client(String csrId) {
        for (JsonObject c : server.store().table("clients")) {
            if (csrId.equals(c.get("csrId").getAsString())) {
                return c;
            }
        }
        throw new AssertionError("no client " + csrId);
    }

}
