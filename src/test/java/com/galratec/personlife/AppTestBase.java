package com.galratec.personlife;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratec.personlife.business.MainActivity;
import com.galratec.personlife.business.account.BindPersonActivity;
import com.galratec.personlife.business.account.GestureActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.IOException;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

import stubserver.StubServer;
import stubserver.Store;

/**
 * Base of the app's tests: starts the stand-in server (stubs/server) in-process with fresh data before the test
 * class and points the JVM's HTTP/HTTPS proxy setting at it, so every request of the app (whatever host DNSUtil
 * or the code names) reaches it; stops it after the class. The proxy properties stay set after the stop, so a
 * later request fails fast on this machine instead of going out.
 * <p>
 * Each class gets the same port as the first one when it is free, so OkHttp clients that the app keeps in
 * statics across test classes still find the server.
 */
public abstract class AppTestBase {

    /** The running stand-in server; its {@link StubServer#store()} holds what it keeps. */
    protected static StubServer server;

    private static int lastPort;

    @BeforeClass
    public static void startStubServer() throws IOException {
        server = new StubServer(new Store());
        try {
            lastPort = server.start(lastPort);
        } catch (BindException e) {
            lastPort = server.start(0);
        }
        server.useAsProxy();
    }

    @AfterClass
    public static void stopStubServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    // ---- what the tests of the areas share ----

    /** The stand-in server's handlers, to refuse one path for a test and put it back. */
    @SuppressWarnings("unchecked")
    protected static java.util.Map<String, StubServer.Handler> handlers() throws ReflectiveOperationException {
        java.lang.reflect.Field f = StubServer.class.getDeclaredField("handlers");
        f.setAccessible(true);
        return (java.util.Map<String, StubServer.Handler>) f.get(server);
    }

    /**
     * The app's start as a user takes it: the guide's pages and skip, login as an agent of that company (寿险,
     * 财险...), skipping the specialist binding when asked, the gesture 0-4-8-7-6 set twice, the main screen with
     * its pop-up closed.
     */
    protected static AppDriver toMain(String company, String code, String password) {
        AppDriver app = login(company, code, password);
        closeStartDialogs(app);
        return app;
    }

    /** The same way to the main screen, leaving what comes up over it at the start. */
    protected static AppDriver login(String company, String code, String password) {
        AppDriver app = new AppDriver().start();
        app.swipe("ViewPager", "left").swipe("ViewPager", "left").swipe("ViewPager", "left").tap("skip_btn");
        app.tap("ll_insurance").tap(company).type("de_code", code).type("de_passwd", password).tap("sign_in");
        if (app.activity() instanceof BindPersonActivity) {
            app.tap("ib_skip");
        }
        assertOn(app, GestureActivity.class);
        app.draw("glv_gesture", 0, 4, 8, 7, 6).draw("glv_gesture", 0, 4, 8, 7, 6);
        assertOn(app, MainActivity.class);
        return app;
    }

    /**
     * Closes what comes up over the main screen at the start (the questionnaire, the feature introduction, the
     * activity pop-up), in whatever order the answers brought them; returns the screens that were closed.
     */
    protected static String closeStartDialogs(AppDriver app) {
        StringBuilder closed = new StringBuilder();
        for (String s = app.screen(); s.contains("#tv_know") || s.contains("QuestionnaireDialogCenter")
                || s.contains("#iv_h5_activity_close"); s = app.screen()) {
            closed.append(s);
            if (s.contains("#iv_h5_activity_close")) {
                app.tap("iv_h5_activity_close");
            } else {
                app.back();
            }
        }
        return closed.toString();
    }

    /** The stand-in server's record of an agent. */
    protected static JsonObject agent(String username) {
        synchronized (server.store()) {
            for (JsonObject a : server.store().table("agents")) {
                if (username.equals(a.get("username").getAsString())) {
                    return a;
                }
            }
        }
        throw new AssertionError("no agent " + username);
    }

    /** An agent's points as the stand-in server keeps them: income less spending. */
    protected static int points(String pcard) {
        int n = 0;
        for (JsonObject o : server.store().table("scoreIncomes")) {
            n += pcard.equals(o.get("pcard").getAsString()) ? o.get("total").getAsInt() : 0;
        }
        for (JsonObject o : server.store().table("scoreConsumptions")) {
            n -= pcard.equals(o.get("pcard").getAsString()) ? o.get("consumptionIntegral").getAsInt() : 0;
        }
        return n;
    }

    protected static void assertOn(AppDriver app, Class<? extends Activity> screen) {
        assertEquals(app.screen(), screen, app.activity().getClass());
    }

    protected static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    /** The texts of the views with the given id in a list (all its rows, laid out in full), or in the whole window. */
    protected static List<String> texts(AppDriver app, String list, String id) {
        View root = list == null ? app.top() : layOutInFull(app.find(list));
        List<String> out = new ArrayList<>();
        collect(root, root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()), out);
        if (list != null) {
            // back to the list's own size on the screen
            root.requestLayout();
            app.settle();
        }
        return out;
    }

    /** Row n of the app's adapter in a pull-to-refresh list (after its header row). */
    protected static View rowView(AppDriver app, String list, int n) {
        RecyclerView rv = (RecyclerView) layOutInFull(app.find(list));
        return rv.findViewHolderForAdapterPosition(n + 1).itemView;
    }

    /** The list measured and laid out tall enough for every row. */
    protected static View layOutInFull(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }
}
