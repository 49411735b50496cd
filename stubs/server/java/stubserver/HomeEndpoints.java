package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's endpoints of the home area: the home dashboard (banner, events, i-buy products, headline
 * marquee, shortcut menu, start-up pop-up), headlines and their search, the 国寿e店/金e保 login suffix, visit records
 * of all clients, event sign-ups, the message centre (system messages, important reminders, client dynamics and
 * their counts), reminders saved from the old reminder screen, the questionnaire and feature-intro checks, the
 * 一账通 parameters and the share statistics.
 * Catalogues come from data files: menuGroups, ads, wonderfulEvents, igouProducts, layerAds, headlines,
 * systemMessages, remMessages, clientDynamics, activitySignups, questionnaires, appIntroduction. What the app changes
 * goes to the tables visitRecords (shared with the visit-record screens), schedules (shared with the schedule
 * screens) and activityShares.
 */
final class HomeEndpoints {
    private HomeEndpoints() {
    }

    /** Rows per page of the lists paged by page number (headlines) or by timestamp (messages, sign-ups). */
    static final int PAGE = 10;

    static void register(StubServer server) {
        Store store = server.store();

        // 首页菜单：全部分组，最后一组为首页默认应用（POST 与 GET 同一路径）
        server.on("sys/getIndexPageApp.do", req -> {
            JsonArray groups = new JsonArray();
            synchronized (store) {
                List<JsonObject> rows = sorted(store.table("menuGroups"), "order", false);
                for (JsonObject g : rows) {
                    groups.add(g.deepCopy());
                }
            }
            return groups;
        });

        // 广告位：按 adType 取（10 首页banner，20 i购，30 活动，40 理财）
        server.on("sys/queryAdList.do", req -> {
            String adType = req.str("adType");
            if (isEmpty(adType)) {
                return StubServer.fail("缺少广告位类型");
            }
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject ad : sorted(store.table("ads"), "sort", false)) {
                    if (adType.equals(text(ad, "adType"))) {
                        list.add(ad.deepCopy());
                    }
                }
            }
            JsonObject res = StubServer.ok(list.size() == 0 ? "暂无广告" : "查询成功");
            res.addProperty("status", "0");
            res.add("dataList", list);
            return res;
        });

        // 精彩活动（新人期待）
        server.on("sys/newerWonderfulActivity.do", req -> okData(store, "wonderfulEvents"));

        // i购专区商品（商城地址）
        server.on("popularize/shareProduct.json", req -> okData(store, "igouProducts"));

        // 首页弹窗活动：只给上线中的
        server.on("user/layerAdvertising/queryLayerAdvertisingList.do", req -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject o : sorted(store.table("layerAds"), "sort", false)) {
                    if ("1".equals(text(o, "state"))) {
                        list.add(o.deepCopy());
                    }
                }
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", list);
            return res;
        });

        // 热搜头条：置顶的头条标题，新的在前
        server.on("sys/findTopTouTiao.do", req -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject o : sorted(store.table("headlines"), "ttShowdate", true)) {
                    if (o.has("top") && o.get("top").getAsBoolean()) {
                        JsonObject t = new JsonObject();
                        t.addProperty("title", text(o, "ttTitle"));
                        list.add(t);
                    }
                }
            }
            return list;
        });

        // 头条搜索：关键字匹配标题或摘要（空关键字为全部），按页码分页，新的在前
        server.on("sys/findTouTiaoByKeyword.do", req -> {
            String keyword = req.str("keyword") == null ? "" : req.str("keyword").trim();
            int page = Math.max(1, req.num("page", 1));
            List<JsonObject> hits = new ArrayList<>();
            synchronized (store) {
                for (JsonObject o : sorted(store.table("headlines"), "ttShowdate", true)) {
                    if (keyword.isEmpty() || text(o, "ttTitle").contains(keyword) || text(o, "ttAbstract").contains(keyword)) {
                        JsonObject t = o.deepCopy();
                        t.remove("top");
                        hits.add(t);
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE; i < hits.size() && i < page * PAGE; i++) {
                list.add(hits.get(i));
            }
            return list;
        });

        // 国寿e店（channel 1）/ 金e保（channel 3）的登录参数，data[0] 拼在链接后面
        server.on("sys/getLoginUrl.do", req -> {
            String pcard = req.str("pcard");
            String channel = req.str("channel");
            if (!"1".equals(channel) && !"2".equals(channel) && !"3".equals(channel)) {
                return StubServer.fail("不支持的业务类型");
            }
            JsonObject agent = agent(store, pcard);
            if (agent == null) {
                return StubServer.fail("用户不存在");
            }
            JsonArray data = new JsonArray();
            data.add("?pcard=" + pcard + "&channel=" + channel + "&ticket=" + store.newId());
            JsonObject res = StubServer.ok("获取成功");
            res.add("data", data);
            res.addProperty("relationStatus", isEmpty(text(agent, "boundCode")) ? "0" : "1");
            return res;
        });

        // 拜访记录：当前代理人全部客户的记录，按页码分页，新的在前
        server.on("user/visitRecord/selectCustomer.do", req -> {
            String pcard = req.str("pcard");
            int pageSize = Math.max(1, req.num("pageSize", PAGE));
            int pageNo = Math.max(1, req.num("pageNo", 1));
            List<JsonObject> mine = new ArrayList<>();
            synchronized (store) {
                for (JsonObject o : sorted(store.table("visitRecords"), "visittime_str", true)) {
                    if (pcard != null && pcard.equals(text(o, "pcard"))) {
                        mine.add(o.deepCopy());
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < mine.size() && i < pageNo * pageSize; i++) {
                list.add(mine.get(i));
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", list);
            return res;
        });

        // 活动报名人员：status 1 从最新开始，2 取时间戳早于 timestamps 的下一页
        server.on("sys/queryMarketActivityPartakePage.do", req -> {
            String activityId = req.str("activityId");
            if (isEmpty(activityId)) {
                return StubServer.fail("缺少活动");
            }
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject o : store.table("activitySignups")) {
                    if (activityId.equals(text(o, "activity_id"))) {
                        rows.add(o);
                    }
                }
            }
            return okData(page(rows, "timestamps", req.str("status"), req.str("timestamps")));
        });

        // 消息首页：系统消息、客户动态、重要提醒三类，各带最新一条
        server.on("user/systemMessage/selectMessageHomePage.do", req -> {
            String pcard = req.str("pcard");
            JsonArray list = new JsonArray();
            synchronized (store) {
                JsonObject sys = newest(store.table("systemMessages"), "timestamps", null);
                list.add(kind("1", "系统消息", sys == null ? "暂无消息" : text(sys, "sys_message_title"),
                        sys == null ? "" : text(sys, "create_time")));
                JsonObject dyn = newest(store.table("clientDynamics"), "timestamps", pcard);
                list.add(kind("2", "客户动态", dyn == null ? "暂无动态" : text(dyn, "message_name") + "：" + text(dyn, "message_detail"),
                        dyn == null ? "" : text(dyn, "message_date")));
                JsonObject rem = newest(store.table("remMessages"), "timstamps", pcard);
                list.add(kind("3", "重要提醒", rem == null ? "暂无提醒" : text(rem, "remTitle"),
                        rem == null ? "" : text(rem, "remDate")));
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", list);
            return res;
        });

        // 系统消息列表
        server.on("user/systemMessage/findSystemMessage.do", req -> {
            List<JsonObject> rows;
            synchronized (store) {
                rows = new ArrayList<>(store.table("systemMessages"));
            }
            return okData(page(rows, "timestamps", req.str("status"), req.str("timestamps")));
        });

        // 重要提醒列表（当前代理人）
        server.on("user/remmessage/findAllRemMessage.do", req -> {
            List<JsonObject> rows = mine(store, "remMessages", req.str("pcard"));
            return okData(page(rows, "timstamps", req.str("status"), req.str("timestamps")));
        });

        // 客户动态首页：每位客户最新的一条动态
        server.on("user/message/findAll.do", req -> {
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject o : sorted(mine(store, "clientDynamics", req.str("pcard")), "timestamps", true)) {
                String phone = text(o, "message_send_phone");
                if (!latest.containsKey(phone)) {
                    latest.put(phone, o);
                }
            }
            return okData(page(new ArrayList<>(latest.values()), "timestamps", req.str("status"), req.str("timestamps")));
        });

        // 一位客户（按手机号）的全部动态
        server.on("user/message/findDynamic.do", req -> {
            String phone = req.str("message_send_phone");
            if (isEmpty(phone)) {
                return StubServer.fail("缺少客户手机号");
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : mine(store, "clientDynamics", req.str("pcard"))) {
                if (phone.equals(text(o, "message_send_phone"))) {
                    rows.add(o);
                }
            }
            return okData(page(rows, "timestamps", req.str("status"), req.str("timestamps")));
        });

        // 全部客户的全部动态
        server.on("user/message/findAllDynamic.do", req -> {
            List<JsonObject> rows = mine(store, "clientDynamics", req.str("pcard"));
            return okData(page(rows, "timestamps", req.str("status"), req.str("timestamps")));
        });

        // 各类消息数量：系统消息、客户动态取时间戳晚于 timestamps 的，重要提醒取编号大于 rem_id 的
        server.on("user/message/getMessageEveryCount.do", req -> {
            long since = parseLong(req.str("timestamps"));
            long remId = parseLong(req.str("rem_id"));
            int system = 0;
            int message = 0;
            int remCount = 0;
            synchronized (store) {
                for (JsonObject o : store.table("systemMessages")) {
                    if (parseLong(text(o, "timestamps")) > since) {
                        system++;
                    }
                }
            }
            for (JsonObject o : mine(store, "clientDynamics", req.str("pcard"))) {
                if (parseLong(text(o, "timestamps")) > since) {
                    message++;
                }
            }
            for (JsonObject o : mine(store, "remMessages", req.str("pcard"))) {
                if (parseLong(text(o, "remId")) > remId) {
                    remCount++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("system_count", String.valueOf(system));
            data.addProperty("message_count", String.valueOf(message));
            data.addProperty("rem_count", String.valueOf(remCount));
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 新增或修改提醒（日程）：带 schedule_id 时修改
        server.on("user/schedule/insertOrUpdate.do", req -> {
            String pcard = req.str("pcard");
            String date = req.str("schedule_date");
            String time = req.str("schedule_time");
            String details = req.str("schedule_details");
            if (isEmpty(pcard)) {
                return StubServer.fail("请先登录");
            }
            if (isEmpty(date) || isEmpty(time) || isEmpty(details)) {
                return StubServer.fail("请填写提醒的日期、时间和内容");
            }
            String id = req.str("schedule_id");
            synchronized (store) {
                List<JsonObject> schedules = store.table("schedules");
                JsonObject row = null;
                if (!isEmpty(id)) {
                    for (JsonObject o : schedules) {
                        if (id.equals(text(o, "schedule_id")) && pcard.equals(text(o, "pcard"))) {
                            row = o;
                        }
                    }
                    if (row == null) {
                        return StubServer.fail("提醒不存在");
                    }
                } else {
                    row = new JsonObject();
                    row.addProperty("schedule_id", store.newId());
                    row.addProperty("pcard", pcard);
                    row.addProperty("channel", req.str("channel"));
                    schedules.add(row);
                }
                row.addProperty("schedule_date", date);
                row.addProperty("schedule_time", time);
                row.addProperty("schedule_details", details);
            }
            return StubServer.ok(isEmpty(id) ? "添加成功" : "修改成功");
        });

        // 问卷：该代理人是否需要填写问卷
        server.on("sys/selectIbuyGoodsExamineByPcard.do", req -> {
            String pcard = req.str("pcard");
            JsonObject data = new JsonObject();
            data.addProperty("status", "0");
            data.addProperty("link", "");
            synchronized (store) {
                for (JsonObject o : store.table("questionnaires")) {
                    if (pcard != null && pcard.equals(text(o, "pcard"))) {
                        data.addProperty("status", text(o, "status"));
                        data.addProperty("link", text(o, "link"));
                    }
                }
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 功能介绍：最新版本
        server.on("sys/appIntroduction/select.do", req -> {
            JsonObject latest;
            synchronized (store) {
                latest = newest(store.table("appIntroduction"), "introduction_version", null);
            }
            if (latest == null) {
                return StubServer.fail("暂无功能介绍");
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", latest.deepCopy());
            return res;
        });

        // 一账通：绑定参数，拼在一账通地址后面
        server.on("user/OneAccountPass/ToBinding.do", req -> {
            String pcard = req.str("pcard");
            if (agent(store, pcard) == null) {
                return StubServer.fail("用户不存在");
            }
            String truename = req.str("truename");
            JsonObject res = StubServer.ok("获取成功");
            res.addProperty("data", "?pcard=" + pcard + "&channel=" + req.str("channel")
                    + "&truename=" + java.net.URLEncoder.encode(truename == null ? "" : truename, "UTF-8")
                    + "&ticket=" + store.newId());
            return res;
        });

        // 活动分享统计
        server.on("sys/activityShareRecord/share.do", req -> {
            if (isEmpty(req.str("activityCode")) || isEmpty(req.str("agentCode"))) {
                return StubServer.fail("缺少活动或代理人");
            }
            JsonObject row = req.json.deepCopy();
            row.addProperty("shareId", store.newId());
            row.addProperty("shareTime", System.currentTimeMillis());
            synchronized (store) {
                store.table("activityShares").add(row);
            }
            return StubServer.ok("分享成功");
        });
    }

    private static JsonObject kind(String type, String name, String text, String time) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("logo", "");
        o.addProperty("name", name);
        o.addProperty("text", text);
        o.addProperty("time", time);
        o.addProperty("hasNoRead", false);
        return o;
    }

    /** {"result":"1", "data":[a copy of every row of the table, in its "sort" order]}. */
    private static JsonObject okData(Store store, String table) {
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject o : sorted(store.table(table), "sort", false)) {
                list.add(o.deepCopy());
            }
        }
        return okData(list);
    }

    private static JsonObject okData(JsonArray list) {
        JsonObject res = StubServer.ok(list.size() == 0 ? "没有更多数据" : "查询成功");
        res.add("data", list);
        return res;
    }

    /**
     * One page of rows, newest first by the timestamp field: status "2" continues after (older than) the given
     * timestamp, any other status starts at the newest.
     */
    private static JsonArray page(List<JsonObject> rows, String tsField, String status, String after) {
        long limit = "2".equals(status) ? parseLong(after) : Long.MAX_VALUE;
        JsonArray list = new JsonArray();
        for (JsonObject o : sorted(rows, tsField, true)) {
            if (parseLong(text(o, tsField)) < limit && list.size() < PAGE) {
                list.add(o.deepCopy());
            }
        }
        return list;
    }

    /** The rows of the table that belong to the agent (field "pcard"). */
    private static List<JsonObject> mine(Store store, String table, String pcard) {
        List<JsonObject> rows = new ArrayList<>();
        synchronized (store) {
            for (JsonObject o : store.table(table)) {
                if (pcard != null && pcard.equals(text(o, "pcard"))) {
                    rows.add(o);
                }
            }
        }
        return rows;
    }

    /** The row with the greatest numeric field, among the agent's rows when pcard is given; null when none. */
    private static JsonObject newest(List<JsonObject> rows, String field, String pcard) {
        JsonObject best = null;
        for (JsonObject o : rows) {
            if (pcard != null && !pcard.equals(text(o, "pcard"))) {
                continue;
            }
            if (best == null || parseLong(text(o, field)) > parseLong(text(best, field))) {
                best = o;
            }
        }
        return best;
    }

    /** A sorted copy of the list by a field: numerically when both values are numbers, else as text. */
    private static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean descending) {
        List<JsonObject> copy = new ArrayList<>(rows);
        Comparator<JsonObject> c = (a, b) -> {
            String x = text(a, field);
            String y = text(b, field);
            if (x.matches("-?\\d+") && y.matches("-?\\d+")) {
                return Long.compare(Long.parseLong(x), Long.parseLong(y));
            }
            return x.compareTo(y);
        };
        copy.sort(descending ? c.reversed() : c);
        return copy;
    }

    private static JsonObject agent(Store store, String pcard) {
        if (isEmpty(pcard)) {
            return null;
        }
        synchronized (store) {
            for (JsonObject a : store.table("agents")) {
                if (pcard.equals(text(a, "username"))) {
                    return a;
                }
            }
        }
        return null;
    }

    private static long parseLong(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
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
