package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's back end, which can't be had here. A JDK HttpServer on 127.0.0.1 that the app reaches
 * through the JVM's HTTP proxy setting; it answers by the request's path (the part after "/imove/user/",
 * "/imove/sys/" or "/imove/synfinance/", e.g. "user/login/loginYZ.do") from the data it keeps in {@link Store}.
 * Each area of the app registers its endpoints in its own class, listed in {@link #AREAS}.
 */
public final class StubServer {

    /** One endpoint: gets the decoded request, returns the object that is sent back as JSON. */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** The classes with a static register(StubServer) method, one an area. */
    static final String[] AREAS = {
        "stubserver.AccountEndpoints",
        "stubserver.CoreEndpoints",
        "stubserver.HomeEndpoints",
        "stubserver.ClientEndpoints",
        "stubserver.PolicyEndpoints",
        "stubserver.ToolboxEndpoints",
        "stubserver.FinanceEndpoints",
        "stubserver.WebEndpoints",
        "stubserver.MeEndpoints",
        "stubserver.MeOrderEndpoints",
        "stubserver.RobotEndpoints",
    };

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Store store;
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        for (String area : AREAS) {
            try {
                java.lang.reflect.Method m = Class.forName(area).getDeclaredMethod("register", StubServer.class);
                m.setAccessible(true);
                m.invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't register " + area, e);
            }
        }
    }

    public Store store() {
        return store;
    }

    /** Registers the handler of one path, e.g. "user/login/loginYZ.do". */
    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        // filled in by the wire-format work: decode the request, call the handler, encode the answer
        ex.sendResponseHeaders(404, -1);
        ex.close();
    }

    /** A success answer: {"result":"1","message":...} plus the given fields. */
    public static JsonObject ok(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "1");
        o.addProperty("message", message);
        return o;
    }

    /** A refusal: {"result":"0","message":...}. */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "0");
        o.addProperty("message", message);
        return o;
    }
}
