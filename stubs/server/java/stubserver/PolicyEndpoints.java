package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's endpoints of the policy area: a client's policies (保单) by type, add / detail / edit, the
 * photos uploaded for them, the summary by liability, the search by one field; and the visit records (拜访记录) of a
 * client: list (paged, or one day), add, edit, delete.
 * <p>
 * Tables: policies (data file policies.json; also read by the client area: a row's csrId makes it that client's
 * policy, productType its product type), policyImages (uploaded photos: imgCode, agentId, size, imgUrl = the file:
 * URI of the photo, kept in a temporary folder of this machine), visitRecords
 * (data file visitRecords.json; also read by the home area's all-clients record list). Clients are read from the
 * client area's table clients.
 * <p>
 * A policy keeps the field names of BaoDanRes.DataListBean.AssetListBean: id, status (正常有效 / 失效), agentId,
 * assetType (the tab: 国寿保单 for assetClass ChinaLife, 其它保单 for those the agent adds, assetClass Other),
 * assetClass, classCd, assetNum, assetName, startDt / insurancePeriod / nextPayDate ("yyyy年MM月dd日" as the app
 * picks them, or 终身), policyHolderId = csrId (the client), csrSrc, sysSrc, company, premiumYear, payMent, csrName
 * (policyholder), insured, renewalpayment (a renewal due, shown as an icon), productType, cardNum (the
 * policyholder's ID number), plateNum, assetImgs [{imgCode, imgUrl}], assetLiabilitys [{liability,
 * liabilityCoverage}]. The policy answers carry status "0" for success and "1" with a message for a refusal.
 * <p>
 * A visit record: visitRecord_id, pcard (the agent), customerid, customername, visittime_str ("yyyy-MM-dd HH:mm:ss"),
 * visitform (面谈/电话/微信), visitpurpose (业务/售后服务/说明会/增员), remarks. Those answers carry result "1"/"0".
 */
final class PolicyEndpoints {
    private PolicyEndpoints() {
    }

    static final String CHINA_LIFE = "ChinaLife";
    static final String OTHER = "Other";
    /** The tabs of a client's policy list, in order. */
    static final String TAB_ALL = "全部";
    static final String TAB_CHINA_LIFE = "国寿保单";
    static final String TAB_OTHER = "其它保单";
    /** The liabilities the summary always shows first (BaoDanClearActivity's default rows). */
    static final List<String> LIABILITIES = Arrays.asList("身故", "财产", "教育", "意外", "重疾", "养老");
    /** The query types of the policy search and the policy field each one matches. */
    static final Map<String, String> QUERY_FIELDS = new LinkedHashMap<>();

    static {
        QUERY_FIELDS.put("policyHolderName", "csrName");
        QUERY_FIELDS.put("insuredName", "insured");
        QUERY_FIELDS.put("assetNum", "assetNum");
        QUERY_FIELDS.put("plateNum", "plateNum");
        QUERY_FIELDS.put("cardNum", "cardNum");
    }

