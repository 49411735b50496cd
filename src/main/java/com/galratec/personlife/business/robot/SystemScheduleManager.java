/*
 * Static helpers that store this app's schedule entries in the device calendar provider. Each
 * write first resolves the app's calendar id, reusing a calendar matched by account name and type
 * or creating a local one. Queries only look the id up and return an empty list when there is
 * none. A new event goes into Events first and its reminder into Reminders second, with the lead
 * time as the gap between start and reminder in whole minutes. Reads walk the Events rows in start
 * order and fetch each row's reminder with a second query.
 */
package com.galratec.personlife.business.robot;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 手机系统日历中日程的读写（CalendarContract），调用前须已取得 READ_CALENDAR / WRITE_CALENDAR 权限。
 * 日程都记在本应用的日历账户下，没有时先建一个本地账户；每条日程是一个时间点（开始时间 = 结束时间），
 * 提醒记在 Reminders 表（提前的分钟数）。
 * 新建/修改的返回值：1 成功，-1 获取日历账户失败，-2 提醒时间晚于开始时间，-3 新建日程失败，
 * -4 设置提醒失败，-5 修改日程内容失败，-6 修改提醒时间失败
 */
public class SystemScheduleManager {

    private static final String CALENDARS_NAME = "schedule";
    /**
     * Account name and type together identify the app's calendar, and checkCalendarAccount matches
     * on exactly these two. Changing either hides existing events from queries and creates a fresh
     * calendar on the next write.
     */
    private static final String CALENDARS_ACCOUNT_NAME = "schedule@personlife";
    private static final String CALENDARS_ACCOUNT_TYPE = CalendarContract.ACCOUNT_TYPE_LOCAL;
    private static final String CALENDARS_DISPLAY_NAME = "日程提醒";

    /**
     * The column order here fixes the cursor indexes 0 to 3 read in queryEvents, so any reordering
     * must be mirrored there.
     */
    private static final String[] EVENT_PROJECTION = {
            CalendarContract.Events._ID,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND
    };

