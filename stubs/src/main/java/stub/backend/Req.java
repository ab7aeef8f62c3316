package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/** One request to the backend stand-in: its JSON body and the signed-in user (u), if any. */
class Req {
    final BackendServer s;
    final JsonObject p;
    String me;

    Req(BackendServer s, JsonObject p) {
        this.s = s;
        this.p = p;
    }

    String str(String k) {
        JsonElement v = p.get(k);
        return v == null || v.isJsonNull() || !v.isJsonPrimitive() ? "" : v.getAsString();
    }

    long num(String k) {
        String v = str(k);
        try {
            return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int i(String k) {
        return (int) num(k);
    }

    JsonArray arr(String k) {
        JsonElement v = p.get(k);
        return v != null && v.isJsonArray() ? v.getAsJsonArray() : new JsonArray();
    }

    /** A value the call can't do without. */
    String need(String k) throws BackendServer.ApiError {
        String v = str(k);
        if (v.isEmpty()) throw new BackendServer.ApiError(10002, "missing " + k);
        return v;
    }

    /** The signed-in user must be the one the request names under k. */
    String self(String k) throws BackendServer.ApiError {
        String v = str(k);
        if (!v.isEmpty() && !v.equals(me)) throw new BackendServer.ApiError(10010, k + " is not the signed-in user");
        return me;
    }

    /** Page pageNum (from 1) of pageSize rows as {"total":n,"data":[..]}. */
    JsonObject page(List<? extends JsonElement> all) {
        int size = Math.max(1, num("pageSize") > 0 ? i("pageSize") : 10), from = (Math.max(1, i("pageNum")) - 1) * size;
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("data", Db.arr(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))));
        return o;
    }
}
