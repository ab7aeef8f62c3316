package stub.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stub.backend.Db.fail;
import static stub.backend.Db.now;
import static stub.backend.Db.s;
import static stub.backend.Db.where;

/** Backend stand-in, part 3: skills, coupons, orders, wallet, calls and random match. */
class TradeApi {
    final Db db;
    final Map<String, JsonObject> skills = new LinkedHashMap<>(), coupons = new LinkedHashMap<>();

    TradeApi(BackendServer s) {
        db = s.db;
    }

    JsonObject skill(String id) throws BackendServer.ApiError {
        JsonObject k = skills.get(id);
        if (k == null) throw fail("技能不存在");
        return k;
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
        c.addProperty("couponNum", where(coupons.values(), k -> s(k, "userId").equals(id) && Db.n(k, "status") == 1).size());
    }
}
