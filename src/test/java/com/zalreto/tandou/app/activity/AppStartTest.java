/*
 * Checks where the launcher entry leads and what the home screen fetches. launch() builds
 * LoginActivity from the package's launch intent, lets the main looper run for two seconds, and
 * returns the activity it started next, so each test's stored preferences decide the destination.
 * With empty preferences the next screen is WelcomeGuideActivity. With isFirst, userId and isComp
 * set it is MainActivity, whose pager starts on FindFragment. The third test signs in through
 * TestBackend and checks that building MainActivity leaves the backend's rule page URLs and upload
 * tokens in PrefsUtil.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.fragment.find.FindFragment;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.request.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The app started from its launcher, LoginActivity, as the program itself starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private Application app;

    /**
     * Runs before every test, so screens that check these four permissions find them already held.
     */
    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private Intent launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms the premise: if the manifest's launcher were another activity, the later
        // assertions would be about the wrong screen.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        Robolectric.buildActivity(LoginActivity.class, launcher).setup();
        // The next screen is started only once the looper runs. idleFor advances two seconds of
        // scheduled work before getNextStartedActivity is read, and that call returns null if
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstTimeUserIsShownTheIntro() {
        Intent next = launch();
        assertEquals(WelcomeGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInUserReachesTheDiscoverTab() {
        // These three keys are the only difference from the first test's empty preferences, and
        // they move the launch from the intro to MainActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("isFirst", true).putString("userId", "u1").putInt("isComp", 1).apply();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // idle() runs the tasks posted during setup, so the pager and its first fragment exist
        // before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.vp_all);
        assertEquals(0, pager.getCurrentItem());
        // Index 0 of the fragment manager's list is the first fragment added, taken here as the
        // pager's page 0.
        Fragment shown = main.getSupportFragmentManager().getFragments().get(0);
        assertTrue(shown instanceof FindFragment);
    }

    @Test
    public void homeScreenKeepsTheRulePagesAndUploadTokensFromTheBackend() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("13800000071");
            // Built without an intent or any prefs written by the test, so the values asserted
            // below can only come from MainActivity's requests to the running backend.
            Robolectric.buildActivity(MainActivity.class).setup();
            // The condition needs both a rule page and an image upload token to be stored before
            // the exact values are compared.
            TestBackend.await(() -> !PrefsUtil.getString(app, "credit_guide", "").isEmpty()
                    && !PrefsUtil.getString(app, "qnImgToken", "").isEmpty());
            assertEquals(backend.base + "/files/doc/invite.txt", PrefsUtil.getString(app, "invite_guide", ""));
            assertEquals(backend.base + "/files/doc/credit.txt", PrefsUtil.getString(app, "credit_guide", ""));
            assertTrue(!PrefsUtil.getString(app, "qnVdoToken", "").isEmpty());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running for
            // later tests.
            backend.server.stop();
        }
    }
}