    private static final int VISIT_PAGE = 10;
    private static final String VISIT_TIME = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer server) {
        Store store = server.store();

        // 保单列表：客户的全部保单，按 全部 / 国寿保单 / 其它保单 分组
        server.on("user/queryAssetListByCus", req -> {
            String csrId = req.str("csrId");
            if (isEmpty(csrId)) {
                return refuse("缺少客户信息");
            }
            String agent = agentOf(req);
            JsonArray all = new JsonArray();
            JsonArray chinaLife = new JsonArray();
            JsonArray other = new JsonArray();
            synchronized (store) {
                for (JsonObject p : store.table("policies")) {
                    if (csrId.equals(text(p, "csrId")) && (isEmpty(agent) || agent.equals(text(p, "agentId")))) {
                        JsonObject item = listItem(p);
                        all.add(item);
                        (CHINA_LIFE.equals(text(p, "assetClass")) ? chinaLife : other).add(item.deepCopy());
                    }
                }
            }
            JsonArray groups = new JsonArray();
            groups.add(group(TAB_ALL, all));
            groups.add(group(TAB_CHINA_LIFE, chinaLife));
            groups.add(group(TAB_OTHER, other));
            JsonObject res = ok("操作成功");
            res.add("dataList", groups);
            return res;
        });

        // 保单图片上传：每张 Base64 图片存为一条，按顺序返回 imgCode、imgUrl
        server.on("user/uploadImgs", req -> {
            JsonElement list = req.json.get("imageList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return refuse("没有上传的图片");
            }
            List<byte[]> images = new ArrayList<>();
            for (JsonElement e : list.getAsJsonArray()) {
                String b64 = e.isJsonObject() ? text(e.getAsJsonObject(), "image") : "";
                byte[] bytes;
                try {
                    bytes = Base64.getMimeDecoder().decode(b64);
                } catch (IllegalArgumentException ex) {
                    bytes = new byte[0];
                }
                if (bytes.length == 0) {
                    return refuse("图片数据有误");
                }
                images.add(bytes);
            }
            JsonArray out = new JsonArray();
            synchronized (store) {
                for (byte[] bytes : images) {
                    String code = "IMG" + store.newId();
                    JsonObject row = new JsonObject();
                    row.addProperty("imgCode", code);
                    row.addProperty("agentId", agentOf(req));
                    row.addProperty("size", bytes.length);
                    row.addProperty("imgUrl", saveImage(code, bytes));
                    store.table("policyImages").add(row);
                    out.add(image(store, code));
                }
            }
            JsonObject res = ok("上传成功");
            res.add("dataList", out);
            return res;
        });

        // 保单添加：客户经理为客户录入一张其它保单
        server.on("user/addAsset", req -> {
            String agent = agentOf(req);
            String csrId = req.str("csrId");
            if (isEmpty(agent)) {
                return refuse("缺少客户经理工号");
            }
            synchronized (store) {
                JsonObject client = client(store, csrId, agent);
                if (client == null) {
                    return refuse("客户不存在");
                }
                String missing = firstMissing(req, new String[][]{{"company", "保险公司"}, {"assetName", "保险名称"},
                        {"assetNum", "保单号"}, {"startDt", "生效日期"}, {"payMent", "缴费期限"},
                        {"insurancePeriod", "保障期限"}});
                if (missing != null) {
                    return refuse("请填写" + missing);
                }
                for (JsonObject p : store.table("policies")) {
                    if (agent.equals(text(p, "agentId")) && req.str("assetNum").trim().equals(text(p, "assetNum"))) {
                        return refuse("保单号已存在");
                    }
                }
                JsonObject p = new JsonObject();
                p.addProperty("id", "P" + store.newId());
                p.addProperty("agentId", agent);
                p.addProperty("assetType", TAB_OTHER);
                p.addProperty("assetClass", OTHER);
                p.addProperty("classCd", OTHER);
                p.addProperty("endDt", "");
                p.addProperty("policyHolderId", csrId);
                p.addProperty("csrId", csrId);
                p.addProperty("csrSrc", text(client, "csrSrc"));
                p.addProperty("sysSrc", text(client, "sysSrc"));
                p.addProperty("renewalpayment", "");
                p.addProperty("productType", "");
                p.addProperty("cardNum", text(client, "idCode"));
                p.addProperty("plateNum", "");
                String error = fill(store, p, req, false);
                if (error != null) {
                    return refuse(error);
                }
                if (isEmpty(text(p, "status"))) {
                    p.addProperty("status", "正常有效");
                }
                store.table("policies").add(p);
            }
            return ok("添加成功");
        });

        // 保单详情
        server.on("user/queryAssetDetail", req -> {
            synchronized (store) {
                JsonObject p = policy(store, req.str("assetId"));
                if (p == null) {
                    return refuse("保单不存在");
                }
                JsonObject res = ok("操作成功");
                res.add("data", detail(p));
                return res;
            }
        });

        // 保单修改：国寿保单只改图片与保险责任，其它保单改全部表单内容
        server.on("user/editAsset", req -> {
            String agent = agentOf(req);
            synchronized (store) {
                JsonObject p = policy(store, req.str("assetId"));
                if (p == null) {
                    return refuse("保单不存在");
                }
                if (!isEmpty(agent) && !agent.equals(text(p, "agentId"))) {
                    return refuse("无权修改该保单");
                }
                boolean chinaLife = CHINA_LIFE.equals(text(p, "assetClass"));
                if (!chinaLife) {
                    String missing = firstMissing(req, new String[][]{{"company", "保险公司"},
                            {"assetName", "保险名称"}, {"assetNum", "保单号"}});
                    if (missing != null) {
                        return refuse("请填写" + missing);
                    }
                }
                JsonObject copy = p.deepCopy();
                String error = fill(store, copy, req, chinaLife);
                if (error != null) {
                    return refuse(error);
                }
                for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
            }
            return ok("保存成功");
        });

        // 保单整理：客户有效保单按保险责任累计保额与占比
        server.on("user/queryAssetStatistics", req -> {
            String csrId = req.str("csrId");
            if (isEmpty(csrId)) {
                return refuse("缺少客户信息");
            }
            String agent = agentOf(req);
            Map<String, Long> sums = new LinkedHashMap<>();
            for (String l : LIABILITIES) {
                sums.put(l, 0L);
            }
            long total = 0;
            synchronized (store) {
                for (JsonObject p : store.table("policies")) {
                    if (!csrId.equals(text(p, "csrId")) || text(p, "status").contains("失效")
                            || (!isEmpty(agent) && !agent.equals(text(p, "agentId")))) {
                        continue;
                    }
                    JsonElement ls = p.get("assetLiabilitys");
                    if (ls == null || !ls.isJsonArray()) {
                        continue;
                    }
                    for (JsonElement e : ls.getAsJsonArray()) {
                        JsonObject l = e.getAsJsonObject();
                        String name = text(l, "liability").trim();
                        long v = (long) number(text(l, "liabilityCoverage"));
                        if (name.isEmpty() || v <= 0) {
                            continue;
                        }
                        sums.merge(name, v, Long::sum);
                        total += v;
                    }
                }
            }
            JsonArray list = new JsonArray();
            if (total > 0) {
                DecimalFormat pct = new DecimalFormat("#.00");
                for (Map.Entry<String, Long> e : sums.entrySet()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("liability", e.getKey());
                    row.addProperty("sumCoverage", String.valueOf(e.getValue()));
                    row.addProperty("percentage", pct.format(e.getValue() * 100.0 / total));
                    list.add(row);
                }
            }
            JsonObject res = ok(list.size() == 0 ? "暂无保单" : "操作成功");
            res.add("dataList", list);
            return res;
        });

        // 保单查询：客户经理名下保单按一个字段查询（未给类型时按投保人或被保险人姓名）
        server.on("user/queryAssetListByQueryType", req -> {
            String agent = agentOf(req);
            String type = req.str("queryType");
            String value = req.str("queryVal");
            if (isEmpty(value)) {
                return refuse("请输入查询内容");
            }
            value = value.trim();
            if (!isEmpty(type) && !QUERY_FIELDS.containsKey(type)) {
                return refuse("不支持的查询类型");
            }
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject p : store.table("policies")) {
                    if (!isEmpty(agent) && !agent.equals(text(p, "agentId"))) {
                        continue;
                    }
                    boolean match;
                    if (isEmpty(type)) {
                        match = text(p, "csrName").contains(value) || text(p, "insured").contains(value);
                    } else {
                        String field = text(p, QUERY_FIELDS.get(type));
                        match = type.endsWith("Name") ? field.contains(value) : field.equalsIgnoreCase(value);
                    }
                    if (match) {
                        list.add(listItem(p));
                    }
                }
            }
            JsonObject res = ok(list.size() == 0 ? "未查询到保单" : "操作成功");
            res.add("dataList", list);
            return res;
        });

        // 拜访记录：某客户（customerid，可多个以逗号分隔）的记录，按页码分页，新的在前
        server.on("user/visitRecord/queryCustomerList.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            Set<String> ids = new HashSet<>();
            for (String id : nz(req.str("customerid")).split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
            String name = req.str("customername");
            if (ids.isEmpty() && isEmpty(name)) {
                return StubServer.fail("请选择客户");
            }
            int pageSize = Math.max(1, req.num("pageSize", VISIT_PAGE));
            int pageNo = Math.max(1, req.num("pageNo", 1));
            List<JsonObject> rows = new ArrayList<>();
            synchronized (store) {
                for (JsonObject v : visitsOf(store, pcard)) {
                    boolean match = ids.isEmpty() ? name.trim().equals(text(v, "customername"))
                            : ids.contains(text(v, "customerid"));
                    if (match) {
                        rows.add(v.deepCopy());
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
                list.add(rows.get(i));
            }
            return visits(list.size() == 0 ? "没有更多记录" : "查询成功", list);
        });

        // 拜访记录：某一天（"年-月-日"）的全部记录
        server.on("user/visitRecord/selectVisitRecordByTime.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            String day = day(req.str("time"));
            if (day == null) {
                return StubServer.fail("日期格式有误");
            }
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject v : visitsOf(store, pcard)) {
                    if (text(v, "visittime_str").startsWith(day)) {
                        list.add(v.deepCopy());
                    }
                }
            }
            return visits(list.size() == 0 ? "当天没有拜访记录" : "查询成功", list);
        });

        // 新增拜访记录
        server.on("user/visitRecord/saveVisitRecord.do", req -> {
            String pcard = req.str("pcard");
            if (isEmpty(pcard)) {
                return StubServer.fail("用户不存在，请重新登录");
            }
            synchronized (store) {
                JsonObject v = new JsonObject();
                v.addProperty("visitRecord_id", "V" + store.newId());
                v.addProperty("pcard", pcard);
                String error = fillVisit(store, v, req, pcard);
                if (error != null) {
                    return StubServer.fail(error);
                }
                store.table("visitRecords").add(v);
            }
            return visits("保存成功", new JsonArray());
        });

        // 修改拜访记录
        server.on("user/visitRecord/updateVisitRecord.do", req -> {
            String pcard = req.str("pcard");
            synchronized (store) {
                JsonObject v = visit(store, req.str("visitRecord_id"), pcard);
                if (v == null) {
                    return StubServer.fail("拜访记录不存在");
                }
                JsonObject copy = v.deepCopy();
                String error = fillVisit(store, copy, req, pcard);
                if (error != null) {
                    return StubServer.fail(error);
                }
                for (Map.Entry<String, JsonElement> e : copy.entrySet()) {
                    v.add(e.getKey(), e.getValue());
                }
            }
            return visits("修改成功", new JsonArray());
        });

        // 删除拜访记录
        server.on("user/visitRecord/deleteVisiteRecord.do", req -> {
            String pcard = req.str("pcard");
            synchronized (store) {
                JsonObject v = visit(store, req.str("visitRecord_id"), pcard);
                if (v == null) {
                    return StubServer.fail("拜访记录不存在");
                }
                store.table("visitRecords").remove(v);
            }
            return visits("删除成功", new JsonArray());
        });
    }

    // ------------------------------------------------------------------ policies

    /**
     * Writes the form fields of an add/edit request into the policy; with onlyExtras (a 国寿 policy) only its
     * liabilities and photos. Returns the reason of a refusal, or null.
     */
    private static String fill(Store store, JsonObject p, Req req, boolean onlyExtras) {
        if (!onlyExtras) {
            for (String f : new String[]{"company", "assetName", "assetNum", "startDt", "insurancePeriod", "payMent",
                    "nextPayDate", "csrName", "insured", "status"}) {
                String s = req.str(f);
                if (s != null) {
                    p.addProperty(f, s.trim());
                }
            }
            String premium = req.str("premiumYear");
            if (!isEmpty(premium)) {
                double d = number(premium);
                if (Double.isNaN(d) || d < 0) {
                    return "年缴保费格式有误";
                }
                p.addProperty("premiumYear", d);
                p.addProperty("premium", d);
            } else if (!p.has("premiumYear")) {
                p.addProperty("premiumYear", 0.0);
                p.addProperty("premium", 0.0);
            }
        }
        String liabilitys = req.str("liabilitys");
        if (liabilitys != null) {
            JsonArray in = decodeList(liabilitys);
            if (in == null) {
                return "保险责任数据有误";
            }
            JsonArray out = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonElement e : in) {
                JsonObject l = e.getAsJsonObject();
                String name = text(l, "liability").trim();
                String cover = text(l, "liabilityCoverage").trim();
                if (name.isEmpty() && cover.isEmpty()) {
                    continue;
                }
                double v = number(cover);
                if (name.isEmpty() || Double.isNaN(v) || v < 0) {
                    return "请完善保险责任及保额";
                }
                if (!seen.add(name)) {
                    return "保险责任“" + name + "”重复";
                }
                JsonObject row = new JsonObject();
                row.addProperty("liability", name);
                row.addProperty("liabilityCoverage", Math.round(v));
                out.add(row);
            }
            p.add("assetLiabilitys", out);
        }
        String images = req.str("images");
        if (images != null) {
            JsonArray in = decodeList(images);
            if (in == null) {
                return "保单图片数据有误";
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : in) {
                String code = text(e.getAsJsonObject(), "imgCode");
                if (find(store.table("policyImages"), "imgCode", code) != null) {
                    out.add(image(store, code));
                }
            }
            p.add("assetImgs", out);
        }
        if (!p.has("assetLiabilitys")) {
            p.add("assetLiabilitys", new JsonArray());
        }
        if (!p.has("assetImgs")) {
            p.add("assetImgs", new JsonArray());
        }
        return null;
    }

    /** "" (an empty list) or Base64 of a JSON array, as BaoDanLayoutFragment sends lists; null when unreadable. */
    private static JsonArray decodeList(String b64) {
        if (b64.trim().isEmpty()) {
            return new JsonArray();
        }
        try {
            String json = new String(Base64.getMimeDecoder().decode(b64.trim()), StandardCharsets.UTF_8);
            JsonElement e = JsonParser.parseString(json);
            if (!e.isJsonArray()) {
                return null;
            }
            for (JsonElement x : e.getAsJsonArray()) {
                if (!x.isJsonObject()) {
                    return null;
                }
            }
            return e.getAsJsonArray();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** A policy as a row of the lists: its fields with the liabilities and photos left out. */
    private static JsonObject listItem(JsonObject p) {
        JsonObject o = p.deepCopy();
        o.add("assetImgs", new JsonArray());
        o.add("assetLiabilitys", new JsonArray());
        return o;
    }

    /** A policy as BaoDanDesRes.DataEntity, its photos and liabilities numbered. */
    private static JsonObject detail(JsonObject p) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "agentId", "assetType", "assetName", "assetNum", "company", "csrName",
                "insurancePeriod", "insured", "nextPayDate", "payMent", "policyHolderId", "startDt", "status"}) {
            o.addProperty(f, text(p, f));
        }
        o.addProperty("payType", text(p, "payMent"));
        o.addProperty("outForceDt", text(p, "endDt"));
        o.addProperty("premiumYear", orZero(number(text(p, "premiumYear"))));
        o.addProperty("premium", orZero(number(text(p, "premiumYear"))));
        o.addProperty("revenue", 0.0);
        String id = text(p, "id");
        JsonArray imgs = new JsonArray();
        int n = 0;
        for (JsonElement e : array(p, "assetImgs")) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("assetId", id);
            i.addProperty("id", ++n);
            imgs.add(i);
        }
        o.add("assetImgs", imgs);
        JsonArray ls = new JsonArray();
        n = 0;
        for (JsonElement e : array(p, "assetLiabilitys")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("assetId", id);
            row.addProperty("id", ++n);
            row.addProperty("liability", text(l, "liability"));
            row.addProperty("liabilityCoverage", (long) orZero(number(text(l, "liabilityCoverage"))));
            ls.add(row);
        }
        o.add("assetLiabilitys", ls);
        return o;
    }

    private static JsonObject group(String type, JsonArray assets) {
        JsonObject g = new JsonObject();
        g.addProperty("assetType", type);
        g.add("assetList", assets);
        return g;
    }

    /** An uploaded photo as the app keeps it (BaoDanImageEntry): its code and where it can be loaded from. */
    private static JsonObject image(Store store, String code) {
        JsonObject row = find(store.table("policyImages"), "imgCode", code);
        JsonObject o = new JsonObject();
        o.addProperty("imgCode", code);
        o.addProperty("imgUrl", row == null ? "" : text(row, "imgUrl"));
        return o;
    }

    /**
     * Keeps an uploaded photo as a file of this machine's temporary folder (the server and the app run on the same
     * machine) and gives its file: URI, which the app's image loader opens.
     */
    private static synchronized String saveImage(String code, byte[] bytes) throws java.io.IOException {
        if (imageDir == null) {
            imageDir = java.nio.file.Files.createTempDirectory("stubserver-policy-images");
            imageDir.toFile().deleteOnExit();
        }
        java.nio.file.Path file = imageDir.resolve(code + ".jpg");
        java.nio.file.Files.write(file, bytes);
        file.toFile().deleteOnExit();
        return file.toUri().toString();
    }

    private static java.nio.file.Path imageDir;

    private static JsonObject policy(Store store, String id) {
        return isEmpty(id) ? null : find(store.table("policies"), "id", id.trim());
    }

    /** The client with this id, of this agent; null when there is none. */
    private static JsonObject client(Store store, String csrId, String agent) {
        if (isEmpty(csrId)) {
            return null;
        }
        for (JsonObject c : store.table("clients")) {
            if (csrId.equals(text(c, "csrId")) && agent.equals(text(c, "agentId"))) {
                return c;
            }
        }
        return null;
    }

    private static String firstMissing(Req req, String[][] fields) {
        for (String[] f : fields) {
            if (isEmpty(req.str(f[0]))) {
                return f[1];
            }
        }
        return null;
    }

    /** A success of the policy screens, which read status: status "0" (and result "1"). */
    private static JsonObject ok(String message) {
        JsonObject o = StubServer.ok(message);
        o.addProperty("status", "0");
        return o;
    }

    /** A refusal of the policy screens: status "1" (and result "0") with the reason. */
    private static JsonObject refuse(String message) {
        JsonObject o = StubServer.fail(message);
        o.addProperty("status", "1");
        return o;
    }

    // ------------------------------------------------------------------ visit records

    /** The agent's visit records, newest first. */
    private static List<JsonObject> visitsOf(Store store, String pcard) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : store.table("visitRecords")) {
            if (pcard.equals(text(v, "pcard"))) {
                rows.add(v);
            }
        }
        rows.sort(Comparator.comparing((JsonObject v) -> text(v, "visittime_str")).reversed());
        return rows;
    }

    private static JsonObject visit(Store store, String id, String pcard) {
        if (isEmpty(id) || isEmpty(pcard)) {
            return null;
        }
        for (JsonObject v : store.table("visitRecords")) {
            if (id.trim().equals(text(v, "visitRecord_id")) && pcard.equals(text(v, "pcard"))) {
                return v;
            }
        }
        return null;
    }

    /** Writes the fields of a save/update request into the record; returns the reason of a refusal, or null. */
    private static String fillVisit(Store store, JsonObject v, Req req, String pcard) {
        String name = nz(req.str("customername")).trim();
        String id = nz(req.str("customerid")).trim();
        JsonObject client = null;
        for (JsonObject c : store.table("clients")) {
            if (pcard.equals(text(c, "agentId"))
                    && (!id.isEmpty() ? id.equals(text(c, "csrId")) : name.equals(text(c, "name")))) {
                client = c;
                break;
            }
        }
        if (client == null) {
            return name.isEmpty() && id.isEmpty() ? "客户姓名不能为空" : "客户不存在";
        }
        String form = nz(req.str("visitform")).trim();
        String purpose = nz(req.str("visitpurpose")).trim();
        if (form.isEmpty()) {
            return "拜访形式不能为空";
        }
        if (purpose.isEmpty()) {
            return "拜访目的不能为空";
        }
        String time = nz(req.str("visittime")).trim();
        SimpleDateFormat f = new SimpleDateFormat(VISIT_TIME, Locale.CHINA);
        f.setLenient(false);
        try {
            time = f.format(f.parse(time));
        } catch (ParseException e) {
            return "拜访时间格式有误";
        }
        v.addProperty("customerid", text(client, "csrId"));
        v.addProperty("customername", text(client, "name"));
        v.addProperty("visittime_str", time);
        v.addProperty("visitform", form);
        v.addProperty("visitpurpose", purpose);
        v.addProperty("remarks", nz(req.str("remarks")).trim());
        return null;
    }

    /** "2024-1-5" (as the voice screen joins it) -> "2024-01-05"; null when it is no date. */
    private static String day(String s) {
        if (isEmpty(s)) {
            return null;
        }
        SimpleDateFormat in = new SimpleDateFormat("y-M-d", Locale.CHINA);
        in.setLenient(false);
        try {
            Date d = in.parse(s.trim());
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A visit-record answer (BaiFangRes): result "1", message, data. */
    private static JsonObject visits(String message, JsonArray list) {
        JsonObject res = StubServer.ok(message);
        res.add("data", list);
        return res;
    }

    // ------------------------------------------------------------------ helpers

    /** Who asks: the request's agentId, else the agent number every request carries (pcard). */
    static String agentOf(Req req) {
        for (String f : new String[]{"agentId", "pcard"}) {
            String s = req.str(f);
            if (!isEmpty(s)) {
                return s.trim();
            }
        }
        return "";
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonObject find(List<JsonObject> rows, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject o : rows) {
            if (value.equals(text(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** A number written as text ("5600", "5600.0"); NaN when it is none. */
    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }

    private static double orZero(double d) {
        return Double.isNaN(d) ? 0 : d;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
