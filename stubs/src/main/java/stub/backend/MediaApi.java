package stub.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stub.backend.Db.fail;
import static stub.backend.Db.s;
import static stub.backend.Db.where;

/** Backend stand-in, part 2: videos, comments, likes, gifts, music and resources. */
class MediaApi {
    final Db db;
    final Map<String, JsonObject> videos = new LinkedHashMap<>();

    MediaApi(BackendServer s) {
        db = s.db;
    }

    JsonObject video(String id) throws BackendServer.ApiError {
        JsonObject v = videos.get(id);
        if (v == null || s(v, "deletedFlag").equals("1")) throw fail("视频不存在");
        return v;
    }

    void counts(String id, JsonObject c) {
        c.addProperty("videoNum", where(videos.values(), v -> s(v, "userId").equals(id) && !s(v, "deletedFlag").equals("1")).size());
        c.addProperty("likeNum", 0);
    }
}
