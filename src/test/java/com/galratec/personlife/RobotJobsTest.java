package com.galratec.personlife;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider;
import com.galratec.personlife.business.robot.DumiYejiEntry;
import com.galratec.personlife.business.robot.RobotScheduleRes;
import com.galratec.personlife.business.robot.ScheduleBean;
import com.galratec.personlife.business.robot.SystemScheduleManager;
import com.galratec.personlife.calendar.CalendarDayAdapter;
import com.galratec.personlife.calendar.CalendarItem;
import com.galratec.personlife.launch.LaunchActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice-assistant jobs, each from the launcher through the app's screens, the voice stand-in and the
 * stand-in server; then the rules they rest on (lunar days of the calendar, schedule storage, dates in commands).
 */
@RunWith(RobolectricTestRunner.class)
public class RobotJobsTest extends AppTestBase {

    @Before
    public void freshStart() {
        // LaunchActivity.isShowDailog is a static field, so it can outlive one test's activities;
        // resetting it before each test keeps an earlier test's value from changing the start.
        LaunchActivity.isShowDailog = false;
        // the voice assistant opens from the task "使用一次国寿小智" while it is not done
        server.store().table("taskRecords").removeIf(r -> "110".equals(r.get("taskCode").getAsString()));
    }

    /**
     * Job 1: where the phone is gives the city and the voice stand-in's weather card for it (another city its own);
     * the first mic press completes task 110.
     */
    @Test
    public void job1_openVoiceAssistant() {
        // The place is registered before the assistant opens, so its first weather request already
        // has a city; the label reads province-city even when the two are the same.
        AppDriver app = toRobot(toMain().locate(31.23, 121.47, "上海市", "上海市"));
        String screen = app.screen();
        // The screen dump lists each view as "#id Class \"text\"", so this checks both the view
        // and its exact text.
        assertTrue(screen, screen.contains("#city_tv AppCompatTextView \"上海市-上海市\""));
        assertTrue(screen, screen.contains("\"多云，东南风2级\"") && screen.contains("\"17℃\"") && screen.contains("\"～23℃\""));
        assertTrue(screen, screen.contains("\"今日天气\""));
        assertTrue(screen, screen.contains("您可以这么说："));
        // Going back and reopening through the task, after moving the phone, makes the assistant
        // ask for weather again; the card must now show Guangzhou's values, not Shanghai's.
        screen = app.back().locate(23.13, 113.26, "广东省", "广州市").tap("使用一次国寿小智").screen();
        assertTrue(screen, screen.contains("\"广东省-广州市\"") && screen.contains("\"小雨，南风2级\"") && screen.contains("\"～28℃\""));

        app.hold("robot_main_microphone_btn", "打开国寿头条");
        on(app, "TouTiaoActivity");
        // The task counts as done only after a command is actually spoken, so after this one press
        // its record shows a count of 1.
        assertEquals(1, task110().get("count").getAsInt());
        app.back();
        // Coming back, the assistant's conversation still shows the last command spoken.
        assertTrue(app.screen().contains("\"打开国寿头条\""));
    }

