package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's endpoints of the Me tab (我的, area me1): the agent's business card (view, edit, policy and
 * client counts), the performance figures and the issued-policy list and detail, the activity statistics, the
 * phone binding by SMS code, the feedback (stored and listed with replies), the app introduction and the referral
 * counts of the download page.
 * <p>
 * Data files: salesPolicies (the policies the agents issued, 出单: id, agentId, sysSrc, assetType 1 寿险 / 2 财险 /
 * 3 养老, category 寿险长险 / 寿险短险 / 财险 / 养老, assetNum, assetName, csrName, daysAgo (the issue date as days
 * before today, so the figures stay current), insurDur (years, or 终身), payType, premium, revenue, status,
 * renewalStatus "1" = renewal due), aboutIntroductions ({introductionDetails}), agentCards (a card: pcard, channel,
 * title_name, workstart_date, self_introduction, isshow_workstart / isshow_custnums / isshow_polinums ("0" hidden),
 * head_code, style_codes), feedbacks ({feedback_id, pcard, channel, content, createdate, handling_suggestion,
 * handlingdate}), recommendDownloads ({recommender, channel, downloadTime, loggedIn "1"/"0"}).
 * What the app changes: agentCards, feedbacks, smsCodes ({phone, code, pcard, time, used}), recommendDownloads (a
 * scan of the download page), and the phoneNumber of agents.
 * Read from other areas: agents, clients and policies (the card's counts), headImages (client area: uploaded head
 * photos, imagecode / imageurl), policyImages (policy area: uploaded photos, imgCode), visitRecords (policy area),
 * sendRecords (toolbox area: type 10 poster / 20 card / 30 quiz / 40 event), financeShareComments (web area: shares of
 * a finance product, productCode = the product's insuranceCode) with financeProducts (compType 1 寿险 / 2 财险 /
 * 3 养老 / 101 i购), shareChannelCustomers (finance area: customers bound through a partner app; channel 101 i购,
 * 102 i车, 103 i动).
 * <p>
 * Quarters (queryType Q, inceptionQuarter) are the number the app's period picker gives: 1 = months 1-3 ... 4 =
 * months 10-12 (a larger number counts as the last quarter).
 */
final class MeEndpoints {
    private MeEndpoints() {
    }

    /** The rows of the performance table, in the app's order. */
    static final String[] CATEGORIES = {"寿险长险", "寿险短险", "财险", "养老"};
    /** Feedback records a page (the app sends no page size). */
    static final int FEEDBACK_PAGE = 10;
    /** How long an SMS code stays valid, in minutes. */
    static final int SMS_MINUTES = 5;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        Store store = server.store();

        // ---------------------------------------------------------------- 名片

