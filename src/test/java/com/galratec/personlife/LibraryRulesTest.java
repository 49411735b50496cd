package com.galratec.personlife;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galratec.personlife.business.clientoperate.biz.ClientTongjiRes;
import com.galratec.personlife.business.clientoperate.clientStatistics.MyClientAdapter;
import com.galratec.personlife.dialog.SimpleDateSelectDialog;
import com.galratec.personlife.utils.IDCard;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.selvenor.base.BaseRecycleAdapter;
import com.selvenor.date.DateConfig;
import com.selvenor.date.OnWheelScrollListener;
import com.selvenor.date.SimpleDatePickerView;
import com.selvenor.date.WheelView;
import com.selvenor.utils.DateUtil;
import com.selvenor.utils.FormatUtil;
import com.selvenor.utils.IDCardCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the com.selvenor base library that the app's screens rest on: the list adapter, the wheel date
 * picker, date and money formatting, the id-card checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    // ---------------------------------------------------------------- BaseRecycleAdapter

    /** The client list as MyClientActivity joins it: MyClientAdapter inside an XRecyclerView with its refresh header. */
    private XRecyclerView clientList(MyClientAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setLoadingMoreEnabled(false);
        list.setAdapter(adapter);
        activity.setContentView(list);
        return list;
    }

    private static List<ClientTongjiRes.DataListBean> clients(String... nameSex) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < nameSex.length; i += 2) {
            json.append(i == 0 ? "" : ",").append("{\"rowId\":\"c").append(i / 2).append("\",\"name\":\"")
                    .append(nameSex[i]).append("\",\"sex\":\"").append(nameSex[i + 1])
                    .append("\",\"mobile\":\"1390000000").append(i / 2).append("\",\"assetCount\":").append(i).append('}');
        }
        return new Gson().fromJson(json.append(']').toString(),
                new TypeToken<List<ClientTongjiRes.DataListBean>>() { }.getType());
    }

    /** The row views the list shows now, laid out, in adapter order (the refresh header left out). */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_state_title);
            if (name != null) {
                names.add(name.getText() + "/" + ((TextView) list.getChildAt(i).findViewById(R.id.tv_client_sex)).getText());
            }
        }
        return names;
    }

    @Test
    public void adapter_setAppendInsertAndClear() {
        MyClientAdapter adapter = new MyClientAdapter();
        XRecyclerView list = clientList(adapter);
        List<ClientTongjiRes.DataListBean> given = clients("王芳", "2", "刘强", "1");
        adapter.setList(given);
        given.clear(); // the adapter keeps its own copy
        assertEquals(Arrays.asList("王芳/女", "刘强/男"), rows(list));

        adapter.appendList(clients("陈静", "2"));
        adapter.appendList(0, clients("赵磊", "1").get(0));
        adapter.appendList(null);
        assertEquals(Arrays.asList("赵磊/男", "王芳/女", "刘强/男", "陈静/女"), rows(list));
        assertNull(adapter.getItem(4));
        assertNull(adapter.getItem(-1));

        adapter.setList(clients("孙丽", "2"));
        assertEquals(Arrays.asList("孙丽/女"), rows(list));
        adapter.setList(null);
        assertEquals(0, adapter.getItemCount());
        assertEquals(Collections.emptyList(), rows(list));
    }

    @Test
    public void adapter_rowClickReportsItsOwnPositionAndItem() {
        MyClientAdapter adapter = new MyClientAdapter();
        XRecyclerView list = clientList(adapter);
        List<Object[]> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<ClientTongjiRes.DataListBean>() {
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, ClientTongjiRes.DataListBean item) {
                clicks.add(new Object[]{position, item.getName(), holder});
            }
        });
        adapter.setList(clients("王芳", "2", "刘强", "1", "陈静", "2"));
        rows(list);
        // row 2 of the adapter sits below the list's refresh header: the listener gets the adapter's position
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2 + 1);
        holder.itemView.performClick();
        assertEquals(1, clicks.size());
        assertEquals(2, clicks.get(0)[0]);
        assertEquals("陈静", clicks.get(0)[1]);
        assertTrue(clicks.get(0)[2] == holder);

        // after a new list the same row reports the new item
        adapter.setList(clients("孙丽", "2", "周杰", "1"));
        rows(list);
        list.findViewHolderForAdapterPosition(1 + 1).itemView.performClick();
        assertEquals(1, clicks.get(1)[0]);
        assertEquals("周杰", clicks.get(1)[1]);
    }

    // ---------------------------------------------------------------- the wheel date picker (SimpleDateSelectDialog)

    private final List<GregorianCalendar> chosen = new ArrayList<>();
    private TextView shown;

    /** Opens the app's date dialog as MeActionStatisticsFragment does, with a config, writing into a text view. */
    private SimpleDatePickerView openDateDialog(DateConfig config) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shown = new TextView(activity);
        SimpleDateSelectDialog dialog = new SimpleDateSelectDialog();
        dialog.setConfig(config);
        dialog.setShowTxtView(shown);
        dialog.setOnDateChangedListener(chosen::add);
        dialog.show(activity.getFragmentManager(), "SimpleDateSelectDialog");
        idle(100);
        return dialog.getDialog().findViewById(R.id.my_date_picker_view);
    }

    private static DateConfig config(int minY, int minM, int minD, int maxY, int maxM, int maxD, int y, int m, int d) {
        DateConfig c = new DateConfig(maxY);
        c.setMinYear(minY);
        c.setMinMonth(minM);
        c.setMinDay(minD);
        c.setMaxMonth(maxM);
        c.setMaxDay(maxD);
        c.setToday(new GregorianCalendar(y, m - 1, d));
        return c;
    }

    private static WheelView wheel(SimpleDatePickerView picker, int i) {
        return (WheelView) picker.getChildAt(i);
    }

    private static int itemHeight(WheelView wheel) {
        return wheel.getChildAt(0).getHeight();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View v, int action, long time, float y) {
        MotionEvent e = MotionEvent.obtain(time, time, action, v.getWidth() / 2f, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** A finger drags the wheel by dy pixels (negative: up), holds still, lifts; then the wheel settles. */
    private static void drag(WheelView wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        touch(wheel, MotionEvent.ACTION_DOWN, t, y);
        for (int i = 1; i <= 20; i++) {
            touch(wheel, MotionEvent.ACTION_MOVE, t += 40, y + dy * i / 20);
        }
        touch(wheel, MotionEvent.ACTION_MOVE, t += 300, y + dy);
        touch(wheel, MotionEvent.ACTION_UP, t + 300, y + dy);
        idle(2000);
    }

    private static void drag(SimpleDatePickerView picker, int wheel, float items) {
        WheelView w = wheel(picker, wheel);
        drag(w, -items * itemHeight(w));
    }

    private static String date(SimpleDatePickerView picker) {
        return DateUtil.toString(picker.getSelectCalendar(), "yyyy-MM-dd");
    }

    @Test
    public void picker_dragMovesOneItemAndDayFollowsMonthAndLeapYear() {
        SimpleDatePickerView picker = openDateDialog(config(2000, 1, 1, 2030, 12, 31, 2020, 1, 31));
        assertEquals("2020-01-31", date(picker));
        drag(picker, 1, 1);            // month up one row: February of a leap year
        assertEquals("2020-02-29", date(picker));
        drag(picker, 0, 1);            // next year: February has 28 days
        assertEquals("2021-02-28", date(picker));
        drag(picker, 1, 1);            // March: the day stays where it was clamped
        assertEquals("2021-03-28", date(picker));
        drag(picker, 2, 10);           // the day wheel to its end: March has 31
        assertEquals("2021-03-31", date(picker));

        View ok = ((View) picker.getParent()).findViewById(R.id.dialog_data_ok_btn);
        ok.performClick();
        idle(100);
        assertEquals("2021-03-31", shown.getText().toString());
        assertEquals(1, chosen.size());
        assertEquals(new GregorianCalendar(2021, Calendar.MARCH, 31), chosen.get(0));
    }

    @Test
    public void picker_releaseSnapsToNearestItemAndReportsOneScroll() {
        SimpleDatePickerView picker = openDateDialog(config(2000, 1, 1, 2030, 12, 31, 2020, 6, 15));
        WheelView month = wheel(picker, 1);
        List<String> events = new ArrayList<>();
        month.addChangingListener((w, oldValue, newValue) -> events.add(oldValue + "->" + newValue));
        month.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                events.add("start");
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                events.add("end");
            }
        });
        int centerTop = (month.getHeight() - itemHeight(month)) / 2;

        drag(picker, 1, 0.4f);          // less than half a row: back to June
        assertEquals("2020-06-15", date(picker));
        assertEquals(Arrays.asList("start", "end"), events);
        assertEquals("6月", centreText(month, centerTop));

        drag(picker, 1, 0.6f);          // more than half: July, snapped into the centre
        assertEquals("2020-07-15", date(picker));
        assertEquals(Arrays.asList("start", "end", "start", "5->6", "end"), events);
        assertEquals("7月", centreText(month, centerTop));

        drag(picker, 1, -1.6f);         // down one and a half rows: rounds to two rows back, May
        assertEquals("2020-05-15", date(picker));
    }

    /** The text of the item view lying exactly in the wheel's centre slot. */
    private static String centreText(WheelView wheel, int centerTop) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            if (wheel.getChildAt(i).getTop() == centerTop) {
                return ((TextView) wheel.getChildAt(i)).getText().toString();
            }
        }
        return "no item in the centre";
    }

    @Test
    public void picker_tapOnARowSelectsIt() {
        SimpleDatePickerView picker = openDateDialog(config(2000, 1, 1, 2030, 12, 31, 2020, 6, 15));
        WheelView day = wheel(picker, 2);
        long t = SystemClock.uptimeMillis();
        float below = day.getHeight() / 2f + 2 * itemHeight(day);   // two rows under the centre
        touch(day, MotionEvent.ACTION_DOWN, t, below);
        touch(day, MotionEvent.ACTION_UP, t + 50, below);
        idle(1000);
        assertEquals("2020-06-17", date(picker));
    }

    @Test
    public void picker_rangesKeepToMinAndMaxDates() {
        // the start date lies before the range: the picker starts on the earliest date
        SimpleDatePickerView picker = openDateDialog(config(2019, 3, 15, 2021, 10, 20, 2018, 6, 1));
        assertEquals("2019-03-15", date(picker));
        drag(picker, 2, -5);            // no day before the 15th in the first month
        assertEquals("2019-03-15", date(picker));
        drag(picker, 1, -5);            // no month before March in the first year
        assertEquals("2019-03-15", date(picker));
        drag(picker, 2, 40);
        assertEquals("2019-03-31", date(picker));
        drag(picker, 0, 5);             // the last year: months stop at October, days at the 20th
        assertEquals("2021-03-31", date(picker));
        drag(picker, 1, 20);
        assertEquals("2021-10-20", date(picker));
        drag(picker, 0, -2);            // back to the first year: October has 31 days again
        assertEquals("2019-10-20", date(picker));
        drag(picker, 2, 40);
        assertEquals("2019-10-31", date(picker));

        // a start date after the range: the latest date
        picker = openDateDialog(config(2019, 3, 15, 2021, 10, 20, 2025, 1, 1));
        assertEquals("2021-10-20", date(picker));
    }

    // ---------------------------------------------------------------- DateUtil / FormatUtil as the screens call them

    @Test
    public void dateUtil_formatsAndParsesAsTheScreensUseIt() {
        GregorianCalendar c = new GregorianCalendar(2019, Calendar.MARCH, 5, 14, 7, 9);
        assertEquals("2019-03-05", DateUtil.toString(c, "yyyy-MM-dd"));
        assertEquals("2019年03月05日", DateUtil.toString(c, "yyyy年MM月dd日"));
        assertEquals("2019-03-05 14:07:09", DateUtil.toString(c, "yyyy-MM-dd HH:mm:ss"));
        assertEquals("", DateUtil.toString((Calendar) null, "yyyy-MM-dd"));
        assertEquals(14, DateUtil.getCurrentDate3().length());

        // a schedule's date and time joined (RiChengAddActivity casts the result to GregorianCalendar)
        GregorianCalendar parsed = (GregorianCalendar) DateUtil.toCalendar("2019-03-0514:07", "yyyy-MM-ddHH:mm");
        assertEquals(new GregorianCalendar(2019, Calendar.MARCH, 5, 14, 7), parsed);
        assertEquals(parsed.getTimeInMillis(), DateUtil.toLong("2019-03-0514:07", "yyyy-MM-ddHH:mm"));
        assertNull(DateUtil.toCalendar("", "yyyy-MM-dd"));
        assertNull(DateUtil.toCalendar(null, "yyyy-MM-dd"));
        assertEquals(0, DateUtil.toLong("明天", "yyyy-MM-dd"));

        // the day's start, as RobotScheduleActivity takes it from a time in millis
        long dayStart = DateUtil.toLong(DateUtil.toString(c.getTimeInMillis(), "yyyy-MM-dd"), "yyyy-MM-dd");
        assertEquals(new GregorianCalendar(2019, Calendar.MARCH, 5).getTimeInMillis(), dayStart);
    }

    @Test
    public void formatUtil_moneyKeepsTwoDecimalsWithoutRounding() {
        assertEquals("1,234,567.89", FormatUtil.formatMoneyDisRound("1234567.899"));
        assertEquals("0.50", FormatUtil.formatMoneyDisRound("0.5"));
        assertEquals("-1,000.00", FormatUtil.formatMoneyDisRound(" -1000 "));
        assertEquals("12.00", FormatUtil.formatMoneyDisRound("12"));
        assertEquals("待定", FormatUtil.formatMoneyDisRound("待定"));
        assertEquals("", FormatUtil.formatMoneyDisRound(""));
        assertNull(FormatUtil.formatMoneyDisRound(null));
    }

    // ---------------------------------------------------------------- id-card checks

    /** As ClientListActivity and AllFragment call it: a ParseException counts as a refusal. */
    private static boolean idCardAccepts(String id) {
        try {
            return IDCard.IDCardValidate(id);
        } catch (ParseException e) {
            return false;
        }
    }

    @Test
    public void idCard_checkDigitBirthdayAndLength() {
        for (String good : new String[]{"11010519491231002X", "11010519491231002x", "440304200002290014",
                "320102198808081237", "110105491231002"}) {
            assertTrue(good, IDCardCheck.Verify(good));
            assertTrue(good, idCardAccepts(good));
        }
        String[] bad = {
                "110105194912310021",   // wrong check digit
                "440304199002290019",   // right check digit, but 1990-02-29 does not exist
                "110105209912310010",   // born in the future
                "11010519491231002",    // 17 digits
                "11010549123100X",      // 15 with a letter
                "1101051949123100AX",
                "",
                null};
        for (String id : bad) {
            assertFalse(id, IDCardCheck.Verify(id));
            assertFalse(id, idCardAccepts(id));
        }
        // utils.IDCard also knows the province codes
        assertTrue(IDCardCheck.Verify("990105194912310023"));
        assertFalse(idCardAccepts("990105194912310023"));
    }

    @Test
    public void idCard_birthdayForTheClientForm() {
        assertEquals("1949-12-31", IDCardCheck.getBirthdayByIdCard("11010519491231002X", "yyyy-MM-dd"));
        assertEquals("1949-12-31", IDCardCheck.getBirthdayByIdCard(" 110105491231002 ", "yyyy-MM-dd"));
        assertEquals("2000年02月29日", IDCardCheck.getBirthdayByIdCard("440304200002290014", "yyyy年MM月dd日"));
        assertNull(IDCardCheck.getBirthdayByIdCard("440304199002290019", "yyyy-MM-dd"));
        assertNull(IDCardCheck.getBirthdayByIdCard("12345", "yyyy-MM-dd"));
    }
}