    /** Job 2: spoken commands open their screens, through the keyword table, AsrHelp and the server. */
    @Test
    public void job2_voiceCommandsOpenScreens() {
        // Each row holds the spoken command, the simple name of the screen it must open and an
        // optional check on the starting intent; null means only the screen is checked.
        Object[][] table = {
                {"打开国寿头条", "TouTiaoActivity", null},
                {"打开客户统计", "ClientStatisticsActivity", null},
                {"打开续保客户", "ClientFocusUseActivity", (Predicate<Intent>) i -> "3".equals(i.getStringExtra("focusType"))},
                {"打开保险险种订单车险", "CarOrderActivity", null},
                {"打开出单业绩2019年第二季度", "MeAchievementsActivity", (Predicate<Intent>) i -> {
                    // "2019年第二季度" names a year and a quarter but no month, so the entry must carry
                    // 2019, 2 and month 0.
                    DumiYejiEntry e = (DumiYejiEntry) i.getSerializableExtra("KEY_YE_JI_DATA");
                    return e.getYear() == 2019 && e.getQuarter() == 2 && e.getMonth() == 0;
                }},
                {"打开消息", "MsgHomeActivity", (Predicate<Intent>) i -> i.hasExtra("MsgNumRes")},
                {"打开编辑名片", "MeEditCardActivity", (Predicate<Intent>) i -> i.hasExtra("KEY_USER_INFO")},
                {"打开绑定互动专员", "MeBindAttacheActivity", (Predicate<Intent>) i -> "20000001".equals(i.getStringExtra("attache_code"))},
                {"打开展业宝", "FinanceZYBActivity", null},
                {"打开国寿e店", "GuoShouEWebViewActivity", (Predicate<Intent>) i -> i.getStringExtra("key_http_url").contains("channel=1&ticket=")},
                {"打开车险投保", "CXTBWebViewActivity", (Predicate<Intent>) i -> i.getStringExtra("key_http_url").contains("?requestJson=")},
                {"打开综合金融规划结果", "InterrupWebViewActivity", (Predicate<Intent>) i -> i.getStringExtra("key_http_url").endsWith("pcard=10000002&channel=1&name=&type=GSXZ")},
        };
        AppDriver app = toRobot(toMain());
        // Each row ends back on RobotMainActivity, so the next command is always spoken to the
        // assistant and not to the screen just opened.
        for (Object[] row : table) {
            app.hold("robot_main_microphone_btn", (String) row[0]);
            on(app, (String) row[1]);
            // The table is Object[][], so the generic type is lost and the cast cannot be checked.
            @SuppressWarnings("unchecked")
            Predicate<Intent> check = (Predicate<Intent>) row[2];
            assertTrue((String) row[0], check == null || check.test(app.activity().getIntent()));
            app.back();
            on(app, "RobotMainActivity");
        }
    }

    /** Job 3: dictation into the client search, the help search and the feedback text. */
    @Test
    public void job3_voiceInput() {
        AppDriver app = toMain();
        // The client tab's search bar, then its search button, open the search screen with the
        // microphone; the dictated text goes into the search field.
        app.tap("rb_main_client").tap("ll_search").tap("iv_search_but").hold("iv_voice", "孙");
        on(app, "ClientSearchActivity");
        assertTrue(app.screen().contains("#fake_search_text EditText \"孙\""));
        // The dictated name also runs the search, so the matching client is listed.
        assertTrue(app.screen().contains("\"孙丽\""));

        app.back().tap("rb_main_me").tap("帮助").tap("tv_help_search").tap("iv_search_but").hold("iv_voice", "积分");
        String screen = app.screen();
        // The help search filters its list: the question that matches stays and one that does not
        // is hidden.
        assertTrue(screen, screen.contains("积分有什么用？") && !screen.contains("忘记登录密码怎么办？"));

        // Two backs leave the search and the help screen and return to the 我的 tab, where 意见反馈 is
        // found.
        app.back().back().tap("意见反馈").hold("me_feedback_ASR_iv", "界面很好用");
        assertTrue(app.screen().contains("#me_feedback_content_et AppCompatEditText \"界面很好用\""));
    }

