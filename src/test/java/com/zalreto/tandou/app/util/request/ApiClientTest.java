/*
 * Runs ApiClient against an in-process HttpServer on the loopback address. Each request's path and
 * body are queued, and every response body is the static answer the test set beforehand. send
 * makes an SMS request and pumps the main looper until the listener records a success or a
 * failure. The tests then check the result, tag and thread, the posted JSON and its MD5 sign, and
 * the failure text chosen for an errcode. The port comes from the tandou.baseUrl property when it
 * is set; otherwise a free port is taken and the property is pointed at it.
 */
package com.zalreto.tandou.app.util.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.zalreto.tandou.app.callback.VerifyListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ApiClient against a local HTTP server that ApiClient.baseUrl (the tandou.baseUrl setting) points at. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private static HttpServer server;
    /**
     * Holds up to 10 requests; add throws once the queue is full, and setUp clears it before each
     * test.
     */
    private static final BlockingQueue<String[]> received = new ArrayBlockingQueue<>(10);
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile.
     */
    private static volatile String answer;

    /**
     * JUnit makes a new test object for each test, so these start as null and false every time.
     */
    private String success, failure, tag;
    private boolean onMainThread;
    private final VerifyListener listener = new VerifyListener() {
        @Override
        public void onSuccess(String result, String requestTag) {
            success = result;
            tag = requestTag;
            // Records whether the callback was delivered on the main looper.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onFailure(String message, String requestTag) {
            failure = message;
            tag = requestTag;
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        String baseUrl = System.getProperty("tandou.baseUrl");
        // Port 0 lets the system pick a free port; a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", baseUrl == null ? 0 : new URL(baseUrl).getPort()), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The body is read fully before the answer is sent.
                for (int b; (b = in.read()) != -1; ) body.write(b);
            }
            received.add(new String[]{exchange.getRequestURI().getPath(), body.toString("UTF-8")});
            // answer must be set before send; if it were still null, the handler would throw here.
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        if (baseUrl == null) {
            // The property can be set only after start, once the chosen port is known.
            System.setProperty("tandou.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/remoting/");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh application, so the permission is granted again every time.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        received.clear();
    }

    private void send(String requestTag, String... params) throws InterruptedException {
        ApiClient.getInstance().request(RuntimeEnvironment.getApplication(), ApiClient.smsSendUrl, requestTag, listener,
                new ArrayList<>(Arrays.asList(params)));
        // At most 1000 rounds of 10 ms, about ten seconds. Sleeping lets the network side
        // progress, and idling runs callbacks posted to the main looper; the loop ends as soon as
        // either field is set.
        for (int i = 0; i < 1000 && success == null && failure == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsSignedJsonAndHandsTheResultToOnSuccess() throws Exception {
        answer = "{\"success\":1,\"result\":{\"id\":7}}";
        // Parameters are passed as alternating keys and values.
        send("sendCode", "telephone", "13800000000");

        assertEquals("{\"id\":7}", success);
        assertEquals("sendCode", tag);
        assertTrue(onMainThread);
        // Waits up to 5 s for the recorded request; a null here would fail at the index.
        String[] request = received.poll(5, TimeUnit.SECONDS);
        assertEquals("/remoting/sms/send", request[0]);
        JSONObject body = new JSONObject(request[1]);
        assertEquals("13800000000", body.getString("telephone"));
        // sign: md5 of key=urlencoded-value for every other field, sorted by key, then the salt
        TreeMap<String, String> fields = new TreeMap<>();
        for (Iterator<String> keys = body.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A null field counts as an empty string, and the sign itself is left out.
            if (!key.equals("sign")) fields.put(key, body.isNull(key) ? "" : body.getString(key));
        }
        StringBuilder signed = new StringBuilder();
        // The TreeMap orders the keys, and the pairs are joined with no separator between them.
        for (String key : fields.keySet()) {
            signed.append(key).append('=').append(URLEncoder.encode(fields.get(key), "UTF-8"));
        }
        StringBuilder md5 = new StringBuilder();
        // The salt string goes after the last pair, and the MD5 digest is written as two lowercase
        // hex digits per byte.
        for (byte b : MessageDigest.getInstance("MD5").digest(signed.append("YOUR_SIGN_SALT").toString().getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02x", b));
        }
        assertEquals(md5.toString(), body.getString("sign"));
    }

    @Test
    public void anErrcodeReachesOnFailureWithItsMessage() throws Exception {
        // The answer's msg is "ignored" on purpose, so a failure text taken from msg would not
        // match.
        answer = "{\"success\":0,\"errcode\":10009,\"msg\":\"ignored\"}";
        send("pay");

        assertNull(success);
        // The expected text differs from the answer's msg, so the failure message must come from
        // errcode 10009.
        assertEquals("\u7528\u6237\u8c46\u82b1\u6570\u4e0d\u8db3", failure);
        assertEquals("pay", tag);
    }
}