        // 查询名片：没有保存过的代理人，按登录信息给出默认名片
        server.on("synfinance/zhanYeBao/selectcard.do", req -> {
            JsonObject data;
            synchronized (store) {
                JsonObject agent = agent(store, req);
                if (agent == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                data = cardData(store, agent, card(store, agent, false));
            }
            JsonArray list = new JsonArray();
            list.add(data);
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", list);
            return res;
        });

        // 保存名片
        server.on("synfinance/zhanYeBao/editcard.do", req -> {
            String phone = nz(req.str("telphone")).trim();
            if (!phone.isEmpty() && !phone.matches("1[3-9]\\d{9}")) {
                return StubServer.fail("手机号格式不正确");
            }
            String workStart = nz(req.str("workstart_date")).trim();
            if (!workStart.isEmpty()) {
                LocalDate d = day(workStart);
                if (d == null) {
                    return StubServer.fail("从业开始时间格式不正确");
                }
                if (d.isAfter(LocalDate.now())) {
                    return StubServer.fail("从业开始时间不能晚于今天");
                }
            }
            String intro = nz(req.str("self_introduction"));
            if (intro.length() > 500) {
                return StubServer.fail("自我介绍不能超过500字");
            }
            synchronized (store) {
                JsonObject agent = agent(store, req);
                if (agent == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                String headCode = nz(req.str("head_url")).trim();
                if (!headCode.isEmpty() && headImage(store, headCode) == null) {
                    return StubServer.fail("头像不存在，请重新上传");
                }
                String styleCodes = nz(req.str("perstyle_url")).trim();
                for (String code : styleCodes.split(",")) {
                    if (!code.trim().isEmpty() && !styleImageExists(store, code.trim())) {
                        return StubServer.fail("风采照不存在，请重新上传");
                    }
                }
                JsonObject card = card(store, agent, true);
                card.addProperty("title_name", nz(req.str("title_name")).trim());
                card.addProperty("telphone", phone);
                card.addProperty("workstart_date", workStart);
                card.addProperty("self_introduction", intro);
                card.addProperty("head_code", headCode);
                card.addProperty("style_codes", styleCodes);
                for (String f : new String[]{"isshow_workstart", "isshow_custnums", "isshow_polinums"}) {
                    String v = req.str(f);
                    card.addProperty(f, "0".equals(v) ? "0" : "1");
                }
            }
            return StubServer.ok("名片保存成功");
        });

        // 名片上的保单数、客户数
        server.on("user/queryAgentInfoForUcCard.do", req -> {
            String agentId = nz(req.str("agentId")).trim();
            if (agentId.isEmpty()) {
                return StubServer.fail("缺少业务员号");
            }
            int clients = 0;
            int policies = 0;
            synchronized (store) {
                for (JsonObject c : store.table("clients")) {
                    if (agentId.equals(text(c, "agentId"))) {
                        clients++;
                    }
                }
                for (JsonObject p : store.table("policies")) {
                    if (agentId.equals(text(p, "agentId"))) {
                        policies++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("assetCount", policies);
            data.addProperty("csrCount", clients);
            JsonObject res = ok();
            res.add("data", data);
            return res;
        });

        // ---------------------------------------------------------------- 业绩、出单

        // 本月、本年的保费和件数
        server.on("user/queryPerformanceInfo.do", req -> {
            String agentId = nz(req.str("salesCode")).trim();
            if (agentId.isEmpty()) {
                return StubServer.fail("缺少业务员号");
            }
            LocalDate today = LocalDate.now();
            double monthSum = 0;
            int monthCount = 0;
            double yearSum = 0;
            int yearCount = 0;
            synchronized (store) {
                for (JsonObject p : store.table("salesPolicies")) {
                    if (!agentId.equals(text(p, "agentId"))) {
                        continue;
                    }
                    LocalDate d = issued(p);
                    if (d.getYear() == today.getYear()) {
                        yearSum += num(p, "premium");
                        yearCount++;
                        if (d.getMonthValue() == today.getMonthValue()) {
                            monthSum += num(p, "premium");
                            monthCount++;
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("bfSumOfMonth", monthSum);
            data.addProperty("bdCountOfMonth", monthCount);
            data.addProperty("bfSumOfYear", yearSum);
            data.addProperty("bdCountOfYear", yearCount);
            JsonObject res = ok();
            res.add("data", data);
            return res;
        });

        // 业绩表：按年 / 月 / 季度，寿险长险、寿险短险、财险、养老各自的件数和保费
        server.on("user/queryPerformance.do", req -> {
            String agentId = nz(req.str("salesCode")).trim();
            if (agentId.isEmpty() || nz(req.str("sysSrc")).trim().isEmpty()) {
                return StubServer.fail("目前支持寿险和财险用户");
            }
            int year = req.num("yearNum", -1);
            if (year < 0) {
                return StubServer.fail("请选择年份");
            }
            String type = nz(req.str("queryType"));
            int[] months;
            if ("M".equals(type)) {
                int m = req.num("monthNum", -1);
                if (m < 1 || m > 12) {
                    return StubServer.fail("月份有误");
                }
                months = new int[]{m, m};
            } else if ("Q".equals(type)) {
                int q = req.num("quarterNum", -1);
                if (q < 1) {
                    return StubServer.fail("季度有误");
                }
                q = Math.min(q, 4);
                months = new int[]{q * 3 - 2, q * 3};
            } else if ("Y".equals(type)) {
                months = new int[]{1, 12};
            } else {
                return StubServer.fail("查询类型有误");
            }
            Map<String, double[]> sums = new LinkedHashMap<>();
            for (String c : CATEGORIES) {
                sums.put(c, new double[2]);
            }
            synchronized (store) {
                for (JsonObject p : store.table("salesPolicies")) {
                    LocalDate d = issued(p);
                    double[] s = sums.get(text(p, "category"));
                    if (s != null && agentId.equals(text(p, "agentId")) && d.getYear() == year
                            && d.getMonthValue() >= months[0] && d.getMonthValue() <= months[1]) {
                        s[0]++;
                        s[1] += num(p, "premium");
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, double[]> e : sums.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("typeName", e.getKey());
                row.addProperty("bdCount", String.valueOf((int) e.getValue()[0]));
                row.addProperty("bfSum", String.format("%.2f", e.getValue()[1]));
                list.add(row);
            }
            JsonObject res = ok();
            res.add("dataList", list);
            return res;
        });

        // 出单列表：按出单年月，或年份（加季度），和险种筛选，分页，新的在前
        server.on("user/queryAssetList.do", req -> {
            String agentId = nz(req.str("agentId")).trim();
            if (agentId.isEmpty()) {
                return StubServer.fail("缺少业务员号");
            }
            String month = nz(req.str("inceptionDt")).trim();
            String year = nz(req.str("inceptionYear")).trim();
            String quarter = nz(req.str("inceptionQuarter")).trim();
            String assetType = nz(req.str("assetType")).trim();
            int pageNo = Math.max(1, req.num("pageNo", 1));
            int pageRows = Math.max(1, req.num("pageRows", 10));
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject p : store.table("salesPolicies")) {
                    if (!agentId.equals(text(p, "agentId"))
                            || (!assetType.isEmpty() && !assetType.equals(text(p, "assetType")))) {
                        continue;
                    }
                    LocalDate d = issued(p);
                    if (!month.isEmpty()) {
                        if (!d.toString().startsWith(month)) {
                            continue;
                        }
                    } else if (!year.isEmpty()) {
                        if (!String.valueOf(d.getYear()).equals(year)) {
                            continue;
                        }
                        if (!quarter.isEmpty()) {
                            int q = Math.min(parseInt(quarter, 1), 4);
                            if ((d.getMonthValue() + 2) / 3 != q) {
                                continue;
                            }
                        }
                    }
                    rows.add(p);
                }
            }
            rows.sort(Comparator.comparing(MeEndpoints::issued).reversed());
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageRows; i < rows.size() && i < pageNo * pageRows; i++) {
                JsonObject p = rows.get(i);
                JsonObject item = new JsonObject();
                for (String f : new String[]{"id", "assetNum", "assetName", "csrName", "sysSrc", "renewalStatus"}) {
                    item.addProperty(f, text(p, f));
                }
                item.addProperty("inceptionDt", issued(p).toString());
                list.add(item);
            }
            JsonObject res = ok();
            res.add("dataList", list);
            return res;
        });

        // 出单详情
        server.on("user/queryAsset.do", req -> {
            String id = nz(req.str("id")).trim();
            JsonObject p = null;
            synchronized (store) {
                for (JsonObject row : store.table("salesPolicies")) {
                    if (id.equals(text(row, "id"))) {
                        p = row;
                    }
                }
            }
            if (p == null) {
                return StubServer.fail("保单不存在");
            }
            LocalDate start = issued(p);
            String dur = text(p, "insurDur");
            int years = parseInt(dur, 0);
            JsonObject data = new JsonObject();
            data.addProperty("assetName", text(p, "assetName"));
            data.addProperty("assetNum", text(p, "assetNum"));
            data.addProperty("inceptionDt", start.toString());
            data.addProperty("insurDur", dur);
            data.addProperty("payType", text(p, "payType"));
            data.addProperty("premium", num(p, "premium"));
            data.addProperty("revenue", num(p, "revenue"));
            data.addProperty("status", text(p, "status"));
            data.addProperty("startDt", start.plusDays(1).toString());
            data.addProperty("outForceDt", years > 0 ? start.plusDays(1).plusYears(years).minusDays(1).toString() : dur);
            JsonObject res = ok();
            res.add("data", data);
            return res;
        });

        // ---------------------------------------------------------------- 活动量统计

        // i购、i动、i车 绑定的客户数（合作渠道已绑定的客户，按绑定时间）
        server.on("user/verifyJobNumber/getEveryICount.do", req -> {
            String pcard = nz(req.str("pcard")).trim();
            if (pcard.isEmpty()) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            LocalDate[] range = range(req.str("start_date"), req.str("end_date"));
            String[][] rows = {{"101", "i购绑定用户数"}, {"103", "i动绑定用户数"}, {"102", "i车绑定用户数"}};
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (String[] row : rows) {
                    int n = 0;
                    for (JsonObject c : store.table("shareChannelCustomers")) {
                        if (pcard.equals(text(c, "pcard")) && row[0].equals(text(c, "channel"))
                                && "1".equals(text(c, "prepare_status"))
                                && in(range, epochDay(text(c, "create_time")))) {
                            n++;
                        }
                    }
                    data.add(item(row[1], n));
                }
            }
            return actions(data);
        });

        // 营销工具箱：海报、活动、贺卡、测试的发送次数
        server.on("sys/queryMarketData.do", req -> {
            String agentId = nz(req.str("agentId")).trim();
            if (agentId.isEmpty()) {
                return StubServer.fail("缺少业务员号");
            }
            LocalDate[] range = range(req.str("startTime"), req.str("endTime"));
            String[][] rows = {{"10", "海报"}, {"40", "活动"}, {"20", "贺卡"}, {"30", "测试"}};
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (String[] row : rows) {
                    int n = 0;
                    for (JsonObject r : store.table("sendRecords")) {
                        if (agentId.equals(text(r, "agentId")) && row[0].equals(text(r, "type"))
                                && in(range, day(text(r, "sendDate")))) {
                            n++;
                        }
                    }
                    data.add(item(row[1], n));
                }
            }
            return actions(data);
        });

        // 客户拜访：各拜访目的的次数，最后一项为合计
        server.on("user/visitRecord/VisiteRecordCount.do", req -> {
            String pcard = nz(req.str("pcard")).trim();
            if (pcard.isEmpty()) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            LocalDate[] range = range(req.str("start_date"), req.str("end_date"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String purpose : new String[]{"业务", "增员", "售后服务", "说明会"}) {
                counts.put(purpose, 0);
            }
            int total = 0;
            synchronized (store) {
                for (JsonObject r : store.table("visitRecords")) {
                    String time = text(r, "visittime_str");
                    if (pcard.equals(text(r, "pcard"))
                            && in(range, day(time.length() >= 10 ? time.substring(0, 10) : time))) {
                        String purpose = text(r, "visitpurpose");
                        counts.put(purpose, counts.getOrDefault(purpose, 0) + 1);
                        total++;
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                data.add(item(e.getKey(), e.getValue()));
            }
            data.add(item("客户拜访", total));
            return actions(data);
        });

        // 分享统计：理财产品的分享次数，按产品所属的寿险、财产险、养老险、i购商品
        server.on("synfinance/queryFinanceShareComment.do", req -> {
            String pcard = nz(req.str("pcard")).trim();
            if (pcard.isEmpty()) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            LocalDate[] range = range(req.str("start_date"), req.str("end_date"));
            String[][] rows = {{"1", "寿险"}, {"2", "财产险"}, {"3", "养老险"}, {"101", "i购商品"}};
            int[] counts = new int[rows.length];
            synchronized (store) {
                for (JsonObject s : store.table("financeShareComments")) {
                    String time = text(s, "createTime");
                    if (!pcard.equals(text(s, "agent"))
                            || !in(range, day(time.length() >= 10 ? time.substring(0, 10) : time))) {
                        continue;
                    }
                    String compType = null;
                    for (JsonObject p : store.table("financeProducts")) {
                        if (text(p, "insuranceCode").equals(text(s, "productCode"))) {
                            compType = text(p, "compType");
                        }
                    }
                    for (int i = 0; i < rows.length; i++) {
                        if (rows[i][0].equals(compType)) {
                            counts[i]++;
                        }
                    }
                }
            }
            JsonArray data = new JsonArray();
            for (int i = 0; i < rows.length; i++) {
                data.add(item(rows[i][1], counts[i]));
            }
            return actions(data);
        });

        // ---------------------------------------------------------------- 绑定手机号

        // 发送验证码：生成 6 位验证码（短信的替身：写在服务器的输出里）
        server.on("user/login/SendSms.do", req -> {
            String phone = nz(req.str("phoneNumber")).trim();
            if (!phone.matches("1[3-9]\\d{9}")) {
                return StubServer.fail("手机号输入不正确");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            synchronized (store) {
                JsonObject row = new JsonObject();
                row.addProperty("phone", phone);
                row.addProperty("code", code);
                row.addProperty("pcard", nz(req.str("pcard")));
                row.addProperty("time", LocalDateTime.now().format(TIME));
                row.addProperty("used", "0");
                store.table("smsCodes").add(row);
            }
            System.err.println("stub server: SMS to " + phone + ": 验证码 " + code);
            return StubServer.ok("验证码已发送");
        });

        // 绑定（更改）手机号：验证码须是发给这个号码的最新一条，未用过，未过期
        server.on("user/login/phoneNumber.do", req -> {
            String phone = nz(req.str("phoneNumber")).trim();
            String code = nz(req.str("yzm")).trim();
            if (!phone.matches("1[3-9]\\d{9}")) {
                return StubServer.fail("手机号输入不正确");
            }
            if (code.isEmpty()) {
                return StubServer.fail("请输入验证码");
            }
            synchronized (store) {
                JsonObject agent = agent(store, req);
                if (agent == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                JsonObject sent = null;
                for (JsonObject r : store.table("smsCodes")) {
                    if (phone.equals(text(r, "phone"))) {
                        sent = r;
                    }
                }
                if (sent == null) {
                    return StubServer.fail("请先获取验证码");
                }
                LocalDateTime time = LocalDateTime.parse(text(sent, "time"), TIME);
                if ("1".equals(text(sent, "used")) || time.plusMinutes(SMS_MINUTES).isBefore(LocalDateTime.now())) {
                    return StubServer.fail("验证码已失效，请重新获取");
                }
                if (!code.equals(text(sent, "code"))) {
                    return StubServer.fail("验证码错误");
                }
                sent.addProperty("used", "1");
                agent.addProperty("phoneNumber", phone);
            }
            return StubServer.ok("手机号绑定成功");
        });

        // ---------------------------------------------------------------- 意见反馈

        // 提交意见反馈
        server.on("user/feedback/saveFeedback.do", req -> {
            String content = nz(req.str("content")).trim();
            if (content.isEmpty()) {
                return StubServer.fail("内容不能为空");
            }
            if (content.length() > 500) {
                return StubServer.fail("反馈内容不能超过500字");
            }
            synchronized (store) {
                JsonObject agent = agent(store, req);
                if (agent == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                int max = 0;
                for (JsonObject f : store.table("feedbacks")) {
                    max = Math.max(max, parseInt(text(f, "feedback_id"), 0));
                }
                JsonObject row = new JsonObject();
                row.addProperty("feedback_id", String.valueOf(max + 1));
                row.addProperty("pcard", text(agent, "username"));
                row.addProperty("channel", text(agent, "dlfs"));
                row.addProperty("content", content);
                row.addProperty("createdate", LocalDateTime.now().format(TIME));
                row.addProperty("handling_suggestion", "");
                row.addProperty("handlingdate", "");
                store.table("feedbacks").add(row);
            }
            return StubServer.ok("提交成功，感谢您的反馈");
        });

        // 反馈记录：新的在前；feedback_id 为上一页最后一条，空为第一页
        server.on("user/feedback/selectByPcardAndChannel.do", req -> {
            String pcard = nz(req.str("pcard")).trim();
            String channel = nz(req.str("channel")).trim();
            if (pcard.isEmpty()) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            String cursor = nz(req.str("feedback_id")).trim();
            int before = cursor.isEmpty() ? Integer.MAX_VALUE : parseInt(cursor, 0);
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject f : store.table("feedbacks")) {
                    if (pcard.equals(text(f, "pcard")) && channel.equals(text(f, "channel"))
                            && parseInt(text(f, "feedback_id"), 0) < before) {
                        rows.add(f.deepCopy());
                    }
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject f) -> parseInt(text(f, "feedback_id"), 0)).reversed());
            JsonArray data = new JsonArray();
            for (int i = 0; i < rows.size() && i < FEEDBACK_PAGE; i++) {
                JsonObject f = rows.get(i);
                f.remove("pcard");
                f.remove("channel");
                data.add(f);
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // ---------------------------------------------------------------- 关于、下载地址

        // 应用介绍
        server.on("user/chinaLifeIntroduction/queryChinaLifeIntroduction.do", req -> {
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (JsonObject o : store.table("aboutIntroductions")) {
                    data.add(o.deepCopy());
                }
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 经我推荐的下载量、登录量
        server.on("sys/withinRecommend/selectCountRecommend.do", req -> {
            String pcard = nz(req.str("pcard")).trim();
            if (pcard.isEmpty()) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            int downloads = 0;
            int logins = 0;
            synchronized (store) {
                for (JsonObject r : store.table("recommendDownloads")) {
                    if (pcard.equals(text(r, "recommender"))) {
                        downloads++;
                        if ("1".equals(text(r, "loggedIn"))) {
                            logins++;
                        }
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("downloadCount", String.valueOf(downloads));
            data.addProperty("loginCount", String.valueOf(logins));
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 下载页（扫码打开）：记下这次经推荐的下载
        server.on("sys/withinRecommend/forwardDownloadPage.do", req -> {
            String pcard = nz(req.str("pcard")).trim();
            if (pcard.isEmpty()) {
                return StubServer.fail("缺少推荐人");
            }
            synchronized (store) {
                JsonObject row = new JsonObject();
                row.addProperty("recommender", pcard);
                row.addProperty("channel", nz(req.str("channel")));
                row.addProperty("downloadTime", LocalDateTime.now().format(TIME));
                row.addProperty("loggedIn", "0");
                store.table("recommendDownloads").add(row);
            }
            return StubServer.ok("请下载安装");
        });
    }

    // -------------------------------------------------------------------- helpers

    /** The logged-in agent of the request (pcard and channel), or null. Call with the store locked. */
    private static JsonObject agent(Store store, Req req) {
        return AccountEndpoints.findAgent(store, req.str("pcard"), req.str("channel"));
    }

    /** The agent's saved card; a new one made from the login data when there is none and create is set. */
    private static JsonObject card(Store store, JsonObject agent, boolean create) {
        String pcard = text(agent, "username");
        String channel = text(agent, "dlfs");
        for (JsonObject c : store.table("agentCards")) {
            if (pcard.equals(text(c, "pcard")) && channel.equals(text(c, "channel"))) {
                return c;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("pcard", pcard);
        c.addProperty("channel", channel);
        c.addProperty("title_name", "");
        c.addProperty("workstart_date", "");
        c.addProperty("self_introduction", "");
        c.addProperty("isshow_workstart", "1");
        c.addProperty("isshow_custnums", "1");
        c.addProperty("isshow_polinums", "1");
        c.addProperty("head_code", "");
        c.addProperty("style_codes", "");
        if (create) {
            store.table("agentCards").add(c);
        }
        return c;
    }

    /** The card as the app reads it (CardRes.DataBean). */
    private static JsonObject cardData(Store store, JsonObject agent, JsonObject card) {
        JsonObject o = new JsonObject();
        String headCode = text(card, "head_code");
        JsonObject head = headCode.isEmpty() ? null : headImage(store, headCode);
        o.addProperty("head_url", head == null ? "" : text(head, "imageurl"));
        JsonArray heads = new JsonArray();
        if (head != null) {
            JsonObject h = new JsonObject();
            h.addProperty("imgCode", headCode);
            heads.add(h);
        }
        o.add("imgHeadList", heads);
        o.addProperty("truename", text(agent, "truename"));
        o.addProperty("title_name", text(card, "title_name"));
        String phone = text(card, "telphone");
        if (phone.isEmpty()) {
            phone = text(agent, "phoneNumber").isEmpty() ? text(agent, "telphone") : text(agent, "phoneNumber");
        }
        o.addProperty("telphone", phone);
        String workStart = text(card, "workstart_date");
        LocalDate start = day(workStart);
        int years = start == null ? 0 : Math.max(0, java.time.Period.between(start, LocalDate.now()).getYears());
        o.addProperty("workstart_string", workStart);
        o.addProperty("workyear", start == null ? "" : years + "年");
        o.addProperty("self_introduction", text(card, "self_introduction"));
        for (String f : new String[]{"isshow_workstart", "isshow_custnums", "isshow_polinums"}) {
            o.addProperty(f, text(card, f));
        }
        JsonArray styles = new JsonArray();
        StringBuilder urls = new StringBuilder();
        for (String code : text(card, "style_codes").split(",")) {
            code = code.trim();
            if (code.isEmpty()) {
                continue;
            }
            String url = styleImageUrl(store, code);
            JsonObject s = new JsonObject();
            s.addProperty("imgUrl", url);
            s.addProperty("imgCode", code);
            styles.add(s);
            urls.append(urls.length() == 0 ? "" : ",").append(url);
        }
        o.add("imgStyleList", styles);
        o.addProperty("perstyle_url", urls.toString());
        return o;
    }

    /** An uploaded head photo (client area's table), or null. */
    private static JsonObject headImage(Store store, String code) {
        for (JsonObject h : store.table("headImages")) {
            if (code.equals(text(h, "imagecode"))) {
                return h;
            }
        }
        return null;
    }

    /** Whether a style photo was uploaded (policy area's table policyImages). */
    private static boolean styleImageExists(Store store, String code) {
        return styleImageUrl(store, code) != null;
    }

    /** Where the uploaded style photo is kept (its imgUrl in the policy area's table policyImages), or null. */
    private static String styleImageUrl(Store store, String code) {
        for (JsonObject i : store.table("policyImages")) {
            if (code.equals(text(i, "imgCode"))) {
                return text(i, "imgUrl");
            }
        }
        return null;
    }

    /** The day an issued policy was issued: daysAgo days before today. */
    static LocalDate issued(JsonObject p) {
        return LocalDate.now().minusDays((long) num(p, "daysAgo"));
    }

    /** The answer of the statistics endpoints (ActionRes): data = [{name, count}]. */
    private static JsonObject actions(JsonArray data) {
        JsonObject res = StubServer.ok("查询成功");
        res.add("data", data);
        return res;
    }

    private static JsonObject item(String name, int count) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("count", String.valueOf(count));
        return o;
    }

    /** A success answer of the performance endpoints, which read "status" ("1" = success) besides "result". */
    private static JsonObject ok() {
        JsonObject res = StubServer.ok("查询成功");
        res.addProperty("status", "1");
        return res;
    }

    /** [from, to] of two "yyyy-MM-dd" texts; an empty or unreadable one leaves that side open (null). */
    private static LocalDate[] range(String from, String to) {
        return new LocalDate[]{day(nz(from).trim()), day(nz(to).trim())};
    }

    private static boolean in(LocalDate[] range, LocalDate d) {
        if (d == null) {
            return range[0] == null && range[1] == null;
        }
        return (range[0] == null || !d.isBefore(range[0])) && (range[1] == null || !d.isAfter(range[1]));
    }

    private static LocalDate day(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            return LocalDate.parse(s, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The day of a time in milliseconds since 1970 (as text), in this machine's zone; null when unreadable. */
    private static LocalDate epochDay(String millis) {
        try {
            return Instant.ofEpochMilli(Long.parseLong(millis.trim())).atZone(ZoneId.systemDefault()).toLocalDate();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double num(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return def;
        }
    }

    private static String text(JsonObject o, String name) {
        return AccountEndpoints.text(o, name);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
