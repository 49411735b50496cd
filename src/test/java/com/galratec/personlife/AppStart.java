package com.galratec.personlife;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The program's start (README: ./start): runs the app under Robolectric from LaunchActivity against the stand-in
 * server, reads what the user does from standard input, one command a line, and prints the screen after each.
 * Commands: show, shot FILE.png, tap ID|TEXT [N], longtap ID|TEXT [N] (N: the n-th, from 0, of several matching
 * views; a view with no click to perform, or a row of a list that answers touches, gets a finger's touch), type ID TEXT,
 * back, swipe ID left|right, item ID N, drag ID FROM TO (long-press row FROM of a list or grid, move it to row TO's
 * place, let go), scroll ID down|up, js NAME METHOD ARGS..., say TEXT, pick FILE, draw ID CELL... (a pattern on a 3x3 lock view, cells
 * 0-8 row by row), finger ok|fail (the fingerprint reader), home (home key, then back to the app), restart (close
 * every screen and start the app again from its icon), hold ID TEXT (hold a voice button, say TEXT, let go),
 * url URL (the web page sends the app a URL), push JSON (a push notification opened), wechat [TRANSACTION|last]
 * [CODE] (WeChat's answer to a share, by default to the newest one), locate LAT LON PROVINCE CITY (the phone's
 * location fix and its address), quit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Request.method(AppStart.class, "run"));
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().start();
        System.out.print(app.events() + app.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            String share = app.lastShareId();
            try {
                switch (w[0]) {
                    case "quit":
                        return;
                    case "show":
                        break;
                    case "shot":
                        app.shot(new File(w[1]));
                        System.out.println("picture written to " + w[1]);
                        break;
                    case "tap":
                    case "longtap": {
                        // a last word that is a number names the n-th (from 0) of several matching views
                        String key = rest(line, 1);
                        int n = 0;
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(.+?)\\s+(\\d+)").matcher(key);
                        if (m.matches()) {
                            key = m.group(1);
                            n = Integer.parseInt(m.group(2));
                        }
                        if ("tap".equals(w[0])) {
                            app.tap(key, n);
                        } else {
                            app.longTap(key, n);
                        }
                        break;
                    }
                    case "drag": {
                        String[] p = line.trim().split("\\s+");
                        app.drag(p[1], Integer.parseInt(p[2]), Integer.parseInt(p[3]));
                        break;
                    }
                    case "type":
                        app.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "back":
                        app.back();
                        break;
                    case "swipe":
                        app.swipe(w[1], w[2]);
                        break;
                    case "item":
                        app.item(w[1], Integer.parseInt(w[2]));
                        break;
                    case "js": {
                        String[] p = line.trim().split("\\s+");
                        Object r = app.js(p[1], p[2], Arrays.copyOfRange(p, 3, p.length));
                        System.out.println("js returned " + r);
                        break;
                    }
                    case "scroll":
                        app.scroll(w[1], w[2]);
                        break;
                    case "hold":
                        app.hold(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "url":
                        app.url(rest(line, 1));
                        break;
                    case "push":
                        app.push(rest(line, 1));
                        break;
                    case "wechat":
                        app.wechat(w.length > 1 && !"last".equals(w[1]) ? w[1] : app.lastShareId(), w.length > 2 ? Integer.parseInt(w[2]) : 0);
                        break;
                    case "locate": {
                        String[] p = line.trim().split("\\s+");
                        app.locate(Double.parseDouble(p[1]), Double.parseDouble(p[2]), p[3], p[4]);
                        break;
                    }
                    case "say":
                        app.say(rest(line, 1));
                        break;
                    case "draw":
                        app.draw(w[1], Arrays.stream(w[2].split("\\s+")).mapToInt(Integer::parseInt).toArray());
                        break;
                    case "finger":
                        app.finger("ok".equals(w[1]));
                        break;
                    case "restart":
                        app.restart();
                        break;
                    case "home":
                        app.home();
                        break;
                    case "pick":
                        app.pick(new File(rest(line, 1)));
                        break;
                    default:
                        System.out.println("unknown command " + w[0]);
                        continue;
                }
            } catch (AssertionError | RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            if (Long.parseLong(app.lastShareId()) > Long.parseLong(share)) {
                System.out.println("-> a share handed to WeChat waits for its answer: wechat " + app.lastShareId() + " 0");
            }
            System.out.print(app.events() + app.screen());
        }
    }

    private static String rest(String line, int words) {
        return line.trim().split("\\s+", words + 1)[words];
    }
}
