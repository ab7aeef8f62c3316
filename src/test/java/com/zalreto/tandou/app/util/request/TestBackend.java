package com.zalreto.tandou.app.util.request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.resultbean.user.UserBean;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/**
 * Test helper: the backend stand-in on the port that tandou.baseUrl names (a free port, set there
 * when unset, before ApiClient reads it), and a phone sign-in made through ApiClient and saved as
 * LoginActivity saves it.
 */
public class TestBackend {
    public final BackendServer server;
    public final String base;
    private final Application app = RuntimeEnvironment.getApplication();

    public TestBackend() throws Exception {
        String url = System.getProperty("tandou.baseUrl");
        server = new BackendServer(url == null ? 0 : new URL(url).getPort()).start();
        base = "http://127.0.0.1:" + server.port();
        if (url == null) {
            System.setProperty("tandou.baseUrl", base + "/remoting/");
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /** Waits up to 10 s for done, running what is posted to the main thread meanwhile. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    public String call(String url, String... params) throws InterruptedException {
        final String[] answer = new String[1];
        ApiClient.getInstance().request(app, url, "", new VerifyListener() {
            @Override
            public void onSuccess(String result, String tag) {
                answer[0] = result;
            }

            @Override
            public void onFailure(String message, String tag) {
                throw new AssertionError(url + ": " + message);
            }
        }, new ArrayList<>(Arrays.asList(params)));
        await(() -> answer[0] != null);
        return answer[0];
    }

    /** Signs in by phone with the SMS code that the server logs. */
    public UserBean signIn(String phone) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            call(ApiClient.smsSendUrl, "telephone", phone, "type", "1");
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("SMS code for " + phone + " .*: (\\d{6})").matcher(log.toString("UTF-8"));
        assertTrue(code.find());
        UserBean user = new Gson().fromJson(call(ApiClient.loginPhoneUrl, "telephone", phone, "smsCode", code.group(1)), UserBean.class);
        ApiClient.getInstance().saveUser(app, user);
        return user;
    }
}
