/*
 * Registers request handlers on a BackendServer that answer from an in-memory Db. They cover
 * sign-in, profiles, follows, the blacklist, reports, rankings and system data. Handlers share
 * state kept inside register: one map of SMS codes that expire after ten minutes, one map of
 * verified phones, and one list of reports. A code is removed once it is checked. Checking it
 * through sms/verify marks the phone as verified for ten minutes, and user/info/modify needs that
 * mark before it will accept a new telephone. Follows and blacklist entries are rows added at the
 * front of Db lists, and the same rows are removed again by matching both user ids.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stub.backend.Db.fail;
import static stub.backend.Db.now;
import static stub.backend.Db.s;
import static stub.backend.Db.where;

/** Backend stand-in, part 1: sign-in, users, follows, blacklist, reports and system data. */
class UserApi {
    static final String[] EDITABLE = {"nickname", "headLink", "sex", "signature", "birthday", "city", "isDnd", "isSex", "telephone"};

    static void register(BackendServer s) {
        Db db = s.db;
        SecureRandom rnd = new SecureRandom();
        Map<String, String[]> codes = new HashMap<>();
        Map<String, Long> verified = new HashMap<>();
        List<JsonObject> reports = new ArrayList<>();

        s.on("sms/send", true, q -> {
            String phone = q.need("telephone"), code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(phone, new String[]{code, String.valueOf(now() + 10 * 60 * 1000)});
            BackendServer.log("SMS code for " + phone + " (type " + q.str("type") + "): " + code);
            return BackendServer.none();
        });
        Api2 checkCode = q -> {
            String phone = q.need("telephone");
            String[] c = codes.get(phone);
            if (c == null || Long.parseLong(c[1]) < now() || !c[0].equals(q.str("smsCode"))) throw fail("验证码错误");
            codes.remove(phone);
            return phone;
        };
        s.on("sms/verify", true, q -> {
            verified.put(checkCode.call(q), now() + 10 * 60 * 1000);
            return BackendServer.none();
        });
        s.on("user/login/phone", true, q -> {
            String phone = checkCode.call(q);
            List<JsonObject> found = where(db.users.values(), u -> s(u, "telephone").equals(phone));
            JsonObject u = found.isEmpty() ? db.newUser("豆友" + phone.substring(Math.max(0, phone.length() - 4))) : found.get(0);
            u.addProperty("telephone", phone);
            return db.login(q, u);
        });
        s.on("user/login/third", true, q -> {
            String key = q.need("apiType") + ":" + q.need("apiId");
            q.need("apiToken");
            List<JsonObject> found = where(db.users.values(), u -> s(u, "_api").equals(key));
            JsonObject u = found.isEmpty() ? db.newUser("豆友" + (db.users.size() + 1)) : found.get(0);
            u.addProperty("_api", key);
            return db.login(q, u);
        });
        s.on("user/token/weixin", true, q -> {
            String h = BackendServer.md5("wx" + q.need("wxCode"));
            JsonObject o = new JsonObject();
            o.addProperty("accessToken", UUID.randomUUID().toString());
            o.addProperty("openId", "o" + h.substring(0, 16));
            o.addProperty("unionId", "u" + h.substring(16));
            return o;
        });
        s.on("user/token/qiniu", false, q -> {
            q.self("userId");
            long exp = now() + 3600 * 1000;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"qnImgToken", "qnVdoToken"}) {
                String t = UUID.randomUUID().toString().replace("-", "");
                db.uploadTokens.put(t, exp);
                o.addProperty(k, t);
            }
            o.addProperty("qnExpTime", String.valueOf(exp));
            return o;
        });
        s.on("user/token/r/ref", false, q -> {
            db.users.get(q.self("userId")).addProperty("_exp", now() + 30 * Db.DAY);
            return BackendServer.none();
        });
        s.on("user/comp", false, q -> {
            JsonObject u = db.user(q.self("userId"));
            u.addProperty("nickname", q.need("nickname"));
            u.addProperty("headLink", q.str("headLink"));
            u.addProperty("sex", q.i("sex"));
            u.addProperty("isSex", 1);
            u.addProperty("isComp", 1);
            return db.view(q.me, q.me);
        });
        s.on("user/info/modify", false, q -> {
            JsonObject u = db.user(q.self("userId"));
            String phone = q.str("telephone");
            if (!phone.isEmpty()) {
                Long until = verified.get(phone);
                if (until == null || until < now()) throw fail("请先验证手机号");
                if (!where(db.users.values(), x -> s(x, "telephone").equals(phone) && x != u).isEmpty()) throw fail("该手机号已绑定其他账号");
            }
            for (String k : EDITABLE) if (q.p.has(k)) u.add(k, q.p.get(k));
            return db.view(q.me, q.me);
        });
        s.on("userinfo/detail", false, q -> {
            String id = q.str("userId").isEmpty() ? q.me : q.str("userId");
            db.user(id);
            JsonObject v = db.view(id, q.me);
            if (q.i("isExt") == 1) {
                JsonObject ext = new JsonObject();
                ext.add("skillsNum", v.getAsJsonObject("userCount").get("skillsNum"));
                ext.add("videoNum", v.getAsJsonObject("userCount").get("videoNum"));
                v.add("ext", ext);
            }
            return v;
        });
        s.on("userinfo/friend", false, q -> {
            String me = q.self("userId");
            JsonArray kf = new JsonArray(), fd = new JsonArray();
            for (JsonObject u : db.users.values()) {
                String id = s(u, "userId");
                if (Db.n(u, "accountType") == 5) kf.add(db.view(id, me));
                else if (!id.equals(me) && db.follows(me, id) && db.follows(id, me)) fd.add(db.view(id, me));
            }
            JsonObject o = new JsonObject();
            o.add("kfUsers", kf);
            o.add("fdUsers", fd);
            return o;
        });
        s.on("userinfo/search", false, q -> {
            String name = q.need("searchName");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : db.users.values())
                if (!s(u, "userId").equals(q.me) && (s(u, "nickname").contains(name) || s(u, "uid").equals(name)))
                    l.add(db.view(s(u, "userId"), q.me));
            return q.page(l);
        });
        s.on("follow/user/add", false, q -> {
            String me = q.self("followId"), to = q.need("attentId");
            db.user(to);
            if (to.equals(me)) throw fail("不能关注自己");
            if (db.blocked(me, to)) throw fail("无法关注该用户");
            if (db.follows(me, to)) throw fail("已关注");
            JsonObject f = new JsonObject();
            f.addProperty("followId", me);
            f.addProperty("attentId", to);
            f.addProperty("origin", q.i("origin"));
            f.addProperty("createdTime", now());
            db.follows.add(0, f);
            return BackendServer.none();
        });
        s.on("follow/user/remove", false, q -> {
            String me = q.self("followId"), to = q.need("attentId");
            if (!db.follows.removeIf(f -> s(f, "followId").equals(me) && s(f, "attentId").equals(to))) throw fail("未关注该用户");
            return BackendServer.none();
        });
        s.on("follow/user/follow", false, q -> {
            String who = q.need("followId");
            return Db.arr(followRows(db, where(db.follows, f -> s(f, "followId").equals(who)), "attentId", q.me));
        });
        s.on("follow/user/fans", false, q -> {
            String who = q.need("attentId");
            return q.page(followRows(db, where(db.follows, f -> s(f, "attentId").equals(who)), "followId", q.me));
        });
        s.on("groom/user/list", false, q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : db.users.values()) {
                String id = s(u, "userId");
                if (Db.n(u, "accountType") == 1 && !id.equals(q.me) && !db.follows(q.me, id) && !db.blocked(q.me, id))
                    l.add(db.view(id, q.me));
            }
            l.sort(Comparator.comparingLong(v -> -v.getAsJsonObject("userCount").get("popularityValue").getAsLong()));
            JsonArray a = new JsonArray();
            for (JsonObject v : l.subList(0, Math.min(20, l.size()))) {
                JsonObject g = new JsonObject();
                g.add("userId", v.get("userId"));
                g.addProperty("groomSource", "人气");
                g.addProperty("groomReason", "人气值 " + v.getAsJsonObject("userCount").get("popularityValue"));
                g.addProperty("status", 1);
                g.addProperty("sortNum", a.size());
                g.addProperty("createdTime", now());
                g.add("userInfo", v);
                a.add(g);
            }
            return a;
        });
        s.on("maillist/user/match", false, q -> {
            q.self("userId");
            JsonArray a = new JsonArray();
            for (JsonElement e : q.arr("mailList")) {
                JsonObject c = e.getAsJsonObject();
                for (JsonObject u : where(db.users.values(), u -> !s(u, "telephone").isEmpty() && s(u, "telephone").equals(s(c, "telephone")))) {
                    JsonObject m = db.view(s(u, "userId"), q.me), o = new JsonObject();
                    o.add("name", c.get("name"));
                    o.add("telephone", c.get("telephone"));
                    for (String k : new String[]{"userId", "nickname", "headLink", "followStatus"}) o.add(k, m.get(k));
                    a.add(o);
                }
            }
            return a;
        });
        s.on("blacklist/user/add", false, q -> {
            String me = q.self("pullUserId"), who = q.need("coverUserId");
            db.user(who);
            if (!where(db.blacks, b -> s(b, "pullUserId").equals(me) && s(b, "coverUserId").equals(who)).isEmpty()) throw fail("已拉黑");
            JsonObject b = new JsonObject();
            b.addProperty("pullUserId", me);
            b.addProperty("coverUserId", who);
            b.addProperty("createdTime", now());
            db.blacks.add(0, b);
            return BackendServer.none();
        });
        s.on("blacklist/user/remove", false, q -> {
            String me = q.self("pullUserId"), who = q.need("coverUserId");
            if (!db.blacks.removeIf(b -> s(b, "pullUserId").equals(me) && s(b, "coverUserId").equals(who))) throw fail("不在黑名单中");
            return BackendServer.none();
        });
        s.on("blacklist/user/list", false, q -> {
            String me = q.self("pullUserId");
            JsonArray a = new JsonArray();
            for (JsonObject b : where(db.blacks, b -> s(b, "pullUserId").equals(me))) {
                JsonObject o = b.deepCopy();
                o.add("userInfo", db.view(s(b, "coverUserId"), me));
                a.add(o);
            }
            return a;
        });
        Api2 report = q -> {
            JsonObject r = new JsonObject();
            r.addProperty("reportUserId", q.self("reportUserId"));
            for (String k : new String[]{"reportedUserId", "reportedId", "reason"}) r.addProperty(k, q.str(k));
            r.addProperty("createdTime", now());
            reports.add(r);
            BackendServer.log("report " + r);
            return "";
        };
        s.on("report/user/add", false, q -> {
            q.need("reportedId");
            report.call(q);
            received(s, q.me, "用户");
            return BackendServer.none();
        });
        s.on("report/video/add", false, q -> {
            s.media.video(q.need("reportedId"));
            report.call(q);
            received(s, q.me, "作品");
            return BackendServer.none();
        });
        s.on("auth/user/add", false, q -> {
            JsonObject u = db.user(q.self("userId")), a = new JsonObject();
            for (String k : new String[]{"fullName", "sex", "idCard", "cardLink"}) a.addProperty(k, q.need(k));
            u.add("_auth", a);
            u.addProperty("idAuth", 2);
            return db.view(q.me, q.me);
        });
        s.on("usercount/cityrank", false, q -> {
            String me = q.self("userId"), city = s(db.user(me), "city");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject u : db.users.values())
                if (Db.n(u, "accountType") == 1 && s(u, "city").equals(city)) l.add(db.view(s(u, "userId"), me));
            l.sort(Comparator.comparingLong(v -> -v.getAsJsonObject("userCount").get("popularityValue").getAsLong()));
            JsonObject mine = db.counts(me), o = new JsonObject();
            int rank = 0, lowerPop = 0, lowerExp = 0;
            for (JsonObject v : l) {
                JsonObject c = v.getAsJsonObject("userCount");
                if (s(v, "userId").equals(me)) rank = l.indexOf(v);
                if (c.get("popularityValue").getAsLong() < mine.get("popularityValue").getAsLong()) lowerPop++;
                if (c.get("empiricValue").getAsLong() < mine.get("empiricValue").getAsLong()) lowerExp++;
            }
            o.add("cityRank", Db.arr(l.subList(0, Math.min(50, l.size()))));
            o.addProperty("percentPopularity", l.size() > 1 ? lowerPop / (double) (l.size() - 1) : 1);
            o.addProperty("percentEmpiric", l.size() > 1 ? lowerExp / (double) (l.size() - 1) : 1);
            o.addProperty("rank", rank);
            o.add("userCount", mine);
            return o;
        });
        s.on("creditlog/list", false, q -> {
            String me = q.self("userId");
            return q.page(where(db.credits, c -> s(c, "userId").equals(me)));
        });
        s.on("user/location/modify", false, q -> {
            JsonObject u = db.user(q.self("userId"));
            u.addProperty("longitude", Double.parseDouble(q.need("longitude")));
            u.addProperty("latitude", Double.parseDouble(q.need("latitude")));
            u.addProperty("city", q.str("city"));
            for (String k : new String[]{"country", "province", "address"}) u.addProperty("_" + k, q.str(k));
            return BackendServer.none();
        });
        s.on("push/bind", false, q -> {
            db.user(q.self("userId")).addProperty("_push", q.need("puserId"));
            return BackendServer.none();
        });
        s.on("push/unbind", false, q -> {
            JsonObject u = db.user(q.self("userId"));
            if (s(u, "_push").equals(q.str("puserId"))) u.remove("_push");
            return BackendServer.none();
        });
        s.on("system/params", true, q -> db.seed.getAsJsonObject("systemParams"));
        s.on("app/version/check", true, q -> db.seedList("versions").get(0));
        s.on("share/third", false, q -> {
            JsonObject o = new JsonObject(), src, owner;
            if (!q.str("videoId").isEmpty()) {
                src = s.media.video(q.str("videoId"));
                owner = db.user(s(src, "userId"));
                o.addProperty("title", s(owner, "nickname") + "的作品");
                o.addProperty("content", s(src, "remarks"));
                o.addProperty("link", s(src, "videoLink"));
                o.addProperty("image", s(src, "coverLink"));
            } else if (!q.str("userSkillId").isEmpty()) {
                src = s.trade.skill(q.str("userSkillId"));
                owner = db.user(s(src, "userId"));
                o.addProperty("title", s(owner, "nickname") + "的" + s(src, "skillsName"));
                o.addProperty("content", s(src, "introduction"));
                o.addProperty("link", s(src, "skillsLink").isEmpty() ? s(owner, "headLink") : s(src, "skillsLink"));
                o.addProperty("image", s(owner, "headLink"));
            } else {
                owner = db.user(q.need("userId"));
                o.addProperty("title", s(owner, "nickname"));
                o.addProperty("content", s(owner, "signature"));
                o.addProperty("link", s(owner, "headLink"));
                o.addProperty("image", s(owner, "headLink"));
            }
            return o;
        });
    }

    /** A SYSTEM notice from the system account to the reporter: the report was received. */
    static void received(BackendServer s, String to, String what) {
        JsonObject e = new JsonObject();
        e.addProperty("type", BackendServer.SYSTEM);
        s.push(BackendServer.SYSTEM_ACCOUNT, to, "你对" + what + "的举报已收到，我们会尽快核实处理", e);
    }

    /** A step shared by two endpoints. */
    interface Api2 {
        String call(Req q) throws Exception;
    }

    static List<JsonObject> followRows(Db db, List<JsonObject> rows, String other, String viewer) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject f : rows) {
            JsonObject o = f.deepCopy();
            o.addProperty("twoWay", db.follows(s(f, "attentId"), s(f, "followId")) ? 1 : 0);
            o.add("userInfo", db.view(s(f, other), viewer));
            l.add(o);
        }
        return l;
    }
}
