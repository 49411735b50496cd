package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The stand-in server's endpoints of the Me tab (我的, area me2): my orders by category and the order lists of each
 * kind (car, non-car, long-term appointments, i购 distribution with totals and settlements, life telesales), the
 * points account with its income and spending, the daily sign-in and the novice/daily tasks, and the help centre.
 * The agent is the request's "pcard" (and "channel") unless said otherwise.
 * <p>
 * Data files (dates are given as days before today, daysAgo, so the lists stay current):
 * orderTypes (the category tree: orderTypeId, orderTypeName, children, and the table whose orders count for it;
 * "other" = otherOrders with that orderTypeId), carOrders (userCode = the agent who sold it, handler1Code = the
 * property agent who handles it; carInfo; appStatusList of policies with startDaysAgo/endDaysAgo), noCarOrders
 * (pcard, p_pid, sendDaysAgo, paid, payStatus 0 unpaid / 1 paid / 2 refunded), yuyueOrders (userId = the agent,
 * appointDaysAhead + appointTime, isDelete), igouOrders (pcard, orders_status 10 unpaid / 11 paid / 12 shipped /
 * 13 done / 14 refunded, orders_money, promotion_expenses, daysAgo, payDaysAgo), settlements (pcard, balance_money),
 * lifePhoneOrders (pcard, order_state 0 success / 1 failed / 2 processing), otherOrders (pcard, orderTypeId),
 * helpEntries (helpId, helpTypeName, helpName, helpContent, isShow), taskCatalog (taskBigCode 1 novice / 2 daily,
 * taskCode, taskName, taskIntegral, taskUrl, times = reports needed, default 1), taskRecords (pcard, taskBigCode,
 * taskCode, count, and date or daysAgo), scoreIncomes (pcard, function, total) and scoreConsumptions (pcard, ecName,
 * consumptionIntegral), both with time or daysAgo.
 * What the app changes: taskRecords and scoreIncomes (sign-in and task reports).
 */
final class MeOrderEndpoints {
    private MeOrderEndpoints() {
    }

