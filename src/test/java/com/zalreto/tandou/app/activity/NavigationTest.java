/*
 * Drives ARouter navigation three ways and checks through Robolectric's shadows which Intent was
 * started: a route built from the application context, a for-result start fired by a click inside
 * EditInfoActivity, and NotificationClickReceiver handed nothing but a route path. Each test pops
 * the next started Intent from a shadow and compares its component and extras. For the web screen
 * it then builds the activity from that Intent and runs it through its whole lifecycle.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.user.BindPhoneActivity;
import com.zalreto.tandou.app.activity.user.EditInfoActivity;
import com.zalreto.tandou.app.activity.user.UserInfoActivity;
import com.zalreto.tandou.app.activity.webview.WebViewActivity;
import com.zalreto.tandou.app.service.NotificationClickReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** ARouter paths, from the route tables MyApplication.initArouter loads, start their screens with the extras. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void pathWithExtrasStartsItsScreen() {
        // navigation() is called here with no activity, so the start is recorded on the
        // application's shadow rather than on an activity's.
        Application app = RuntimeEnvironment.getApplication();
        // as ChatActivity opens a chat partner's profile
        ARouter.getInstance().build("/my/user_info").withString("name", "Ann").withString("chatId", "42").withString("type", "8").navigation();

        // getNextStartedActivity removes the Intent from the shadow's queue, so a second call
        // would return the following start or null.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("chatId"));
        assertEquals("Ann", next.getStringExtra("name"));
        assertEquals("8", next.getStringExtra("type"));
    }

    @Test
    public void pathForResultStartsItsScreenForThatRequest() {
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class).setup().get();
        // Runs main-looper tasks posted during setup before the click.
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.stv_phone).performClick();

        // A for-result start is recorded on the activity's own shadow together with its request
        // code, not on the application's shadow.
        ShadowActivity.IntentForResult next = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(BindPhoneActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(300, next.requestCode);
        assertEquals("绑定手机号", next.intent.getStringExtra("title"));
    }

    @Test
    public void pushPathWithoutExtrasOpensTheWebScreenThroughItsLifecycle() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is called directly, with an Intent whose only extra, "url", holds a route
        // path.
        new NotificationClickReceiver().onReceive(app, new Intent().putExtra("url", "/my/web_view"));

        // setup runs create, start and resume, and passing the started Intent gives the screen
        // whatever extras the receiver put on it.
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        WebView view = web.get().findViewById(R.id.webview_detail);
        // The WebView's settings are read after create, so this shows the screen set them while
        // starting.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // Taking the screen down as well runs its pause, stop and destroy code, and any exception
        // there fails the test.
        web.pause().stop().destroy();
    }
}
