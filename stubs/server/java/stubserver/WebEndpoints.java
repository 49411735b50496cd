package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * The stand-in server's endpoints of the web pages and sharing: the share results the app reports after WeChat
 * answers (ShareResultService). Each one is stored with an id and its time:
 * financeShareComments (a finance product share, FinanShareResultReq: productCode, productName, shareType,
 * shareName, shareDetails, userId, userName, dlfs, ...) and shareBacks (a partner-app or i购 share, IShareReq:
 * pcard, channel, staffName, staffTele, shareClasses, shareType "S", shareDatils, ...). The answer carries the
 * agent's count of stored shares of that kind.
 */
final class WebEndpoints {
    private WebEndpoints() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        Store store = server.store();

        // 理财产品分享结果
        server.on("synfinance/saveFinanceShareComment.do", req -> save(store, req, "financeShareComments", "userId"));

        // 分享国寿 / i购分销 的分享结果
        server.on("synfinance/shareBack/saveLifeElectricShareBack.do", req -> save(store, req, "shareBacks", "pcard"));
    }

    private static JsonObject save(Store store, Req req, String table, String agentField) {
        String agent = req.str(agentField);
        if (agent == null || agent.trim().isEmpty()) {
            agent = req.str("pcard");
        }
        if (agent == null || agent.trim().isEmpty()) {
            return StubServer.fail("用户不存在，请重新登录");
        }
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : req.json.entrySet()) {
            row.add(e.getKey(), e.getValue().deepCopy());
        }
        row.addProperty("agent", agent);
        row.addProperty("createTime", LocalDateTime.now().format(TIME));
        int count = 0;
        synchronized (store) {
            row.addProperty("id", store.newId());
            store.table(table).add(row);
            for (JsonObject r : store.table(table)) {
                if (agent.equals(r.get("agent").getAsString())) {
                    count++;
                }
            }
        }
        JsonObject res = StubServer.ok("分享结果已保存");
        res.addProperty("count", count);
        return res;
    }
}
