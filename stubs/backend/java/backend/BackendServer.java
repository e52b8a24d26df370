// Stand-in for the app's backend server: serves the REST paths the app's Retrofit interfaces call
// (com.cymenia.edu.ui.api.AiSports_*_Service) on the JDK's HTTP server, with Gson, over the
// in-memory state of Store. Answers use the envelope {code, message, data}; lists the page shape
// {current, pages, searchCount, size, total, records}. Paths under /api/user/v/ and /api/replace/v/
// are open; every other path needs the token (header "Authorization" or "token"), else HTTP 401.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Logger;

public class BackendServer {

    static final Logger LOG = Logger.getLogger("backend");
    public static final String DEFAULT_SEED = "stubs/backend/seed.json";

    /** A business failure: answered as {code, message, data:null} with HTTP 200. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail(500, message);
    }

    /** What a handler sees of one request. */
    public static class Req {
        public String method;
        public String path;
        public String host;
        public Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public Multipart.Part file;
        public Store.User user;
        public String token;

        public String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        public int qInt(String name) {
            String v = q(name);
            if (v == null) throw new Fail(400, "缺少参数 " + name);
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(400, "参数错误 " + name);
            }
        }

        public String b(String name) {
            return Json.str(body, name);
        }

        public Integer bInt(String name) {
            return Json.integer(body, name);
        }

        /** The paging object: body.request when present, else the body itself. */
        public JsonObject paging() {
            JsonElement r = body.get("request");
            return r != null && r.isJsonObject() ? r.getAsJsonObject() : body;
        }

        public Store.User me() {
            return user;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    /** Marks a handler result that is the whole answer, not the data of an envelope. */
    static final class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final Store store;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Handler> routes = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private final Map<String, String> lastSms = new HashMap<>();

    public BackendServer(Store store) {
        this.store = store;
        new UserApi(this).register();
        new CourseApi(this).register();
        new ExamApi(this).register();
    }

    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    // ---------------------------------------------------------------- start / stop

    /** Starts on 127.0.0.1:port with the seed file named by -Dbackend.seed or stubs/backend/seed.json. */
    public static BackendServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("backend.seed", DEFAULT_SEED)));
    }

    public static BackendServer start(int port, Path seed) throws IOException {
        BackendServer s = new BackendServer(Store.load(seed));
        s.listen(port);
        return s;
    }

    void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        store.baseUrl = baseUrl();
        LOG.info("backend listening on 127.0.0.1:" + port());
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    /** The last SMS code issued for a mobile (as written to the log), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    synchronized void sms(String mobile, String code) {
        lastSms.put(mobile, code);
        LOG.info("SMS to " + mobile + ": verification code " + code);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 80);
        Path seed = Paths.get(args.length > 1 ? args[1] : System.getProperty("backend.seed", DEFAULT_SEED));
        BackendServer s = start(port, seed);
        System.out.println("backend stand-in on " + s.baseUrl() + " (seed " + seed + ")");
    }

    // ---------------------------------------------------------------- one exchange

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Req req = read(ex);
            Object result;
            synchronized (store) {
                result = dispatch(req);
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                status = raw.status;
                type = raw.contentType;
                out = raw.bytes;
            } else {
                out = envelope(200, "操作成功", result);
            }
        } catch (Fail f) {
            status = f.code == 401 ? 401 : f.code == 404 ? 404 : 200;
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            LOG.warning("backend error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            out = envelope(500, "服务器错误: " + e.getMessage(), null);
        }
        LOG.fine(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        if (out.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        }
        ex.close();
    }

    private byte[] envelope(int code, String message, Object data) {
        JsonObject env = new JsonObject();
        env.addProperty("code", code);
        env.addProperty("message", message);
        env.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return gson.toJson(env).getBytes(StandardCharsets.UTF_8);
    }

    private Object dispatch(Req req) {
        if (req.path.startsWith("/files/") && "GET".equals(req.method)) {
            return UserApi.serveFile(this, req);
        }
        Handler h = routes.get(req.method + " " + req.path);
        if (h == null) {
            boolean other = false;
            for (String k : routes.keySet()) other |= k.endsWith(" " + req.path);
            throw new Fail(other ? 405 : 404, (other ? "不支持的请求方式: " : "接口不存在: ") + req.path);
        }
        boolean open = req.path.startsWith("/api/user/v/") || req.path.startsWith("/api/replace/v/");
        if (!open) {
            Integer uid = req.token == null ? null : store.tokens.get(req.token);
            req.user = uid == null ? null : store.users.get(uid);
            if (req.user == null) throw new Fail(401, "登录已过期，请重新登录");
            store.markActive(req.user.userId);
        }
        return h.handle(req);
    }

    private Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        path = URLDecoder.decode(path, StandardCharsets.UTF_8.name()).replaceAll("/{2,}", "/");
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        req.path = path;
        req.host = ex.getRequestHeaders().getFirst("Host");
        String rawQuery = ex.getRequestURI().getRawQuery();
        if (rawQuery != null) parseForm(rawQuery, req.query);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || auth.trim().isEmpty()) auth = ex.getRequestHeaders().getFirst("token");
        if (auth != null) {
            auth = auth.trim();
            if (auth.regionMatches(true, 0, "Bearer ", 0, 7)) auth = auth.substring(7).trim();
            req.token = auth.isEmpty() ? null : auth;
        }
        byte[] bytes = readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct.toLowerCase();
        if (ct.startsWith("multipart/")) {
            String boundary = Multipart.boundary(ex.getRequestHeaders().getFirst("Content-Type"));
            for (Multipart.Part p : Multipart.parse(bytes, boundary)) {
                if (p.filename != null && ("file".equals(p.name) || req.file == null)) req.file = p;
                else if (p.filename == null) req.query.putIfAbsent(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            if (bytes.length > 0) parseForm(new String(bytes, StandardCharsets.UTF_8), req.query);
        } else if (bytes.length > 0) {
            String text = new String(bytes, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                JsonElement el;
                try {
                    el = JsonParser.parseString(text);
                } catch (Exception e) {
                    throw new Fail(400, "请求体不是JSON");
                }
                if (el.isJsonObject()) req.body = el.getAsJsonObject();
            }
        }
        return req;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    // ---------------------------------------------------------------- paging

    /** One page of a list: {current, pages, searchCount, size, total, records}. */
    static JsonObject page(List<? extends JsonElement> all, JsonObject paging) {
        int pageNum = Math.max(1, Json.intOr(paging, "pageNum", 1));
        int pageSize = Json.intOr(paging, "pageSize", 10);
        if (pageSize <= 0) pageSize = 10;
        int total = all.size();
        int from = Math.min(total, (pageNum - 1) * pageSize);
        int to = Math.min(total, from + pageSize);
        JsonArray records = new JsonArray();
        for (JsonElement e : new ArrayList<>(all.subList(from, to))) records.add(e);
        JsonObject p = new JsonObject();
        p.addProperty("current", pageNum);
        p.addProperty("pages", (total + pageSize - 1) / pageSize);
        p.addProperty("searchCount", true);
        p.addProperty("size", pageSize);
        p.addProperty("total", total);
        p.add("records", records);
        return p;
    }
}
