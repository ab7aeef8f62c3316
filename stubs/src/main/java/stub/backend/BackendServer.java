package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import net.td.ap.entity.MsgType;
import net.td.ap.message.ToClientSysMsgMessage;
import net.td.ap.server.ApRelayServer;

import redis.clients.jedis.Jedis;

/**
 * Stand-in for the app's REST backend (ApiClient.baseUrl, a host that can't be had here): an
 * in-memory server on 127.0.0.1 that answers POST {base}/remoting/ENDPOINT with a JSON body as
 * ApiClient builds it ({"success":1,"result":..,"resultMap":{..}} or
 * {"success":0,"errcode":N,"msg":..}). Each request's sign is checked the way ApiClient makes
 * it, and the user it names (u, r) must hold a live token. Uploads (for the Qiniu stand-in):
 * POST {base}/upload?token=T&key=K with the file bytes as body; stored files are served at
 * GET {base}/files/KEY. Seed data: seed.json beside this class. System messages for a user (the
 * random match's, and the notices of the system and works-notice accounts) are published on the
 * Redis that the IM servers share (-Dbackend.redis=HOST:PORT, default 127.0.0.1:6379), where
 * ApRelayServer hands them to the user.
 */
public class BackendServer {
    static final String SALT = "YOUR_SIGN_SALT";
    static final long SKEW = 5 * 60 * 1000L;
    static final String REDIS = System.getProperty("backend.redis", "127.0.0.1:6379");
    /** The seed's system (accountType 2) and works-notice (4) accounts, and the kinds (ext.type) of their notices. */
    static final String SYSTEM_ACCOUNT = "4", WORKS_ACCOUNT = "6";
    static final int SYSTEM = 100, WORKS = 101;

    interface Api {
        JsonElement call(Req q) throws Exception;
    }

    /** A refusal answered as {"success":0,"errcode":code,"msg":msg}. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    final Map<String, Api> apis = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final Db db;
    final MediaApi media;
    final TradeApi trade;
    final Path files;
    final HttpServer http;
    final String base;

    public BackendServer(int port) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        files = Files.createTempDirectory("backend-files");
        db = new Db(this);
        UserApi.register(this);
        media = new MediaApi(this);
        trade = new TradeApi(this);
        http.createContext("/remoting/", this::remoting);
        http.createContext("/upload", this::upload);
        http.createContext("/files/", this::download);
    }

    public BackendServer start() {
        http.start();
        log("backend on " + base + "/remoting/  (files: " + files + ")");
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** For a test's own call only: confirms the payment of a user/coin/recharge order (its out_trade_no). */
    public void markRechargePaid(String tradeNo) {
        trade.markPaid(tradeNo);
    }

    public static void main(String[] args) throws Exception {
        new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
    }

