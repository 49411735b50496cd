package com.galratec.personlife;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.galratec.personlife.launch.LaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would, through its real classes under Robolectric: starts it from LaunchActivity, keeps
 * the stack of activities that the app starts (as the system would), and taps, types, swipes and reads the top
 * window (activity, dialog or popup). Used by the start program ({@link AppStart}) and by the tests.
 * Intents that leave the app (dialer, SMS, browser, camera...) are kept in {@link #outside} and printed.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Intents the app sent outside itself, in order. */
    public final List<Intent> outside = new ArrayList<>();
    private final List<String> log = new ArrayList<>();
    private Activity pendingFor;
    private int pendingCode;
    private Intent pendingIntent;
    private int toasts;

    /** Starts the app from its launcher activity. */
    public AppDriver start() {
        return start(new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class));
    }

    public AppDriver start(Intent intent) {
        if (stack.isEmpty()) {
            // screens left open by an earlier driver in this JVM are gone: the app's own stack forgets them
            try {
                java.lang.reflect.Field f = com.selvenor.base.AppManager.class.getDeclaredField("sActivityStack");
                f.setAccessible(true);
                ((java.util.Collection<?>) f.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // the scanners' beep: a media player that plays nothing
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // a phone with a screen lock and one enrolled finger
        ShadowFingerprintManager finger = Shadow.extract(fingerprints());
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
        // the permissions the app asks for are granted; the phone's calendar and contacts; a location source
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                            android.content.pm.PackageManager.GET_PERMISSIONS);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(info.requestedPermissions);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(
                android.provider.CalendarContract.AUTHORITY) == null) {
            Robolectric.setupContentProvider(com.android.providers.calendar.CalendarProvider.class,
                    android.provider.CalendarContract.AUTHORITY);
        }
        if (RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(
                android.provider.ContactsContract.AUTHORITY) == null) {
            Robolectric.setupContentProvider(standin.contacts.ContactsProviderStandIn.class,
                    android.provider.ContactsContract.AUTHORITY);
        }
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class))
                .setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        launch(intent);
        settle();
        return this;
    }

    /** Closes every screen of the app (the process lives on, with its statics) and starts it again from its icon. */
    public AppDriver restart() {
        settle();
        while (!stack.isEmpty()) {
            finish(0);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
        return start();
    }

    public Activity activity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper (advancing its clock) until the app has been quiet a while, following new activities. */
    public void settle() {
        int quiet = 0;
        long waitUntil = System.currentTimeMillis() + 30_000;
        for (int round = 0; round < 400 && quiet < 25; round++) {
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            busy |= follow();
            if (busy) {
                quiet = 0;
            } else if (inFlight() && System.currentTimeMillis() < waitUntil) {
                // a request is on its way: wait for its answer without counting quiet rounds
                quiet = 0;
                round--;
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            } else {
                quiet++;
                try {
                    Thread.sleep(quiet < 5 ? 5 : 20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** How long (on the main looper's clock) an answer takes to reach the main thread. */
    private static final long ANSWER_DELAY_MS = 50;

    /** Rx tasks running now (the app's requests run as such tasks on the io scheduler, answer and all). */
    private static final java.util.concurrent.atomic.AtomicInteger PENDING = new java.util.concurrent.atomic.AtomicInteger();

    static {
        io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(task -> () -> {
            PENDING.incrementAndGet();
            try {
                task.run();
            } finally {
                PENDING.decrementAndGet();
            }
        });
        // an answer handed to the main thread from another thread (a request's) comes a while later, as over a
        // phone's network: after the first frame (layout and options menu, 15 ms) of the screen that sent it
        io.reactivex.android.plugins.RxAndroidPlugins.setMainThreadSchedulerHandler(main -> new io.reactivex.Scheduler() {
            @Override
            public Worker createWorker() {
                Worker w = main.createWorker();
                return new Worker() {
                    @Override
                    public io.reactivex.disposables.Disposable schedule(Runnable run, long delay,
                                                                         java.util.concurrent.TimeUnit unit) {
                        long later = Looper.getMainLooper().isCurrentThread() ? 0 : ANSWER_DELAY_MS;
                        return w.schedule(run, unit.toMillis(delay) + later, java.util.concurrent.TimeUnit.MILLISECONDS);
                    }

                    @Override
                    public void dispose() {
                        w.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return w.isDisposed();
                    }
                };
            }
        });
    }

    /** Whether a request of the app is still on its way: an Rx task not yet done or an OkHttp call being made. */
    private static boolean inFlight() {
        if (PENDING.get() > 0) {
            return true;
        }
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Handles what the app asked of the system since the last look: activities, services, finished screens. */
    private boolean follow() {
        boolean changed = false;
        Activity top = activity();
        appClosed &= top == null;
        if (top != null) {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(top).getNextStartedActivityForResult()) != null) {
                changed = true;
                if (!launchOrOutside(next.intent, top, next.requestCode)) {
                    break;
                }
            }
        } else {
            // no screen open: what the app starts (a push opened, a service) comes up as a new task
            // (the system's list of started activities, read through the last screen that was open; what it held
            // when that screen closed is left behind)
            ShadowActivity.IntentForResult next;
            while (lastClosed != null && (next = shadowOf(lastClosed).getNextStartedActivityForResult()) != null) {
                if (appClosed) {
                    changed = true;
                    launchOrOutside(next.intent, null, -1);
                }
            }
            appClosed = true;
        }
        Intent service;
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            changed = true;
            startService(service);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a.isFinishing()) {
                changed = true;
                finish(i);
            }
        }
        return changed;
    }

    private boolean launchOrOutside(Intent intent, Activity from, int requestCode) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        ComponentName c = intent.getComponent();
        boolean ours = (c != null && c.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName()))
                || (info != null && info.activityInfo != null
                && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName()));
        if (!ours) {
            outside.add(intent);
            log.add("-> outside the app: " + intent);
            if (requestCode >= 0) {
                pendingFor = from;
                pendingCode = requestCode;
                pendingIntent = intent;
            }
            return true;
        }
        if (c == null) {
            intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        }
        ActivityController<? extends Activity> caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        launch(intent);
        if (requestCode >= 0 && caller != null) {
            callers.add(new Object[]{activity(), caller.get(), requestCode});
        }
        return true;
    }

    private final List<Object[]> callers = new ArrayList<>();
    private Activity lastClosed;
    private boolean appClosed;

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        String name = intent.getComponent().getClassName();
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                finish(stack.size() - 1);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass().getName().equals(name)) {
                    boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
                    boolean onTop = i == stack.size() - 1;
                    while (stack.size() - 1 > i) {
                        finish(stack.size() - 1, !singleTop);
                    }
                    if (singleTop) {
                        // the system hands the new intent to the paused or stopped activity, then brings it forward
                        ActivityController<? extends Activity> c = stack.get(i);
                        if (onTop) {
                            c.pause();
                        }
                        c.newIntent(intent);
                        if (!onTop) {
                            c.restart().start();
                        }
                        c.resume();
                        return;
                    }
                    finish(i);
                    break;
                }
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause().stop();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(controller);
            controller.setup();
            log.add("-> " + cls.getSimpleName());
            if (below != null && noHistory(below.get())) {
                // the system drops an activity marked noHistory once the user leaves it
                below.get().finish();
                finish(stack.indexOf(below), false);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean noHistory(Activity a) {
        try {
            return (a.getPackageManager().getActivityInfo(a.getComponentName(), 0).flags
                    & android.content.pm.ActivityInfo.FLAG_NO_HISTORY) != 0;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void finish(int index) {
        finish(index, true);
    }

    private void finish(int index, boolean bringForward) {
        ActivityController<? extends Activity> c = stack.remove(index);
        Activity a = c.get();
        lastClosed = a;
        boolean wasTop = index == stack.size();
        c.pause().stop().destroy();
        for (int i = callers.size() - 1; i >= 0; i--) {
            Object[] call = callers.get(i);
            if (call[0] == a) {
                callers.remove(i);
                deliver((Activity) call[1], (Integer) call[2], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
        }
        if (wasTop && bringForward && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().start().resume();
        }
    }

    private void deliver(Activity to, int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(to, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : info != null ? info.serviceInfo.name : null;
        if (name == null) {
            outside.add(intent);
            return;
        }
        try {
            Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create().startCommand(0, 1);
            log.add("-> service " + name);
        } catch (ClassNotFoundException e) {
            outside.add(intent);
        }
    }

    // ---- the top window ----

    /** The root view of the top window: a showing popup, else a showing dialog, else the top activity. */
    public View top() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = topDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        Activity a = activity();
        return a == null ? null : a.getWindow().getDecorView();
    }

    private Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Finds a visible view of the top window by its id name, else by its text (exact, then contained), else by its class. */
    public View find(String key) {
        return find(key, 0);
    }

    /** The n-th (from 0) of the views that find(key) would choose among, in the window's order. */
    public View find(String key, int n) {
        View root = top();
        View v = null;
        for (int how = 0; how < 4 && v == null; how++) {
            v = search(root, key, how, new int[] {n});
        }
        if (v == null) {
            throw new AssertionError("no view '" + key + "'" + (n > 0 ? " number " + n : "") + " on the screen:\n" + screen());
        }
        return v;
    }

    private View search(View v, String key, int how, int[] skip) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        boolean hit = how == 0 ? key.equals(idName(v)) : how == 3 ? key.equals(v.getClass().getSimpleName())
                : v instanceof TextView && (how == 1 ? key.equals(String.valueOf(((TextView) v).getText()))
                : String.valueOf(((TextView) v).getText()).contains(key));
        if (hit && skip[0]-- == 0) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (offPage(g, g.getChildAt(i))) {
                    continue;
                }
                View f = search(g.getChildAt(i), key, how, skip);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public AppDriver tap(String key) {
        return tap(key, 0);
    }

    /** Taps the n-th (from 0) of several views that match key. */
    public AppDriver tap(String key, int n) {
        click(find(key, n), false);
        settle();
        return this;
    }

    public AppDriver longTap(String key) {
        return longTap(key, 0);
    }

    public AppDriver longTap(String key, int n) {
        click(find(key, n), true);
        settle();
        return this;
    }

    /**
     * Performs the click (or long click) of the view or the nearest parent that takes one. Where there is no click to
     * perform (a control that reads touches, a list whose item-touch listeners answer its rows, nothing clickable), a
     * finger's touch is put at the view's centre instead.
     */
    private void click(View v, boolean longClick) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getParent() instanceof RecyclerView && answersTouches((RecyclerView) p.getParent())) {
                // a row of a list whose item-touch listeners answer its rows
                touch((View) p.getParent(), v, longClick);
                return;
            }
            if (longClick ? p.isLongClickable() : p.isClickable()) {
                if (!p.isEnabled()) {
                    // a disabled view takes the touch and does nothing
                    log.add("-> disabled: " + describe(p));
                    return;
                }
                if (longClick) {
                    p.performLongClick();
                } else if (!p.hasOnClickListeners() && readsTouches(p)) {
                    touch(p.getRootView(), v, false);
                } else {
                    p.performClick();
                }
                return;
            }
            if (p.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) p.getParent();
                int pos = list.getPositionForView(p);
                if (longClick) {
                    list.getOnItemLongClickListener().onItemLongClick(list, p, pos, list.getItemIdAtPosition(pos));
                } else {
                    list.performItemClick(p, pos, list.getItemIdAtPosition(pos));
                }
                return;
            }
        }
        if (!touch(v.getRootView(), v, longClick)) {
            throw new AssertionError("nothing to " + (longClick ? "long-" : "") + "tap at " + describe(v));
        }
    }

    /** The view's class (the app's or a library's, not Android's own) handles touches itself and has no click of its own. */
    private static boolean readsTouches(View v) {
        try {
            return v.getClass().getMethod("performClick").getDeclaringClass() == View.class
                    && !v.getClass().getMethod("onTouchEvent", android.view.MotionEvent.class).getDeclaringClass().getName().startsWith("android.");
        } catch (NoSuchMethodException e) {
            return false;
        }
    }

    /** The list has item-touch listeners (tap detectors, ItemTouchHelper) that answer its rows. */
    private static boolean answersTouches(RecyclerView rv) {
        try {
            java.lang.reflect.Field f = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            f.setAccessible(true);
            return !((List<?>) f.get(rv)).isEmpty();
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    /** A finger put down at the centre of view at (a view inside target), held for a long press when asked, lifted. */
    private static boolean touch(View target, View at, boolean hold) {
        float[] c = centre(target, at);
        long t = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, c[0], c[1], 0);
        boolean taken = target.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold ? 1000 : 50));
        if (hold) {
            // a held finger is never quite still: what a long press started (a drag) takes the touch from the view
            target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, c[0], c[1], 0));
        }
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, c[0], c[1], 0));
        return taken;
    }

    /** The centre of view at in the coordinates of its ancestor target. */
    private static float[] centre(View target, View at) {
        float x = at.getWidth() / 2f;
        float y = at.getHeight() / 2f;
        for (View p = at; p != target; p = (View) p.getParent()) {
            View parent = (View) p.getParent();
            x += p.getX() - parent.getScrollX();
            y += p.getY() - parent.getScrollY();
        }
        return new float[] {x, y};
    }

    /**
     * A finger long-presses row from of a list or grid, moves (in steps) to row to's place, a little past its middle
     * as a finger pushes a cell over its neighbour, and lets go.
     */
    public AppDriver drag(String key, int from, int to) {
        View list = find(key);
        View a = dragRow(list, from);
        View b = dragRow(list, to);
        if (a == null || b == null) {
            throw new AssertionError("list " + key + " has no row " + (a == null ? from : to) + ":\n" + screen());
        }
        float[] p = centre(list, a);
        float[] q = centre(list, b);
        q[0] += Math.signum(q[0] - p[0]) * b.getWidth() / 4f;
        q[1] += Math.signum(q[1] - p[1]) * b.getHeight() / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        if (!list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, p[0], p[1], 0))) {
            throw new AssertionError("nothing to drag at " + describe(a));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // frames wait for the clock, as on a phone: a list asking to scroll on every frame (the finger near its edge)
        // then runs once a frame until the finger lifts, instead of at one instant for ever
        ShadowChoreographer.setPaused(true);
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, p[0] + (q[0] - p[0]) * i / 10, p[1] + (q[1] - p[1]) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, q[0], q[1], 0));
        ShadowChoreographer.setPaused(false);
        settle();
        return this;
    }

    private View dragRow(View list, int n) {
        if (list instanceof RecyclerView) {
            return rowOf((RecyclerView) list, n);
        }
        if (list instanceof AdapterView) {
            return ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition());
        }
        throw new AssertionError(describe(list) + " is no list");
    }

    public AppDriver type(String key, String text) {
        View v = find(key);
        if (!(v instanceof EditText)) {
            throw new AssertionError(describe(v) + " is no text field");
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
        return this;
    }

    public AppDriver back() {
        Dialog d = topDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        } else if (d != null) {
            d.onBackPressed();
        } else if (activity() != null) {
            activity().onBackPressed();
        }
        settle();
        return this;
    }

    /** Swipes a pager to its next (left) or previous (right) page, or opens (left) / closes a swipe row. */
    public AppDriver swipe(String key, String direction) {
        View v = find(key);
        boolean left = "left".equals(direction);
        if (v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            p.setCurrentItem(p.getCurrentItem() + (left ? 1 : -1), false);
        } else {
            // a finger drawn sideways across the view
            float y = v.getHeight() / 2f;
            float from = left ? v.getWidth() - 5 : 5;
            float to = left ? 5 : v.getWidth() - 5;
            long t = android.os.SystemClock.uptimeMillis();
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, from, y, 0));
            for (int i = 1; i <= 10; i++) {
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE,
                        from + (to - from) * i / 10, y, 0));
            }
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, to, y, 0));
        }
        settle();
        return this;
    }

    /** Scrolls a list or scroll view by a finger drawn over it: down shows what is below, up what is above. */
    public AppDriver scroll(String key, String direction) {
        View v = find(key);
        float x = v.getWidth() / 2f;
        float from = v.getHeight() * ("down".equals(direction) ? 0.8f : 0.2f);
        float to = v.getHeight() * ("down".equals(direction) ? 0.2f : 0.8f);
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, android.view.MotionEvent.ACTION_MOVE,
                    x, from + (to - from) * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 600, android.view.MotionEvent.ACTION_UP, x, to, 0));
        settle();
        return this;
    }

    /** Holds a button down (as the voice buttons want), says the text to the voice stand-in, and lets go. */
    public AppDriver hold(String key, String text) {
        View v = find(key);
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        settle();
        say(text);
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
        return this;
    }

    /** A page loaded in the top web view sends the app a URL, as a link or a script would. */
    public AppDriver url(String url) {
        WebView web = (WebView) first(top(), WebView.class);
        if (web == null) {
            throw new AssertionError("no web page on the screen");
        }
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
        settle();
        return this;
    }

    /** The push service delivers a notification that the user opens; extras is its JSON (messageType...). */
    public AppDriver push(String extras) {
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extras);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        settle();
        return this;
    }

    /** The id of the newest share whose answer from WeChat the app waits for (ShareResultService keeps them by id). */
    public String lastShareId() {
        try {
            java.lang.reflect.Field f = com.galratec.personlife.base.ShareResultService.class.getDeclaredField("sWechatShareIds");
            f.setAccessible(true);
            return ((java.util.Map<String, ?>) f.get(null)).keySet().stream()
                    .max(java.util.Comparator.comparing(Long::valueOf)).orElse("0");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat answers a share (transaction = the share id the app gave it; 0 sent, -2 cancelled). */
    public AppDriver wechat(String transaction, int errCode) {
        com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendMessageToWX.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        android.os.Bundle b = new android.os.Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        args.targetPkgName = pkg;
        args.targetClassName = pkg + ".wxapi.WXEntryActivity";
        args.bundle = b;
        Activity top = activity();
        com.tencent.mm.opensdk.channel.MMessageActV2.send(top, args);
        settle();
        return this;
    }

    /** Draws a pattern on a 3x3 lock view through its cells (0-8, row by row), as one stroke of a finger. */
    public AppDriver draw(String key, int... cells) {
        View v = find(key);
        v.draw(new Canvas(Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888)));
        float w = v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
        float h = v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = v.getPaddingLeft() + w * (cells[i] % 3 * 2 + 1) / 6;
            float y = v.getPaddingTop() + h * (cells[i] / 3 * 2 + 1) / 6;
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50, action, x, y, 0));
            if (i == cells.length - 1) {
                v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 50 + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        settle();
        return this;
    }

    /** Puts the enrolled finger (ok) or another one on the fingerprint reader. */
    public AppDriver finger(boolean ok) {
        ShadowFingerprintManager finger = Shadow.extract(fingerprints());
        if (ok) {
            finger.authenticationSucceeds();
        } else {
            finger.authenticationFails();
        }
        settle();
        return this;
    }

    private static android.hardware.fingerprint.FingerprintManager fingerprints() {
        return RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class);
    }

    /** Presses the home key (the system's close-dialogs broadcast, the app goes to the background), then comes back. */
    public AppDriver home() {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        top.pause().stop();
        settle();
        log.add("-> back from the home screen");
        top.restart().start().resume();
        settle();
        return this;
    }

    /** Taps row n of a list (RecyclerView or AdapterView), counting the app's own rows. */
    public AppDriver item(String key, int n) {
        View v = find(key);
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
            View row = rowOf(rv, n);
            if (row == null) {
                throw new AssertionError("list " + key + " has no row " + n + ":\n" + screen());
            }
            click(row, false);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            int pos = n + (list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0);
            View row = list.getChildAt(pos - list.getFirstVisiblePosition());
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        } else if (v instanceof ViewPager) {
            // a pager (a banner): brought to page n, whose view (laid out at n page widths) is then tapped
            ViewPager pager = (ViewPager) v;
            pager.setCurrentItem(n, false);
            settle();
            View page = null;
            int at = pager.getPaddingLeft() + n * (pager.getWidth() + pager.getPageMargin());
            for (int i = 0; i < pager.getChildCount(); i++) {
                View c = pager.getChildAt(i);
                if (page == null || Math.abs(c.getLeft() - at) < Math.abs(page.getLeft() - at)) {
                    page = c;
                }
            }
            if (page == null) {
                throw new AssertionError(describe(v) + " has no pages");
            }
            click(page, false);
        } else {
            throw new AssertionError(describe(v) + " is no list");
        }
        settle();
        return this;
    }

    /** Row n of the app's adapter: lists that wrap it with header rows (pull to refresh) keep its positions apart. */
    private View rowOf(RecyclerView rv, int n) {
        int offset = 0;
        try {
            Method m = rv.getClass().getMethod("getHeadersCount");
            offset = (Integer) m.invoke(rv);
        } catch (ReflectiveOperationException ignored) {
            // a plain RecyclerView
        }
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(n + offset);
        return h == null ? null : h.itemView;
    }

    /** Calls a JavaScript interface that the top activity's WebView registered, as its page would. */
    public Object js(String name, String method, String... args) {
        WebView web = (WebView) first(top(), WebView.class);
        if (web == null) {
            throw new AssertionError("no web page on the screen");
        }
        Object bridge = shadowOf(web).getJavascriptInterface(name);
        if (bridge == null) {
            throw new AssertionError("the page has no JavaScript interface " + name);
        }
        for (Method m : bridge.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length) {
                try {
                    m.setAccessible(true);
                    Object r = m.invoke(bridge, (Object[]) args);
                    settle();
                    return r;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
                }
            }
        }
        throw new AssertionError(name + " has no method " + method + " of " + args.length + " arguments");
    }

    /** Gives the voice SDK's stand-in what the user said, as its microphone would. */
    public AppDriver say(String text) {
        try {
            Class.forName(VOICE).getMethod("say", String.class).invoke(null, text);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError("the voice stand-in can't take speech: " + e);
        }
        settle();
        return this;
    }

    private static final String VOICE = "com.baidu.duer.dcs.api.VoiceStandIn";

    /**
     * Puts the phone at a place: a network location fix at LAT LON now (ShadowLocationManager: the last known
     * location, and told to whoever waits for one) and the geocoder's address there (province, city).
     */
    public AppDriver locate(double lat, double lon, String province, String city) {
        ShadowPhoneGeocoder.place(lat, lon, province, city);
        android.location.Location here = new android.location.Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setAccuracy(30);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager.class))
                .simulateLocation(here);
        settle();
        return this;
    }

    /** Answers the last camera / gallery request of the app with a file. */
    public AppDriver pick(File file) throws IOException {
        if (pendingFor == null) {
            throw new AssertionError("the app asked for no picture");
        }
        Intent data = new Intent().setData(Uri.fromFile(file));
        Uri out = pendingIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (out != null && "file".equals(out.getScheme())) {
            Files.copy(file.toPath(), new File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            data = null;
        }
        Activity to = pendingFor;
        pendingFor = null;
        deliver(to, pendingCode, Activity.RESULT_OK, data);
        settle();
        return this;
    }

    /** Writes a picture of the top window (Robolectric's native graphics). */
    public void shot(File png) throws IOException {
        View root = top();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // ---- reading the screen ----

    /** What happened since the last call (screens opened, intents that left the app, toasts). */
    public String events() {
        StringBuilder s = new StringBuilder();
        for (String line : log) {
            s.append(line).append('\n');
        }
        log.clear();
        int count = ShadowToast.shownToastCount();
        if (count > toasts) {
            toasts = count;
            Toast t = ShadowToast.getLatestToast();
            String text = ShadowToast.getTextOfLatestToast();
            if (text == null && t != null && t.getView() != null) {
                text = texts(t.getView());
            }
            s.append("toast: ").append(text).append('\n');
        }
        return s.toString();
    }

    /** Every visible view of the top window that has an id or a text, one a line. */
    public String screen() {
        StringBuilder s = new StringBuilder();
        Activity a = activity();
        s.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName());
        if (topDialog() != null) {
            s.append(" / dialog ").append(topDialog().getClass().getSimpleName());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            s.append(" / popup ").append(popup.getClass().getSimpleName());
        }
        s.append('\n');
        View root = top();
        if (root != null) {
            dump(root, s, 0);
        }
        return s.toString();
    }

    private void dump(View v, StringBuilder s, int depth) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = describe(v);
        boolean shown = idName(v) != null || v instanceof ViewPager || (v instanceof TextView && ((TextView) v).length() > 0);
        if (shown) {
            for (int i = 0; i < depth; i++) {
                s.append("  ");
            }
            s.append(line).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            boolean list = v instanceof RecyclerView || v instanceof AbsListView;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (offPage(g, g.getChildAt(i))) {
                    continue;
                }
                if (list) {
                    for (int k = 0; k <= depth; k++) {
                        s.append("  ");
                    }
                    s.append("[row ").append(i).append("]\n");
                }
                dump(g.getChildAt(i), s, depth + (shown ? 1 : 0) + (list ? 1 : 0));
            }
        }
    }

    /** A page of a pager that is not the one on screen. */
    private static boolean offPage(ViewGroup parent, View child) {
        // where the pager's current page lies (its scroll there may still be under way)
        int x = child.getLeft() - (parent instanceof ViewPager ? ((ViewPager) parent).getCurrentItem()
                * (parent.getWidth() + ((ViewPager) parent).getPageMargin()) + parent.getPaddingLeft() : 0);
        return parent instanceof ViewPager && parent.getWidth() > 0 && (x >= parent.getWidth() || x + child.getWidth() <= 0);
    }

    private static String describe(View v) {
        StringBuilder s = new StringBuilder();
        String id = idName(v);
        s.append(id == null ? "" : "#" + id + " ").append(v.getClass().getSimpleName());
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            s.append(" \"").append(((TextView) v).getText()).append('"');
        } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
            s.append(" hint \"").append(((TextView) v).getHint()).append('"');
        }
        if (v instanceof WebView) {
            s.append(" url ").append(shadowOf((WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewPager) {
            s.append(" page ").append(((ViewPager) v).getCurrentItem());
        }
        if (!v.isEnabled()) {
            s.append(" (disabled)");
        }
        if (v instanceof Checkable && ((Checkable) v).isChecked()) {
            s.append(" (checked)");
        }
        return s.toString();
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) {
            return null;
        }
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String texts(View v) {
        StringBuilder s = new StringBuilder();
        if (v instanceof TextView) {
            s.append(((TextView) v).getText());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                s.append(texts(((ViewGroup) v).getChildAt(i))).append(' ');
            }
        }
        return s.toString().trim();
    }

    private static View first(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), type);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static void invoke(Object target, String method) {
        try {
            target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(target.getClass().getSimpleName() + " can't " + method);
        }
    }
}
