// Replacement of the app's server (BaseApi, AppAPI and WeChat's sign-in paths) for local runs and tests: HTTP core, state and JSON helpers.
package stubs.server;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

public final class GirlinServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String SEED = "girlin-seed.json";

    /** The whole in-memory state: tables of JSON rows by id, SMS codes by mobile, uploaded files by name. */
    public static final class State {
        public final Map<String, Map<Long, JsonObject>> tables = new LinkedHashMap<>();
        public final Map<String, String> codes = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject seed;
        final AtomicLong ids = new AtomicLong(10000);

        public Map<Long, JsonObject> t(String table) { return tables.computeIfAbsent(table, k -> new LinkedHashMap<>()); }

        public long nextId() { return ids.incrementAndGet(); }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    record Route(String method, Handler h, boolean raw) { }

    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: query, form and JSON body merged into {@code body}; multipart parts in {@code parts}. */
    public static final class Req {
        public final JsonObject body = new JsonObject();
        public final List<Part> parts = new ArrayList<>();
        String base;

        public String s(String k) {
            JsonElement e = body.get(k);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public long l(String k) { return num(s(k)); }

        public int i(String k, int def) { return s(k).isBlank() ? def : (int) l(k); }

        public double d(String k) { return dnum(s(k)); }

        public boolean b(String k) { String v = s(k); return v.equals("true") || v.equals("1"); }

        public List<String> strs(String k) {
            List<String> r = new ArrayList<>();
            JsonElement e = body.get(k);
            if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> r.add(x.getAsString()));
            else for (String p : s(k).split(",")) if (!p.isBlank()) r.add(p.trim());
            return r;
        }

        public List<Long> ids(String k) { return strs(k).stream().map(GirlinServer::num).toList(); }

        /** The acting user, under whichever key the endpoint uses. */
        public long uid() { return l(s("userId").isBlank() ? "createUser" : "userId"); }
    }

    public record Part(String name, String filename, byte[] bytes) { }

    public final State state = new State();
    final Map<String, Route> routes = new HashMap<>();
    final OrderApi orders;
    private HttpServer http;

    GirlinServer() {
        state.seed = loadSeed();
        JsonObject tables = state.seed.getAsJsonObject("tables");
        for (String name : tables.keySet())
            for (JsonElement e : tables.getAsJsonArray(name)) {
                JsonObject row = e.getAsJsonObject();
                if (!row.has("id")) row.addProperty("id", state.nextId());
                set(row, "remove", false, "createDate", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - l(row, "ago") * 86_400_000L)));
                row.remove("ago");
                state.t(name).put(l(row, "id"), row);
            }
        new AccountApi(this);
        new GoodsApi(this);
        orders = new OrderApi(this);
        new CommunityApi(this);
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static GirlinServer start(int port) {
        GirlinServer s = new GirlinServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public void stop() { http.stop(0); }

    /** Test-only payment confirmation: pays an unpaid order, or completes a pending buy-out. */
    public void markPaid(long orderId) {
        synchronized (state) { orders.markPaid(orderId); }
    }

    public static void main(String[] args) {
        GirlinServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
        System.out.println("girlin server: " + s.url());
    }

    void route(String method, String path, Handler h, boolean raw) { routes.put(path, new Route(method, h, raw)); }

    private JsonObject loadSeed() {
        InputStream res = GirlinServer.class.getClassLoader().getResourceAsStream(SEED);
        try (InputStream in = res != null ? res : Files.newInputStream(Path.of("stubs/server/resources", SEED))) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("seed " + SEED, e);
        }
    }

    private void handle(HttpExchange ex) {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            int k = path.indexOf("/api/cloth/");
            String key = k >= 0 ? path.substring(k + 11) : path.replaceFirst("^/+", "");
            Req r = parse(ex);
            if (key.startsWith("files/")) {
                byte[] b;
                synchronized (state) { b = state.files.get(key.substring(6)); }
                send(ex, 200, key.endsWith(".png") ? "image/png" : "application/octet-stream", b != null ? b : png(key));
                return;
            }
            if (key.startsWith("html/") || key.startsWith("pay/")) {
                send(ex, 200, "text/html; charset=utf-8", page(key, r).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route rt = routes.get(key);
            JsonObject env = o("data", null, "code", 200, "message", "success", "timestamp", System.currentTimeMillis(), "extra", o());
            if (rt == null || !rt.method.equals(ex.getRequestMethod())) {
                set(env, "code", rt == null ? 404 : 405, "message", rt == null ? "接口不存在: " + key : "请求方法错误");
            } else {
                try {
                    Object data;
                    synchronized (state) { data = rt.h.handle(r); }
                    // When a raw route's handler throws, the error still leaves through the code
                    // and message envelope below. WeChat's own endpoints report errors as an
                    // errcode and errmsg object instead.
                    if (rt.raw) { send(ex, 200, "application/json; charset=utf-8", GSON.toJson(j(data)).getBytes(StandardCharsets.UTF_8)); return; }
                    env.add("data", j(data));
                } catch (Fail f) {
                    set(env, "code", f.code, "message", f.getMessage());
                } catch (Exception e) {
                    set(env, "code", 500, "message", "服务器错误: " + e);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            try { send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o("code", 400, "message", "请求格式错误: " + e)).getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        }
    }

    private Req parse(HttpExchange ex) throws java.io.IOException {
        Req r = new Req();
        r.base = "http://" + Optional.ofNullable(ex.getRequestHeaders().getFirst("Host")).orElse("127.0.0.1:" + port());
        form(r.body, ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String ct = String.join(";", ex.getRequestHeaders().getOrDefault("Content-Type", List.of()));
        if (ct.contains("multipart/")) {
            String bd = "--" + ct.replaceAll("(?s).*boundary=\"?([^\";]+).*", "$1");
            for (String sec : new String(raw, StandardCharsets.ISO_8859_1).split(java.util.regex.Pattern.quote(bd))) {
                int h = sec.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = sec.substring(0, h), name = attr(head, "name"), fn = attr(head, "filename");
                byte[] b = sec.substring(h + 4, Math.max(h + 4, sec.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
                if (fn == null) r.body.addProperty(name, new String(b, StandardCharsets.UTF_8));
                else r.parts.add(new Part(name, fn, b));
            }
            return r;
        }
        String t = new String(raw, StandardCharsets.UTF_8).trim();
        if (t.startsWith("{")) JsonParser.parseString(t).getAsJsonObject().entrySet().forEach(e -> r.body.add(e.getKey(), e.getValue()));
        else form(r.body, t);
        return r;
    }

    private static String attr(String head, String a) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + a + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static void form(JsonObject into, String q) {
        if (q == null || q.isBlank()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) into.addProperty(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws java.io.IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
    }

    /** A solid 64x64 placeholder whose colour follows the name. */
    static byte[] png(String name) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int c = 0x404040 | (name.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, c);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(img, "png", out); } catch (java.io.IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    /** HTML links from getHtmlInfo, and the Alipay stand-in page that never completes a payment. */
    private String page(String key, Req r) {
        String title, text;
        if (key.startsWith("pay/")) {
            JsonObject tr;
            synchronized (state) { tr = state.t("trades").get(num(r.s("tradeId"))); }
            title = "支付宝收银台";
            text = tr == null ? "交易不存在" : "订单 " + s(tr, "orderIds") + " 应付 ¥" + s(tr, "payAmt") + "。本地替身不完成付款，付款状态：" + (s(tr, "state").equals("1") ? "已付款" : "未付款");
        } else {
            JsonObject p = state.seed.getAsJsonObject("pages").getAsJsonObject(key.substring(5).replace(".html", ""));
            title = p == null ? "页面不存在" : s(p, "title");
            text = p == null ? "" : s(p, "text");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>";
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], j(kv[i + 1]));
        return r;
    }

    static JsonObject set(JsonObject t, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) t.add((String) kv[i], j(kv[i + 1]));
        return t;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Double x) return new JsonPrimitive(x == Math.rint(x) ? (Number) (long) (double) x : Math.round(x * 100) / 100.0);
        if (v instanceof Number n) return new JsonPrimitive(n);
        if (v instanceof Boolean b) return new JsonPrimitive(b);
        if (v instanceof Iterable<?> it) {
            JsonArray a = new JsonArray();
            for (Object x : it) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String k) { return num(s(o, k)); }

    static double d(JsonObject o, String k) { return dnum(s(o, k)); }

    static double dnum(String v) {
        try { return Double.parseDouble(v.trim()); } catch (NumberFormatException | NullPointerException e) { return 0; }
    }

    static boolean b(JsonObject o, String k) { return s(o, k).equals("true"); }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static long num(String v) { return (long) dnum(v); }

    static Fail fail(String msg) { return new Fail(500, msg); }

    static void need(boolean ok, String msg) { if (!ok) throw fail(msg); }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()); }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86_400_000L));
    }
}