    /** Publishes a system message (ToClientSysMsgMessage, content and ext as its own) for the user; without Redis it only logs. */
    void push(String from, String to, String content, JsonObject ext) {
        byte[] m = new ToClientSysMsgMessage(from, to, MsgType.SYSTEM.getValue(),
                content == null ? null : content.getBytes(StandardCharsets.UTF_8), ext.toString()).getBytes();
        try (Jedis j = new Jedis(REDIS.split(":")[0], Integer.parseInt(REDIS.split(":")[1]))) {
            j.publish(ApRelayServer.SYS_MSG_CHANNEL.getBytes(StandardCharsets.UTF_8), m);
        } catch (Exception e) {
            log("system message for " + to + " not sent: Redis " + REDIS + " not reachable (" + e + ")");
        }
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    /** Registers an endpoint; open ones need no signed-in user. */
    void on(String path, boolean isOpen, Api api) {
        apis.put(path, api);
        if (isOpen) open.add(path);
    }

    private void remoting(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/remoting/".length());
        JsonObject out = new JsonObject();
        Req q = null;
        try {
            Api api = apis.get(path);
            if (api == null) throw new ApiError(10001, "no such endpoint: " + path);
            JsonElement body = new JsonParser().parse(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (!body.isJsonObject()) throw new ApiError(10002, "body must be a JSON object");
            q = new Req(this, body.getAsJsonObject());
            check(q, open.contains(path));
            JsonElement result = api.call(q);
            out.addProperty("success", 1);
            if (result != null && !result.isJsonNull()) out.add("result", result);
            if (q.me != null) {
                JsonObject map = new JsonObject();
                map.addProperty("rechargeCoin", db.coins(q.me, Db.RECHARGE));
                map.addProperty("gainCoin", db.coins(q.me, Db.GAIN));
                out.add("resultMap", map);
            }
        } catch (ApiError e) {
            out = new JsonObject();
            out.addProperty("success", 0);
            out.addProperty("errcode", e.code);
            out.addProperty("msg", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = new JsonObject();
            out.addProperty("success", 0);
            out.addProperty("errcode", 10001);
            out.addProperty("msg", String.valueOf(e));
        }
        log(path + (q != null && q.me != null ? " (user " + q.me + ")" : "") + " -> "
                + (out.has("errcode") ? out.get("errcode") + " " + out.get("msg").getAsString() : "ok"));
        send(ex, 200, "application/json;charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sign, clock and user checks, as ApiClient.buildSignString builds the sign. */
    void check(Req q, boolean isOpen) throws Exception {
        TreeMap<String, String> signed = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : q.p.entrySet()) {
            JsonElement v = e.getValue();
            if (!e.getKey().equals("sign") && (v.isJsonPrimitive() || v.isJsonNull()))
                signed.put(e.getKey(), v.isJsonNull() ? "" : v.getAsString());
        }
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet())
            s.append(e.getKey()).append('=').append(e.getValue().isEmpty() ? "" : URLEncoder.encode(e.getValue(), "UTF-8"));
        if (!md5(s + SALT).equals(q.str("sign"))) throw new ApiError(10002, "bad sign");
        if (Math.abs(System.currentTimeMillis() - q.num("timestamp")) > SKEW)
            throw new ApiError(10006, "clock differs by more than 5 minutes");
        String u = q.str("u"), r = q.str("r");
        if (u.isEmpty() || r.isEmpty()) {
            if (isOpen) return;
            throw new ApiError(10004, "login required");
        }
        JsonObject user = db.users.get(u);
        if (user == null) throw new ApiError(10003, "no such user");
        if (!r.equals(Db.s(user, "r")) || user.get("_exp").getAsLong() < System.currentTimeMillis())
            throw new ApiError(10005, "token expired");
        q.me = u;
    }

    private void upload(HttpExchange ex) throws IOException {
        Map<String, String> qs = query(ex.getRequestURI().getRawQuery());
        String key = qs.getOrDefault("key", ""), token = qs.getOrDefault("token", "");
        Long exp = db.uploadTokens.get(token);
        JsonObject out = new JsonObject();
        int code = 200;
        if (exp == null || exp < System.currentTimeMillis()) {
            code = 401;
            out.addProperty("error", "bad token");
        } else if (key.isEmpty() || key.contains("..")) {
            code = 400;
            out.addProperty("error", "bad key");
        } else {
            byte[] data = read(ex.getRequestBody());
            store(key, data);
            out.addProperty("key", key);
            out.addProperty("hash", md5(data));
        }
        log("upload " + key + " -> " + code);
        send(ex, code, "application/json", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    void store(String key, byte[] data) throws IOException {
        Path f = files.resolve(key);
        Files.createDirectories(f.getParent());
        Files.write(f, data);
    }

    private void download(HttpExchange ex) throws IOException {
        String key = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/files/".length()), "UTF-8");
        Path f = files.resolve(key).normalize();
        if (!f.startsWith(files) || !Files.isRegularFile(f)) send(ex, 404, "text/plain", "not found".getBytes());
        else send(ex, 200, "application/octet-stream", Files.readAllBytes(f));
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement none() {
        return JsonNull.INSTANCE;
    }
}
