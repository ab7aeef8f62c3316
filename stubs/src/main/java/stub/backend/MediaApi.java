package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static stub.backend.Db.fail;
import static stub.backend.Db.n;
import static stub.backend.Db.now;
import static stub.backend.Db.s;
import static stub.backend.Db.where;

/** Backend stand-in, part 2: videos, comments, likes, gifts, music and resources. */
class MediaApi {
    static final String[] PUBLISHED = {"onlyFans", "videoLink", "coverLink", "address", "videoLen", "videoSize", "imgSize", "longitude", "latitude", "remarks"};

    final Db db;
    final Map<String, JsonObject> videos = new LinkedHashMap<>(), comments = new LinkedHashMap<>();
    final List<JsonObject> lauds = new ArrayList<>(), gifts = new ArrayList<>(), plays = new ArrayList<>();

    MediaApi(BackendServer s) {
        db = s.db;
        s.on("video/publish", false, q -> {
            JsonObject v = new JsonObject();
            String id = db.id();
            v.addProperty("id", id);
            v.addProperty("createdTime", now());
            v.addProperty("userId", q.self("userId"));
            v.addProperty("type", q.i("type"));
            v.addProperty("status", "1");
            v.addProperty("deletedFlag", "0");
            v.addProperty("clickNum", 0);
            for (String k : PUBLISHED) v.addProperty(k, q.str(k));
            q.need("videoLink");
            videos.put(id, v);
            return view(v, q.me);
        });
        s.on("video/all", false, q -> feed(q, v -> true));
        s.on("video/user/follow", false, q -> feed(q, v -> db.follows(q.me, s(v, "userId"))));
        s.on("video/user/list", false, q -> {
            String who = q.need("userId");
            return q.page(shown(q.me, v -> s(v, "userId").equals(who)));
        });
        s.on("video/user/remove", false, q -> {
            JsonObject v = video(q.need("id"));
            if (!s(v, "userId").equals(q.self("userId"))) throw fail("只能删除自己的视频");
            v.addProperty("deletedFlag", "1");
            return BackendServer.none();
        });
        s.on("video/info", false, q -> view(video(q.need("id")), q.me));
        s.on("video/play/detail/add", false, q -> {
            JsonObject v = video(q.need("videoId")), p = new JsonObject();
            v.addProperty("clickNum", n(v, "clickNum") + 1);
            p.addProperty("userId", q.self("userId"));
            for (String k : new String[]{"videoId", "videoLen", "playLen", "playScale"}) p.addProperty(k, q.str(k));
            p.addProperty("createdTime", now());
            plays.add(p);
            return BackendServer.none();
        });
        s.on("video/comment/add", false, q -> {
            JsonObject v = video(q.need("videoId")), c = new JsonObject();
            String parent = q.str("parentId").isEmpty() ? "0" : q.str("parentId"), id = db.id();
            if (!parent.equals("0") && (!comments.containsKey(parent) || !s(comments.get(parent), "videoId").equals(s(v, "id"))))
                throw fail("回复的评论不存在");
            c.addProperty("id", id);
            c.addProperty("createdTime", now());
            c.add("videoId", v.get("id"));
            c.addProperty("userId", q.self("userId"));
            c.addProperty("content", q.need("content"));
            c.addProperty("parentId", parent);
            c.addProperty("deletedFlag", 0);
            comments.put(id, c);
            notice(v, q.me, parent.equals("0") ? 0 : 1, q.str("content"), null, 0);
            return c;
        });
        s.on("video/comment/list", false, q -> {
            JsonObject v = video(q.need("videoId")), o = new JsonObject();
            String id = s(v, "id"), viewer = q.str("selfId").isEmpty() ? q.me : q.str("selfId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : where(comments.values(), c -> s(c, "videoId").equals(id))) rows.add(0, comment(c));
            List<JsonObject> given = where(gifts, g -> s(g, "videoId").equals(id));
            Set<String> givers = new LinkedHashSet<>();
            int count = 0;
            for (JsonObject g : given) {
                givers.add(s(g, "userId"));
                count += n(g, "giftNum");
            }
            JsonArray giftList = new JsonArray();
            for (String g : givers) giftList.add(db.view(g, viewer));
            JsonObject page = q.page(rows);
            o.add("user", db.view(s(v, "userId"), viewer));
            o.addProperty("giftCount", count);
            o.add("total", page.get("total"));
            o.addProperty("laudStatus", liked(viewer, id) ? 1 : 2);
            o.addProperty("laudNum", where(lauds, l -> s(l, "videoId").equals(id)).size());
            o.add("clickNum", v.get("clickNum"));
            o.add("data", page.get("data"));
            o.add("giftList", giftList);
            return o;
        });
        s.on("video/laud/add", false, q -> {
            String me = q.self("userId"), id = s(video(q.need("videoId")), "id");
            if (liked(me, id)) throw fail("已点赞");
            JsonObject l = new JsonObject();
            l.addProperty("userId", me);
            l.addProperty("videoId", id);
            l.addProperty("createdTime", now());
            lauds.add(0, l);
            notice(video(id), me, 2, "", null, 0);
            return BackendServer.none();
        });
        s.on("video/laud/remove", false, q -> {
            String me = q.self("userId"), id = q.need("videoId");
            if (!lauds.removeIf(l -> s(l, "userId").equals(me) && s(l, "videoId").equals(id))) throw fail("未点赞");
            return BackendServer.none();
        });
        s.on("video/user/laud", false, q -> {
            String who = q.need("userId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : where(lauds, x -> s(x, "userId").equals(who))) {
                JsonObject v = videos.get(s(x, "videoId"));
                if (visible(v, q.me)) l.add(view(v, q.me));
            }
            return q.page(l);
        });
        s.on("gift/list", true, q -> db.seedList("gifts"));
        s.on("gift/user/give", false, q -> {
            String me = q.self("userId"), to = q.need("profitId"), videoId = q.str("videoId");
            JsonObject gift = gift(q.need("giftId")), g = new JsonObject();
            int num = Math.max(1, q.i("giftNum")), cost = Integer.parseInt(s(gift, "giftBean")) * num;
            db.user(to);
            if (to.equals(me)) throw fail("不能给自己送礼物");
            if (q.i("type") == 1 && !s(video(videoId), "userId").equals(to)) throw fail("礼物要送给视频作者");
            db.spend(me, cost, "赠送" + s(gift, "giftName"));
            db.addCoins(to, Db.GAIN, cost, "收到" + s(gift, "giftName"));
            db.bump(me, "_wealth", cost);
            db.bump(me, "_empiric", n(gift, "experience") * num);
            db.bump(to, "_charm", cost);
            g.addProperty("id", db.id());
            g.addProperty("createdTime", now());
            g.addProperty("userId", me);
            g.addProperty("profitId", to);
            g.add("giftId", gift.get("id"));
            g.addProperty("giftNum", num);
            g.addProperty("coin", cost);
            g.addProperty("type", q.i("type"));
            g.addProperty("videoId", q.i("type") == 1 ? videoId : "");
            g.addProperty("sourceType", q.str("sourceType"));
            gifts.add(0, g);
            if (q.i("type") == 1) notice(video(videoId), me, 3, "", gift, num);
            return db.counts(me);
        });
        s.on("gift/user/list", false, q -> {
            String id = q.need("videoId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : where(gifts, g -> s(g, "videoId").equals(id))) {
                JsonObject o = g.deepCopy();
                o.add("userInfo", db.view(s(g, "userId"), q.me));
                o.add("giftInfo", gift(s(g, "giftId")));
                l.add(o);
            }
            return q.page(l);
        });
        s.on("musiccls/list", true, q -> db.seedList("musicCls"));
        s.on("music/list", true, q -> q.page(music(m -> n(m, "musicClsId") == q.num("musicClsId") && n(m, "musicType") == q.num("musicType"))));
        s.on("music/recommend/list", true, q -> q.page(music(m -> n(m, "recommend") == 1 && (q.str("musicType").isEmpty() || n(m, "musicType") == q.num("musicType")))));
        s.on("music/search", true, q -> q.page(music(m -> s(m, "musicName").contains(q.str("musicName")) && n(m, "musicType") == q.num("musicType"))));
        s.on("resources/list", true, q -> {
            String type = q.need("type");
            return Db.arr(where(db.seedList("resources"), r -> s(r.getAsJsonObject(), "type").equals(type)));
        });
    }

    JsonObject video(String id) throws BackendServer.ApiError {
        JsonObject v = videos.get(id);
        if (v == null || s(v, "deletedFlag").equals("1")) throw fail("视频不存在");
        return v;
    }

    JsonObject gift(String id) throws BackendServer.ApiError {
        for (JsonElement g : db.seed.getAsJsonArray("gifts")) if (s(g.getAsJsonObject(), "id").equals(id)) return g.getAsJsonObject();
        throw fail("礼物不存在");
    }

    /**
     * A WORKS notice from the works-notice account to the work's author (none for the author's own
     * doing), its ext as WorkMessageAdapter reads it: replyType 0 a comment, 1 a reply, 2 a like, 3 a gift.
     */
    void notice(JsonObject v, String from, int replyType, String text, JsonObject gift, int num) {
        if (s(v, "userId").equals(from)) return;
        JsonObject u = db.users.get(from), e = new JsonObject();
        e.addProperty("type", BackendServer.WORKS);
        e.add("workId", v.get("id"));
        e.add("workCover", v.get("coverLink"));
        e.addProperty("workReplierId", from);
        e.add("workReplierNickname", u.get("nickname"));
        e.addProperty("workReplierAvatar", s(u, "headLink"));
        e.addProperty("replyType", replyType);
        e.addProperty("workReplyText", text);
        if (gift != null) {
            e.addProperty("giftNum", num);
            e.add("giftUnit", gift.get("giftUnit"));
            e.add("giftName", gift.get("giftName"));
        }
        String did = replyType == 0 ? "评论了你的作品：" + text : replyType == 1 ? "回复了你作品的评论：" + text
                : replyType == 2 ? "点赞了你的作品" : "给你的作品送了" + num + s(gift, "giftUnit") + s(gift, "giftName");
        db.s.push(BackendServer.WORKS_ACCOUNT, s(v, "userId"), s(u, "nickname") + did, e);
    }

    boolean liked(String user, String video) {
        for (JsonObject l : lauds) if (s(l, "userId").equals(user) && s(l, "videoId").equals(video)) return true;
        return false;
    }

    /** Fans-only videos show to their author's followers; blacklisted authors to nobody they block. */
    boolean visible(JsonObject v, String viewer) {
        if (v == null || s(v, "deletedFlag").equals("1")) return false;
        String author = s(v, "userId");
        if (author.equals(viewer)) return true;
        return !db.blocked(viewer, author) && (!s(v, "onlyFans").equals("1") || db.follows(viewer, author));
    }

    JsonObject view(JsonObject v, String viewer) {
        JsonObject o = v.deepCopy();
        o.addProperty("laudNum", where(lauds, l -> s(l, "videoId").equals(s(v, "id"))).size());
        o.add("userInfo", db.view(s(v, "userId"), viewer));
        return o;
    }

    /** Visible videos, newest first. */
    List<JsonObject> shown(String viewer, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : videos.values()) if (visible(v, viewer) && p.test(v)) l.add(0, view(v, viewer));
        return l;
    }