    /**
     * 本应用日历账户的 id，没有时返回 -1
     */
    private static long checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.ACCOUNT_NAME + "=? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        // ContentResolver.query can return null; that is treated the same as a missing account.
        if (cursor == null) {
            return -1;
        }
        try {
            // If several calendars match, the id from the first row is used.
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
            return -1;
        } finally {
            // Closed in finally, so the cursor is released on both return paths.
            cursor.close();
        }
    }

    /**
     * 新建本应用的本地日历账户，返回其 id，失败返回 -1
     */
    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Uses the device zone at creation time; this code never updates it afterwards.
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        // 建账户须以同步适配器的身份写入
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();
        Uri result = context.getContentResolver().insert(uri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    private static long checkAndAddCalendarAccount(Context context) {
        long id = checkCalendarAccount(context);
        // Any id of 0 or more counts as found; the lookup's -1 falls through to creating the
        // account.
        if (id >= 0) {
            return id;
        }
        return addCalendarAccount(context);
    }

    /**
     * 新建日程并设置提醒
     *
     * @param startMillis  日程开始时间
     * @param remindMillis 提醒时间，不能晚于开始时间
     */
    public static int addCalendarEvent(Context context, String title, String description, long startMillis, long remindMillis) {
        long calendarId = checkAndAddCalendarAccount(context);
        // -1 here covers both a failed lookup and a failed account insert.
        if (calendarId < 0) {
            return -1;
        }
        // Checked before any write, so a reminder later than the start leaves the calendar
        // untouched. An equal time is allowed and gives a 0-minute reminder.
        if (remindMillis > startMillis) {
            return -2;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, startMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri newEvent = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (newEvent == null) {
            return -3;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        // Integer division truncates. Example: start 10:30:00 and reminder 10:14:30 are 930000 ms
        // apart, which gives 15 minutes, so the alert fires 30 seconds later than requested.
        reminder.put(CalendarContract.Reminders.MINUTES, (startMillis - remindMillis) / 60000);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri uri = resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        // When this returns -4, the event has already been inserted without its reminder, and it
        // stays in the calendar.
        if (uri == null) {
            return -4;
        }
        return 1;
    }

    /**
     * 修改日程内容、开始时间和提醒时间
     *
     * @param id 日历事件 id
     */
    public static int updatewCalendarEvent(Context context, String title, String description, long startMillis, long remindMillis, String id) {
        // Unlike addCalendarEvent, there is no account lookup; the event id alone locates the row.
        if (remindMillis > startMillis) {
            return -2;
        }
        // id must be a decimal number, such as a value from ScheduleBean.getId. Null or other text
        // throws NumberFormatException before anything is written.
        long eventId = Long.parseLong(id);
        ContentResolver resolver = context.getContentResolver();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, startMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // Updating through the row URI touches only that event. Its calendar and time zone keep
        // the values they already had.
        int rows = resolver.update(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), event, null, null);
        if (rows < 1) {
            return -5;
        }
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.MINUTES, (startMillis - remindMillis) / 60000);
        // Every reminder row of the event gets the same lead time, so an event with several
        // reminders ends up with identical ones.
        rows = resolver.update(CalendarContract.Reminders.CONTENT_URI, reminder,
                CalendarContract.Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventId)});
        if (rows < 1) {
            // 原来没有提醒的日程，补上一条
            reminder.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The reused values already hold MINUTES from the update attempt, plus the event id
            // and method added just above.
            if (resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) == null) {
                return -6;
            }
        }
        return 1;
    }

    /**
     * 开始时间在 [startMillis, endMillis) 内的日程，按开始时间排序；没有时返回空列表
     */
    public static List<ScheduleBean> queryByCalendarID(Context context, String startMillis, String endMillis) {
        // Lookup only: querying never creates the account, so before the first write this returns
        // an empty list.
        long calendarId = checkCalendarAccount(context);
        if (calendarId < 0) {
            return new ArrayList<>();
        }
        // Half-open range: an event starting exactly at endMillis is excluded and belongs to the
        // next range. Example: for a range from one midnight to the next, an event at the second
        // midnight is left out. Both bounds are millisecond values passed as strings.
        return queryEvents(context, CalendarContract.Events.CALENDAR_ID + "=? AND " + CalendarContract.Events.DTSTART + ">=? AND "
                        + CalendarContract.Events.DTSTART + "<?",
                new String[]{String.valueOf(calendarId), startMillis, endMillis});
    }

    /**
     * 本应用日历账户下的全部日程，按开始时间排序
     */
    public static List<ScheduleBean> queryByCalendar(Context context) {
        // Same lookup-only rule as the ranged query: no account means an empty list.
        long calendarId = checkCalendarAccount(context);
        if (calendarId < 0) {
            return new ArrayList<>();
        }
        return queryEvents(context, CalendarContract.Events.CALENDAR_ID + "=?", new String[]{String.valueOf(calendarId)});
    }

    private static List<ScheduleBean> queryEvents(Context context, String selection, String[] selectionArgs) {
        List<ScheduleBean> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The provider sorts by DTSTART, so the list comes back already in start order.
        Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION, selection, selectionArgs,
                CalendarContract.Events.DTSTART + " ASC");
        if (cursor == null) {
            return list;
        }
        try {
            // moveToNext starts before the first row, so every row is visited, and an empty cursor
            // yields an empty list.
            while (cursor.moveToNext()) {
                ScheduleBean bean = new ScheduleBean();
                bean.setId(String.valueOf(cursor.getLong(0)));
                bean.setDescription(cursor.getString(1));
                bean.setStartDate(String.valueOf(cursor.getLong(2)));
                bean.setEndDate(String.valueOf(cursor.getLong(3)));
                // One extra reminder query per event, so reading n events costs n + 1 provider
                // queries.
                bean.setMinutes(queryReminderMinutes(resolver, bean.getId()));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 日程的提前提醒分钟数，没有提醒时返回 null
     */
    private static String queryReminderMinutes(ContentResolver resolver, String eventId) {
        Cursor cursor = resolver.query(CalendarContract.Reminders.CONTENT_URI, new String[]{CalendarContract.Reminders.MINUTES},
                CalendarContract.Reminders.EVENT_ID + "=?", new String[]{eventId}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first reminder row is read. With several reminders, which one is returned
            // depends on the provider's row order, since no sort order is given.
            return cursor.moveToFirst() ? String.valueOf(cursor.getInt(0)) : null;
        } finally {
            cursor.close();
        }
    }
}
