/*
 * Stand-in for the app's backend server: the HTTP front. A JDK HttpServer on 127.0.0.1 reads form
 * posts and query strings, applies the session rule (user_id must belong to the caller's sid
 * cookie) and hands each path to the handlers the area classes register. Every answer is computed
 * from the request and the in-memory State.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    State st;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> checked = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    private Backend(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        reset();
        http.createContext("/", this::serve);
        http.setExecutor(pool);
    }

    /** Starts a backend on 127.0.0.1; port 0 takes any free port (see {@link #port()}). */
    public static Backend start(int port) throws IOException {
        Backend b = new Backend(port);
        b.http.start();
        return b;
    }

    /** Forgets every change: the seed state again, as at start. */
    public void reset() {
        st = new State();
        routes.clear();
        checked.clear();
        AuthApi.register(this);
        TaskApi.register(this);
        MoneyApi.register(this);
        ContentApi.register(this);
    }

    /** The last SMS code sent to a mobile, as the phone of that number would read it (null if none). */
    public String smsCode(String mobile) {
        String[] sent = st.sms.get(mobile);
        return sent == null ? null : sent[0];
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        Backend b = start(Integer.parseInt(System.getProperty("pcr.port", "8765")));
        System.out.println("Backend stand-in on http://127.0.0.1:" + b.port() + "/");
    }

    /** Registers an endpoint; session=false exempts it from the sid rule. */
    void on(String path, boolean session, Handler h) {
        routes.put(path, h);
        checked.put(path, session);
    }

    // ---- request -------------------------------------------------------------------------

    static final class Req {
        String path, method, sid = "", host, cookie;
        byte[] body = new byte[0];
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, List<String>> a = new LinkedHashMap<>();
        State.User user;

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        /** An array param: repeated "k[]" pairs, else the single value. */
        List<String> list(String k) {
            List<String> l = a.get(k);
            if (l != null) return l;
            return s(k).isEmpty() ? Collections.emptyList() : Collections.singletonList(s(k));
        }

        String base() {
            return "http://" + host + "/";
        }
    }

    /** A business failure: answered as an envelope with this code and message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;
        Object data;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A non-envelope answer (page, image, foreign JSON). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] data;

        Raw(int status, String type, byte[] data) {
            this.status = status;
            this.type = type;
            this.data = data;
        }

        static Raw html(int status, String title, String body) {
            String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title></head><body><h3>"
                    + esc(title) + "</h3>" + body + "</body></html>";
            return new Raw(status, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        Req r = null;
        try {
            r = parse(ex);
            synchronized (st) {
                st.tick();
                out = dispatch(r);
            }
        } catch (Fail f) {
            out = fail(f.code, f.getMessage(), f.data);
        } catch (Exception e) {
            e.printStackTrace();
            out = fail("9999", "服务器内部错误", null);
        }
        byte[] data;
        String type;
        int status = 200;
        if (out instanceof Raw) {
            Raw raw = (Raw) out;
            data = raw.data;
            type = raw.type;
            status = raw.status;
        } else {
            data = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        if (r != null && r.cookie != null) ex.getResponseHeaders().add("Set-Cookie", "sid=" + r.cookie + "; Path=/");
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        URI uri = ex.getRequestURI();
        String path = URLDecoder.decode(uri.getRawPath(), "UTF-8").trim();
        r.path = path.replaceAll("^/+|/+$", "").trim();
        r.method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null || host.isEmpty() ? "127.0.0.1:" + port() : host;
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sid")) r.sid = kv[1].trim();
            }
        }
        if (uri.getRawQuery() != null) form(r, uri.getRawQuery());
        r.body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (r.body.length > 0 && (ct == null || !ct.contains("json"))) form(r, new String(r.body, StandardCharsets.UTF_8));
        return r;
    }

    /** x-www-form-urlencoded: "k[]" / "k[0]" collect into arrays; keys lose stray spaces and trailing '='. */
    private static void form(Req r, String s) throws IOException {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8").trim();
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
            while (k.endsWith("=")) k = k.substring(0, k.length() - 1).trim();
            int br = k.indexOf('[');
            if (br > 0 && k.endsWith("]")) {
                r.a.computeIfAbsent(k.substring(0, br), x -> new ArrayList<>()).add(v);
            } else {
                r.p.put(k, v);
            }
        }
    }

    private Object dispatch(Req r) throws Exception {
        String uid = r.s("user_id");
        if (!uid.isEmpty()) r.user = st.users.get(uid);
        Handler h = routes.get(r.path);
        String key = r.path;
        if (h == null) {
            int slash = r.path.indexOf('/');
            String prefix = slash < 0 ? r.path : r.path.substring(0, slash + 1) + "*";
            h = routes.get(prefix);
            key = prefix;
        }
        if (h == null && r.path.isEmpty()) {
            h = routes.get("");
            key = "";
        }
        if (h == null) return new Raw(404, "application/json; charset=utf-8", GSON.toJson(fail("404", "接口不存在：" + r.path, null)).getBytes(StandardCharsets.UTF_8));
        if (Boolean.TRUE.equals(checked.get(key)) && !uid.isEmpty()) {
            if (r.user == null || r.user.sid == null || !r.user.sid.equals(r.sid)) {
                return fail("2222", "账号在其他设备登录", null);
            }
        }
        return h.handle(r);
    }

    // ---- helpers shared by the area classes ------------------------------------------------

    static JsonObject ok(Object data) {
        return envelope("0001", "EXECUTE_SUCCESS", "操作成功", data);
    }

    static JsonObject ok(Object data, String msg) {
        return envelope("0001", "EXECUTE_SUCCESS", msg, data);
    }

    static JsonObject fail(String code, String msg, Object data) {
        return envelope(code, "EXECUTE_FAIL", msg, data);
    }

    private static JsonObject envelope(String code, String result, String msg, Object data) {
        JsonObject j = o("resultCode", result, "resultMessage", msg, "resBusCode", code, "resBusMessage", msg,
                "success", code.equals("0001"));
        put(j, "resData", data);
        return j;
    }

    /** The logged-in caller, or a "参数错误" failure when the request names no known user. */
    static State.User need(Req r) {
        if (r.user == null) throw new Fail("10002", "参数错误");
        return r.user;
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(j, (String) kv[i], kv[i + 1]);
        return j;
    }

    static void put(JsonObject j, String k, Object v) {
        if (v == null) j.add(k, JsonNull.INSTANCE);
        else if (v instanceof JsonElement) j.add(k, (JsonElement) v);
        else if (v instanceof Number) j.addProperty(k, (Number) v);
        else if (v instanceof Boolean) j.addProperty(k, (Boolean) v);
        else if (v instanceof Collection) j.add(k, arr((Collection<?>) v));
        else j.addProperty(k, v.toString());
    }

    static JsonArray arr(Collection<?> c) {
        JsonArray a = new JsonArray();
        for (Object v : c) {
            if (v instanceof JsonElement) a.add((JsonElement) v);
            else if (v instanceof Number) a.add((Number) v);
            else a.add(String.valueOf(v));
        }
        return a;
    }

    static String m(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static double num(String s, double dflt) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static int digits(int n) {
        int lo = 1;
        for (int i = 1; i < n; i++) lo *= 10;
        return lo + RANDOM.nextInt(lo * 9);
    }
}