    /** A feed page as VideoListBean reads it: data and videoList hold the page, with the banners. */
    JsonObject feed(Req q, Predicate<JsonObject> p) throws BackendServer.ApiError {
        q.self("userId");
        JsonObject page = q.page(shown(q.me, p));
        page.add("videoList", page.get("data"));
        page.add("bannerList", db.seedList("banners"));
        return page;
    }

    JsonObject comment(JsonObject c) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "createdTime", "videoId", "content"}) o.add(k, c.get(k));
        o.add("criticUser", who(c));
        o.getAsJsonObject("criticUser").add("parentId", c.get("parentId"));
        JsonObject parent = comments.get(s(c, "parentId"));
        if (parent != null) o.add("replyUser", who(parent));
        return o;
    }

    private JsonObject who(JsonObject c) {
        JsonObject u = db.users.get(s(c, "userId")), o = new JsonObject();
        o.add("userId", u.get("userId"));
        o.add("createdTime", c.get("createdTime"));
        for (String k : new String[]{"nickname", "sex", "headLink"}) if (u.has(k)) o.add(k, u.get(k));
        return o;
    }

    List<JsonElement> music(Predicate<JsonObject> p) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement m : db.seedList("music")) if (p.test(m.getAsJsonObject())) l.add(m);
        return l;
    }

    void counts(String id, JsonObject c) {
        int videos = where(this.videos.values(), v -> s(v, "userId").equals(id) && !s(v, "deletedFlag").equals("1")).size(), got = 0;
        for (JsonObject g : where(gifts, g -> s(g, "profitId").equals(id))) got += n(g, "giftNum");
        c.addProperty("videoNum", videos);
        c.addProperty("productionNum", videos);
        List<JsonObject> liked = where(lauds, l -> this.videos.containsKey(s(l, "videoId")) && s(this.videos.get(s(l, "videoId")), "userId").equals(id));
        Set<String> likers = new LinkedHashSet<>();
        for (JsonObject l : liked) likers.add(s(l, "userId"));
        c.addProperty("likeNum", liked.size());
        c.addProperty("feelGoodNum", likers.size());
        c.addProperty("videoLaudNum", where(lauds, l -> s(l, "userId").equals(id)).size());
        c.addProperty("videoCommentNum", where(comments.values(), x -> s(x, "userId").equals(id)).size());
        c.addProperty("rewardNum", where(gifts, g -> s(g, "userId").equals(id)).size());
        c.addProperty("awardAmount", got);
    }
}