    /** Rows a page where the app sends no page size. */
    static final int PAGE = 10;
    /** The page of the points mall (spending points), opened in a web view. */
    static final String CONSUME_URL = "http://mall.example/integral/consume.do?pcard=";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StubServer server) {
        Store store = server.store();

        // ------------------------------------------------------------------ 我的订单

        // 订单分类：每个分类（及二级分类）该业务员是否有订单
        server.on("user/allOrderQuery/selectAllOrderNumByNoDate.do", req -> {
            String pcard = req.str("pcard");
            JsonArray data = new JsonArray();
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject type : store.table("orderTypes")) {
                    JsonObject parent = new JsonObject();
                    parent.addProperty("orderTypeId", text(type, "orderTypeId"));
                    parent.addProperty("orderTypeName", text(type, "orderTypeName"));
                    int count = type.has("table") ? countOrders(store, text(type, "table"), text(type, "orderTypeId"), pcard) : 0;
                    JsonArray children = new JsonArray();
                    if (type.has("children")) {
                        for (JsonElement e : type.getAsJsonArray("children")) {
                            JsonObject c = e.getAsJsonObject();
                            int n = countOrders(store, text(c, "table"), text(c, "orderTypeId"), pcard);
                            JsonObject child = new JsonObject();
                            child.addProperty("orderTypeId", text(c, "orderTypeId"));
                            child.addProperty("orderTypeName", text(c, "orderTypeName"));
                            child.addProperty("orderStatus", n > 0 ? "1" : "0");
                            child.addProperty("orderNum", String.valueOf(n));
                            children.add(child);
                            count += n;
                        }
                    }
                    parent.addProperty("orderStatus", count > 0 ? "1" : "0");
                    parent.addProperty("orderNum", String.valueOf(count));
                    parent.add("secondFloorShowOrderPoList", children);
                    data.add(parent);
                }
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 车险订单：寿险业务员看自己出的单，财险业务员（logonRole 2）另看自己经办的单
        server.on("user/orderQuery/orderQuery.do", req -> {
            String userCode = req.str("userCode");
            String handler = req.str("handler1Code");
            boolean property = "2".equals(req.str("logonRole"));
            String licenseNo = req.str("licenseNo");
            String undwrtState = req.str("undwrtState");
            String payEndStatus = req.str("payendstatus");
            int pageNo = req.num("pageNO", 1);
            int size = req.num("number", PAGE);
            if (isEmpty(userCode)) {
                return carAnswer("999999", "业务员工号为空", pageNo, size, new JsonArray());
            }
            if (pageNo < 1 || size < 1) {
                return carAnswer("999998", "分页参数有误", pageNo, size, new JsonArray());
            }
            List<JsonObject> found = new ArrayList<>();
            synchronized (store) {
                for (JsonObject o : store.table("carOrders")) {
                    boolean mine = userCode.equals(text(o, "userCode"))
                            || (property && !isEmpty(handler) && handler.equals(text(o, "handler1Code")));
                    if (!mine) {
                        continue;
                    }
                    if (!isEmpty(licenseNo) && !text(o.getAsJsonObject("carInfo"), "licenseNo").contains(licenseNo.trim())) {
                        continue;
                    }
                    if (!isEmpty(undwrtState) && !anyPolicy(o, "undwrtState", undwrtState)) {
                        continue;
                    }
                    if (!isEmpty(payEndStatus) && !anyPolicy(o, "payEndStatus", payEndStatus)) {
                        continue;
                    }
                    found.add(o.deepCopy());
                }
            }
            found.sort(Comparator.comparingInt(o -> num(o, "daysAgo")));
            JsonArray list = new JsonArray();
            for (JsonObject o : page(found, pageNo, size)) {
                LocalDateTime created = LocalDate.now().minusDays(num(o, "daysAgo")).atTime(10, 30);
                JsonObject item = new JsonObject();
                item.addProperty("orderCode", text(o, "orderCode"));
                item.addProperty("createDate", created.format(TIME));
                item.addProperty("updateDate", created.format(TIME));
                item.addProperty("userCode", text(o, "userCode"));
                item.addProperty("policyHolderName", text(o, "policyHolderName"));
                item.addProperty("insuredName", text(o, "insuredName"));
                item.addProperty("flag", "1");
                item.add("carInfo", o.get("carInfo"));
                JsonObject nature = new JsonObject();
                nature.addProperty("usercode", text(o, "userCode"));
                nature.addProperty("handler1code", text(o, "handler1Code"));
                item.add("businessNature", nature);
                double sum = 0;
                JsonArray policies = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("appStatusList")) {
                    JsonObject p = e.getAsJsonObject();
                    sum += p.get("prem").getAsDouble();
                    JsonObject policy = new JsonObject();
                    for (String f : new String[]{"riskCode", "riskName", "proposalNo", "payEndStatus", "undwrtState", "iswithdraw"}) {
                        policy.addProperty(f, text(p, f));
                    }
                    for (String f : new String[]{"totalAmount", "prem", "sumPayTax"}) {
                        policy.addProperty(f, p.get(f).getAsDouble());
                    }
                    policy.addProperty("startDate", LocalDate.now().minusDays(num(p, "startDaysAgo")).format(DAY));
                    policy.addProperty("endDate", LocalDate.now().minusDays(num(p, "endDaysAgo")).format(DAY));
                    policy.addProperty("modifyDate", created.format(TIME));
                    policies.add(policy);
                }
                item.addProperty("sumPremium", sum);
                item.add("appStatusList", policies);
                list.add(item);
            }
            return carAnswer("000000", "查询成功", pageNo, size, list);
        });

        // 非车险（居家无忧等）订单：按投保时间倒序，以上一页最后一单的 timestamps 为游标翻页
        server.on("synfinance/livingAtHome/selectHomeNoWorryOrders.do", req -> {
            String pcard = req.str("pcard");
            String status = req.str("status");
            if (!"1".equals(status) && !"2".equals(status)) {
                return StubServer.fail("请求状态有误");
            }
            long cursor = "2".equals(status) ? parseLong(req.str("timestamps"), 0) : 0;
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                List<JsonObject> table = store.table("noCarOrders");
                for (int i = 0; i < table.size(); i++) {
                    JsonObject o = table.get(i);
                    if (pcard.equals(text(o, "pcard"))) {
                        rows.add(noCarOrder(o, i));
                    }
                }
            }
            rows.sort((a, b) -> Long.compare(Long.parseLong(text(b, "timestamps")), Long.parseLong(text(a, "timestamps"))));
            JsonArray data = new JsonArray();
            for (JsonObject o : rows) {
                if (data.size() < PAGE && (cursor == 0 || Long.parseLong(text(o, "timestamps")) < cursor)) {
                    data.add(o);
                }
            }
            JsonObject res = StubServer.ok(data.size() == 0 ? "无更多订单" : "查询成功");
            res.add("data", data);
            return res;
        });

        // 非车险订单详情
        server.on("synfinance/livingAtHome/selectByOrdersNum.do", req -> {
            String pid = req.str("p_pid");
            if (isEmpty(pid)) {
                return StubServer.fail("订单号为空");
            }
            synchronized (store) {
                List<JsonObject> table = store.table("noCarOrders");
                for (int i = 0; i < table.size(); i++) {
                    if (pid.trim().equals(text(table.get(i), "p_pid"))) {
                        JsonObject res = StubServer.ok("查询成功");
                        JsonObject data = noCarOrder(table.get(i), i);
                        data.remove("timestamps");
                        res.add("data", data);
                        return res;
                    }
                }
            }
            return StubServer.fail("订单不存在");
        });

        // 长期险预约订单：按预约时间先后
        server.on("synfinance/lifeInsurance/selectLifeInsurance.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(req.str("staffName")) || isEmpty(req.str("staffTele"))) {
                return StubServer.fail("业务员信息不完整");
            }
            int pageNo = req.num("pageNo", 1);
            int rows = req.num("pageRows", PAGE);
            List<JsonObject> found = new ArrayList<>();
            JsonObject agent;
            synchronized (store) {
                agent = AccountEndpoints.findAgent(store, pcard, req.str("channel"));
                if (agent == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject o : store.table("yuyueOrders")) {
                    if (pcard.equals(text(o, "userId")) && num(o, "isDelete") == 0) {
                        found.add(o.deepCopy());
                    }
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> appointment(o)));
            JsonArray data = new JsonArray();
            for (JsonObject o : page(found, pageNo, rows)) {
                JsonObject item = new JsonObject();
                item.addProperty("id", o.get("id").getAsLong());
                item.addProperty("userId", text(o, "userId"));
                item.addProperty("userName", text(agent, "truename"));
                item.addProperty("userTele", text(agent, "telphone"));
                for (String f : new String[]{"orderFlag", "premium", "dlfs", "insuranceCode", "insuranceName",
                        "customerName", "customerTeleNum", "customerSex", "customerAge"}) {
                    item.addProperty(f, text(o, f));
                }
                item.addProperty("appointmentTimeStr", appointment(o).format(MINUTE));
                item.addProperty("creator", text(o, "userId"));
                item.addProperty("modifier", text(o, "userId"));
                item.addProperty("isDelete", 0);
                data.add(item);
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // i购分销订单合计：销售额（已支付的订单）、订单数、在途佣金（已支付未完成）、推广费（已完成）
        server.on("user/orders/selectCountMessage.do", req -> {
            String pcard = req.str("pcard");
            double money = 0;
            double stayin = 0;
            double promotion = 0;
            int count = 0;
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject o : store.table("igouOrders")) {
                    if (!pcard.equals(text(o, "pcard"))) {
                        continue;
                    }
                    count++;
                    String state = text(o, "orders_status");
                    double m = Double.parseDouble(text(o, "orders_money"));
                    double p = Double.parseDouble(text(o, "promotion_expenses"));
                    if ("11".equals(state) || "12".equals(state) || "13".equals(state)) {
                        money += m;
                    }
                    if ("11".equals(state) || "12".equals(state)) {
                        stayin += p;
                    }
                    if ("13".equals(state)) {
                        promotion += p;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("orders_money_sum", money(money));
            data.addProperty("orders_number_sum", String.valueOf(count));
            data.addProperty("stayin_money_sum", money(stayin));
            data.addProperty("promotion_expenses_sum", money(promotion));
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // i购分销订单列表：按下单时间倒序，orderState 非空时只查该状态
        server.on("user/orders/selectByPcardAndChannel.do", req -> {
            String pcard = req.str("pcard");
            String state = req.str("orderState");
            int pageNo = req.num("pageOffset", 1);
            int size = req.num("pageSize", PAGE);
            List<JsonObject> found = new ArrayList<>();
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject o : store.table("igouOrders")) {
                    if (pcard.equals(text(o, "pcard")) && (isEmpty(state) || state.equals(text(o, "orders_status")))) {
                        found.add(o.deepCopy());
                    }
                }
            }
            found.sort(Comparator.comparingInt(o -> num(o, "daysAgo")));
            JsonArray data = new JsonArray();
            for (JsonObject o : page(found, pageNo, size)) {
                JsonObject item = new JsonObject();
                for (String f : new String[]{"id", "pcard", "channel", "orders_number", "orders_cargo_number",
                        "orders_details", "customer_phone", "orders_money", "promotion_expenses", "orders_status"}) {
                    item.addProperty(f, text(o, f));
                }
                item.addProperty("create_time", LocalDate.now().minusDays(num(o, "daysAgo")).atTime(11, 0).format(TIME));
                item.addProperty("pay_time", o.has("payDaysAgo")
                        ? LocalDate.now().minusDays(num(o, "payDaysAgo")).atTime(11, 5).format(TIME) : "");
                data.add(item);
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 结算记录（结算主机 https://www.settlement.example/）：累计结算、待结算（已完成订单的推广费减去已结算）和结算明细
        server.on("popularize/shareInfoForGST.json", req -> {
            String pcard = req.str("pcard");
            int pageNo = req.num("pageOffset", 1);
            int size = req.num("pageSize", PAGE);
            List<JsonObject> found = new ArrayList<>();
            double earned = 0;
            double settled = 0;
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject o : store.table("igouOrders")) {
                    if (pcard.equals(text(o, "pcard")) && "13".equals(text(o, "orders_status"))) {
                        earned += Double.parseDouble(text(o, "promotion_expenses"));
                    }
                }
                for (JsonObject o : store.table("settlements")) {
                    if (pcard.equals(text(o, "pcard"))) {
                        settled += Double.parseDouble(text(o, "balance_money"));
                        found.add(o.deepCopy());
                    }
                }
            }
            found.sort(Comparator.comparingInt(o -> num(o, "daysAgo")));
            JsonArray balances = new JsonArray();
            for (JsonObject o : page(found, pageNo, size)) {
                JsonObject item = new JsonObject();
                item.addProperty("balance_date", LocalDate.now().minusDays(num(o, "daysAgo")).format(DAY));
                item.addProperty("balance_money", text(o, "balance_money"));
                balances.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_balance_money", money(settled));
            data.addProperty("stayin_balance_money", money(Math.max(0, earned - settled)));
            data.add("balances", balances);
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 寿险电销订单：orderState 空为全部，0 成功，1 失败，2 处理中
        server.on("user/orderList/orderInfo.do", req -> {
            String pcard = req.str("pcard");
            String state = req.str("orderState");
            int pageNo = req.num("pageOffset", 1);
            int size = req.num("pageSize", PAGE);
            if (pageNo < 1 || size < 1) {
                return StubServer.fail("分页参数有误");
            }
            List<JsonObject> found = new ArrayList<>();
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject o : store.table("lifePhoneOrders")) {
                    if (pcard.equals(text(o, "pcard")) && (isEmpty(state) || state.equals(text(o, "order_state")))) {
                        found.add(o.deepCopy());
                    }
                }
            }
            found.sort(Comparator.comparingInt(o -> num(o, "daysAgo")));
            JsonArray infos = new JsonArray();
            for (JsonObject o : page(found, pageNo, size)) {
                JsonObject info = new JsonObject();
                for (String f : new String[]{"order_id", "cust_id", "order_state", "plc_cust_name", "policy_no",
                        "product_name", "sum_prem_count", "quote_no", "sale_channel"}) {
                    info.addProperty(f, text(o, f));
                }
                info.addProperty("create_time", LocalDate.now().minusDays(num(o, "daysAgo")).atTime(14, 20).format(TIME));
                infos.add(info);
            }
            JsonObject item = new JsonObject();
            item.addProperty("isSuccess", "1");
            item.addProperty("page_num", String.valueOf(pageNo));
            item.addProperty("page_num_count", String.valueOf((found.size() + size - 1) / size));
            item.addProperty("page_size", String.valueOf(size));
            item.addProperty("page_size_count", String.valueOf(found.size()));
            item.add("sxdxCustomerInfoEntity", new JsonArray());
            item.add("orderInfoListEntity", infos);
            JsonArray data = new JsonArray();
            data.add(item);
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // ------------------------------------------------------------------ 积分

        // 积分账户：可用积分 = 收入 - 支出，累计积分 = 收入，今天是否已签到
        server.on("user/integral/getAccount.do", req -> {
            String pcard = req.str("pcard");
            int income = 0;
            int spent = 0;
            boolean signed;
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject o : store.table("scoreIncomes")) {
                    if (pcard.equals(text(o, "pcard"))) {
                        income += num(o, "total");
                    }
                }
                for (JsonObject o : store.table("scoreConsumptions")) {
                    if (pcard.equals(text(o, "pcard"))) {
                        spent += num(o, "consumptionIntegral");
                    }
                }
                signed = doneTimes(store, pcard, "2", "201") > 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("account", pcard);
            data.addProperty("integral", String.valueOf(income - spent));
            data.addProperty("total", String.valueOf(income));
            data.addProperty("beOverdueIntegral", "0");
            data.addProperty("expired", "0");
            data.addProperty("signstate", signed ? "1" : "0");
            data.addProperty("consumeIntegralUrl", CONSUME_URL + pcard);
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 积分收入明细：新的在前，function 非空时只查该获得方式
        server.on("user/integral/getAccountDetail.do", req -> {
            String pcard = req.str("pcard");
            String function = req.str("function");
            List<JsonObject> found = new ArrayList<>();
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject o : store.table("scoreIncomes")) {
                    if (pcard.equals(text(o, "pcard")) && (isEmpty(function) || function.equals(text(o, "function")))) {
                        found.add(o.deepCopy());
                    }
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> recordTime(o)).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject o : page(found, req.num("pageNo", 1), PAGE)) {
                JsonObject item = new JsonObject();
                item.addProperty("createDate", recordTime(o).format(MINUTE));
                item.addProperty("function", text(o, "function"));
                item.addProperty("total", text(o, "total"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("queryAccountDetail", list);
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 积分支出明细：新的在前
        server.on("user/integral/consumptionDetail.do", req -> {
            String pcard = req.str("pcard");
            List<JsonObject> found = new ArrayList<>();
            synchronized (store) {
                if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                for (JsonObject o : store.table("scoreConsumptions")) {
                    if (pcard.equals(text(o, "pcard"))) {
                        found.add(o.deepCopy());
                    }
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> recordTime(o)).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject o : page(found, req.num("pageNo", 1), PAGE)) {
                JsonObject item = new JsonObject();
                item.addProperty("createDate", recordTime(o).format(MINUTE));
                item.addProperty("ecName", text(o, "ecName"));
                item.addProperty("consumptionIntegral", text(o, "consumptionIntegral"));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("consumptionDetail", list);
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // ------------------------------------------------------------------ 任务

        // 每日任务上报（201 每日签到等）：每项每天完成一次，完成时加积分
        server.on("user/taskIntegral/addDailyTaskIntegralInfo.do", req -> reportTask(store, req, "2"));

        // 新手任务上报（107 使用一次帮助等）：每项只完成一次
        server.on("user/taskIntegral/addNewTaskIntegralInfo.do", req -> reportTask(store, req, "1"));

        // 新手任务列表及完成百分比
        server.on("user/taskIntegral/queryNewTaskIntegralInfo.do", req -> taskList(store, req, "1"));

        // 每日任务列表及今天的完成百分比
        server.on("user/taskIntegral/queryDailyTaskIntegralInfo.do", req -> taskList(store, req, "2"));

        // ------------------------------------------------------------------ 帮助

        // 帮助中心：按分类分组的问题和解答（只含显示的问题，分类按首次出现的顺序）
        server.on("sys/help/findHelpNew.do", req -> {
            JsonArray groups = new JsonArray();
            synchronized (store) {
                for (JsonObject h : store.table("helpEntries")) {
                    if (!"1".equals(text(h, "isShow"))) {
                        continue;
                    }
                    JsonObject group = null;
                    for (JsonElement g : groups) {
                        if (text(g.getAsJsonObject(), "helpTypeName").equals(text(h, "helpTypeName"))) {
                            group = g.getAsJsonObject();
                        }
                    }
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("helpTypeName", text(h, "helpTypeName"));
                        group.add("helpList", new JsonArray());
                        groups.add(group);
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("helpId", text(h, "helpId"));
                    entry.addProperty("helpName", text(h, "helpName"));
                    entry.addProperty("helpContent", text(h, "helpContent"));
                    group.getAsJsonArray("helpList").add(entry);
                }
            }
            JsonObject res = helpAnswer("1");
            res.add("dataList", groups);
            return res;
        });

        // 旧帮助列表：问题名称（不含解答）
        server.on("sys/help/findHelpPage.do", req -> {
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject h : store.table("helpEntries")) {
                    if ("1".equals(text(h, "isShow"))) {
                        JsonObject item = new JsonObject();
                        for (String f : new String[]{"helpId", "helpName", "creator", "createTime"}) {
                            item.addProperty(f, text(h, f));
                        }
                        list.add(item);
                    }
                }
            }
            JsonObject res = helpAnswer("1");
            res.add("dataList", list);
            return res;
        });

        // 帮助详情
        server.on("sys/help/findHelpById.do", req -> {
            String id = req.str("helpId");
            synchronized (store) {
                for (JsonObject h : store.table("helpEntries")) {
                    if (!isEmpty(id) && id.trim().equals(text(h, "helpId")) && "1".equals(text(h, "isShow"))) {
                        JsonObject data = h.deepCopy();
                        data.remove("helpTypeName");
                        data.addProperty("isDelete", "0");
                        data.addProperty("modifyTime", text(h, "createTime"));
                        JsonObject res = helpAnswer("1");
                        res.add("data", data);
                        return res;
                    }
                }
            }
            JsonObject res = helpAnswer("0");
            res.add("data", null);
            return res;
        });
    }

    // ---------------------------------------------------------------------- tasks

    /** One task report: counts it for the agent (today for daily tasks) and adds the points once it is done. */
    private static JsonObject reportTask(Store store, Req req, String bigCode) {
        String pcard = req.str("pcard");
        String code = req.str("taskCode");
        if (!bigCode.equals(req.str("taskBigCode"))) {
            return StubServer.fail("任务类型有误");
        }
        synchronized (store) {
            if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            JsonObject task = findTask(store, bigCode, code);
            if (task == null) {
                return StubServer.fail("任务不存在");
            }
            int times = task.has("times") ? num(task, "times") : 1;
            int done = doneTimes(store, pcard, bigCode, code);
            if (done >= times) {
                if ("201".equals(code)) {
                    return StubServer.fail("今日已签到");
                }
                return StubServer.fail("1".equals(bigCode) ? "该任务已完成" : "今日该任务已完成");
            }
            JsonObject record = null;
            for (JsonObject r : store.table("taskRecords")) {
                if (sameTask(r, pcard, bigCode, code) && ("1".equals(bigCode) || LocalDate.now().equals(recordDate(r)))) {
                    record = r;
                }
            }
            if (record == null) {
                record = new JsonObject();
                record.addProperty("pcard", pcard);
                record.addProperty("taskBigCode", bigCode);
                record.addProperty("taskCode", code);
                record.addProperty("count", 0);
                record.addProperty("date", LocalDate.now().format(DAY));
                store.table("taskRecords").add(record);
            }
            record.addProperty("count", done + 1);
            if (done + 1 < times) {
                JsonObject res = StubServer.ok("已完成" + (done + 1) + "/" + times + "次");
                res.addProperty("countStr", "0");
                return res;
            }
            JsonObject income = new JsonObject();
            income.addProperty("pcard", pcard);
            income.addProperty("function", text(task, "taskName"));
            income.addProperty("total", text(task, "taskIntegral"));
            income.addProperty("taskCode", code);
            income.addProperty("time", LocalDateTime.now().format(TIME));
            store.table("scoreIncomes").add(income);
            JsonObject res = StubServer.ok("201".equals(code) ? "签到成功" : "任务完成");
            res.addProperty("countStr", text(task, "taskIntegral"));
            return res;
        }
    }

    /** The tasks of one kind with their done mark, and the done share in percent. */
    private static JsonObject taskList(Store store, Req req, String bigCode) {
        String pcard = req.str("pcard");
        if (!bigCode.equals(req.str("taskBigCode"))) {
            return StubServer.fail("任务类型有误");
        }
        JsonArray data = new JsonArray();
        int done = 0;
        synchronized (store) {
            if (AccountEndpoints.findAgent(store, pcard, req.str("channel")) == null) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            for (JsonObject t : store.table("taskCatalog")) {
                if (!bigCode.equals(text(t, "taskBigCode"))) {
                    continue;
                }
                int times = t.has("times") ? num(t, "times") : 1;
                boolean finished = doneTimes(store, pcard, bigCode, text(t, "taskCode")) >= times;
                if (finished) {
                    done++;
                }
                JsonObject item = new JsonObject();
                item.addProperty("taskCode", text(t, "taskCode"));
                item.addProperty("taskName", text(t, "taskName"));
                item.addProperty("taskIntegral", text(t, "taskIntegral"));
                if (t.has("taskUrl")) {
                    item.addProperty("taskUrl", text(t, "taskUrl"));
                }
                item.addProperty("taskMark", finished ? "1" : "0");
                data.add(item);
            }
        }
        JsonObject res = StubServer.ok("查询成功");
        res.addProperty("count", String.valueOf(data.size() == 0 ? 0 : done * 100 / data.size()));
        res.add("data", data);
        return res;
    }

    /** How often the agent reported the task: ever for novice tasks, today for daily ones. Store locked. */
    private static int doneTimes(Store store, String pcard, String bigCode, String code) {
        int n = 0;
        for (JsonObject r : store.table("taskRecords")) {
            if (sameTask(r, pcard, bigCode, code) && ("1".equals(bigCode) || LocalDate.now().equals(recordDate(r)))) {
                n += num(r, "count");
            }
        }
        return n;
    }

    private static boolean sameTask(JsonObject r, String pcard, String bigCode, String code) {
        return text(r, "pcard").equals(pcard) && text(r, "taskBigCode").equals(bigCode) && text(r, "taskCode").equals(code);
    }

    private static JsonObject findTask(Store store, String bigCode, String code) {
        for (JsonObject t : store.table("taskCatalog")) {
            if (bigCode.equals(text(t, "taskBigCode")) && text(t, "taskCode").equals(code)) {
                return t;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------- orders

    /** How many orders of one category the agent has. Store locked. */
    private static int countOrders(Store store, String table, String typeId, String pcard) {
        Predicate<JsonObject> mine;
        switch (table) {
            case "carOrders":
                mine = o -> pcard.equals(text(o, "userCode")) || pcard.equals(text(o, "handler1Code"));
                break;
            case "yuyueOrders":
                mine = o -> pcard.equals(text(o, "userId")) && num(o, "isDelete") == 0;
                break;
            case "other":
                table = "otherOrders";
                mine = o -> pcard.equals(text(o, "pcard")) && typeId.equals(text(o, "orderTypeId"));
                break;
            default:
                mine = o -> pcard.equals(text(o, "pcard"));
                break;
        }
        int n = 0;
        for (JsonObject o : store.table(table)) {
            if (mine.test(o)) {
                n++;
            }
        }
        return n;
    }

    private static boolean anyPolicy(JsonObject order, String field, String value) {
        for (JsonElement e : order.getAsJsonArray("appStatusList")) {
            if (value.equals(text(e.getAsJsonObject(), field))) {
                return true;
            }
        }
        return false;
    }

    /** The answer of the car order query: the core system's reply wrapped in data[0]. */
    private static JsonObject carAnswer(String code, String msg, int pageNo, int size, JsonArray orders) {
        JsonObject head = new JsonObject();
        head.addProperty("responsCode", code);
        head.addProperty("responsMsg", msg);
        JsonObject vo = new JsonObject();
        vo.addProperty("number", size);
        vo.addProperty("pageNO", pageNo);
        vo.add("orderList", orders);
        JsonObject biz = new JsonObject();
        biz.add("responseHeadDto", head);
        biz.add("orderQueryResVo", vo);
        JsonObject item = new JsonObject();
        item.addProperty("error_msg", "000000".equals(code) ? "" : msg);
        item.addProperty("response_code", code);
        item.add("res_biz_info", biz);
        JsonArray data = new JsonArray();
        data.add(item);
        JsonObject res = StubServer.ok(msg);
        res.add("data", data);
        return res;
    }

    /** A non-car order as the app reads it; index (its row in the table) keeps the timestamps apart. */
    private static JsonObject noCarOrder(JsonObject o, int index) {
        LocalDateTime sent = LocalDate.now().minusDays(num(o, "sendDaysAgo")).atTime(9, 0).plusMinutes(index);
        JsonObject item = new JsonObject();
        for (String f : new String[]{"p_pid", "productName", "payStatus", "r_proposalNo", "a_appliName", "i_insuredName"}) {
            item.addProperty(f, text(o, f));
        }
        item.addProperty("m_sendTime", sent.format(TIME));
        item.addProperty("p_payTime", o.has("paid") && o.get("paid").getAsBoolean() ? sent.plusMinutes(5).format(TIME) : "");
        item.addProperty("timestamps", String.valueOf(sent.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()));
        return item;
    }

    private static LocalDateTime appointment(JsonObject o) {
        String[] hm = text(o, "appointTime").split(":");
        return LocalDate.now().plusDays(num(o, "appointDaysAhead"))
                .atTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
    }

    // ---------------------------------------------------------------------- help

    private static JsonObject helpAnswer(String status) {
        JsonObject res = new JsonObject();
        res.addProperty("status", status);
        res.addProperty("systemTime", LocalDateTime.now().format(TIME));
        return res;
    }

    // ---------------------------------------------------------------------- common

    /** Rows of one page (pageNo from 1). */
    static List<JsonObject> page(List<JsonObject> rows, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        if (pageNo < 1 || size < 1 || from >= rows.size()) {
            return new ArrayList<>();
        }
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** When a record happened: its "time", or daysAgo days before today at 09:00. */
    private static LocalDateTime recordTime(JsonObject o) {
        if (o.has("time")) {
            return LocalDateTime.parse(text(o, "time"), TIME);
        }
        return LocalDate.now().minusDays(num(o, "daysAgo")).atTime(9, 0);
    }

    /** The day of a task record: its "date", or daysAgo days before today. */
    private static LocalDate recordDate(JsonObject o) {
        if (o.has("date")) {
            return LocalDate.parse(text(o, "date"), DAY);
        }
        return LocalDate.now().minusDays(num(o, "daysAgo"));
    }

    private static String money(double v) {
        return String.format("%.2f", v);
    }

    static String text(JsonObject o, String name) {
        return AccountEndpoints.text(o, name);
    }

    static int num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return Integer.parseInt(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static long parseLong(String s, long def) {
        try {
            return s == null ? def : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean isEmpty(String s) {
        return AccountEndpoints.isEmpty(s);
    }
}
