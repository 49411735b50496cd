/*
 * Stand-in for the phone's calendar provider (authority "com.android.calendar", the CalendarContract tables), a device
 * part that Robolectric does not have. It keeps calendars, events and reminders in an in-memory SQLite database and
 * answers query/insert/update/delete on content://com.android.calendar/{calendars,events,reminders}[/ID] with the
 * caller's selection and arguments; the columns are the CalendarContract ones the app uses. Not in the manifest: the
 * start program and the tests register it, e.g.
 * Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY).
 * Written for this project from the app's calls only.
 */
package com.android.providers.calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;
import android.text.TextUtils;

/**
 * Any query parameter on the uri, such as CalendarContract.CALLER_IS_SYNCADAPTER, is ignored here,
 * so every caller gets the same treatment, whereas the platform provider applies different rules
 * to sync adapters.
 */
public class CalendarProvider extends ContentProvider {
    private static final int CALENDARS = 1;
    private static final int CALENDAR_ID = 2;
    private static final int EVENTS = 3;
    private static final int EVENT_ID = 4;
    private static final int REMINDERS = 5;
    private static final int REMINDER_ID = 6;
    private static final String[] TABLES = {null, "Calendars", "Calendars", "Events", "Events", "Reminders", "Reminders"};

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars", CALENDARS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "calendars/#", CALENDAR_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events", EVENTS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "events/#", EVENT_ID);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders", REMINDERS);
        MATCHER.addURI(CalendarContract.AUTHORITY, "reminders/#", REMINDER_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = match(uri);
        String[] args = withId(uri, match, selectionArgs);
        return helper.getReadableDatabase().query(TABLES[match], projection, withId(match, selection), args, null, null,
                sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        int match = match(uri);
        return (isItem(match) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + TABLES[match].toLowerCase();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = match(uri);
        if (match != CALENDARS && match != EVENTS && match != REMINDERS) {
            throw new IllegalArgumentException("can't insert into " + uri);
        }
        // A row that SQLite rejects, such as an event without calendar_id (which breaks the NOT
        // NULL rule), makes this stub return null; the platform provider instead checks event
        // values itself and throws IllegalArgumentException for a missing calendar_id or start
        // time.
        long id = helper.getWritableDatabase().insert(TABLES[match], null, values);
        if (id < 0) {
            return null;
        }
        Uri item = ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = match(uri);
        int rows = helper.getWritableDatabase().update(TABLES[match], values, withId(match, selection),
                withId(uri, match, selectionArgs));
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = match(uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        int rows = db.delete(TABLES[match], withId(match, selection), withId(uri, match, selectionArgs));
        if (match == EVENTS || match == EVENT_ID) {
            // 事件删了，它的提醒也删掉
            db.delete("Reminders", CalendarContract.Reminders.EVENT_ID + " NOT IN (SELECT " + BaseColumns._ID
                    + " FROM Events)", null);
        }
        if (rows > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    private static int match(Uri uri) {
        int match = MATCHER.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("unknown uri " + uri);
        }
        return match;
    }

    private static boolean isItem(int match) {
        return match == CALENDAR_ID || match == EVENT_ID || match == REMINDER_ID;
    }

    /** 单条的 uri 在条件上加 "_id=?" */
    private static String withId(int match, String selection) {
        if (!isItem(match)) {
            return selection;
        }
        String byId = BaseColumns._ID + "=?";
        return TextUtils.isEmpty(selection) ? byId : "(" + selection + ") AND " + byId;
    }

    private static String[] withId(Uri uri, int match, String[] selectionArgs) {
        if (!isItem(match)) {
            return selectionArgs;
        }
        String id = uri.getLastPathSegment();
        if (selectionArgs == null || selectionArgs.length == 0) {
            return new String[]{id};
        }
        String[] args = new String[selectionArgs.length + 1];
        System.arraycopy(selectionArgs, 0, args, 0, selectionArgs.length);
        args[selectionArgs.length] = id;
        return args;
    }

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            // 不给名字：数据库只在内存里，进程结束即没有
            super(context, null, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE Calendars (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CalendarContract.Calendars.NAME + " TEXT, "
                    + CalendarContract.Calendars.ACCOUNT_NAME + " TEXT, "
                    + CalendarContract.Calendars.ACCOUNT_TYPE + " TEXT, "
                    + CalendarContract.Calendars.CALENDAR_DISPLAY_NAME + " TEXT, "
                    + CalendarContract.Calendars.VISIBLE + " INTEGER DEFAULT 1, "
                    + CalendarContract.Calendars.CALENDAR_COLOR + " INTEGER, "
                    + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " INTEGER, "
                    + CalendarContract.Calendars.SYNC_EVENTS + " INTEGER DEFAULT 0, "
                    + CalendarContract.Calendars.CALENDAR_TIME_ZONE + " TEXT, "
                    + CalendarContract.Calendars.OWNER_ACCOUNT + " TEXT)");
            db.execSQL("CREATE TABLE Events (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CalendarContract.Events.CALENDAR_ID + " INTEGER NOT NULL, "
                    + CalendarContract.Events.TITLE + " TEXT, "
                    + CalendarContract.Events.DESCRIPTION + " TEXT, "
                    + CalendarContract.Events.DTSTART + " INTEGER, "
                    + CalendarContract.Events.DTEND + " INTEGER, "
                    + CalendarContract.Events.HAS_ALARM + " INTEGER DEFAULT 0, "
                    + CalendarContract.Events.EVENT_TIMEZONE + " TEXT)");
            db.execSQL("CREATE TABLE Reminders (" + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + CalendarContract.Reminders.EVENT_ID + " INTEGER NOT NULL, "
                    + CalendarContract.Reminders.MINUTES + " INTEGER, "
                    + CalendarContract.Reminders.METHOD + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
