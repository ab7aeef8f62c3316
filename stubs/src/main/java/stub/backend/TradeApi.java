package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.backend.Db.GAIN;
import static stub.backend.Db.RECHARGE;
import static stub.backend.Db.fail;
import static stub.backend.Db.n;
import static stub.backend.Db.now;
import static stub.backend.Db.s;
import static stub.backend.Db.where;

/**
 * Backend stand-in, part 3: skills, coupons, orders, wallet, calls and random match. Order
 * states as the app shows them: 1 waiting for the seller, 2 in service, 3 refund asked
 * (agreeRefund 0 open, 1 agreed, 2 refused), 4 appealed, 5 cancelled, 6 failed, 7 done. The
 * payment stays with the server until the order is done (to the seller's bean flowers) or
 * fails (back to the buyer's beans). Recharges stay unpaid: only markPaid, a test's own call,
 * credits one.
 */
class TradeApi {
    static final String[] SKILL_FIELDS = {"skillsName", "tagIds", "tagNames", "introduction"};

    final Db db;
    final Map<String, JsonObject> skills = new LinkedHashMap<>(), coupons = new LinkedHashMap<>(), orders = new LinkedHashMap<>(),
            evals = new HashMap<>(), recharges = new HashMap<>(), calls = new HashMap<>();
    final List<JsonObject> outs = new ArrayList<>();
    /** Random match: who waits (with the sex they want, 0 any) and whom a match found for whom. */
    final Map<String, long[]> pool = new LinkedHashMap<>();
    final Map<String, String> matched = new HashMap<>();
    /** The app's MessageType codes of the random match's system messages: a match found, time added. */
    static final int RANDOM = 110, TIME = 111;

