package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in server's endpoints of the finance tab (综合金融): the product catalogue filtered by company and
 * product type and paged, the 分享国寿 channels with their bound / pre-bound customer counts and the customers of one
 * channel (timestamp paging), the 一账通 binding check, and the agent's 展业宝 shop (home card and counts, goods on
 * sale and shown on the index, sales statistics, the product supermarket by category).
 * Catalogues come from data files: financeProducts (products, also the shop's goods), shareChannels,
 * shareChannelCustomers (customers who bound through a partner app), zybShopRecords (visits and orders of the shop).
 * What the app changes: zybShopGoods (the agent's goods on sale / on the index). yztBindings lists the agents bound
 * to 一账通 (the binding itself happens on the 一账通 site).
 * The banner (sys/queryAdList.do, adType 40) is served by HomeEndpoints from the ads data file.
 */
final class FinanceEndpoints {
    private FinanceEndpoints() {
    }

    /** Customers per page of the channel customer list. */
    static final int CUSTOMER_PAGE = 10;

    static void register(StubServer server) {
        Store store = server.store();

        // 理财产品：按公司(compType)和产品分类(prodType)筛选，"-1"或空为全部，多个编码用逗号分隔；按页返回
        server.on("synfinance/commodity/selectCommodity.do", req -> {
            Set<String> companies = codes(req.str("companyCode"));
            Set<String> types = codes(req.str("productTypeCode"));
            int pageNo = Math.max(1, req.num("pageNo", 1));
            int pageRows = Math.max(1, req.num("pageRows", 10));
            List<JsonObject> matched = new ArrayList<>();
            synchronized (store) {
                for (JsonObject p : sorted(store.table("financeProducts"))) {
                    if ((companies == null || companies.contains(text(p, "compType")))
                            && (types == null || types.contains(text(p, "prodType")))) {
                        matched.add(p);
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (int i = (pageNo - 1) * pageRows; i < matched.size() && i < pageNo * pageRows; i++) {
                data.add(matched.get(i).deepCopy());
            }
            String message;
            if (data.size() > 0) {
                message = "查询成功";
            } else {
                message = matched.isEmpty() ? "暂无符合条件的产品" : "没有更多产品了";
            }
            JsonObject res = StubServer.ok(message);
            res.addProperty("count", matched.size());
            res.addProperty("success", true);
            res.addProperty("error", false);
            res.addProperty("failure", false);
            res.add("data", data);
            return res;
        });

        // 分享国寿：各渠道的已绑定(prepare_status 1)、预绑定(已注册未绑定)客户数
        server.on("user/shareChinaBuilding/buildingCountPool.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (JsonObject ch : store.table("shareChannels")) {
                    String channel = text(ch, "channel");
                    int bound = 0;
                    int preBound = 0;
                    for (JsonObject c : store.table("shareChannelCustomers")) {
                        if (pcard.equals(text(c, "pcard")) && channel.equals(text(c, "channel"))) {
                            if ("1".equals(text(c, "prepare_status"))) {
                                bound++;
                            } else if ("1".equals(text(c, "sure_status"))) {
                                preBound++;
                            }
                        }
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("name", text(ch, "name"));
                    row.addProperty("channel", channel);
                    row.addProperty("buildingNum", String.valueOf(bound));
                    row.addProperty("registerNum", String.valueOf(preBound));
                    data.add(row);
                }
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 某一渠道绑定的客户：按时间戳倒序，status 1 第一页，status 2 取时间戳早于 timestamps 的下一页
        server.on("user/shareChinaBuilding/selectCustomerColumn.do", req -> {
            String pcard = req.str("pcard");
            String channel = req.str("channel");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            boolean more = "2".equals(req.str("status"));
            long before = parseLong(req.str("timestamps"));
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject c : store.table("shareChannelCustomers")) {
                    if (pcard.equals(text(c, "pcard")) && text(c, "channel").equals(channel)
                            && (!more || parseLong(text(c, "timestamps")) < before)) {
                        rows.add(c);
                    }
                }
            }
            rows.sort(Comparator.comparingLong((JsonObject c) -> parseLong(text(c, "timestamps"))).reversed());
            JsonArray data = new JsonArray();
            for (int i = 0; i < rows.size() && i < CUSTOMER_PAGE; i++) {
                JsonObject c = rows.get(i).deepCopy();
                c.remove("pcard");
                c.remove("channel");
                data.add(c);
            }
            JsonObject res = StubServer.ok(data.size() == 0 ? "暂无客户" : "查询成功");
            res.add("data", data);
            return res;
        });

        // 是否已绑定一账通
        server.on("user/OneAccountPass/isBinding.do", req -> {
            String pcard = req.str("pcard");
            synchronized (store) {
                for (JsonObject b : store.table("yztBindings")) {
                    if (!isEmpty(pcard) && pcard.equals(text(b, "pcard"))) {
                        return StubServer.ok("已绑定一账通");
                    }
                }
            }
            return StubServer.fail("未绑定一账通");
        });

        // 展业宝首页：业务员名片、访问量/订单量/销售额，首页展示的在售商品
        server.on("synfinance/zhanYeBao/comeIndex.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            JsonObject user = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (store) {
                JsonObject agent = agent(store, pcard);
                String truename = req.str("truename");
                if (isEmpty(truename) && agent != null) {
                    truename = text(agent, "truename");
                }
                user.addProperty("head_url", "");
                user.addProperty("truename", truename);
                long[] views = count(store, pcard, "visit", Integer.MAX_VALUE);
                long[] orders = count(store, pcard, "order", Integer.MAX_VALUE);
                user.addProperty("saleuv", String.valueOf(views[0]));
                user.addProperty("ordercount", String.valueOf(orders[0]));
                user.addProperty("salecount", String.valueOf(orders[1]));
                for (JsonObject p : sorted(store.table("financeProducts"))) {
                    JsonObject state = shopState(store, pcard, text(p, "commId"));
                    if (state != null && "1".equals(text(state, "isSale")) && "1".equals(text(state, "isIndexShow"))) {
                        list.add(p.deepCopy());
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("user", user);
            data.add("list", list);
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 小店管理：全部商品及本店的上架、首页展示状态
        server.on("synfinance/zhanYeBao/commoditymanage.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (JsonObject p : sorted(store.table("financeProducts"))) {
                    JsonObject state = shopState(store, pcard, text(p, "commId"));
                    JsonObject row = new JsonObject();
                    row.addProperty("commId", text(p, "commId"));
                    row.addProperty("commName", text(p, "commName"));
                    row.addProperty("commDesc", text(p, "commDesc"));
                    row.addProperty("isSale", state == null ? "0" : text(state, "isSale"));
                    row.addProperty("isIndexShow", state == null ? "0" : text(state, "isIndexShow"));
                    row.addProperty("userSmallCode", text(p, "userSmallCode"));
                    data.add(row);
                }
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 商品上下架：type 1 上架，0 下架(同时取消首页展示)
        server.on("synfinance/zhanYeBao/shopmanage.do", req -> {
            String pcard = req.str("pcard");
            String commId = req.str("saleproduct");
            String type = req.str("type");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            if (!"1".equals(type) && !"0".equals(type)) {
                return StubServer.fail("操作类型不正确");
            }
            synchronized (store) {
                if (product(store, commId) == null) {
                    return StubServer.fail("商品不存在");
                }
                JsonObject state = shopState(store, pcard, commId);
                if (state == null) {
                    state = new JsonObject();
                    state.addProperty("pcard", pcard);
                    state.addProperty("commId", commId);
                    state.addProperty("isIndexShow", "0");
                    store.table("zybShopGoods").add(state);
                }
                state.addProperty("isSale", type);
                if ("0".equals(type)) {
                    state.addProperty("isIndexShow", "0");
                }
            }
            return StubServer.ok("1".equals(type) ? "上架成功" : "下架成功");
        });

        // 首页展示：type 1 展示，0 取消；只有在售商品能展示
        server.on("synfinance/zhanYeBao/shopIndexShow.do", req -> {
            String pcard = req.str("pcard");
            String commId = req.str("index_show");
            String type = req.str("type");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            if (!"1".equals(type) && !"0".equals(type)) {
                return StubServer.fail("操作类型不正确");
            }
            synchronized (store) {
                JsonObject state = shopState(store, pcard, commId);
                if (state == null || !"1".equals(text(state, "isSale"))) {
                    return StubServer.fail("请先上架该商品");
                }
                state.addProperty("isIndexShow", type);
            }
            return StubServer.ok("1".equals(type) ? "已在店铺首页展示" : "已取消首页展示");
        });

        // 统计数据：访问量、销售额、订单量，各分本日、本月、近六个月
        server.on("synfinance/zhanYeBao/salesman/salesmanEnterStatisticData.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            JsonObject row = new JsonObject();
            synchronized (store) {
                long[] viewAll = count(store, pcard, "visit", Integer.MAX_VALUE);
                long[] orderAll = count(store, pcard, "order", Integer.MAX_VALUE);
                row.addProperty("totalView", String.valueOf(viewAll[0]));
                row.addProperty("totalOrder", String.valueOf(orderAll[0]));
                row.addProperty("totalSale", String.valueOf(orderAll[1]));
                row.add("totalViewMap", periods(store, pcard, "visit", 0));
                row.add("totalOrderMap", periods(store, pcard, "order", 0));
                row.add("totalSaleMap", periods(store, pcard, "order", 1));
            }
            JsonArray data = new JsonArray();
            data.add(row);
            JsonObject res = StubServer.ok("查询成功");
            res.addProperty("count", 1);
            res.addProperty("success", true);
            res.add("data", data);
            return res;
        });

        // 产品超市：推荐、寿险、财险、养老险、金融、生活
        server.on("synfinance/zhanYeBao/salesman/salesmanEnterProductList.do", req -> {
            JsonArray recommend = new JsonArray();
            JsonArray life = new JsonArray();
            JsonArray property = new JsonArray();
            JsonArray pension = new JsonArray();
            JsonArray financial = new JsonArray();
            JsonArray living = new JsonArray();
            synchronized (store) {
                for (JsonObject p : sorted(store.table("financeProducts"))) {
                    JsonObject item = p.deepCopy();
                    if (item.has("recommend") && item.get("recommend").getAsBoolean()) {
                        recommend.add(item);
                    }
                    switch (text(p, "compType")) {
                        case "1":
                        case "4":
                            life.add(item);
                            break;
                        case "2":
                            property.add(item);
                            break;
                        case "3":
                            pension.add(item);
                            break;
                        case "7":
                            financial.add(item);
                            break;
                        default:
                            living.add(item);
                            break;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("recommendList", recommend);
            data.add("lifeInsuranceList", life);
            data.add("propertyInsuranceLiarList", property);
            data.add("persionInsuranceList", pension);
            data.add("financialList", financial);
            data.add("lifeList", living);
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });
    }

    /** "1,4" -> {1, 4}; null (no filter) for empty or any "-1". */
    static Set<String> codes(String joined) {
        if (isEmpty(joined)) {
            return null;
        }
        Set<String> set = new HashSet<>();
        for (String c : joined.split(",")) {
            if ("-1".equals(c.trim())) {
                return null;
            }
            if (!c.trim().isEmpty()) {
                set.add(c.trim());
            }
        }
        return set.isEmpty() ? null : set;
    }

    /** [today, this month, last six months] of visits (count) or orders (which 0: count, 1: amount). */
    private static JsonObject periods(Store store, String pcard, String type, int which) {
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonObject o = new JsonObject();
        o.addProperty("todayNum", String.valueOf(count(store, pcard, type, 0)[which]));
        o.addProperty("currentMonthNum", String.valueOf(count(store, pcard, type, today.getDayOfMonth() - 1)[which]));
        o.addProperty("sixMonthNum", String.valueOf(count(store, pcard, type,
                (int) java.time.temporal.ChronoUnit.DAYS.between(today.minusMonths(6), today))[which]));
        return o;
    }

    /**
     * Over the shop records of one agent and type no older than maxDaysAgo: {count, amount}; a visit record
     * carries its own count.
     */
    private static long[] count(Store store, String pcard, String type, int maxDaysAgo) {
        long n = 0;
        long amount = 0;
        for (JsonObject r : store.table("zybShopRecords")) {
            if (pcard.equals(text(r, "pcard")) && type.equals(text(r, "type"))
                    && parseLong(text(r, "daysAgo")) <= maxDaysAgo) {
                n += r.has("count") ? parseLong(text(r, "count")) : 1;
                amount += parseLong(text(r, "amount"));
            }
        }
        return new long[]{n, amount};
    }

    private static JsonObject shopState(Store store, String pcard, String commId) {
        for (JsonObject s : store.table("zybShopGoods")) {
            if (pcard.equals(text(s, "pcard")) && text(s, "commId").equals(commId)) {
                return s;
            }
        }
        return null;
    }

    private static JsonObject product(Store store, String commId) {
        for (JsonObject p : store.table("financeProducts")) {
            if (text(p, "commId").equals(commId)) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject agent(Store store, String pcard) {
        for (JsonObject a : store.table("agents")) {
            if (pcard.equals(text(a, "username"))) {
                return a;
            }
        }
        return null;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingLong(p -> parseLong(text(p, "sortOrder"))));
        return out;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long parseLong(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
