package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in server's endpoints of the client area: the agent's clients (list with focus clients, focus lists, add,
 * detail, edit, head photo, contacts import, registration, bind state in the partner apps), client statistics, and
 * groups with their members.
 * <p>
 * Tables: clients (one record per client, data file clients.json; other areas read it too), clientGroups and
 * clientGroupMembers (data files of the same names), headImages (uploaded head photos: imagecode, pcard, imageurl =
 * the file: URI of the photo, kept in a temporary folder of this machine). clientMarks (the tag
 * catalogue) is a data file only. Read from other areas: financeProducts (a client's productIds point at them; their
 * prodType is the product type of the statistics), policies (rows with a csrId count as that client's policies),
 * shareChannelCustomers (who bound which phone in which partner app).
 * <p>
 * A client record keeps the field names of the app's client beans: csrId, agentId, sysSrc (Dic.clientSysSrc),
 * csrSrc ("1" entered by hand, "2" imported from contacts), name, sex (code, Dic.dicCustSex), birthdayStr
 * (yyyy-MM-dd), mobile, annuaIncome, idType (code, Dic.dicCertificate), idCode, address, marriageFlag (code),
 * spouseName, spouseAge, childrenFlag ("1"/"0"), childrenName, childrenAge, mark (tag ids joined by "_"),
 * headPortrait (image code), headPortraitUrl, csrLabel, isRegist ("0"/"1"), focusType ("1" birthday, "2" renewal
 * of payment, "3" renewal of insurance, or empty), focusText, productIds (commIds joined by ",").
 * Group types: "" a group the agent made, "1" 准客户, "2" 已签单客户 (its members are the clients with a policy).
 */
final class ClientEndpoints {
    private ClientEndpoints() {
    }

    static final String SIGNED_GROUP = "2";
    static final String[][] SYSTEM_GROUPS = {{"1", "准客户"}, {SIGNED_GROUP, "已签单客户"}};
    /** Product types in the order of the statistics (Dic.sInsuranceProductTypeDic). */
    static final String[][] PRODUCT_TYPES = {{"10", "车险"}, {"20", "万能险"}, {"30", "健康险"}, {"40", "意外险"},
            {"50", "财产险"}, {"60", "投资理财"}, {"70", "生活"}, {"80", "广发产品"}, {"90", "分红险"}};
    /** The partner apps (shareChannels) and the BindRes field of each. */
    static final String[][] BIND_CHANNELS = {{"101", "i_shopping"}, {"102", "i_car"}, {"103", "i_dynamic"},
            {"104", "hand_chain_life"}};
    /** The fields of a record that the add and edit requests fill. */
    static final String[] FORM_FIELDS = {"name", "sex", "mobile", "annuaIncome", "idType", "idCode", "address",
            "marriageFlag", "spouseName", "spouseAge", "childrenFlag", "childrenName", "childrenAge"};

    static void register(StubServer server) {
        Store store = server.store();

        // 客户列表：业务员（及渠道）的全部客户，csrName 不为空时按姓名过滤；焦点客户另列一份
        server.on("user/queryCustomerList.do", req -> {
            String agent = agentOf(req);
            if (isEmpty(agent)) {
                return refuse("缺少业务员工号");
            }
            String csrName = req.str("csrName");
            JsonArray list = new JsonArray();
            JsonArray focus = new JsonArray();
            synchronized (store) {
                for (JsonObject c : clientsOf(store, agent, req.str("sysSrc"))) {
                    if (!isEmpty(csrName) && !text(c, "name").contains(csrName)) {
                        continue;
                    }
                    list.add(listItem(c, false));
                    if (!isEmpty(text(c, "focusType"))) {
                        focus.add(listItem(c, true));
                    }
                }
            }
            JsonObject res = ok(list.size() == 0 ? "暂无客户" : "查询成功");
            res.add("dataList", list);
            res.add("dataListFocus", focus);
            return res;
        });

        // 焦点客户列表：focusType 1 生日，2 续费，3 续保
        server.on("user/queryFocusCustomerList", req -> {
            String agent = agentOf(req);
            String focusType = req.str("focusType");
            if (isEmpty(agent) || isEmpty(focusType)) {
                return refuse("缺少业务员工号或关注类型");
            }
            JsonArray list = new JsonArray();
            synchronized (store) {
                for (JsonObject c : clientsOf(store, agent, req.str("sysSrc"))) {
                    if (focusType.equals(text(c, "focusType"))) {
                        list.add(listItem(c, true));
                    }
                }
            }
            JsonObject res = ok(list.size() == 0 ? "暂无客户" : "查询成功");
            res.add("dataList", list);
            res.add("dataListFocus", new JsonArray());
            return res;
        });

        // 添加客户：姓名、手机号必填，同一业务员下手机号不能重复
        server.on("user/addCustomer.do", req -> {
            String agent = agentOf(req);
            String name = req.str("name");
            String mobile = req.str("mobile");
            if (isEmpty(agent)) {
                return refuse("缺少业务员工号");
            }
            if (isEmpty(name) || isEmpty(name.trim())) {
                return refuse("姓名不能为空");
            }
            if (isEmpty(mobile)) {
                return refuse("手机号不能为空");
            }
            JsonObject c;
            synchronized (store) {
                if (findByMobile(store, agent, mobile) != null) {
                    return refuse("该手机号的客户已存在");
                }
                c = newClient(store, agent, req.str("sysSrc"), "1");
                for (String f : FORM_FIELDS) {
                    c.addProperty(f, nz(req.str(f)));
                }
                c.addProperty("name", name.trim());
                c.addProperty("birthdayStr", nz(req.str("birthday")));
                store.table("clients").add(c);
            }
            JsonObject res = ok("添加成功");
            res.addProperty("csrId", text(c, "csrId"));
            return res;
        });

        // 客户详情
        server.on("user/queryCustomer.do", req -> {
            JsonObject res;
            synchronized (store) {
                JsonObject c = findClient(store, req.str("csrId"), agentOf(req));
                if (c == null) {
                    return refuse("客户不存在");
                }
                res = ok("查询成功");
                res.add("data", detail(c));
            }
            return res;
        });

        // 编辑客户：按 csrId 改写表单各项；头像代码未变时保留原头像地址
        server.on("user/editCustomer.do", req -> {
            String name = req.str("name");
            if (isEmpty(name) || isEmpty(name.trim())) {
                return refuse("姓名不能为空");
            }
            synchronized (store) {
                JsonObject c = findClient(store, req.str("csrId"), agentOf(req));
                if (c == null) {
                    return refuse("客户不存在");
                }
                String mobile = req.str("mobile");
                JsonObject same = isEmpty(mobile) ? null : findByMobile(store, text(c, "agentId"), mobile);
                if (same != null && same != c) {
                    return refuse("该手机号的客户已存在");
                }
                for (String f : FORM_FIELDS) {
                    c.addProperty(f, nz(req.str(f)));
                }
                c.addProperty("name", name.trim());
                c.addProperty("birthdayStr", nz(req.str("birthday")));
                c.addProperty("mark", nz(req.str("mark")));
                String code = nz(req.str("headPortrait"));
                String url = nz(req.str("headPortraitUrl"));
                if (!code.equals(text(c, "headPortrait"))) {
                    JsonObject image = find(store.table("headImages"), "imagecode", code);
                    c.addProperty("headPortrait", code);
                    c.addProperty("headPortraitUrl", isEmpty(url) && image != null ? text(image, "imageurl") : url);
                }
            }
            return ok("保存成功");
        });

        // 上传头像：图片存为本机临时文件，返回头像代码和地址（file: 地址）
        server.on("user/editCustomerImg.do", req -> {
            String image = req.str("image");
            if (isEmpty(image)) {
                return refuse("没有收到图片");
            }
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                return refuse("图片格式不对");
            }
            JsonObject row = new JsonObject();
            synchronized (store) {
                String code = store.newId();
                row.addProperty("imagecode", code);
                row.addProperty("imageurl", saveHeadImage(code, bytes));
                row.addProperty("pcard", nz(req.str("pcard")));
                store.table("headImages").add(row);
            }
            JsonObject res = ok("上传成功");
            res.addProperty("imagecode", text(row, "imagecode"));
            res.addProperty("imageurl", text(row, "imageurl"));
            return res;
        });

        // 通讯录导入：没有号码的、手机号（任一号码）已是客户的跳过，其余作为新客户加入
        server.on("user/synCustomer.do", req -> {
            String agent = agentOf(req);
            if (isEmpty(agent)) {
                return refuse("缺少业务员工号");
            }
            JsonElement csrList = req.json.get("csrList");
            int added = 0;
            synchronized (store) {
                if (csrList != null && csrList.isJsonArray()) {
                    for (JsonElement e : csrList.getAsJsonArray()) {
                        JsonObject contact = e.getAsJsonObject();
                        String name = text(contact, "name").trim();
                        String mobile = "";
                        boolean known = false;
                        for (String number : text(contact, "mobile").split(",")) {
                            String digits = number.replaceAll("[^0-9]", "");
                            if (digits.isEmpty()) {
                                continue;
                            }
                            if (mobile.isEmpty()) {
                                mobile = digits;
                            }
                            known |= findByMobile(store, agent, digits) != null;
                        }
                        if (known || mobile.isEmpty()) {
                            continue;
                        }
                        JsonObject c = newClient(store, agent, req.str("sysSrc"), "2");
                        c.addProperty("name", name);
                        c.addProperty("mobile", mobile);
                        store.table("clients").add(c);
                        added++;
                    }
                }
            }
            return ok("同步成功，新增" + added + "位客户");
        });

        // 客户注册：客户须存在、手机号一致、未注册
        server.on("user/userRegister/userRegisterInfo.do", req -> {
            JsonObject answer = new JsonObject();
            synchronized (store) {
                JsonObject c = findClient(store, req.str("custId"), agentOf(req));
                if (c == null) {
                    return refuse("客户不存在");
                }
                if (!text(c, "mobile").equals(nz(req.str("mobileNo")))) {
                    return refuse("手机号与客户信息不一致");
                }
                if ("1".equals(text(c, "isRegist"))) {
                    answer.addProperty("rspCode", "02");
                    answer.addProperty("rspMsg", "该客户已注册");
                } else {
                    c.addProperty("isRegist", "1");
                    answer.addProperty("rspCode", "01");
                    answer.addProperty("rspMsg", "注册成功");
                }
            }
            JsonObject res = ok("查询成功");
            JsonArray data = new JsonArray();
            data.add(answer);
            res.add("data", data);
            return res;
        });

        // 客户在各合作应用的绑定状态：0 未绑定，1 已与本业务员绑定，2 已与其他业务员绑定
        server.on("user/verifyJobNumber/selectOpenLight.do", req -> {
            String phone = nz(req.str("phone"));
            String pcard = nz(req.str("pcard"));
            JsonObject data = new JsonObject();
            synchronized (store) {
                for (String[] ch : BIND_CHANNELS) {
                    String state = "0";
                    for (JsonObject b : store.table("shareChannelCustomers")) {
                        if (!phone.isEmpty() && phone.equals(text(b, "telphone")) && ch[0].equals(text(b, "channel"))
                                && "1".equals(text(b, "prepare_status"))) {
                            state = pcard.equals(text(b, "pcard")) ? "1" : "2";
                        }
                    }
                    data.addProperty(ch[1], state);
                }
            }
            JsonObject res = ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 客户标签目录
        server.on("user/findPrepare4Customer.do", req -> {
            JsonArray marks = new JsonArray();
            synchronized (store) {
                for (JsonObject m : store.table("clientMarks")) {
                    marks.add(m.deepCopy());
                }
            }
            JsonObject res = ok("操作成功");
            res.add("customerMark", marks);
            return res;
        });

        // 客户统计：客户总数、保单总数，及按产品类型的客户数、保单数
        server.on("user/queryCsrStatistics.do", req -> {
            String agent = agentOf(req);
            if (isEmpty(agent)) {
                return refuse("缺少业务员工号");
            }
            JsonObject data = new JsonObject();
            synchronized (store) {
                List<JsonObject> clients = clientsOf(store, agent, req.str("sysSrc"));
                int assets = 0;
                Map<String, int[]> byType = new LinkedHashMap<>();
                for (String[] t : PRODUCT_TYPES) {
                    byType.put(t[0], new int[2]);
                }
                for (JsonObject c : clients) {
                    List<String> types = policyTypes(store, c);
                    assets += types.size();
                    for (Map.Entry<String, int[]> e : byType.entrySet()) {
                        int n = count(types, e.getKey());
                        if (n > 0) {
                            e.getValue()[0]++;
                            e.getValue()[1] += n;
                        }
                    }
                }
                data.addProperty("csrCount", clients.size());
                data.addProperty("assetCount", assets);
                JsonArray info = new JsonArray();
                for (String[] t : PRODUCT_TYPES) {
                    int[] n = byType.get(t[0]);
                    if (n[0] > 0) {
                        JsonObject row = new JsonObject();
                        row.addProperty("productType", t[0]);
                        row.addProperty("name", t[1]);
                        row.addProperty("csrCount", String.valueOf(n[0]));
                        row.addProperty("assetCount", String.valueOf(n[1]));
                        info.add(row);
                    }
                }
                data.add("infoList", info);
            }
            JsonObject res = ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 客户统计列表：全部客户及各自的保单数
        server.on("user/queryCsrStatisticsInfo.do", req -> statisticsList(store, req, null));

        // 客户统计列表：买过某类产品的客户及该类保单数
        server.on("user/queryCsrStatisticsInfoByProcuctType.do", req -> {
            String productType = req.str("productType");
            if (isEmpty(productType)) {
                return refuse("缺少产品类型");
            }
            return statisticsList(store, req, productType);
        });

        // 群组列表（首次查询时为业务员建好系统群组）
        server.on("user/groupHolder/queryGroupHolderList.do", req -> {
            String agent = agentOf(req);
            if (isEmpty(agent)) {
                return StubServer.fail("缺少业务员工号");
            }
            JsonArray data = new JsonArray();
            synchronized (store) {
                for (JsonObject g : groupsOf(store, agent)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("groupId", text(g, "groupId"));
                    row.addProperty("groupName", text(g, "groupName"));
                    row.addProperty("groupNum", String.valueOf(members(store, g).size()));
                    row.addProperty("groupType", text(g, "groupType"));
                    data.add(row);
                }
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 新增群组
        server.on("user/groupHolder/insertGroupHolder.do", req -> {
            String agent = agentOf(req);
            String groupName = nz(req.str("groupName")).trim();
            if (isEmpty(agent) || groupName.isEmpty()) {
                return StubServer.fail("请输入群组名称");
            }
            synchronized (store) {
                if (find(groupsOf(store, agent), "groupName", groupName) != null) {
                    return StubServer.fail("群组名称已存在");
                }
                store.table("clientGroups").add(group(store.newId(), agent, groupName, ""));
            }
            return StubServer.ok("创建成功");
        });

        // 群组改名（系统群组不能改）
        server.on("user/groupHolder/editGroupHolder.do", req -> {
            String agent = agentOf(req);
            String groupName = nz(req.str("groupName")).trim();
            if (groupName.isEmpty()) {
                return StubServer.fail("请输入群组名称");
            }
            synchronized (store) {
                JsonObject g = find(groupsOf(store, agent), "groupId", req.str("groupId"));
                if (g == null || !text(g, "groupType").isEmpty()) {
                    return StubServer.fail(g == null ? "群组不存在" : "系统群组不能修改");
                }
                JsonObject same = find(groupsOf(store, agent), "groupName", groupName);
                if (same != null && same != g) {
                    return StubServer.fail("群组名称已存在");
                }
                g.addProperty("groupName", groupName);
            }
            return StubServer.ok("修改成功");
        });

        // 删除群组及其成员（系统群组不能删）
        server.on("user/groupHolder/deleteGroupHolder.do", req -> {
            String agent = agentOf(req);
            synchronized (store) {
                JsonObject g = find(groupsOf(store, agent), "groupId", req.str("groupId"));
                if (g == null || !text(g, "groupType").isEmpty()) {
                    return StubServer.fail(g == null ? "群组不存在" : "系统群组不能删除");
                }
                store.table("clientGroups").remove(g);
                store.table("clientGroupMembers").removeIf(m -> text(m, "groupId").equals(text(g, "groupId")));
            }
            return StubServer.ok("删除成功");
        });

        // 群组成员
        server.on("user/groupRelation/queryGroupRelationCustomerList.do", req -> {
            String agent = agentOf(req);
            JsonArray data = new JsonArray();
            synchronized (store) {
                JsonObject g = find(groupsOf(store, agent), "groupId", req.str("groupId"));
                if (g == null) {
                    return StubServer.fail("群组不存在");
                }
                for (JsonObject[] m : members(store, g)) {
                    JsonObject c = m[1];
                    JsonObject row = new JsonObject();
                    row.addProperty("rId", text(m[0], "rId"));
                    row.addProperty("csrId", text(c, "csrId"));
                    row.addProperty("csrSrc", text(c, "csrSrc"));
                    row.addProperty("name", text(c, "name"));
                    row.addProperty("sex", sexName(c));
                    row.addProperty("age", age(c));
                    row.addProperty("mobile", text(c, "mobile"));
                    row.addProperty("headPortrait", text(c, "headPortraitUrl"));
                    data.add(row);
                }
            }
            JsonObject res = StubServer.ok("查询成功");
            res.add("data", data);
            return res;
        });

        // 可加入群组的客户：业务员的客户中还不在该群组里的
        server.on("user/groupRelation/addGroupRelationCustomerList.do", req -> {
            String agent = agentOf(req);
            String csrName = req.str("csrName");
            JsonArray data = new JsonArray();
            synchronized (store) {
                JsonObject g = find(groupsOf(store, agent), "groupId", req.str("groupId"));
                if (g == null) {
                    return StubServer.fail("群组不存在");
                }
                List<String> inGroup = new ArrayList<>();
                for (JsonObject[] m : members(store, g)) {
                    inGroup.add(text(m[1], "csrId"));
                }
                for (JsonObject c : clientsOf(store, agent, null)) {
                    if (inGroup.contains(text(c, "csrId")) || (!isEmpty(csrName) && !text(c, "name").contains(csrName))) {
                        continue;
                    }
                    JsonObject row = listItem(c, false);
                    row.addProperty("sexName", sexName(c));
                    row.addProperty("groupId", Integer.parseInt(text(g, "groupId")));
                    data.add(row);
                }
            }
            JsonObject res = StubServer.ok(data.size() == 0 ? "没有可添加的客户" : "查询成功");
            res.addProperty("count", data.size());
            res.add("data", data);
            return res;
        });

        // 添加成员到群组（已签单客户群组的成员由保单决定，不能手动添加）
        server.on("user/groupRelation/insertGroupRelation.do", req -> {
            String agent = agentOf(req);
            JsonElement list = req.json.get("dataList");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                return StubServer.fail("请先选择客户");
            }
            int added = 0;
            synchronized (store) {
                for (JsonElement e : list.getAsJsonArray()) {
                    JsonObject m = e.getAsJsonObject();
                    JsonObject g = find(groupsOf(store, agent), "groupId", text(m, "groupId"));
                    if (g == null || SIGNED_GROUP.equals(text(g, "groupType"))) {
                        return StubServer.fail(g == null ? "群组不存在" : "已签单客户由保单决定，不能手动添加");
                    }
                    JsonObject c = findClient(store, text(m, "memberId"), agent);
                    if (c == null || isMember(store, g, text(c, "csrId"))) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("rId", store.newId());
                    row.addProperty("groupId", text(g, "groupId"));
                    row.addProperty("memberId", text(c, "csrId"));
                    row.addProperty("customerSource", text(m, "customerSource"));
                    store.table("clientGroupMembers").add(row);
                    added++;
                }
            }
            return StubServer.ok("已添加" + added + "位客户");
        });

        // 移除群组成员（按成员关系id）
        server.on("user/groupRelation/deleteGroupRelation.do", req -> {
            String agent = agentOf(req);
            JsonElement list = req.json.get("dataList");
            List<String> ids = new ArrayList<>();
            if (list != null && list.isJsonArray()) {
                for (JsonElement e : list.getAsJsonArray()) {
                    ids.add(e.getAsString());
                }
            }
            int removed = 0;
            synchronized (store) {
                List<String> mine = new ArrayList<>();
                for (JsonObject g : groupsOf(store, agent)) {
                    mine.add(text(g, "groupId"));
                }
                for (Iterator<JsonObject> it = store.table("clientGroupMembers").iterator(); it.hasNext(); ) {
                    JsonObject m = it.next();
                    if (ids.contains(text(m, "rId")) && mine.contains(text(m, "groupId"))) {
                        it.remove();
                        removed++;
                    }
                }
            }
            return removed == 0 ? StubServer.fail("请先选择客户") : StubServer.ok("已移除" + removed + "位客户");
        });
    }

    private static Path headImageDir;

    /** Writes an uploaded head photo to a temporary folder of this machine; its file: URI is the photo's address. */
    private static synchronized String saveHeadImage(String code, byte[] bytes) throws IOException {
        if (headImageDir == null) {
            headImageDir = Files.createTempDirectory("stubserver-client-heads");
            headImageDir.toFile().deleteOnExit();
        }
        Path file = headImageDir.resolve(code + ".jpg");
        Files.write(file, bytes);
        file.toFile().deleteOnExit();
        return file.toUri().toString();
    }

    /** The statistics list: every client, or those with a policy of productType, with their policy count. */
    private static Object statisticsList(Store store, Req req, String productType) {
        String agent = agentOf(req);
        if (isEmpty(agent)) {
            return refuse("缺少业务员工号");
        }
        JsonArray list = new JsonArray();
        synchronized (store) {
            for (JsonObject c : clientsOf(store, agent, req.str("sysSrc"))) {
                List<String> types = policyTypes(store, c);
                int n = productType == null ? types.size() : count(types, productType);
                if (productType != null && n == 0) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("rowId", text(c, "csrId"));
                row.addProperty("csrSrc", text(c, "csrSrc"));
                row.addProperty("name", text(c, "name"));
                row.addProperty("sex", text(c, "sex"));
                row.addProperty("mobile", text(c, "mobile"));
                row.addProperty("assetCount", n);
                list.add(row);
            }
        }
        JsonObject res = ok(list.size() == 0 ? "暂无客户" : "查询成功");
        res.add("dataList", list);
        return res;
    }

    /** A client as a row of the client lists (ClientAllRes.DataListBean); sex as its label. */
    private static JsonObject listItem(JsonObject c, boolean focus) {
        JsonObject o = new JsonObject();
        o.addProperty("csrId", text(c, "csrId"));
        o.addProperty("csrSrc", text(c, "csrSrc"));
        o.addProperty("name", text(c, "name"));
        o.addProperty("sex", sexName(c));
        o.addProperty("age", age(c));
        o.addProperty("mobile", text(c, "mobile"));
        o.addProperty("csrLabel", text(c, "csrLabel"));
        // null without a photo: the search list loads any non-null address
        o.addProperty("headPortrait", isEmpty(text(c, "headPortraitUrl")) ? null : text(c, "headPortraitUrl"));
        o.addProperty("idCode", text(c, "idCode"));
        o.addProperty("idType", text(c, "idType"));
        o.addProperty("idTypeName", label(CERTIFICATES, text(c, "idType")));
        o.addProperty("birthdayStr", text(c, "birthdayStr"));
        o.addProperty("isRegist", text(c, "isRegist"));
        o.addProperty("productIds", text(c, "productIds"));
        o.addProperty("focusType", focus ? text(c, "focusType") : null);
        o.addProperty("focusText", focus ? text(c, "focusText") : null);
        o.add("focusLabel", new JsonArray());
        return o;
    }

    /** A client as the detail screen reads it (ClientDetailRes.DataBean). */
    private static JsonObject detail(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"csrId", "csrSrc", "name", "sex", "annuaIncome", "mobile", "address", "mark",
                "headPortrait", "headPortraitUrl", "birthdayStr", "idType", "idCode", "marriageFlag", "spouseName",
                "spouseAge", "childrenFlag", "childrenName", "childrenAge"}) {
            o.addProperty(f, text(c, f));
        }
        o.addProperty("age", age(c));
        o.addProperty("marriageName", label(MARRIAGES, text(c, "marriageFlag")));
        return o;
    }

    static final String[][] SEXES = {{"1", "男"}, {"2", "女"}, {"999999", "未知"}};
    static final String[][] MARRIAGES = {{"10", "未婚"}, {"20", "已婚"}, {"30", "离异"}, {"40", "丧偶"}, {"999999", "未知"}};
    static final String[][] CERTIFICATES = {{"1", "身份证"}, {"8", "护照"}, {"4", "军官证"}, {"12", "居住证"},
            {"21", "港澳通行证"}, {"W", "台湾通行证"}, {"13", "其他"}};

    private static String label(String[][] dic, String code) {
        for (String[] d : dic) {
            if (d[0].equals(code)) {
                return d[1];
            }
        }
        return "";
    }

    private static String sexName(JsonObject c) {
        String s = label(SEXES, text(c, "sex"));
        return "未知".equals(s) ? "" : s;
    }

    /** Whole years since birthdayStr, or "" without a valid birthday. */
    static String age(JsonObject c) {
        try {
            LocalDate birth = LocalDate.parse(text(c, "birthdayStr"));
            return String.valueOf(Period.between(birth, LocalDate.now()).getYears());
        } catch (DateTimeParseException e) {
            return "";
        }
    }

    /**
     * One product type per policy of the client: each product in productIds (its prodType from financeProducts), and
     * each row of the policies table with the client's csrId (its productType, "" when it has none).
     */
    private static List<String> policyTypes(Store store, JsonObject c) {
        List<String> types = new ArrayList<>();
        for (String id : text(c, "productIds").split(",")) {
            if (!id.trim().isEmpty()) {
                JsonObject p = find(store.table("financeProducts"), "commId", id.trim());
                types.add(p == null ? "" : text(p, "prodType"));
            }
        }
        for (JsonObject p : store.table("policies")) {
            if (text(c, "csrId").equals(text(p, "csrId"))) {
                types.add(text(p, "productType"));
            }
        }
        return types;
    }

    private static int count(List<String> list, String value) {
        int n = 0;
        for (String s : list) {
            if (value.equals(s)) {
                n++;
            }
        }
        return n;
    }

    /** The agent's groups, the system ones made first when the agent has none yet. Call with the store locked. */
    private static List<JsonObject> groupsOf(Store store, String agent) {
        List<JsonObject> rows = new ArrayList<>();
        if (isEmpty(agent)) {
            return rows;
        }
        List<JsonObject> all = store.table("clientGroups");
        for (JsonObject g : all) {
            if (agent.equals(text(g, "agentId"))) {
                rows.add(g);
            }
        }
        if (rows.isEmpty()) {
            for (String[] s : SYSTEM_GROUPS) {
                JsonObject g = group(store.newId(), agent, s[1], s[0]);
                all.add(g);
                rows.add(g);
            }
        }
        return rows;
    }

    private static JsonObject group(String id, String agent, String name, String type) {
        JsonObject g = new JsonObject();
        g.addProperty("groupId", id);
        g.addProperty("agentId", agent);
        g.addProperty("groupName", name);
        g.addProperty("groupType", type);
        return g;
    }

    /**
     * The members of a group as {relation, client} pairs. The signed-clients group holds every client of the agent
     * with a policy; its relation id is the csrId.
     */
    private static List<JsonObject[]> members(Store store, JsonObject g) {
        List<JsonObject[]> rows = new ArrayList<>();
        String agent = text(g, "agentId");
        if (SIGNED_GROUP.equals(text(g, "groupType"))) {
            for (JsonObject c : clientsOf(store, agent, null)) {
                if (!policyTypes(store, c).isEmpty()) {
                    JsonObject m = new JsonObject();
                    m.addProperty("rId", text(c, "csrId"));
                    rows.add(new JsonObject[]{m, c});
                }
            }
            return rows;
        }
        for (JsonObject m : store.table("clientGroupMembers")) {
            if (text(m, "groupId").equals(text(g, "groupId"))) {
                JsonObject c = findClient(store, text(m, "memberId"), agent);
                if (c != null) {
                    rows.add(new JsonObject[]{m, c});
                }
            }
        }
        return rows;
    }

    private static boolean isMember(Store store, JsonObject g, String csrId) {
        for (JsonObject[] m : members(store, g)) {
            if (csrId.equals(text(m[1], "csrId"))) {
                return true;
            }
        }
        return false;
    }

    /** The agent's clients (of the given channel when both it and the record name one), in the order kept. */
    static List<JsonObject> clientsOf(Store store, String agent, String sysSrc) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.table("clients")) {
            if (agent.equals(text(c, "agentId"))
                    && (isEmpty(sysSrc) || isEmpty(text(c, "sysSrc")) || sysSrc.equals(text(c, "sysSrc")))) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** The client with this id, of this agent when one is given; null when there is none. */
    static JsonObject findClient(Store store, String csrId, String agent) {
        if (isEmpty(csrId)) {
            return null;
        }
        for (JsonObject c : store.table("clients")) {
            if (csrId.equals(text(c, "csrId")) && (isEmpty(agent) || agent.equals(text(c, "agentId")))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject findByMobile(Store store, String agent, String mobile) {
        for (JsonObject c : clientsOf(store, agent, null)) {
            if (mobile.equals(text(c, "mobile"))) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject newClient(Store store, String agent, String sysSrc, String csrSrc) {
        JsonObject c = new JsonObject();
        c.addProperty("csrId", store.newId());
        c.addProperty("agentId", agent);
        c.addProperty("sysSrc", nz(sysSrc));
        c.addProperty("csrSrc", csrSrc);
        for (String f : new String[]{"name", "sex", "birthdayStr", "mobile", "annuaIncome", "idType", "idCode",
                "address", "marriageFlag", "spouseName", "spouseAge", "childrenName", "childrenAge", "mark",
                "headPortrait", "headPortraitUrl", "csrLabel", "focusType", "focusText", "productIds"}) {
            c.addProperty(f, "");
        }
        c.addProperty("childrenFlag", "0");
        c.addProperty("isRegist", "0");
        return c;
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

    /** Who asks: the request's agentId, else the agent number every request carries (pcard), else boundCode. */
    static String agentOf(Req req) {
        for (String f : new String[]{"agentId", "pcard", "boundCode"}) {
            String s = req.str(f);
            if (!isEmpty(s)) {
                return s.trim();
            }
        }
        return "";
    }

    /** A success of the screens that read status: result "1", status "0". */
    private static JsonObject ok(String message) {
        JsonObject o = StubServer.ok(message);
        o.addProperty("status", "0");
        return o;
    }

    /** A refusal of the screens that read status: result "0", status "1" and the reason. */
    private static JsonObject refuse(String message) {
        JsonObject o = StubServer.fail(message);
        o.addProperty("status", "1");
        return o;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