    /** Job 4: from the home entry "日程提醒": create an event, edit it from the day's list and from all events. */
    @Test
    public void job4_scheduleCreateAndEdit() {
        AppDriver app = toMain();
        app.tap("日程提醒");
        on(app, "RobotScheduleActivity");
        assertTrue(app.screen().contains("当天没有日程"));
        app.tap("robot_schedule_create_btn").type("robot_create_schedule_title_tv", "拜访孙丽");
        // Accepting the date dialog without changing it keeps its initial day; the saved row below
        // is expected under today's date.
        app.tap("robot_create_schedule_date_select_btn").tap("dialog_data_ok_btn");
        // the reminder first: picked at the same minute or earlier than the start
        app.tap("robot_create_schedule_select_remind_time_btn").tap("dialog_data_ok_btn");
        // The start time dialog is also accepted unchanged, so start and reminder fall on the same
        // minute.
        app.tap("robot_create_schedule_select_time_btn").tap("dialog_data_ok_btn").tap("ensure_btn");
        assertEquals("新建日程成功！", ShadowToast.getTextOfLatestToast());
        on(app, "RobotScheduleActivity");
        // Only the opening quote is matched, so the row's text may go on after the date.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertTrue(app.screen().contains("#item_robot_schedule_date_tv AppCompatTextView \"" + today));

        // item taps row 0 of the recycler view, which opens the editor for that event.
        app.item("robot_schedule_recycleview", 0);
        assertTrue(app.screen().contains("\"编辑日程\""));
        app.type("robot_create_schedule_title_tv", "拜访孙丽送资料").tap("ensure_btn");
        assertEquals("修改日程成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen().contains("#item_robot_schedule_des_tv AppCompatTextView \"拜访孙丽送资料\""));

        app.tap("robot_schedule_all_btn").item("robot_schedule_all_recycleview", 0);
        on(app, "RobotCreateScheduleActivity");
        assertTrue(app.screen().contains("\"拜访孙丽送资料\""));
        // The phone's calendar is read directly: one event means the edit replaced the event
        // rather than adding a second one.
        List<ScheduleBean> all = SystemScheduleManager.queryByCalendar(app.activity());
        assertEquals(1, all.size());
        // With reminder and start on the same minute, the stored lead time is 0 minutes.
        assertEquals("0", all.get(0).getMinutes());
    }

    /** Job 4: an event said to the assistant, refilled by the editor's own microphone; the visit records' 添加提醒. */
    @Test
    public void job4_scheduleByVoice() {
        AppDriver app = toRobot(toMain());
        // "明天下午3点" gives tomorrow at 15:00, and "提前10分钟" puts the reminder at 15:00 − 10 min =
        // 14:50, shown as PM 02:50.
        app.hold("robot_main_microphone_btn", "创建日程提醒明天下午3点拜访孙丽提前10分钟");
        on(app, "RobotCreateScheduleActivity");
        String screen = app.screen();
        assertTrue(screen, screen.contains("\"拜访孙丽\"") && screen.contains("\"" + day(1) + "\"")
                && screen.contains("\"PM 03:00\"") && screen.contains("\"PM 02:50\""));

        // Spoken in the editor, this refills every field; "十点半" is 10:30, and with no lead time
        // given the reminder is set an hour earlier, at 09:30.
        app.hold("robot_main_microphone_btn", "创建日程提醒后天上午十点半开会");
        screen = app.screen();
        assertTrue(screen, screen.contains("\"开会\"") && screen.contains("\"" + day(2) + "\"")
                && screen.contains("\"AM 10:30\"") && screen.contains("\"AM 09:30\""));
        app.tap("ensure_btn");
        on(app, "RobotMainActivity");
        List<ScheduleBean> all = SystemScheduleManager.queryByCalendar(app.activity());
        // Only the second command was saved, since it replaced the first before ensure_btn was
        // pressed.
        assertEquals(1, all.size());
        assertEquals("开会", all.get(0).getDescription());
        // The hour's default lead is stored as "60" minutes, from 10:30 − 09:30.
        assertEquals("60", all.get(0).getMinutes());
        assertEquals(day(2) + " 10:30", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(all.get(0).getCalendar().getTime()));

        // 00:30 minus the default 60 minutes gives 23:30 on the day before, which is why the
        // reminder reads PM 11:30.
        app.hold("robot_main_microphone_btn", "创建日程提醒后天0点30分开会");   // the reminder falls the evening before
        assertTrue(app.screen(), app.screen().contains("\"AM 12:30\"") && app.screen().contains("\"PM 11:30\""));
        app.tap("ensure_btn");
        assertEquals(2, SystemScheduleManager.queryByCalendar(app.activity()).size());

        // Two backs return to the main screen; the visit-records list has its own route into the
        // new-event editor, through its right toolbar button and then 添加提醒.
        app.back().back().tap("rb_main_home").tap("拜访记录").tap("tv_common_right").tap("btn_tixing");
        on(app, "RobotCreateScheduleActivity");
        assertTrue(app.screen().contains("\"新建日程\""));
    }

    /** Job 5: clients matching a spoken name: call one, look up another's policies; then 打开群组. */
    @Test
    public void job5_clientsBySpokenName() {
        AppDriver app = toMain();
        app.tap("rb_main_client");
        // The assistant is opened while the client tab is current; "呼叫客户" with a known name lists
        // the matching clients, each with a call button.
        toRobot(app).hold("robot_main_microphone_btn", "呼叫客户孙丽");
        on(app, "RobotClientListActivity");
        assertTrue(app.screen().contains("\"客户列表\"") && app.screen().contains("\"手机号:13812340006\""));
        app.tap("call_phone_btn_iv");
        // outside collects intents the app sends out of itself; the last one must dial the listed
        // number, not call it directly.
        Intent dial = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13812340006", dial.getDataString());

        app.back().hold("robot_main_microphone_btn", "打开保单孙丽");
        // "打开保单" lists the same clients without call buttons; tapping a row opens the policy query
        // for that name.
        assertTrue(app.screen().contains("\"保单查询\"") && !app.screen().contains("call_phone_btn_iv"));
        app.item("robot_client_recycle_view", 0);
        on(app, "BaoDanQueryActivity");
        assertEquals("孙丽", app.activity().getIntent().getStringExtra("query_name"));

        // Two backs return to the assistant; "打开群组" brings the main screen back on page 2 of its
        // view pager.
        app.back().back().hold("robot_main_microphone_btn", "打开群组");
        on(app, "MainActivity");
        assertEquals(2, ((com.galratec.personlife.business.MainActivity) app.activity()).getVp_content().getCurrentItem());
    }

    /** Job 6: the assistant's targets that other screens use, from the all-apps screen. */
    @Test
    public void job6_targetsFromOtherScreens() {
        AppDriver app = toMain();
        app.tap("全部");
        // Each row holds an entry on the all-apps screen, the web screen it must open and a piece
        // its URL must contain.
        String[][] table = {
                {"一账通", "InterrupWebViewActivity", "http://yzt.example/bind/index.html?pcard=10000002&channel=1&truename="},
                {"车险投保", "CXTBWebViewActivity", "handler1Code%22%3A%2220000001%22"},
                {"礼品专区", "IgouGiftWebViewActivity", "userno=10000002&mobileno=13800000002"},
        };
        for (String[] row : table) {
            app.tap(row[0]);
            on(app, row[1]);
            assertTrue(row[0], app.activity().getIntent().getStringExtra("key_http_url").contains(row[2]));
            app.back();
        }
        // Unbound, the entry asks to bind first; the binding is read from the server on each tap,
        // so adding the row is enough for the next tap to open the page.
        app.tap("推荐奖励");
        assertTrue(app.screen().contains("您还未绑定，是否现在去绑定？"));
        app.back();
        JsonObject bound = new JsonObject();
        bound.addProperty("pcard", "10000002");
        server.store().table("yztBindings").add(bound);
        app.tap("推荐奖励");
        on(app, "IgouWebViewActivity");
    }

    /** Without a location fix the city reads 北京 and no weather is asked; unknown spoken names are refused. */
    @Test
    public void errors_noLocationAndUnknownClients() {
        AppDriver app = toRobot(toMain());
        // No place is registered, so no fix arrives; moving the main looper 16 seconds ahead lets
        // the location request give up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // settle runs the work that the timeout posted, so the toast and the fallback city are in
        // place before the checks.
        app.settle();
        assertEquals("获取位置信息失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(app.screen().contains("#city_tv AppCompatTextView \"北京\""));
        assertFalse(app.screen().contains("今日天气"));

        // Each command with an unknown name gets its own refusal; only "查找客户" then moves on, to
        // the manual-entry screen.
        app.hold("robot_main_microphone_btn", "呼叫客户李四");
        assertEquals("没有找到要呼叫的客户信息", ShadowToast.getTextOfLatestToast());
        app.hold("robot_main_microphone_btn", "打开保单李四");
        assertEquals("没有找到该客户", ShadowToast.getTextOfLatestToast());
        on(app, "RobotMainActivity");
        app.hold("robot_main_microphone_btn", "查找客户李四");
        assertEquals("用户不存在，请新建用户", ShadowToast.getTextOfLatestToast());
        on(app, "ShouGongLuRuActivity");

        // This command has a time but no content, so the title stays empty and saving is refused;
        // the calendar must stay empty.
        app.back().hold("robot_main_microphone_btn", "创建日程提醒明天下午3点");
        app.tap("ensure_btn");
        assertEquals("请输入日程内容", ShadowToast.getTextOfLatestToast());
        assertTrue(SystemScheduleManager.queryByCalendar(app.activity()).isEmpty());
    }

    /** Dates in commands: 12 o'clock stays noon, a lead time sets the reminder, a visit date without zero padding. */
    @Test
    public void rules_datesInCommands() {
        AppDriver app = toRobot(toMain());
        // "中午12点半" must give 12:30, not 00:30, and "提前15分钟" must give a lead of 15.
        app.hold("robot_main_microphone_btn", "创建日程提醒明天中午12点半拜访孙丽提前15分钟").tap("ensure_btn");
        ScheduleBean saved = SystemScheduleManager.queryByCalendar(app.activity()).get(0);
        assertEquals(day(1) + " 12:30", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(saved.getCalendar().getTime()));
        assertEquals("15", saved.getMinutes());

        // The spoken date goes to the records screen as "2024-7-8", not padded with zeros, and the
        // list shows only that day's visit.
        app.hold("robot_main_microphone_btn", "打开拜访记录2024年7月8日");
        on(app, "BaiFangRecordActivity");
        assertEquals("2024-7-8", app.activity().getIntent().getStringExtra("time"));
        assertTrue(app.screen().contains("\"2024-07-08 15:00:00\"") && !app.screen().contains("2024-11-12"));

        // A schedule item from the server is built from its date and time strings; 12:30 must stay
        // hour 12 of the day.
        RobotScheduleRes.Item noon = new Gson().fromJson("{\"schedule_date\":\"2024-05-03\",\"schedule_time\":\"12:30\"}",
                RobotScheduleRes.Item.class);
        assertEquals(12, noon.getCalendar().get(Calendar.HOUR_OF_DAY));
    }

    /** The phone's calendar: reminder after start refused, an unknown event, one day's window, order of all events. */
    @Test
    public void rules_scheduleStorage() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Registering the calendar provider under its authority makes SystemScheduleManager's
        // queries reach a working calendar, which starts empty.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        // day is local midnight of a fixed date, and hour is one hour in milliseconds; each event
        // below is an offset from day.
        long day = new GregorianCalendar(2026, Calendar.MARCH, 5).getTimeInMillis();
        long hour = 3600_000L;
        assertTrue(SystemScheduleManager.queryByCalendar(ctx).isEmpty());
        // The last two arguments are start and reminder; a reminder an hour after the start (10h
        // against 9h) is refused with −2 and nothing is stored.
        assertEquals(-2, SystemScheduleManager.addCalendarEvent(ctx, "a", "a", day + 9 * hour, day + 10 * hour));
        assertEquals(1, SystemScheduleManager.addCalendarEvent(ctx, "晚", "晚", day + 20 * hour, day + 19 * hour));
        // Start 8:00, reminder 7:55, so the stored lead time is 5 minutes.
        assertEquals(1, SystemScheduleManager.addCalendarEvent(ctx, "早", "早", day + 8 * hour, day + 8 * hour - 5 * 60_000));
        // This event starts exactly at the end of the one-day window queried below.
        assertEquals(1, SystemScheduleManager.addCalendarEvent(ctx, "次日", "次日", day + 24 * hour, day + 23 * hour));
        assertTrue(SystemScheduleManager.queryByCalendar(ctx).size() == 3);
        // Updating an id that no event has gives −5.
        assertEquals(-5, SystemScheduleManager.updatewCalendarEvent(ctx, "x", "x", day, day, "999"));

        // The window [day, day + 24h] returns 早 and 晚 but not 次日, so an event starting right at
        // the end of the window is left out; results are in start order.
        List<ScheduleBean> oneDay = SystemScheduleManager.queryByCalendarID(ctx, String.valueOf(day), String.valueOf(day + 24 * hour));
        assertEquals(2, oneDay.size());
        assertEquals("早", oneDay.get(0).getDescription());
        assertEquals("5", oneDay.get(0).getMinutes());
        ScheduleBean late = oneDay.get(1);
        // An update is checked like an insert: a reminder at 21:00 after a start at 20:00 gives
        // −2.
        assertEquals(-2, SystemScheduleManager.updatewCalendarEvent(ctx, "晚", "晚", day + 20 * hour, day + 21 * hour, late.getId()));
        // 晚 moves to start 7:00 with reminder 6:00, so it gets a 60-minute lead and comes first
        // among all events, before 早 at 8:00.
        assertEquals(1, SystemScheduleManager.updatewCalendarEvent(ctx, "改", "改", day + 7 * hour, day + 6 * hour, late.getId()));
        List<ScheduleBean> all = SystemScheduleManager.queryByCalendar(ctx);
        assertEquals("改", all.get(0).getDescription());
        assertEquals("60", all.get(0).getMinutes());
        assertEquals("次日", all.get(2).getDescription());
    }

    /** The month grid's lunar labels: festivals before lunar days, a month's first day, the selected day. */
    @Test
    public void rules_lunarMonthGrid() {
        // The grid holds 42 cells, six weeks of seven days; February 2024's grid begins with
        // January 29, taken from the month before.
        CalendarDayAdapter feb2024 = new CalendarDayAdapter(2024, Calendar.FEBRUARY, 10);
        List<CalendarItem> cells = feb2024.getList();
        assertEquals(42, cells.size());
        assertEquals(29, cells.get(0).getDayOfMonth());
        // Months are zero-based, as in Calendar; a festival replaces the lunar day (the new-year
        // day reads 春节), and the first day of a lunar month shows the month's name.
        String[][] expected = {{"1", "9", "除夕"}, {"1", "10", "春节"}, {"1", "11", "初二"}, {"1", "14", "情人节"},
                {"1", "24", "元宵节"}, {"2", "10", "二月"}, {"0", "31", "廿一"}};
        for (String[] e : expected) {
            CalendarItem item = find(cells, Integer.parseInt(e[0]), Integer.parseInt(e[1]));
            assertEquals(e[0] + "/" + e[1], e[2], item.getChineseCalendarDay());
        }
        // getSelectedPosition is the cell index of the day passed to the constructor, here the
        // 10th.
        assertEquals(10, cells.get(feb2024.getSelectedPosition()).getDayOfMonth());
        // In March 2023's grid, March 22 starts a leap lunar month, so its cell reads 闰二月.
        assertEquals("闰二月", find(new CalendarDayAdapter(2023, Calendar.MARCH, 1).getList(), 2, 22).getChineseCalendarDay());
        // February has no 31st, so no cell is selected and the position is −1.
        assertEquals(-1, new CalendarDayAdapter(2024, Calendar.FEBRUARY, 31).getSelectedPosition());
    }

    // ---- the way there ----

    /** A bound life-insurance agent logs in and sets the gesture 0-4-8-7-6. */
    private static AppDriver toMain() {
        // Life-insurance company, agent code and password of the bound agent used by every test
        // here.
        return toMain("寿险", "10000002", "life456");
    }

    /** 我的 → 我的任务 → the task 使用一次国寿小智 opens the voice assistant. */
    private static AppDriver toRobot(AppDriver app) {
        // Through 我的 → 我的任务, the task entry for 国寿小智 is one way the assistant screen opens.
        app.tap("rb_main_me").tap("我的任务").tap("使用一次国寿小智");
        on(app, "RobotMainActivity");
        return app;
    }

    private static void on(AppDriver app, String screen) {
        Activity a = app.activity();
        // The whole screen dump is the failure message, so a wrong screen shows what was open
        // instead.
        assertEquals(app.screen(), screen, a.getClass().getSimpleName());
    }

    /**
     * Finds task 110 for agent 10000002 in the server's records; the AssertionError fails the test
     * when the task was never recorded.
     */
    private static JsonObject task110() {
        for (JsonObject r : server.store().table("taskRecords")) {
            if ("10000002".equals(r.get("pcard").getAsString()) && "110".equals(r.get("taskCode").getAsString())) {
                return r;
            }
        }
        throw new AssertionError("task 110 not done");
    }

    /** Today plus n days, yyyy-MM-dd. */
    private static String day(int n) {
        // The date uses the default time zone and locale, which the app uses too, so formatted
        // dates compare equal.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(c.getTime());
    }

    /**
     * month is zero-based as Calendar's; the failure message adds 1 to show the usual month
     * number.
     */
    private static CalendarItem find(List<CalendarItem> cells, int month, int day) {
        for (CalendarItem c : cells) {
            if (c.getMonth() == month && c.getDayOfMonth() == day) {
                return c;
            }
        }
        throw new AssertionError("no cell " + (month + 1) + "/" + day);
    }
}
