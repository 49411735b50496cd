package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import com.galratec.personlife.http.AesConverterFactory;

/**
 * Stand-in for the app's back end, which can't be had here. A JDK HttpServer on 127.0.0.1 that the app reaches
 * through the JVM's HTTP proxy setting; it answers by the request's path (the part after "/imove/user/",
 * "/imove/sys/" or "/imove/synfinance/", e.g. "user/login/loginYZ.do"; for any other host the whole path, e.g.
 * "popularize/shareProduct.json") from the data it keeps in {@link Store}.
 * Each area of the app registers its endpoints in its own class, listed in {@link #AREAS}.
 * <p>
 * Wire format (the one the app's converters in com.galratec.personlife.http write and read):
 * <ul>
 * <li>request: POST body "param=" + URL-encoded Base64 of the JSON (a plain JSON body is taken too); GET: query
 * "param" = Base64 of the JSON, other query fields as they are;</li>
 * <li>answer: HTTP 200 with the Base64 of the JSON; the paths in {@link #PLAIN_ANSWER} answer plain JSON
 * (HalfConverterFactory);</li>
 * <li>the paths in {@link #AES_PATHS} (login, AesConverterFactory) carry AES instead of bare JSON inside the Base64,
 * both ways: 16 random IV bytes + AES/CBC/PKCS5Padding cipher text, key and mode from AesConverterFactory.</li>
 * </ul>
 * Paths under img/ serve the image files of stubs/server/data/img. An unknown path gets HTTP 404 and a line on
 * stderr.
 * <p>
 * HTTPS (the code names https hosts too, e.g. the settlement host): the https proxy port ({@link #tlsPort()}) takes
 * the client's CONNECT, ends TLS with a certificate made at start for those hosts, and hands the plain requests to
 * the same HTTP server. {@link #useAsProxy()} sets the JVM's proxy properties and makes the JVM trust that
 * certificate.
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

    /** Paths whose request and answer are AES-encrypted (the app sends them with AesConverterFactory). */
    static final Set<String> AES_PATHS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "user/login/loginYZ.do")));

    /** Paths that answer plain JSON, not Base64 (the app reads them with HalfConverterFactory). */
    static final Set<String> PLAIN_ANSWER = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
        "sys/getLoginUrl.do")));

    /** The base paths of the app's three server groups (DNSUtil), cut off before looking up the handler. */
    private static final String[] BASES = {"/imove/user/", "/imove/sys/", "/imove/synfinance/"};

    /** Paths under which the image files of the data folder are served (see {@link #serveImage}). */
    private static final String IMAGES = "img/";

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The https hosts the code names (with *.example for the rest); the certificate is made for them. */
    private static final String TLS_NAMES = "dns:www.settlement.example,dns:shop.example,dns:*.example";
    private static final String TLS_PASSWORD = "stubserver";
    private static File keyStore;

    private final Map<String, Handler> handlers = new LinkedHashMap<>();
    private final Store store;
    private HttpServer http;
    private ExecutorService pool;
    private ServerSocket tlsFront;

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

    /**
     * Starts a server on the given port (0: a free one) and keeps the JVM running: java stubserver.StubServer PORT.
     * A JVM that runs the app in-process should rather call {@link #start(int)} and {@link #useAsProxy()}.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = new StubServer(new Store());
        port = server.start(port);
        System.out.println("stub server on 127.0.0.1:" + port + " (https proxy port " + server.tlsPort()
                + ", trust store " + keyStore() + " PKCS12 password " + TLS_PASSWORD + ")");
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
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        startTls();
        return http.getAddress().getPort();
    }

    /** The port of the https proxy (CONNECT), 0 before start. */
    public int tlsPort() {
        return tlsFront == null ? 0 : tlsFront.getLocalPort();
    }

    /**
     * Points this JVM's HTTP and HTTPS proxy setting at this server and makes the JVM trust its certificate
     * (javax.net.ssl.trustStore: it then trusts nothing else, which suits a JVM that may reach no other host).
     * Call after start and before the app's first request.
     */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tlsPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", TLS_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public void stop() {
        if (tlsFront != null) {
            try {
                tlsFront.close();
            } catch (IOException ignored) {
                // closing anyway
            }
            tlsFront = null;
        }
        if (http != null) {
            http.stop(0);
            http = null;
        }
        if (pool != null) {
            pool.shutdownNow();
            pool = null;
        }
    }

    private void startTls() throws IOException {
        keyStore();
        ServerSocket front = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        tlsFront = front;
        Thread accept = new Thread(() -> {
            while (!front.isClosed()) {
                try {
                    Socket client = front.accept();
                    pool.execute(() -> tunnel(client));
                } catch (IOException | java.util.concurrent.RejectedExecutionException e) {
                    // closed by stop()
                }
            }
        }, "stub-server-tls");
        accept.setDaemon(true);
        accept.start();
    }

    /** One CONNECT: answer 200, end TLS, pass the plain bytes to the HTTP server and back. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            SSLContext ssl = tlsContext();
            String head = readHead(c.getInputStream());
            if (!head.startsWith("CONNECT ")) {
                c.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            c.getOutputStream().flush();
            try (SSLSocket tls = (SSLSocket) ssl.getSocketFactory().createSocket(c, null, c.getPort(), false);
                 Socket plain = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
                tls.setUseClientMode(false);
                tls.startHandshake();
                Thread up = new Thread(() -> copy(tls, plain), "stub-server-tls-up");
                up.setDaemon(true);
                up.start();
                copy(plain, tls);
                up.join();
            }
        } catch (Exception | LinkageError e) {
            if (tlsFront != null) {
                System.err.println("stub server: https tunnel failed: " + e);
            }
        }
    }

    private static void copy(Socket from, Socket to) {
        byte[] buf = new byte[8192];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // the other side closed
        }
        try {
            to.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** The request head up to the empty line, read byte by byte so nothing after it is taken. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int state = 0;
        for (int b; state < 4 && (b = in.read()) >= 0; ) {
            head.write(b);
            state = (b == '\r' && (state == 0 || state == 2)) || (b == '\n' && (state == 1 || state == 3)) ? state + 1 : (b == '\r' ? 1 : 0);
        }
        return new String(head.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /**
     * The server side of TLS, made for each tunnel from the JVM's providers of that moment: under Robolectric the
     * first provider (Conscrypt) is put in after the server starts, and the JDK's own TLS breaks beside it.
     */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore())) {
            ks.load(in, TLS_PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, TLS_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    /** A key store with a self-signed certificate for {@link #TLS_NAMES}, made once per JVM with the JDK's keytool. */
    private static synchronized File keyStore() throws IOException {
        if (keyStore == null) {
            File dir = java.nio.file.Files.createTempDirectory("stubserver").toFile();
            File file = new File(dir, "stubserver.p12");
            String keytool = new File(new File(System.getProperty("java.home"), "bin"), "keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stubserver", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=stand-in server", "-ext", "SAN=" + TLS_NAMES,
                    "-keystore", file.getPath(), "-storetype", "PKCS12", "-storepass", TLS_PASSWORD,
                    "-keypass", TLS_PASSWORD).redirectErrorStream(true).start();
            String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
            try {
                if (p.waitFor() != 0 || !file.isFile()) {
                    throw new IOException("keytool failed: " + out);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException("interrupted", e);
            }
            file.deleteOnExit();
            dir.deleteOnExit();
            keyStore = file;
        }
        return keyStore;
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = endpointPath(uri.getPath());
        try {
            Handler handler = handlers.get(path);
            if (handler == null && path.startsWith(IMAGES) && serveImage(ex, path)) {
                return;
            }
            if (handler == null) {
                System.err.println("stub server: no endpoint " + ex.getRequestMethod() + " " + uri + " (path " + path + ")");
                ex.sendResponseHeaders(404, -1);
                return;
            }
            boolean aes = AES_PATHS.contains(path);
            Map<String, String> query = new LinkedHashMap<>();
            JsonObject json = new JsonObject();
            merge(json, query, form(uri.getRawQuery()), aes);
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
                throw new IllegalArgumentException("multipart bodies are not part of the app's wire format");
            }
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                putAll(json, JsonParser.parseString(body).getAsJsonObject());
            } else if (!body.isEmpty()) {
                merge(json, query, form(body), aes);
            }

            Object answer = handler.handle(new Req(path, json, query, null));
            String text = answer instanceof JsonElement ? GSON.toJson((JsonElement) answer) : GSON.toJson(answer);
            byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
            String out;
            if (PLAIN_ANSWER.contains(path)) {
                out = text;
            } else {
                out = Base64.getEncoder().encodeToString(aes ? aes(Cipher.ENCRYPT_MODE, utf8) : utf8);
            }
            send(ex, 200, PLAIN_ANSWER.contains(path) ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8", out);
        } catch (Exception e) {
            System.err.println("stub server: " + ex.getRequestMethod() + " " + uri + " failed: " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /**
     * Images the data files name (http://img.example/img/NAME.png): the files of stubs/server/data/img (on the class
     * path as /stubserver/img/NAME). False when there is no such file.
     */
    private static boolean serveImage(HttpExchange ex, String path) throws IOException {
        if (path.contains("..")) {
            return false;
        }
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + path)) {
            if (in == null) {
                return false;
            }
            byte[] bytes = readAll(in);
            String name = path.toLowerCase();
            ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                    : name.endsWith(".gif") ? "image/gif" : "image/jpeg");
            ex.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
            }
            return true;
        }
    }

    /** "/imove/user/user/login/loginYZ.do" -> "user/login/loginYZ.do"; "/popularize/x.json" -> "popularize/x.json". */
    static String endpointPath(String path) {
        if (path == null) {
            return "";
        }
        String p = path.replaceAll("/{2,}", "/");
        for (String base : BASES) {
            if (p.startsWith(base)) {
                return p.substring(base.length());
            }
        }
        return p.startsWith("/") ? p.substring(1) : p;
    }

    /** Puts the fields of a query or form into the request: "param" decoded into the JSON, the rest as text. */
    private static void merge(JsonObject json, Map<String, String> query, Map<String, String> fields, boolean aes)
            throws GeneralSecurityException {
        for (Map.Entry<String, String> f : fields.entrySet()) {
            if ("param".equals(f.getKey())) {
                JsonElement e = JsonParser.parseString(decodeParam(f.getValue(), aes));
                if (e.isJsonObject()) {
                    putAll(json, e.getAsJsonObject());
                } else {
                    json.add("param", e);
                }
            } else {
                query.put(f.getKey(), f.getValue());
            }
        }
    }

    private static void putAll(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue());
        }
    }

    /** The JSON text inside one "param" value (already URL-decoded). */
    static String decodeParam(String value, boolean aes) throws GeneralSecurityException {
        byte[] data = Base64.getMimeDecoder().decode(value.replace(' ', '+'));
        return new String(aes ? aes(Cipher.DECRYPT_MODE, data) : data, StandardCharsets.UTF_8);
    }

    /** AES as AesConverterFactory does it: IV (16 bytes) + cipher text. */
    static byte[] aes(int mode, byte[] data) throws GeneralSecurityException {
        SecretKeySpec key = new SecretKeySpec(AesConverterFactory.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance(AesConverterFactory.AES_MODE);
        int ivLength = AesConverterFactory.IV_LENGTH;
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[ivLength];
            RANDOM.nextBytes(iv);
            cipher.init(mode, key, new IvParameterSpec(iv));
            byte[] secret = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, ivLength + secret.length);
            System.arraycopy(secret, 0, out, ivLength, secret.length);
            return out;
        }
        cipher.init(mode, key, new IvParameterSpec(data, 0, ivLength));
        return cipher.doFinal(data, ivLength, data.length - ivLength);
    }

    /** "a=1&b=x%2By" -> {a=1, b=x+y} */
    private static Map<String, String> form(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(urlDecode(name), urlDecode(value));
        }
        return out;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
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