    TradeApi(BackendServer s) {
        db = s.db;
        for (JsonElement k : db.seedList("userSkills")) skills.put(s(k.getAsJsonObject(), "id"), k.getAsJsonObject());

        s.on("skills/list", true, q -> db.seedList("skillInfos"));
        s.on("skills/tags", true, q -> Db.arr(where(db.seedList("skillTags"), t -> s(t.getAsJsonObject(), "skillsId").equals(q.str("skillsId")))));
        s.on("skills/user/list", false, q -> {
            String who = q.need("userId");
            JsonArray a = new JsonArray();
            for (JsonObject k : skills.values())
                if (s(k, "userId").equals(who) && (who.equals(q.me) || n(k, "isSwitch") == 1)) a.add(view(k));
            return a;
        });
        s.on("skills/user/add", false, q -> {
            String me = q.self("userId");
            JsonObject info = info(q.need("skillsId")), k = new JsonObject();
            if (!where(skills.values(), x -> s(x, "userId").equals(me) && s(x, "skillsId").equals(s(info, "id"))).isEmpty()) throw fail("已发布该技能");
            String id = db.id();
            k.addProperty("id", id);
            k.addProperty("createdTime", now());
            k.addProperty("userId", me);
            k.add("skillsId", info.get("id"));
            k.addProperty("isSwitch", 1);
            edit(q, k, info);
            skills.put(id, k);
            return view(k);
        });
        s.on("skills/user/modify", false, q -> {
            JsonObject k = own(q, q.need("id"));
            edit(q, k, info(s(k, "skillsId")));
            if (!q.str("skillsLink").isEmpty()) k.addProperty("skillsLink", q.str("skillsLink"));
            return BackendServer.none();
        });
        s.on("skills/user/detail", false, q -> view(skill(q.need("id"))));
        s.on("skills/user/status", false, q -> {
            String me = q.self("userId"), info = s(info(q.need("skillsId")), "id");
            if (!where(skills.values(), x -> s(x, "userId").equals(me) && s(x, "skillsId").equals(info)).isEmpty()) throw fail("已发布该技能");
            return BackendServer.none();
        });
        s.on("skills/user/isswitch/modify", false, q -> {
            own(q, q.need("id")).addProperty("isSwitch", q.i("isSwitch") == 1 ? 1 : 2);
            return BackendServer.none();
        });
        s.on("skills/user/price/modify", false, q -> {
            JsonObject k = own(q, q.need("id"));
            k.addProperty("servicePrice", price(q, info(s(k, "skillsId"))));
            return BackendServer.none();
        });

        s.on("coupon/list", false, q -> {
            String me = q.self("userId");
            boolean usable = q.i("status") == 1;
            List<JsonObject> l = where(coupons(me), c -> (n(c, "status") == 1) == usable);
            return q.p.has("pageSize") ? q.page(l) : Db.arr(l);
        });
        s.on("coupon/userskills/list", false, q -> {
            skill(q.need("skillsId"));
            return Db.arr(where(coupons(q.self("userId")), c -> n(c, "status") == 1));
        });

        s.on("order/booking", false, q -> {
            String me = q.self("buyerId");
            JsonObject k = skill(q.need("userSkillsId")), o = new JsonObject();
            int num = q.i("num"), total = (int) n(k, "servicePrice") * num, off = 0;
            if (!s(k, "userId").equals(q.str("sellerId"))) throw fail("技能不属于该达人");
            if (s(k, "userId").equals(me)) throw fail("不能预约自己的技能");
            if (n(k, "isSwitch") != 1 || n(k, "auditStatus") != 3) throw fail("该技能暂不接单");
            if (num < 1) throw fail("数量不对");
            JsonObject c = coupons.get(q.str("couponId"));
            if (c != null && s(c, "userId").equals(me) && n(c, "status") == 1 && n(c, "expDate") > now() && n(c, "fullUse") <= total)
                off = (int) n(c, "bean");
            else c = null;
            int pay = Math.max(0, total - off);
            if (q.num("payment") != pay) throw fail("订单金额有误，请刷新后重试");
            db.spend(me, pay, "预约" + s(k, "skillsName"));
            if (c != null) c.addProperty("status", 2);
            String id = db.id();
            o.addProperty("orderId", id);
            o.addProperty("orderSerial", "TD" + now() + id);
            o.addProperty("buyerId", me);
            o.add("sellerId", k.get("userId"));
            o.add("userSkillsId", k.get("id"));
            o.addProperty("num", num);
            o.addProperty("serviceTime", q.num("serviceTime"));
            o.add("servicePrice", k.get("servicePrice"));
            o.addProperty("payment", pay);
            o.addProperty("couponId", c == null ? "0" : s(c, "id"));
            o.addProperty("buyerMessage", q.str("buyerMessage"));
            o.addProperty("orderStatus", 1);
            o.addProperty("agreeRefund", 0);
            o.addProperty("evalStatus", 0);
            o.addProperty("createTime", now());
            orders.put(id, o);
            return order(o, me);
        });
        s.on("order/record", false, q -> {
            boolean seller = q.p.has("sellerId");
            String me = q.self(seller ? "sellerId" : "buyerId"), side = seller ? "sellerId" : "buyerId";
            long tab = q.num(seller ? "sellerStatus" : "buyerStatus");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : orders.values())
                if (s(o, side).equals(me) && (tab == 0 || group(o, seller) == tab)) l.add(0, order(o, me));
            return q.page(l);
        });
        s.on("order/details", false, q -> {
            JsonObject o = party(q, q.need("orderId")), d = order(o, q.me);
            JsonObject e = evals.get(s(o, "orderId"));
            JsonArray tags = new JsonArray();
            if (e != null) for (JsonElement t : e.getAsJsonArray("tags")) tags.add(evalTag(t.getAsString()));
            d.add("orderEvalTag", tags);
            return d;
        });
        s.on("order/modify", false, q -> {
            JsonObject o = party(q, q.need("orderId"));
            int op = q.i("orderOperate"), st = (int) n(o, "orderStatus"), agree = (int) n(o, "agreeRefund");
            boolean buyer = s(o, "buyerId").equals(q.me);
            if (buyer != (op <= 4)) throw fail(buyer ? "只有达人可以这样操作" : "只有买家可以这样操作");
            if (op == 1 && st == 1) close(o, 5, "cancelReason", "买家取消了订单");
            else if (op == 2 && st == 2) {
                o.addProperty("orderStatus", 3);
                o.addProperty("refundReason", q.need("refundReason"));
                o.addProperty("appealRefundTime", now());
            } else if (op == 3 && st == 3 && agree == 2) {
                o.addProperty("orderStatus", 4);
                o.addProperty("appealReason", q.str("appealReason"));
                o.addProperty("appealRefundTime", now());
            } else if (op == 4 && (st == 2 || st == 3 && agree == 2)) {
                o.addProperty("orderStatus", 7);
                o.addProperty("endTime", now());
                db.addCoins(s(o, "sellerId"), GAIN, (int) n(o, "payment"), "订单收入");
                db.credit(s(o, "sellerId"), 1, "完成订单");
            } else if (op == 5 && st == 1) {
                o.addProperty("orderStatus", 2);
                o.addProperty("acceptTime", now());
            } else if (op == 6 && st == 1) {
                close(o, 6, "defeatedReason", "达人拒绝了订单");
                db.credit(s(o, "sellerId"), -1, "拒绝订单");
            } else if (op == 7 && st == 3 && agree == 0) {
                o.addProperty("agreeRefund", 1);
                close(o, 6, "refundReason", s(o, "refundReason"));
            } else if (op == 8 && st == 3 && agree == 0) {
                o.addProperty("agreeRefund", 2);
                o.addProperty("rejectRefundTime", now());
            } else throw fail("订单状态已变化，请刷新");
            return order(o, q.me);
        });
        s.on("order/eval/add", false, q -> {
            String me = q.self("criticId");
            JsonObject o = party(q, q.need("orderId")), e = new JsonObject();
            if (!s(o, "buyerId").equals(me) || n(o, "orderStatus") != 7 || n(o, "evalStatus") == 1) throw fail("该订单不能评价");
            int score = q.i("score");
            if (score < 1 || score > 5) throw fail("评分为1到5星");
            JsonArray tags = new JsonArray();
            for (JsonElement t : q.arr("evalTags")) tags.add(s(evalTag(s(t.getAsJsonObject(), "id")), "id"));
            e.addProperty("id", db.id());
            e.addProperty("createdTime", now());
            e.add("orderId", o.get("orderId"));
            e.add("userSkillsId", o.get("userSkillsId"));
            e.addProperty("criticId", me);
            e.addProperty("score", score);
            e.addProperty("anonymous", q.i("anonymous"));
            e.addProperty("evalInfo", q.str("evalInfo"));
            e.add("tags", tags);
            evals.put(s(o, "orderId"), e);
            o.addProperty("evalStatus", 1);
            return BackendServer.none();
        });
        s.on("order/eval/modify", false, q -> {
            JsonObject o = party(q, q.need("orderId")), e = evals.get(s(o, "orderId"));
            if (e == null || !s(o, "sellerId").equals(q.self("replyId"))) throw fail("只能回复自己订单的评价");
            e.addProperty("replyId", q.me);
            e.addProperty("replyInfo", q.need("replyInfo"));
            return BackendServer.none();
        });
        s.on("order/eval/list", false, q -> {
            String id = q.need("userSkillsId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : where(evals.values(), e -> s(e, "userSkillsId").equals(id))) {
                JsonObject c = e.deepCopy();
                c.add("criticUser", db.view(s(e, "criticId"), q.me));
                if (e.has("replyId")) c.add("replyUser", db.view(s(e, "replyId"), q.me));
                l.add(c);
            }
            l.sort((a, b) -> Long.compare(n(b, "createdTime"), n(a, "createdTime")));
            return q.page(l);
        });
        s.on("order/evaltag/total", false, q -> {
            String id = q.need("userSkillsId");
            Map<String, Integer> count = new LinkedHashMap<>();
            for (JsonObject e : where(evals.values(), e -> s(e, "userSkillsId").equals(id)))
                for (JsonElement t : e.getAsJsonArray("tags")) count.merge(t.getAsString(), 1, Integer::sum);
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> c : count.entrySet()) {
                JsonObject b = new JsonObject();
                b.addProperty("tagId", c.getKey());
                b.add("tagName", evalTag(c.getKey()).get("tagName"));
                b.addProperty("tagTotal", String.valueOf(c.getValue()));
                a.add(b);
            }
            return a;
        });
        s.on("evaltag/list", true, q -> db.seedList("evalTags"));

        s.on("coin/recharge/list", true, q -> db.seedList("coinRecharge"));
        s.on("user/coin/recharge", false, q -> {
            JsonObject item = item("coinRecharge", q.need("rechargeId")), r = new JsonObject();
            String no = "R" + now() + db.id();
            r.addProperty("userId", q.self("userId"));
            r.addProperty("coin", n(item, "coin") + n(item, "giveCoin"));
            r.add("price", item.get("price"));
            r.addProperty("payType", q.str("payType"));
            r.addProperty("paid", false);
            recharges.put(no, r);
            return new JsonPrimitive("out_trade_no=" + no + "&total_amount=" + s(item, "price") + "&subject=" + n(r, "coin") + "豆");
        });
        s.on("coin/exchange/list", true, q -> db.seedList("coinExchange"));
        s.on("user/coin/exchange", false, q -> {
            String me = q.self("userId");
            JsonObject item = item("coinExchange", q.need("exchangeId"));
            int tofu = (int) n(item, "tofu");
            if (db.coins(me, GAIN) < tofu) throw new BackendServer.ApiError(10009, "用户豆花数不足");
            db.addCoins(me, GAIN, -tofu, "兑换豆子");
            db.addCoins(me, RECHARGE, (int) n(item, "coin"), "豆花兑换");
            return BackendServer.none();
        });
        s.on("user/coin/detail/list", false, q -> {
            String me = q.self("userId");
            return q.page(where(db.coinLog, l -> s(l, "userId").equals(me) && n(l, "coinType") == q.num("coinType")));
        });
        s.on("user/coin/out/cash", false, q -> {
            String me = q.self("userId");
            int coin = q.i("coin");
            if (coin <= 0 || Math.abs(Double.parseDouble(q.need("price")) - coin / 100.0) > 0.005) throw fail("提现金额有误");
            if (db.coins(me, GAIN) < coin) throw new BackendServer.ApiError(10009, "用户豆花数不足");
            db.addCoins(me, GAIN, -coin, "提现");
            JsonObject w = new JsonObject();
            w.addProperty("id", db.id());
            w.addProperty("createdTime", now());
            w.addProperty("userId", me);
            w.addProperty("coin", coin);
            w.addProperty("actualPrice", q.str("price"));
            w.addProperty("account", q.need("account"));
            w.addProperty("accountName", q.need("accountName"));
            w.addProperty("status", 0);
            outs.add(0, w);
            return w;
        });
        s.on("user/coin/out/list", false, q -> {
            String me = q.self("userId");
            List<JsonObject> l = where(outs, w -> s(w, "userId").equals(me));
            long total = 0;
            for (JsonObject w : l) if (n(w, "status") != 2) total += n(w, "coin");
            JsonObject o = new JsonObject();
            o.add("userCoinOutDetailList", Db.arr(l));
            o.addProperty("totalCoin", total);
            return o;
        });

        s.on("video/call/launch", false, q -> {
            String me = q.self("callerId"), to = q.need("receiveId");
            int type = q.i("callType");
            int price = -1;
            for (JsonObject x : skills.values())
                if (s(x, "userId").equals(to) && n(x, "isSwitch") == 1 && n(info(s(x, "skillsId")), "skillsType") == type) price = (int) n(x, "servicePrice");
            if (price < 0) throw fail(type == 3 ? "对方未开启语音聊天" : "对方未开启视频聊天");
            if (db.coins(me, RECHARGE) < price) throw new BackendServer.ApiError(10008, "余额不足");
            JsonObject c = new JsonObject();
            c.addProperty("callerId", me);
            c.addProperty("receiveId", to);
            c.addProperty("callType", type);
            c.addProperty("price", price);
            c.addProperty("state", "ringing");
            calls.put("pending:" + me, c);
            return new JsonPrimitive(String.valueOf(price));
        });
        s.on("video/call/receive", false, q -> {
            String me = q.self("receiveId");
            JsonObject c = calls.remove("pending:" + q.need("callerId"));
            if (c == null || !s(c, "receiveId").equals(me)) throw fail("通话已结束");
            c.addProperty("state", "on");
            c.addProperty("startTime", now());
            calls.put(q.need("channelId"), c);
            return BackendServer.none();
        });
        s.on("video/call/deductfee", false, q -> {
            String me = q.self("userId");
            JsonObject c = calls.get(q.need("channelId"));
            if (c == null || !s(c, "state").equals("on") || !s(c, "callerId").equals(me)) throw fail("通话已结束");
            int price = (int) n(c, "price");
            db.spend(me, price, "通话扣费");
            db.addCoins(s(c, "receiveId"), GAIN, price, "通话收入");
            c.addProperty("minutes", n(c, "minutes") + 1);
            return BackendServer.none();
        });
        s.on("video/call/end", false, q -> {
            String me = q.self("userId");
            JsonObject c = calls.get(q.need("channelId"));
            if (c == null || !s(c, "callerId").equals(me) && !s(c, "receiveId").equals(me)) throw fail("通话不存在");
            c.addProperty("state", "ended");
            c.addProperty("endTime", now());
            return BackendServer.none();
        });

        s.on("bullet/user/match", false, q -> {
            String me = q.self("userId");
            String found = matched.remove(me);
            long mySex = q.num("userSex"), want = q.num("screen");
            for (Map.Entry<String, long[]> w : pool.entrySet()) {
                String other = w.getKey();
                long[] o = w.getValue();
                if (found == null && !other.equals(me) && (want == 0 || want == o[0]) && (o[1] == 0 || o[1] == mySex) && !db.blocked(me, other))
                    found = other;
            }
            pool.remove(me);
            if (found == null) {
                pool.put(me, new long[]{mySex, want});
                return BackendServer.none();
            }
            if (pool.remove(found) != null) {
                matched.put(found, me);
                // both hear of it through the IM servers; the one who asked places the call
                s.push(found, me, null, random(1, db.view(found, me)));
                s.push(me, found, null, random(0, db.view(me, found)));
            }
            JsonObject o = new JsonObject();
            o.add("user", db.view(found, me));
            return o;
        });
        s.on("bullet/user/remove", false, q -> {
            String me = q.self("userId");
            pool.remove(me);
            matched.remove(me);
            return BackendServer.none();
        });
        s.on("bullet/user/receive", false, q -> {
            JsonObject c = new JsonObject();
            c.addProperty("callerId", q.self("callerId"));
            c.addProperty("receiveId", q.need("receiveId"));
            c.addProperty("callType", q.i("callType"));
            c.addProperty("state", "on");
            c.addProperty("startTime", now());
            calls.put(q.need("channelId"), c);
            return BackendServer.none();
        });
        s.on("bullet/user/overtime", false, q -> {
            String me = q.self("userId"), to = q.need("receiveId");
            int price = db.seed.get("bulletMinutePrice").getAsInt();
            db.user(to);
            db.spend(me, price, "匹配加时");
            db.addCoins(to, GAIN, price, "匹配加时收入");
            JsonObject time = new JsonObject();
            time.addProperty("type", TIME);
            time.addProperty("extraTime", 60); // the minute bought, in seconds
            s.push(me, me, null, time);
            s.push(me, to, null, time);
            return BackendServer.none();
        });
        s.on("bullet/user/end", false, q -> {
            JsonObject c = calls.get(q.need("channelId"));
            if (c == null) throw fail("通话不存在");
            c.addProperty("state", "ended");
            c.addProperty("endTime", now());
            return BackendServer.none();
        });
    }

    /** A RANDOM system message's ext: the partner found, launch 1 on the side that places the call. */
    static JsonObject random(int launch, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("type", RANDOM);
        o.addProperty("launch", launch);
        o.add("user", user);
        return o;
    }

    /** Credits a recharge order once its payment is confirmed; nothing in the server calls it. */
    void markPaid(String tradeNo) {
        JsonObject r = recharges.get(tradeNo);
        if (r == null || r.get("paid").getAsBoolean()) return;
        r.addProperty("paid", true);
        db.addCoins(s(r, "userId"), RECHARGE, (int) n(r, "coin"), "充值");
    }

    JsonObject skill(String id) throws BackendServer.ApiError {
        JsonObject k = skills.get(id);
        if (k == null) throw fail("技能不存在");
        return k;
    }

    JsonObject own(Req q, String id) throws BackendServer.ApiError {
        JsonObject k = skill(id);
        if (!s(k, "userId").equals(q.me)) throw fail("只能修改自己的技能");
        return k;
    }

    JsonObject info(String id) throws BackendServer.ApiError {
        return item("skillInfos", id);
    }

    JsonObject evalTag(String id) throws BackendServer.ApiError {
        return item("evalTags", id);
    }

    JsonObject item(String list, String id) throws BackendServer.ApiError {
        for (JsonElement e : db.seed.getAsJsonArray(list)) if (s(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        throw fail("项目不存在");
    }

    int price(Req q, JsonObject info) throws BackendServer.ApiError {
        int p = q.i("servicePrice");
        if (p < n(info, "lowest")) throw fail("价格不能低于" + n(info, "lowest") + "豆");
        return p;
    }

    /** Fields the skill editor sends; a skill whose kind is examined waits for review again (1 review, 3 passed). */
    void edit(Req q, JsonObject k, JsonObject info) throws BackendServer.ApiError {
        k.addProperty("servicePrice", price(q, info));
        for (String f : SKILL_FIELDS) k.addProperty(f, q.str(f));
        if (k.get("skillsName").getAsString().isEmpty()) k.add("skillsName", info.get("skillsName"));
        JsonArray attrs = q.arr("attrList");
        k.add("attrList", attrs);
        if (!k.has("skillsLink") && attrs.size() > 0) k.add("skillsLink", attrs.get(0).getAsJsonObject().get("attrLink"));
        k.addProperty("auditStatus", n(info, "toExamine") == 1 ? 1 : 3);
    }

    JsonObject view(JsonObject k) throws BackendServer.ApiError {
        JsonObject v = k.deepCopy();
        String id = s(k, "id");
        double sum = 0;
        List<JsonObject> e = where(evals.values(), x -> s(x, "userSkillsId").equals(id));
        for (JsonObject x : e) sum += n(x, "score");
        v.addProperty("skillsScore", e.isEmpty() ? 0 : Math.round(sum * 10 / e.size()) / 10.0);
        v.addProperty("recordNum", where(orders.values(), o -> s(o, "userSkillsId").equals(id) && n(o, "orderStatus") == 7).size());
        v.add("skillsInfo", info(s(k, "skillsId")));
        return v;
    }

    List<JsonObject> coupons(String userId) {
        List<JsonObject> l = where(coupons.values(), c -> s(c, "userId").equals(userId));
        for (JsonObject c : l) if (n(c, "status") == 1 && n(c, "expDate") < now()) c.addProperty("status", 3);
        return l;
    }

    JsonObject party(Req q, String orderId) throws BackendServer.ApiError {
        JsonObject o = orders.get(orderId);
        if (o == null || !s(o, "buyerId").equals(q.me) && !s(o, "sellerId").equals(q.me)) throw fail("订单不存在");
        return o;
    }

    /** Ends an order that did not happen: the payment goes back to the buyer. */
    void close(JsonObject o, int status, String reasonKey, String reason) {
        o.addProperty("orderStatus", status);
        o.addProperty(reasonKey, reason);
        o.addProperty("endTime", now());
        db.addCoins(s(o, "buyerId"), RECHARGE, (int) n(o, "payment"), "订单退款");
    }

    /** The order tabs: buyer 1 going on, 2 over; seller 1 to answer, 2 going on, 3 over. */
    static int group(JsonObject o, boolean seller) {
        int st = (int) n(o, "orderStatus");
        if (st >= 5) return seller ? 3 : 2;
        if (!seller) return 1;
        return st == 1 || st == 3 && n(o, "agreeRefund") == 0 ? 1 : 2;
    }

    /** An order as OrderRecord and OrderDetail read it, with the other party as userInfo. */
    JsonObject order(JsonObject o, String viewer) throws BackendServer.ApiError {
        JsonObject v = o.deepCopy(), c = coupons.get(s(o, "couponId")), e = evals.get(s(o, "orderId"));
        v.addProperty("buyerStatus", group(o, false));
        v.addProperty("sellerStatus", group(o, true));
        v.add("userInfo", db.view(s(o, s(o, "buyerId").equals(viewer) ? "sellerId" : "buyerId"), viewer));
        v.add("userSkills", view(skill(s(o, "userSkillsId"))));
        if (c != null) v.add("coupon", c);
        if (e != null) {
            JsonObject ev = e.deepCopy();
            ev.remove("tags");
            v.add("orderEval", ev);
        }
        return v;
    }

    /** A coupon from a template {type, couponName, fullUse, bean, days}; status 1 usable, 2 used, 3 expired. */
    void giveCoupon(String userId, JsonObject t) {
        JsonObject c = new JsonObject();
        String id = db.id();
        c.addProperty("id", id);
        c.addProperty("createdTime", now());
        c.addProperty("userId", userId);
        for (String k : new String[]{"type", "couponName", "fullUse", "bean"}) c.add(k, t.get(k));
        c.addProperty("expDate", now() + t.get("days").getAsLong() * Db.DAY);
        c.addProperty("status", 1);
        coupons.put(id, c);
    }

    void counts(String id, JsonObject c) {
        c.addProperty("skillsNum", where(skills.values(), k -> s(k, "userId").equals(id)).size());
        c.addProperty("couponNum", where(coupons.values(), k -> s(k, "userId").equals(id) && n(k, "status") == 1).size());
        c.addProperty("orderBookingNum", where(orders.values(), o -> s(o, "buyerId").equals(id)).size());
        c.addProperty("orderReceivingNum", where(orders.values(), o -> s(o, "sellerId").equals(id) && n(o, "acceptTime") > 0).size());
        c.addProperty("totalOrderNum", where(orders.values(), o -> s(o, "sellerId").equals(id) && n(o, "orderStatus") == 7).size());
        c.addProperty("matchNum", c.get("totalOrderNum").getAsInt());
        c.addProperty("paymentSum", where(outs, w -> s(w, "userId").equals(id)).size());
        // calls taken up (a startTime); those of a random match (bullet/user/receive) carry no price
        List<JsonObject> talks = where(calls.values(), x -> n(x, "startTime") > 0 && (s(x, "callerId").equals(id) || s(x, "receiveId").equals(id)));
        Set<String> chatted = new HashSet<>(), met = new HashSet<>();
        for (JsonObject x : talks) (x.has("price") ? chatted : met).add(s(x, s(x, "callerId").equals(id) ? "receiveId" : "callerId"));
        c.addProperty("talkNum", where(talks, x -> x.has("price")).size());
        c.addProperty("chatNum", chatted.size());
        c.addProperty("fateNum", met.size());
    }
}
