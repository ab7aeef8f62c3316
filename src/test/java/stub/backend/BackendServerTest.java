/*
 * Starts a BackendServer on a free port for each test and talks to it over HttpURLConnection with
 * JSON bodies. call builds every request the same way: fixed device fields, then the current
 * user's u and r once signed in, then the caller's pairs. All fields are sorted by key, joined as
 * key=urlencoded value, and hashed with BackendServer.md5 into the sign field. The u and r fields
 * carry the session between calls, and login and as set them, so the order of those calls decides
 * which user each request runs as. Tests walk publish, gift, order, exchange, follow and upload
 * flows, checking balances, statuses and error codes.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The backend stand-in over HTTP, with requests signed as ApiClient signs them. */
public class BackendServerTest {
    BackendServer server;
    String base;
    /** The signed-in user's u and r, as ApiClient takes them from prefs. */
    String u = "", r = "";
    /**
     * Milliseconds added to the timestamp. A test sets it negative to send a stale clock and
     * resets it to 0 afterwards.
     */
    long clock = 0;

    @Before
    public void start() throws Exception {
        server = new BackendServer(0).start();
        base = "http://127.0.0.1:" + server.port();
    }

    @After
    public void stop() {
        server.stop();
    }

    JsonObject call(String path, String... kv) throws Exception {
        // A TreeMap keeps the keys sorted, so the string to sign has a fixed order. A later put
        // with the same key replaces the earlier one, so the caller's pairs override the fixed
        // fields.
        Map<String, String> p = new TreeMap<>();
        String[] fixed = {"appType", "1", "phoneType", "2", "phoneModel", "robolectric", "osVersion", "9", "appVersion", "1.0.0",
                "phoneImei", "imei 1", "ditchName", "01", "v", "1", "timestamp", String.valueOf(System.currentTimeMillis() + clock)};
        for (int i = 0; i < fixed.length; i += 2) p.put(fixed[i], fixed[i + 1]);
        // While u or r is empty, as before any login, that field is left out of the request.
        if (!u.isEmpty()) p.put("u", u);
        if (!r.isEmpty()) p.put("r", r);
        // kv is read as name, value pairs. An odd length throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < kv.length; i += 2) p.put(kv[i], kv[i + 1]);
        StringBuilder s = new StringBuilder();
        // Pairs are joined with no separator. For example, {a=1, b=x y} gives a=1b=x+y, and that
        // string with the suffix on the next lines is what gets hashed.
        for (Map.Entry<String, String> e : p.entrySet()) s.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        JsonObject body = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) body.addProperty(e.getKey(), e.getValue());
        body.addProperty("sign", BackendServer.md5(s + "YOUR_SIGN_SALT"));
        return new JsonParser().parse(new String(http("POST", "/remoting/" + path, body.toString().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    byte[] http(String method, String path, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body);
        }
        // getInputStream throws for status 400 and above, so those responses are read from the
        // error stream and a refusal's body can still be parsed.
        return BackendServer.read(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream());
    }

    JsonObject ok(String path, String... kv) throws Exception {
        JsonObject o = call(path, kv);
        // success 1 marks an accepted call. The whole response becomes the failure message, so a
        // refusal shows its errcode.
        assertEquals(o.toString(), 1, o.get("success").getAsInt());
        return o;
    }

    int err(String path, String... kv) throws Exception {
        JsonObject o = call(path, kv);
        assertEquals(o.toString(), 0, o.get("success").getAsInt());
        // Returns errcode so that a test can assert the exact reason for a refusal.
        return o.get("errcode").getAsInt();
    }

    /** Phone sign-in with the code the server prints in its log; later calls go as that user. */
    JsonObject login(String phone) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped only around sms/send, because the code is found in what the server
        // prints. The finally block restores the stream even if the call fails.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            ok("sms/send", "telephone", phone, "type", "1");
        } finally {
            System.setOut(out);
        }
        Matcher m = Pattern.compile("SMS code for " + phone + " .*: (\\d{6})").matcher(log.toString("UTF-8"));
        // If no line matched, group(1) below throws IllegalStateException.
        m.find();
        // Cleared so the login request goes without the previous user's u and r. They are then set
        // from the new user's result.
        u = r = "";
        JsonObject user = ok("user/login/phone", "telephone", phone, "smsCode", m.group(1)).getAsJsonObject("result");
        u = user.get("userId").getAsString();
        r = user.get("r").getAsString();
        return user;
    }

    /**
     * Switches the session to a user returned earlier by login, without a new sign-in.
     */
    void as(JsonObject user) {
        u = user.get("userId").getAsString();
        r = user.get("r").getAsString();
    }

    /**
     * True when any entry of the page's data array has this id.
     */
    boolean lists(JsonObject page, String id) {
        for (com.google.gson.JsonElement v : page.getAsJsonArray("data"))
            if (v.getAsJsonObject().get("id").getAsString().equals(id)) return true;
        return false;
    }

    @Test
    public void publishedVideoIsListed_commentAndLikeShow_fansOnlyNeedsAFollow() throws Exception {
        // Both logins run first, which leaves u and r belonging to fan; as(author) switches back
        // before publishing.
        JsonObject author = login("13800000011"), fan = login("13800000012");
        as(author);
        String id = ok("video/publish", "userId", u, "onlyFans", "0", "type", "1", "videoLink", "http://x/v.mp4", "coverLink", "http://x/c.png")
                .getAsJsonObject("result").get("id").getAsString();
        // onlyFans 1: this video must stay out of video/all for a non-follower. It must appear in
        // the follow feed once fan follows the author.
        String hidden = ok("video/publish", "userId", u, "onlyFans", "1", "type", "1", "videoLink", "http://x/w.mp4")
                .getAsJsonObject("result").get("id").getAsString();
        as(fan);
        JsonObject all = ok("video/all", "userId", u, "pageNum", "1", "pageSize", "10").getAsJsonObject("result");
        assertEquals(true, lists(all, id));
        assertEquals(false, lists(all, hidden));
        assertEquals(true, lists(ok("video/user/list", "userId", author.get("userId").getAsString(), "pageNum", "1", "pageSize", "10").getAsJsonObject("result"), id));
        ok("follow/user/add", "followId", u, "attentId", author.get("userId").getAsString(), "origin", "1");
        assertEquals(true, lists(ok("video/user/follow", "userId", u, "pageNum", "1", "pageSize", "10").getAsJsonObject("result"), hidden));

        ok("video/comment/add", "userId", u, "videoId", id, "content", "好看", "parentId", "0");
        ok("video/laud/add", "userId", u, "videoId", id);
        // A second like on the same video is refused with 20001, and laudNum stays at 1.
        assertEquals(20001, err("video/laud/add", "userId", u, "videoId", id));
        assertEquals(1, ok("video/info", "id", id).getAsJsonObject("result").get("laudNum").getAsInt());
        JsonObject comments = ok("video/comment/list", "videoId", id, "pageNum", "1", "pageSize", "10", "selfId", u).getAsJsonObject("result");
        assertEquals(1, comments.get("laudStatus").getAsInt());
        assertEquals("好看", comments.getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(u, comments.getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonObject("criticUser").get("userId").getAsString());
    }

    @Test
    public void giftMovesBeansFromGiverToReceiver() throws Exception {
        JsonObject receiver = login("13800000021");
        // This login leaves the giver signed in; the receiver's figures are read only after
        // as(receiver).
        login("13800000022");
        String to = receiver.get("userId").getAsString();
        JsonObject after = ok("gift/user/give", "userId", u, "giftId", "2", "type", "2", "profitId", to, "giftNum", "2", "sourceType", "1");
        // Two of gift 2 take 20 from the giver's starting 100 recharge coins, so 100 - 2 x 10 =
        // 80. The 20 shows as the giver's wealth, and later as the receiver's gainCoin and charm.
        assertEquals(80, after.getAsJsonObject("resultMap").get("rechargeCoin").getAsInt());
        assertEquals(20, after.getAsJsonObject("result").get("wealthValue").getAsInt());
        // One of gift 3 is refused with 10008 while 80 remain.
        assertEquals(10008, err("gift/user/give", "userId", u, "giftId", "3", "type", "2", "profitId", to, "giftNum", "1", "sourceType", "1"));
        as(receiver);
        JsonObject detail = ok("userinfo/detail", "userId", to);
        assertEquals(20, detail.getAsJsonObject("resultMap").get("gainCoin").getAsInt());
        assertEquals(20, detail.getAsJsonObject("result").getAsJsonObject("userCount").get("charmValue").getAsInt());
    }

    int orderStatus(String... kv) throws Exception {
        JsonArray rows = ok("order/record", kv).getAsJsonObject("result").getAsJsonArray("data");
        // Returns -1 when no row matches the filter; otherwise it returns the first row's status.
        return rows.size() == 0 ? -1 : rows.get(0).getAsJsonObject().get("orderStatus").getAsInt();
    }

    @Test
    public void bookedSkillGoesThroughTheOrderStates_andTheBeansMove() throws Exception {
        JsonObject seller = login("13800000031");
        String skill = ok("skills/user/add", "userId", u, "skillsId", "1", "skillsName", "唱歌", "tagIds", "1", "tagNames", "流行",
                "servicePrice", "20", "introduction", "会唱").getAsJsonObject("result").get("id").getAsString();
        String sellerId = u;
        JsonObject buyer = login("13800000032");
        String coupon = ok("coupon/userskills/list", "userId", u, "skillsId", skill).getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        // num 3 at servicePrice 20 comes to 60, while payment is 50. The assertion below expects
        // the buyer's 100 to drop by exactly the 50 paid.
        String[] booking = {"buyerId", u, "sellerId", sellerId, "userSkillsId", skill, "serviceTime", "1", "num", "3", "couponId", coupon,
                "servicePrice", "20", "payment", "50", "buyerMessage", "", "quickBooking", "1"};
        JsonObject booked = ok("order/booking", booking);
        assertEquals(50, booked.getAsJsonObject("resultMap").get("rechargeCoin").getAsInt());
        // Sending the identical booking again must be refused with 20001.
        assertEquals(20001, err("order/booking", booking));
        String order = booked.getAsJsonObject("result").get("orderId").getAsString();
        assertEquals(1, orderStatus("buyerId", u, "buyerStatus", "1", "pageNum", "1", "pageSize", "10"));

        as(seller);
        assertEquals(1, orderStatus("sellerId", u, "sellerStatus", "1", "pageNum", "1", "pageSize", "10"));
        // orderOperate sits at index 7, so modify[7] later changes only the operation. Operation 5
        // by the seller moves the order from status 1 to 2, and operation 4 by the buyer then
        // moves it to 7.
        String[] modify = {"orderId", order, "buyerId", buyer.get("userId").getAsString(), "sellerId", u, "orderOperate", "5", "appealReason", "", "refundReason", ""};
        ok("order/modify", modify);
        // Repeating operation 5 on the same order is refused with 20001.
        assertEquals(20001, err("order/modify", modify));
        assertEquals(2, orderStatus("sellerId", u, "sellerStatus", "2", "pageNum", "1", "pageSize", "10"));

        as(buyer);
        modify[7] = "4";
        ok("order/modify", modify);
        assertEquals(7, orderStatus("buyerId", u, "buyerStatus", "2", "pageNum", "1", "pageSize", "10"));
        as(seller);
        // After the buyer's operation 4, the seller's gainCoin holds the full 50 paid.
        assertEquals(50, ok("userinfo/detail", "userId", u).getAsJsonObject("resultMap").get("gainCoin").getAsInt());
    }

    @Test
    public void exchangeTurnsBeanFlowersIntoBeans() throws Exception {
        JsonObject seller = login("13800000041");
        login("13800000042");
        // Six of gift 2 give the seller 60 gainCoin. Exchange option 2 is refused with 10009 at
        // that balance. Option 1 leaves 60 - 50 = 10 gainCoin and raises recharge to 100 + 40 =
        // 140.
        ok("gift/user/give", "userId", u, "giftId", "2", "type", "2", "profitId", seller.get("userId").getAsString(), "giftNum", "6", "sourceType", "1");
        as(seller);
        assertEquals(10009, err("user/coin/exchange", "userId", u, "exchangeId", "2"));
        JsonObject map = ok("user/coin/exchange", "userId", u, "exchangeId", "1").getAsJsonObject("resultMap");
        assertEquals(10, map.get("gainCoin").getAsInt());
        assertEquals(140, map.get("rechargeCoin").getAsInt());
    }

    @Test
    public void phoneLoginGivesTheUserThatDetailReturns_andFollowShowsInTheList() throws Exception {
        // No code has been sent for this phone yet, so a made-up code is refused with 20001.
        assertEquals(20001, err("user/login/phone", "telephone", "13800000001", "smsCode", "000000"));
        JsonObject me = login("13800000001");
        JsonObject detail = ok("userinfo/detail", "userId", u, "isFollow", "1", "isExt", "1");
        assertEquals(u, detail.getAsJsonObject("result").get("userId").getAsString());
        assertEquals("13800000001", detail.getAsJsonObject("result").get("telephone").getAsString());
        assertEquals(me.get("nickname"), detail.getAsJsonObject("result").get("nickname"));
        assertEquals(100, detail.getAsJsonObject("resultMap").get("rechargeCoin").getAsInt());
        // credit 100 is the app's second credit level (中), as ZalreToFaithActivity counts them
        assertEquals(2, detail.getAsJsonObject("result").getAsJsonObject("userCount").get("creditGrade").getAsInt());
        // Signing in again with the same phone must return the same userId, not a new user.
        assertEquals(u, login("13800000001").get("userId").getAsString());

        // User 2 is expected to exist already on a fresh server. Following it must show in the
        // follow list and as one fan on its detail.
        ok("follow/user/add", "followId", u, "attentId", "2", "origin", "1");
        JsonArray follows = ok("follow/user/follow", "followId", u).getAsJsonArray("result");
        assertEquals(1, follows.size());
        assertEquals("2", follows.get(0).getAsJsonObject().getAsJsonObject("userInfo").get("userId").getAsString());
        JsonObject two = ok("userinfo/detail", "userId", "2", "isFollow", "1").getAsJsonObject("result");
        assertEquals(1, two.get("followStatus").getAsInt());
        assertEquals(1, two.getAsJsonObject("userCount").get("fansNum").getAsInt());
        // A repeat follow of the same user is refused with 20001.
        assertEquals(20001, err("follow/user/add", "followId", u, "attentId", "2", "origin", "1"));
    }

    @Test
    public void refusesBadSignStaleClockMissingOrWrongToken() throws Exception {
        login("13800000002");
        String token = r;
        // Each refusal below changes one thing from a valid signed call: a wrong token gives
        // 10005, no token 10004, a timestamp 6 minutes old 10006, acting for another user's id
        // 10010, and a bad sign 10002.
        r = token + "x";
        assertEquals(10005, err("userinfo/detail", "userId", u));
        r = "";
        assertEquals(10004, err("userinfo/detail", "userId", u));
        r = token;
        clock = -6 * 60 * 1000;
        assertEquals(10006, err("userinfo/detail", "userId", u));
        clock = 0;
        assertEquals(10010, err("follow/user/add", "followId", "3", "attentId", "2"));
        // Built by hand, bypassing call's signing, so the body carries a sign that does not match
        // its fields.
        JsonObject body = new JsonObject();
        body.addProperty("u", u);
        body.addProperty("r", r);
        body.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        body.addProperty("sign", "0");
        assertEquals(10002, new JsonParser().parse(new String(http("POST", "/remoting/userinfo/detail", body.toString().getBytes()), "UTF-8"))
                .getAsJsonObject().get("errcode").getAsInt());
    }

    @Test
    public void uploadNeedsAnUploadTokenAndTheFileIsServedByKey() throws Exception {
        login("13800000003");
        String token = ok("user/token/qiniu", "userId", u).getAsJsonObject("result").get("qnImgToken").getAsString();
        byte[] data = "cover bytes".getBytes();
        // The upload token goes as a query parameter, and key chooses the path that /files serves.
        http("POST", "/upload?token=" + token + "&key=cover/1_2", data);
        assertArrayEquals(data, http("GET", "/files/cover/1_2", null));
        // An unknown token gets a JSON error body, and the file is not stored.
        assertEquals("{\"error\":\"bad token\"}", new String(http("POST", "/upload?token=nope&key=cover/3", data)));
    }
}
