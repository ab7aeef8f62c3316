/*
 * Signs a fresh account in on a local TestBackend before each test and opens SettingActivity
 * directly. It compares icons by the resource id the drawable was created from, read through its
 * shadow. It detects logout by capturing System.out until the backend's push-unbind line appears,
 * then checks the stored user id and the next started screen. About's contact rows are checked by
 * what each click leaves on the clipboard.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.setting.AboutActivity;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.util.request.TestBackend;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings as the Mine tab opens it: do-not-disturb follows the backend, log out ends the session,
 * About's contact rows copy their values.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TestBackend backend;
    private SettingActivity settings;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
        backend.signIn("13800002701");
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
    }

    @After
    public void stop() {
        backend.server.stop();
    }

    /**
     * The shadow records which resource the drawable was loaded from, so icon states can be
     * compared against mipmap ids.
     */
    private int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void doNotDisturbTurnsOnThenOff() throws Exception {
        ImageView open = settings.findViewById(R.id.iv_open);
        settings.findViewById(R.id.rl_disturb).performClick();
        // The icon changes only after the backend answers, so each toggle is awaited before the
        // next tap.
        TestBackend.await(() -> icon(open) == R.mipmap.icon_open);
        settings.findViewById(R.id.rl_disturb).performClick();
        TestBackend.await(() -> icon(open) == R.mipmap.icon_close);
    }

    @Test
    public void logoutUnbindsPushAndReturnsToLogin() throws Exception {
        // Kept so the real stream is restored in finally, even if the await times out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on, so each printed line reaches the buffer before the poll reads it.
        System.setOut(new PrintStream(log, true, "UTF-8"));
        try {
            settings.findViewById(R.id.btn_logout).performClick();
            // The only sign of the unbind request the test reads is this text appearing in the
            // captured output.
            TestBackend.await(() -> log.toString().contains("push/unbind (user "));
        } finally {
            System.setOut(out);
        }
        // After logout the application reports an empty user id.
        assertEquals("", MyApplication.getInstance().getLoginUserId());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutRowsCopyTheirValues() {
        settings.findViewById(R.id.stv_about).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Rows and values are paired by index. For example, at i = 1, clicking stv_we_chat must
        // leave "tandou_service" on the clipboard.
        int[] rows = {R.id.stv_micro_blog, R.id.stv_we_chat, R.id.stv_cooperate};
        String[] values = {"tandou_official", "tandou_service", "business@service.example"};
        for (int i = 0; i < rows.length; i++) {
            about.findViewById(rows[i]).performClick();
            // Only the first item of the primary clip is read. Each click is expected to replace
            // the clip.
            assertEquals(values[i], clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }
}
