package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The stand-in server's endpoints of the voice-assistant area (api/IRobot): an agent's schedules of the current month
 * and of one day, read from the table schedules (written by user/schedule/insertOrUpdate.do in HomeEndpoints; rows
 * schedule_id, pcard, channel, schedule_date yyyy-MM-dd, schedule_time HH:mm, schedule_details), sorted by date and
 * time. The schedules of the voice-assistant screens themselves live in the phone's calendar, not here.
 */
final class RobotEndpoints {
    private RobotEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // 本月的日程
        server.on("user/schedule/findCurrentMouth.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(pcard)) {
                return StubServer.fail("请先登录");
            }
            String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
            return schedules(store, pcard, month + "-");
        });

        // 指定日期的日程
        server.on("user/schedule/findByDate.do", req -> {
            String pcard = req.str("pcard");
            String date = req.str("schedule_date");
            if (isEmpty(pcard)) {
                return StubServer.fail("请先登录");
            }
            if (isEmpty(date)) {
                return StubServer.fail("请选择日期");
            }
            return schedules(store, pcard, date);
        });
    }

    /** 该代理人日期以 datePrefix 开头的日程 */
    private static JsonObject schedules(Store store, String pcard, String datePrefix) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.table("schedules")) {
                String date = text(o, "schedule_date");
                if (pcard.equals(text(o, "pcard")) && date != null && date.startsWith(datePrefix)) {
                    rows.add(o.deepCopy());
                }
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> String.valueOf(text(o, "schedule_date")))
                .thenComparing(o -> String.valueOf(text(o, "schedule_time"))));
        JsonArray data = new JsonArray();
        for (JsonObject o : rows) {
            data.add(o);
        }
        JsonObject res = StubServer.ok(data.size() == 0 ? "暂无日程" : "查询成功");
        res.add("data", data);
        return res;
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
