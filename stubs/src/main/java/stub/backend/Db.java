package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The backend stand-in's in-memory data: users (fields as the app's UserBean names them; keys
 * starting with "_" stay on the server), their relations, and the seed data from seed.json.
 */
class Db {
    static final String RECHARGE = "_recharge", GAIN = "_gain";
    static final long DAY = 24 * 3600 * 1000L;
    /** Where the app's credit levels start (ZalreToFaithActivity's thresholds up to its last distinct name). */
    static final long[] CREDIT_LEVELS = {0, 100, 200, 400, 1000};

    final BackendServer s;
    final JsonObject seed;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Long> uploadTokens = new HashMap<>();
    final List<JsonObject> follows = new ArrayList<>(), blacks = new ArrayList<>(), coinLog = new ArrayList<>(),
            credits = new ArrayList<>();
    private long nextId = 10000;

    Db(BackendServer s) throws Exception {
        this.s = s;
        // seed links name files as {files}/KEY: this server serves them
        String text = new String(BackendServer.read(Db.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        seed = new JsonParser().parse(text.replace("{files}", s.base + "/files")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) seedFile(f.getKey(), f.getValue());
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject().deepCopy();
            o.addProperty("_exp", 0L);
            o.addProperty("nimToken", UUID.randomUUID().toString().replace("-", ""));
            users.put(s(o, "userId"), o);
        }
    }

    /** A seed file: text, "base64:DATA", a zip of named texts, or a copy of a file the machine has ("file:PATH"). */
    private void seedFile(String key, JsonElement v) throws Exception {
        byte[] data;
        if (v.isJsonObject()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(b)) {
                for (Map.Entry<String, JsonElement> e : v.getAsJsonObject().entrySet()) {
                    z.putNextEntry(new ZipEntry(e.getKey()));
                    z.write(e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                }
            }
            data = b.toByteArray();
        } else if (v.getAsString().startsWith("file:")) {
            if (!Files.isRegularFile(Paths.get(v.getAsString().substring(5)))) return;
            data = Files.readAllBytes(Paths.get(v.getAsString().substring(5)));
        } else if (v.getAsString().startsWith("base64:")) {
            data = Base64.getDecoder().decode(v.getAsString().substring(7));
        } else data = v.getAsString().getBytes(StandardCharsets.UTF_8);
        s.store(key, data);
    }

    String id() {
        return String.valueOf(++nextId);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String s(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static long n(JsonObject o, String k) {
        JsonElement v = o.get(k);
        return v == null || v.isJsonNull() || s(o, k).isEmpty() ? 0 : v.getAsLong();
    }

    static JsonArray arr(Iterable<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    static <T> List<T> where(Iterable<T> all, Predicate<T> p) {
        List<T> l = new ArrayList<>();
        for (T t : all) if (p.test(t)) l.add(t);
        return l;
    }

    static BackendServer.ApiError fail(String msg) {
        return new BackendServer.ApiError(20001, msg);
    }

    JsonArray seedList(String name) {
        return seed.getAsJsonArray(name).deepCopy();
    }

    JsonObject user(String id) throws BackendServer.ApiError {
        JsonObject u = users.get(id);
        if (u == null) throw fail("用户不存在");
        return u;
    }

    JsonObject newUser(String nickname) {
        JsonObject u = new JsonObject();
        String id = id();
        u.addProperty("userId", id);
        u.addProperty("uid", String.valueOf(Long.parseLong(id) + 80000000L));
        u.addProperty("createdTime", now());
        u.addProperty("nickname", nickname);
        u.addProperty("accountType", 1);
        u.addProperty("idAuth", 1);
        u.addProperty("isComp", 0);
        u.addProperty("creditScore", "100");
        u.addProperty("nimToken", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty(RECHARGE, 0);
        u.addProperty(GAIN, 0);
        users.put(id, u);
        JsonObject start = seed.getAsJsonObject("newUser");
        addCoins(id, RECHARGE, start.get("coin").getAsInt(), "注册赠送");
        for (JsonElement c : start.getAsJsonArray("coupons")) s.trade.giveCoupon(id, c.getAsJsonObject());
        credit(id, 0, "注册");
        return u;
    }

    /** A fresh token r for a sign-in, good for 30 days (user/token/r/ref renews it). */
    JsonObject login(Req q, JsonObject u) {
        u.addProperty("r", UUID.randomUUID().toString().replace("-", ""));
        u.addProperty("_exp", now() + 30 * DAY);
        u.addProperty("lastLogoutTime", 0);
        q.me = s(u, "userId");
        return view(q.me, q.me);
    }

    int coins(String id, String kind) {
        JsonObject u = users.get(id);
        return u == null ? 0 : u.get(kind).getAsInt();
    }

    /** Moves a balance (RECHARGE beans or GAIN bean flowers) and logs it for user/coin/detail/list. */
    void addCoins(String id, String kind, int delta, String remark) {
        JsonObject u = users.get(id);
        u.addProperty(kind, u.get(kind).getAsInt() + delta);
        JsonObject l = new JsonObject();
        l.addProperty("id", id());
        l.addProperty("createdTime", now());
        l.addProperty("userId", id);
        l.addProperty("coin", Math.abs(delta));
        l.addProperty("operateType", delta >= 0 ? 1 : 2);
        l.addProperty("coinType", kind.equals(RECHARGE) ? 1 : 2);
        l.addProperty("remark", remark);
        coinLog.add(0, l);
    }

    void spend(String id, int amount, String remark) throws BackendServer.ApiError {
        if (amount < 0) throw fail("金额不对");
        if (coins(id, RECHARGE) < amount) throw new BackendServer.ApiError(10008, "余额不足");
        addCoins(id, RECHARGE, -amount, remark);
    }

    void credit(String id, int delta, String operate) {
        JsonObject u = users.get(id);
        u.addProperty("creditScore", String.valueOf(Long.parseLong(s(u, "creditScore")) + delta));
        JsonObject l = new JsonObject();
        l.addProperty("userId", id);
        l.addProperty("createTime", now());
        l.addProperty("operate", operate);
        l.addProperty("score", delta);
        credits.add(0, l);
    }

    void bump(String id, String field, long by) {
        JsonObject u = users.get(id);
        u.addProperty(field, n(u, field) + by);
    }

    boolean follows(String from, String to) {
        for (JsonObject f : follows) if (s(f, "followId").equals(from) && s(f, "attentId").equals(to)) return true;
        return false;
    }

    boolean blocked(String a, String b) {
        for (JsonObject x : blacks)
            if (s(x, "pullUserId").equals(a) && s(x, "coverUserId").equals(b) || s(x, "pullUserId").equals(b) && s(x, "coverUserId").equals(a))
                return true;
        return false;
    }

    /** A user as viewer sees them: followStatus 1 following, 2 not, 3 both ways; no secrets of others. */
    JsonObject view(String id, String viewer) {
        JsonObject u = users.get(id);
        if (u == null) return null;
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> e : u.entrySet()) if (!e.getKey().startsWith("_")) v.add(e.getKey(), e.getValue());
        if (!id.equals(viewer)) {
            v.remove("r");
            v.remove("nimToken");
            v.remove("telephone");
        }
        boolean to = follows(viewer, id);
        v.addProperty("followStatus", to ? (follows(id, viewer) ? 3 : 1) : 2);
        v.add("userCount", counts(id));
        return v;
    }

    JsonObject counts(String id) {
        JsonObject u = users.get(id), c = new JsonObject();
        c.addProperty("userId", Long.parseLong(id));
        int fans = where(follows, f -> s(f, "attentId").equals(id)).size();
        c.addProperty("fansNum", fans);
        c.addProperty("followNum", where(follows, f -> s(f, "followId").equals(id)).size());
        s.media.counts(id, c);
        s.trade.counts(id, c);
        level(c, "wealth", "Wealth", n(u, "_wealth"));
        level(c, "charm", "Charm", n(u, "_charm"));
        level(c, "empiric", "Empiric", n(u, "_empiric"));
        c.addProperty("grade", c.get("empiricGrade").getAsInt());
        c.remove("empiricGrade");
        level(c, "popularity", "Popularity", n(u, "_charm") + 10L * fans + c.get("likeNum").getAsLong());
        long credit = Long.parseLong(s(u, "creditScore"));
        c.addProperty("creditValue", credit);
        // grade n names the app's credit level n - 1 (ZalreToFaithActivity: 0 低, 100 中, 200 良, 400 优, 1000 好)
        int grade = 0;
        for (long t : CREDIT_LEVELS) if (credit >= t) grade++;
        c.addProperty("creditGrade", grade);
        c.addProperty("coinSum", coins(id, RECHARGE));
        return c;
    }

    /** value, grade and the bounds of the grade, from the seed's level table. */
    private void level(JsonObject c, String name, String cap, long value) {
        JsonArray t = seed.getAsJsonArray("levels");
        int g = 0;
        while (g < t.size() && t.get(g).getAsLong() <= value) g++;
        c.addProperty(name + "Value", value);
        c.addProperty(name + "Grade", g);
        c.addProperty("present" + cap + "Value", t.get(Math.max(0, g - 1)).getAsLong());
        c.addProperty("next" + cap + "Value", t.get(Math.min(g, t.size() - 1)).getAsLong());
    }
}
