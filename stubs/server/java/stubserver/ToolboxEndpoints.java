package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in server's endpoints of the client marketing toolbox (营销工具箱): poster and greeting-card categories
 * with the agent's send counts of today and of all time, the posters and cards of a category (paged), the send count
 * the web screens save after a share, the marketing events (time span, the agent's shares, sign-ups), the customer
 * quizzes (paged by timestamp) and the gift insurance products (赠险).
 * <p>
 * Catalogues (data files): posterTypes, posters, cardTypes, cards ({typeCode, typeName, typeRemark} and {id,
 * typeCode, name, imgUrl, h5Link, remark}), marketingEvents ({id, name, content, imgUrl, h5Link, link,
 * startOffsetDays, endOffsetDays}: the days from today the event starts and ends, so it stays current),
 * customerTests (NewTestRes.DataBean fields), giftProducts (FinanProductListResponse.ProductItem fields).
 * What the app changes: sendRecords (one row a share: id, agentId, type 10 poster / 20 card / 30 quiz / 40 event,
 * bizId, shareDetails, sendTime, sendDate). Read from other areas: agents (the staff of the gift list),
 * activitySignups (the home area's sign-ups: rows with activity_id count as an event's participants).
 * The poster, card and event answers carry status "0" (success) or "1" (refusal, with a message).
 */
final class ToolboxEndpoints {
    private ToolboxEndpoints() {
    }

    static final String TYPE_POSTER = "10";
    static final String TYPE_CARD = "20";
    static final String TYPE_TEST = "30";
    static final String TYPE_EVENT = "40";
    /** Quizzes a page (ClientTestActivity pages by timestamp). */
    static final int TEST_PAGE = 10;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        Store store = server.store();

        // 海报类别 + 今日/累计发送次数
        server.on("sys/queryPoster.do", req -> categories(store, req, "posterTypes", TYPE_POSTER));
        // 贺卡类别 + 今日/累计发送次数
        server.on("sys/queryCard.do", req -> categories(store, req, "cardTypes", TYPE_CARD));
        // 某类海报（分页）
        server.on("sys/queryPosterByType.do", req -> items(store, req, "posters", false));
        // 某类贺卡（分页，页面带收件人）
        server.on("sys/queryCardByType.do", req -> items(store, req, "cards", true));

        // 分享后保存发送次数；未选分享渠道（离开页面未分享）不计
        server.on("sys/saveSendCount.do", req -> {
            String agent = req.str("agentId");
            String type = req.str("type");
            String bizId = req.str("bizId");
            String details = req.str("shareDetails");
            if (isEmpty(agent)) {
                return refuse("用户不存在，请重新登录");
            }
            if (isEmpty(type) || isEmpty(bizId)) {
                return refuse("缺少发送内容");
            }
            if (isEmpty(details)) {
                return refuse("未分享，不计发送次数");
            }
            int today;
            synchronized (store) {
                LocalDateTime now = LocalDateTime.now();
                JsonObject row = new JsonObject();
                row.addProperty("id", store.newId());
                row.addProperty("agentId", agent.trim());
                row.addProperty("type", type.trim());
                row.addProperty("bizId", bizId.trim());
                row.addProperty("shareDetails", details.trim());
                row.addProperty("sendTime", now.format(TIME));
                row.addProperty("sendDate", now.toLocalDate().toString());
                store.table("sendRecords").add(row);
                today = sendCount(store, agent.trim(), type.trim(), null, true);
            }
            JsonObject res = ok("保存成功");
            res.addProperty("todaySendCount", today);
            res.add("dataList", new JsonArray());
            return res;
        });

        // 精彩活动（分页）：时间段、本人分享次数、报名人数
        server.on("sys/queryActivity.do", req -> {
            String agent = req.str("agentId");
            if (isEmpty(agent)) {
                return refuse("用户不存在，请重新登录");
            }
            int pageNo = Math.max(1, req.num("pageNo", 1));
            int pageRows = Math.max(1, req.num("pageRows", 10));
            JsonArray list = new JsonArray();
            synchronized (store) {
                List<JsonObject> events = sorted(store.table("marketingEvents"));
                LocalDate today = LocalDate.now();
                for (int i = (pageNo - 1) * pageRows; i < events.size() && i < pageNo * pageRows; i++) {
                    JsonObject e = events.get(i);
                    JsonObject o = new JsonObject();
                    String id = text(e, "id");
                    for (String f : new String[]{"id", "name", "content", "imgUrl", "h5Link", "link"}) {
                        o.addProperty(f, text(e, f));
                    }
                    o.addProperty("startTimeMillis", millis(today.plusDays((long) num(text(e, "startOffsetDays")))));
                    // 结束日当天整天有效
                    o.addProperty("endTimeMillis", millis(today.plusDays((long) num(text(e, "endOffsetDays")) + 1)) - 1);
                    o.addProperty("shareCount", sendCount(store, agent.trim(), TYPE_EVENT, id, false));
                    int partake = 0;
                    for (JsonObject s : store.table("activitySignups")) {
                        if (id.equals(text(s, "activity_id"))) {
                            partake++;
                        }
                    }
                    o.addProperty("partakeCount", partake);
                    list.add(o);
                }
            }
            JsonObject res = ok(list.size() == 0 ? "没有更多活动" : "查询成功");
            res.addProperty("imgDomain", "http://img.example/");
            res.add("dataList", list);
            return res;
        });

        // 客户测试：status 1 从最新开始，2 取时间戳早于 timestamps 的下一页；页面地址带上代理人手机与姓名
        server.on("sys/testModel/selectTestMainList.do", req -> {
            long after = "2".equals(req.str("status")) ? (long) num(req.str("timestamps")) : Long.MAX_VALUE;
            String suffix = "&telphone=" + enc(req.str("telphone")) + "&realName=" + enc(req.str("realName"));
            JsonArray list = new JsonArray();
            synchronized (store) {
                List<JsonObject> tests = new ArrayList<>(store.table("customerTests"));
                tests.sort(Comparator.comparingLong((JsonObject t) -> (long) num(text(t, "timestamps"))).reversed());
                for (JsonObject t : tests) {
                    if ((long) num(text(t, "timestamps")) < after && list.size() < TEST_PAGE) {
                        JsonObject o = t.deepCopy();
                        String h5 = text(t, "h5Domain");
                        o.addProperty("h5Domain", h5 + (h5.contains("?") ? suffix : "?" + suffix.substring(1)));
                        list.add(o);
                    }
                }
            }
            JsonObject res = StubServer.ok(list.size() == 0 ? "没有更多测试" : "查询成功");
            res.add("data", list);
            return res;
        });

        // 赠险产品：员工姓名与电话须为已登记的业务员
        server.on("synfinance/commodity/selectCommodityByWithRisk.do", req -> {
            String name = req.str("staffName");
            String tele = req.str("staffTele");
            JsonObject res;
            synchronized (store) {
                JsonObject staff = null;
                for (JsonObject a : store.table("agents")) {
                    if (!isEmpty(name) && name.trim().equals(text(a, "truename"))
                            && !isEmpty(tele) && tele.trim().equals(text(a, "telphone"))) {
                        staff = a;
                        break;
                    }
                }
                if (staff == null) {
                    res = StubServer.fail("员工信息有误");
                    res.addProperty("success", false);
                    res.addProperty("failure", true);
                    res.addProperty("error", false);
                    res.addProperty("count", 0);
                    res.add("data", new JsonArray());
                    return res;
                }
                JsonArray list = new JsonArray();
                for (JsonObject p : sorted(store.table("giftProducts"))) {
                    if (!"1".equals(text(p, "isDelete"))) {
                        list.add(p.deepCopy());
                    }
                }
                res = StubServer.ok(list.size() == 0 ? "暂无赠险产品" : "查询成功");
                res.addProperty("success", true);
                res.addProperty("failure", false);
                res.addProperty("error", false);
                res.addProperty("count", list.size());
                res.add("data", list);
            }
            return res;
        });
    }

    /** The categories of a catalogue with the agent's send counts of that kind (HaiBaoRes). */
    private static JsonObject categories(Store store, Req req, String table, String type) {
        String agent = req.str("agentId");
        if (isEmpty(agent)) {
            return refuse("用户不存在，请重新登录");
        }
        JsonObject res = ok("查询成功");
        synchronized (store) {
            JsonArray list = new JsonArray();
            for (JsonObject t : sorted(store.table(table))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"typeCode", "typeName", "typeRemark"}) {
                    o.addProperty(f, text(t, f));
                }
                list.add(o);
            }
            res.addProperty("todaySendCount", sendCount(store, agent.trim(), type, null, true));
            res.addProperty("totalSendCount", sendCount(store, agent.trim(), type, null, false));
            res.add("dataList", list);
        }
        return res;
    }

    /**
     * One page of the posters or cards of a category (HaiBaoContentRes); each page link carries the agent's name and
     * phone (and the card's consignee), which the page shows.
     */
    private static JsonObject items(Store store, Req req, String table, boolean card) {
        String typeCode = req.str("typeCode");
        if (isEmpty(typeCode)) {
            return refuse("缺少类别");
        }
        int pageNo = Math.max(1, req.num("pageNo", 1));
        int pageRows = Math.max(1, req.num("pageRows", 9));
        String params = "agentId=" + enc(req.str("agentId")) + "&agentName=" + enc(req.str("agentName"))
                + "&mobile=" + enc(req.str("mobile")) + (card ? "&consignee=" + enc(req.str("consignee")) : "");
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : sorted(store.table(table))) {
                if (typeCode.trim().equals(text(o, "typeCode"))) {
                    rows.add(o);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageNo - 1) * pageRows; i < rows.size() && i < pageNo * pageRows; i++) {
            JsonObject r = rows.get(i);
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "imgUrl", "remark"}) {
                o.addProperty(f, text(r, f));
            }
            String link = text(r, "h5Link");
            o.addProperty("h5Link", link + (link.contains("?") ? "&" : "?") + params);
            list.add(o);
        }
        JsonObject res = ok(list.size() == 0 ? "没有更多内容" : "查询成功");
        res.addProperty("imgDomain", "http://img.example/");
        res.add("dataList", list);
        return res;
    }

    /** The agent's sends of a kind (of one item when bizId is given), today's only when onlyToday. */
    private static int sendCount(Store store, String agent, String type, String bizId, boolean onlyToday) {
        String today = LocalDate.now().toString();
        int n = 0;
        for (JsonObject r : store.table("sendRecords")) {
            if (agent.equals(text(r, "agentId")) && type.equals(text(r, "type"))
                    && (bizId == null || bizId.equals(text(r, "bizId")))
                    && (!onlyToday || today.equals(text(r, "sendDate")))) {
                n++;
            }
        }
        return n;
    }

    /** A copy of the rows in their "sort" order. */
    private static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> copy = new ArrayList<>(rows);
        copy.sort(Comparator.comparingDouble((JsonObject o) -> num(text(o, "sort"))));
        return copy;
    }

    private static long millis(LocalDate day) {
        return day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JsonObject ok(String message) {
        JsonObject o = StubServer.ok(message);
        o.addProperty("status", "0");
        return o;
    }

    private static JsonObject refuse(String message) {
        JsonObject o = StubServer.fail(message);
        o.addProperty("status", "1");
        o.add("dataList", new JsonArray());
        return o;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s.trim(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
