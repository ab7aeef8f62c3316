package com.zalreto.tandou.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app in Robolectric as its host, from its launcher, and prints what each screen holds
 * (README, "The app"). Not part of the test suite: start it with -Dtest=AppHost. With
 * -Dtandou.phone it goes on from the intro to the phone login: without -Dtandou.code it asks the
 * backend for a code (the backend prints it), with it it signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.PhoneCameraParameters.class)
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void run() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        setUpPhone(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get());
        screen = follow(screen, 3);
        String phone = System.getProperty("tandou.phone");
        if (phone == null) {
            return;
        }
        screen = follow(tap(screen, "tv_jump"), 3);
        screen = follow(tap(screen, "ib_phone_login"), 3);
        type(screen, "et_phone", phone);
        String code = System.getProperty("tandou.code");
        if (code == null) {
            tap(screen, "btn_send_code");
            show(follow(screen, 5));
            System.out.println("The backend's log shows the code; run again with -Dtandou.code=CODE");
            return;
        }
        type(screen, "et_code", code);
        tap(screen, "btn_next");
        follow(follow(screen, 10), 5);
    }

    /**
     * Sets the host up as a phone through Robolectric's shadows: a device id, external storage
     * mounted, a back (0) and a front (1) camera, and media that plays (any source, 30 s long; a
     * player used out of turn reports an error, as a device's does).
     */
    static void setUpPhone(Application app) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
    }

    /** A phone camera's parameters also name a preferred preview size for video: here the preview size. */
    @Implements(Camera.Parameters.class)
    public static class PhoneCameraParameters extends ShadowCamera.ShadowParameters {
        @RealObject
        private Camera.Parameters parameters;

        @Implementation
        protected Camera.Size getPreferredPreviewSizeForVideo() {
            return parameters.getPreviewSize();
        }
    }

    /** Runs the app for up to the seconds given, and shows the next screen it starts, if any. */
    private Activity follow(Activity current, int seconds) throws Exception {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get());
            }
        }
        return current;
    }

    private Activity tap(Activity screen, String idName) {
        screen.findViewById(id(idName)).performClick();
        return screen;
    }

    private void type(Activity screen, String idName, String text) {
        ((EditText) screen.findViewById(id(idName))).setText(text);
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private Activity show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView(), "  ");
        return screen;
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println(indent + name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
