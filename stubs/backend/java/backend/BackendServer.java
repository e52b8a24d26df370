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
    /** -Dbackend.verbose=true logs every request with the start of its answer. */
    static final boolean VERBOSE = Boolean.getBoolean("backend.verbose");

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

    /** Servers shared by tests: one per loopback address. */
    private static final Map<String, BackendServer> SHARED = new HashMap<>();

    /** Guards the state: requests, reads by tests and resets run one at a time. */
    private final Object lock = new Object();
    volatile Store store;
    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Map<String, Handler> routes = new HashMap<>();
    private final Path seed;
    private String host = "127.0.0.1";
    private HttpServer server;
    private ExecutorService executor;
    private final Map<String, String> lastSms = new HashMap<>();

    public BackendServer(Path seed) throws IOException {
        this.seed = seed;
        install(Store.load(seed));
    }

    /** Puts a fresh state in place, with handlers bound to it. */
    private void install(Store s) {
        store = s;
        routes.clear();
        new UserApi(this).register();
        new CourseApi(this).register();
        new ExamApi(this).register();
        if (server != null) s.baseUrl = baseUrl();
    }

    /** Back to the seed: reloads it (times relative to now) and forgets codes, tokens, records and uploads. */
    public void reset() throws IOException {
        Store fresh = Store.load(seed);
        synchronized (lock) {
            install(fresh);
        }
        synchronized (this) {
            lastSms.clear();
        }
    }

    void route(String method, String path, Handler h) {
        routes.put(method + " " + path, h);
    }

    // ---------------------------------------------------------------- start / stop

    static Path defaultSeed() {
        return Paths.get(System.getProperty("backend.seed", DEFAULT_SEED));
    }

    /** Starts on 127.0.0.1:port with the seed file named by -Dbackend.seed or stubs/backend/seed.json. */
    public static BackendServer start(int port) throws IOException {
        return start("127.0.0.1", port, defaultSeed());
    }

    public static BackendServer start(int port, Path seed) throws IOException {
        return start("127.0.0.1", port, seed);
    }

    /** Starts on host:port (a loopback address; port 0 picks a free one). */
    public static BackendServer start(String host, int port, Path seed) throws IOException {
        BackendServer s = new BackendServer(seed);
        s.listen(host, port);
        return s;
    }

    /**
     * The server tests share on a loopback address, started on first use on port -Dbackend.port (default 80)
     * with the default seed; callers reset() it before each test.
     */
    public static synchronized BackendServer shared(String host) throws IOException {
        BackendServer s = SHARED.get(host);
        if (s == null) {
            s = start(host, Integer.getInteger("backend.port", 80), defaultSeed());
            SHARED.put(host, s);
        }
        return s;
    }

    void listen(String host, int port) throws IOException {
        this.host = host;
        server = HttpServer.create(new InetSocketAddress(host, port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
        store.baseUrl = baseUrl();
        LOG.info("backend listening on " + host + ":" + port());
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + host + ":" + port();
    }

    public Store store() {
        return store;
    }

    /** Runs f on the state under the server's lock (requests are served under the same lock). */
    public <T> T read(java.util.function.Function<Store, T> f) {
        synchronized (lock) {
            return f.apply(store);
        }
    }

    public Store.User user(String mobile) {
        return read(s -> s.userByMobile(mobile));
    }

    /** The user a token belongs to, or null when the server would answer 401. */
    public Store.User userOfToken(String token) {
        return read(s -> s.tokens.get(token) == null ? null : s.users.get(s.tokens.get(token)));
    }

    public Store.Course course(String courseName) {
        return read(s -> s.courses.values().stream().filter(c -> c.courseName.equals(courseName)).findFirst().orElse(null));
    }

    public Store.Exam exam(String examName) {
        return read(s -> s.exams.values().stream().filter(e -> e.examName.equals(examName)).findFirst().orElse(null));
    }

    /** Enrolled students of a course. */
    public int enrolledCount(int courseId) {
        return read(s -> s.enrolmentsOf(courseId).size());
    }

    public boolean isEnrolled(String mobile, int courseId) {
        return read(s -> s.userByMobile(mobile) != null && s.enrolment(courseId, s.userByMobile(mobile).userId) != null);
    }

    /** Today's check-ins of a user on a course, or null. */
    public Store.Signed signedToday(String mobile, int courseId) {
        return read(s -> s.userByMobile(mobile) == null ? null
                : s.signedOf(courseId, s.userByMobile(mobile).userId, java.time.LocalDate.now()));
    }

    /** Run (keep=false) or keep (keep=true) records of a user, in the order stored. */
    public List<Store.RunRecord> exerciseRecords(String mobile, boolean keep) {
        return read(s -> {
            List<Store.RunRecord> list = new ArrayList<>();
            Store.User u = s.userByMobile(mobile);
            for (Store.RunRecord r : s.runs) if (u != null && r.userId == u.userId && r.keep == keep) list.add(r);
            return list;
        });
    }

    /** Submitted attempts of a user at an exam. */
    public List<Store.Attempt> examAttempts(String mobile, int examId) {
        return read(s -> s.userByMobile(mobile) == null ? new ArrayList<>() : s.attemptsOf(examId, s.userByMobile(mobile).userId));
    }

    /** Mock papers of a user (submitted or not). */
    public List<Store.Attempt> mockPapers(String mobile) {
        return read(s -> {
            List<Store.Attempt> list = new ArrayList<>();
            Store.User u = s.userByMobile(mobile);
            for (Store.Attempt a : s.mockPapers.values()) if (u != null && a.userId == u.userId) list.add(a);
            return list;
        });
    }

    /** Bytes of an uploaded file by the URL the server answered with, or null. */
    public byte[] uploaded(String url) {
        return read(s -> {
            String[] parts = url.substring(url.indexOf("/files/")).split("/");
            try {
                Store.Upload up = s.uploads.get(Integer.parseInt(parts[2]));
                return up == null ? null : up.data;
            } catch (RuntimeException e) {
                return null;
            }
        });
    }

    /**
     * Publishes a release as an operator would: the APK is served under /files/ and the version record (type 2)
     * names it; null apk removes the record (the version check then answers 404). Returns the download URL.
     */
    public String publishVersion(String versionCode, String version, String content, boolean forceUp, byte[] apk) {
        return read(s -> {
            s.version = new JsonObject();
            if (apk == null) return null;
            Store.Upload up = new Store.Upload();
            up.name = "app-" + version + ".apk";
            up.contentType = "application/vnd.android.package-archive";
            up.data = apk;
            int id = s.newId();
            s.uploads.put(id, up);
            String url = baseUrl() + "/files/" + id + "/" + up.name;
            s.version.addProperty("type", "2");
            s.version.addProperty("versionCode", versionCode);
            s.version.addProperty("version", version);
            s.version.addProperty("updateUrl", url);
            s.version.addProperty("content", content);
            s.version.addProperty("forceUp", forceUp);
            return url;
        });
    }

    /** The last SMS code issued for a mobile (as written to the log), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    synchronized void sms(String mobile, String code) {
        lastSms.put(mobile, code);
        LOG.info("SMS to " + mobile + ": verification code " + code);
    }

    /** Run alone: [port [seed [host]]], defaults 80, stubs/backend/seed.json, 127.0.0.1. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", 80);
        Path seed = args.length > 1 ? Paths.get(args[1]) : defaultSeed();
        String host = args.length > 2 ? args[2] : System.getProperty("backend.host", "127.0.0.1");
        BackendServer s = start(host, port, seed);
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
            synchronized (lock) {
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
            status = f.code == 401 || f.code == 404 || f.code == 405 ? f.code : 200;
            out = envelope(f.code, f.getMessage(), null);
        } catch (Exception e) {
            LOG.warning("backend error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            out = envelope(500, "服务器错误: " + e.getMessage(), null);
        }
        if (VERBOSE) LOG.info(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status + " " + new String(out, 0, Math.min(out.length, 300), StandardCharsets.UTF_8));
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
