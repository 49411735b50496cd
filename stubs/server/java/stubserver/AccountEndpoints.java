package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The stand-in server's endpoints of the start path: version check, login, the property-insurance specialist
 * binding and the wake-up report. Agents come from data/agents.json (their DataBean fields plus "password",
 * "isShow" and "authority"); the current app version per platform from data/appVersion.json.
 */
final class AccountEndpoints {
    private AccountEndpoints() {
    }

    static void register(StubServer server) {
        Store store = server.store();

        // 版本更新：比较 app 送来的版本号与当前版本
        server.on("user/version/updateVersionDetails.do", req -> {
            String type = req.str("type");
            JsonObject current = null;
            synchronized (store) {
                for (JsonObject v : store.table("appVersion")) {
                    if (v.get("type").getAsString().equals(type)) {
                        current = v;
                    }
                }
            }
            if (current == null) {
                return StubServer.fail("无此平台的版本信息");
            }
            int sent = req.num("version", -1);
            if (sent < 0) {
                return StubServer.fail("版本号有误");
            }
            int latest = Integer.parseInt(current.get("versionCode").getAsString());
            JsonObject data = new JsonObject();
            data.addProperty("detail", text(current, "detail"));
            data.addProperty("isObliged", text(current, "isObliged"));
            data.addProperty("url", text(current, "url"));
            data.addProperty("isUpdate", sent < latest ? "1" : "0");
            JsonObject res = StubServer.ok(sent < latest ? "有新版本" : "已是最新版本");
            res.add("data", data);
            return res;
        });

        // 登录：渠道 1-3 送的是密码的 MD5，4/5 送的是密码本身
        server.on("user/login/loginYZ.do", req -> {
            String pcard = req.str("pcard");
            String password = req.str("password");
            String channel = req.str("channel");
            if (isEmpty(pcard) || isEmpty(password)) {
                return StubServer.fail("请输入工号和密码");
            }
            int ch = req.num("channel", 0);
            if (ch < 1 || ch > 5) {
                return StubServer.fail("请选择所属公司");
            }
            JsonObject agent;
            synchronized (store) {
                agent = findAgent(store, pcard, channel);
                if (agent == null || !password.equalsIgnoreCase(ch <= 3 ? md5(text(agent, "password")) : text(agent, "password"))) {
                    return StubServer.fail("工号或密码错误");
                }
                agent = agent.deepCopy();
            }
            JsonObject res = StubServer.ok("登录成功");
            res.addProperty("isShow", text(agent, "isShow"));
            JsonElement authority = agent.remove("authority");
            res.add("authority", authority != null ? authority : new JsonArray());
            agent.remove("password");
            agent.remove("isShow");
            JsonArray data = new JsonArray();
            data.add(agent);
            res.add("data", data);
            return res;
        });

        // 查询绑定的财险互动专员
        server.on("user/login/queryBoundList.do", req -> {
            String boundCode;
            synchronized (store) {
                JsonObject agent = findAgent(store, req.str("pcard"), req.str("channel"));
                if (agent == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                boundCode = text(agent, "boundCode");
            }
            JsonObject item = new JsonObject();
            item.addProperty("relationStatus", isEmpty(boundCode) ? "0" : "1");
            item.addProperty("boundCode", boundCode);
            JsonArray data = new JsonArray();
            data.add(item);
            JsonObject res = StubServer.ok(isEmpty(boundCode) ? "未绑定" : "已绑定");
            res.add("data", data);
            return res;
        });

        // 绑定（或更换）财险互动专员：工号须是财险渠道的代理人
        server.on("user/login/bouedRelation.do", req -> {
            String code = req.str("boundCode");
            if (isEmpty(code)) {
                return StubServer.fail("请输入财险互动专员工号");
            }
            code = code.trim();
            synchronized (store) {
                JsonObject agent = findAgent(store, req.str("pcard"), req.str("channel"));
                if (agent == null) {
                    return StubServer.fail("用户不存在，请重新登录");
                }
                if (findAgent(store, code, "2") == null) {
                    return StubServer.fail("财险互动专员工号不存在");
                }
                agent.addProperty("boundCode", code);
            }
            return StubServer.ok("绑定成功");
        });

        // 唤醒用户信息：记下上报
        server.on("user/CollectUser.do", req -> {
            JsonObject record = new JsonObject();
            synchronized (store) {
                record.addProperty("id", store.newId());
                record.addProperty("pcard", req.str("pcard"));
                record.addProperty("channel", req.str("channel"));
                record.addProperty("behaviorCode", req.str("behaviorCode"));
                record.add("deviceInfo", req.json.get("deviceInfo"));
                record.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.table("collectUser").add(record);
            }
            return StubServer.ok("上报成功");
        });
    }

    /** The agent with this number in this company channel, or null. Call with the store locked. */
    static JsonObject findAgent(Store store, String pcard, String channel) {
        if (isEmpty(pcard) || isEmpty(channel)) {
            return null;
        }
        List<JsonObject> agents = store.table("agents");
        for (JsonObject a : agents) {
            if (pcard.trim().equals(text(a, "username")) && channel.trim().equals(text(a, "dlfs"))) {
                return a;
            }
        }
        return null;
    }

    static String text(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String md5(String s) throws NoSuchAlgorithmException {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
