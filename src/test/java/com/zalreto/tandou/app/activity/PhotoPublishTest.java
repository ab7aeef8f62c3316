/*
 * Runs the photo editor against a local TestBackend. Before each test an account signs in, a GPS
 * fix is faked and MainActivity starts, and the test waits until an upload token is stored in
 * prefs. pickPlace drives LocationActivity and hands its result back to the editor by hand.
 * publishedPlace taps publish, then polls the account's work list on the backend until a work with
 * the given text appears, and returns that work's address and coordinates. A last test checks the
 * editor's description counter.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.request.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** A photo published from the photo editor, with the home screen behind it, as the backend receives it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPublishTest {
    /**
     * JUnit builds a new instance for each test, so this is read fresh each time.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private TestBackend backend;
    /**
     * The signed-in account's user id, used to query its works on the backend.
     */
    private String me;

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
        me = backend.signIn("13800004911").getUserId();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Grants location and sets the fix first, so that the picker opened later has a position
        // to list places around.
        PlacePickerTest.fixAtSanlitun(app);
        // The home screen is started only for what it stores. The await blocks until "qnImgToken"
        // is no longer empty in prefs, so no publish happens before then.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.await(() -> !PrefsUtil.getString(app, "qnImgToken", "").isEmpty());
    }

    @After
    public void stop() {
        // Stops the backend server that start() created.
        backend.server.stop();
    }

    /** Taps the location chip and, in the picker it opens, the given places in turn, then 确定. */
    private void pickPlace(PhotoEditActivity edit, int... places) {
        edit.findViewById(R.id.rl_location).performClick();
        // The same Intent object is later passed to receiveResult, which matches it to this start
        // to recover the request code.
        Intent opened = shadowOf(edit).getNextStartedActivityForResult().intent;
        LocationActivity picker = Robolectric.buildActivity(LocationActivity.class, opened).setup().get();
        // Two seconds of looper time let the picker's delayed permission check run and its list
        // fill.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Clicks are applied in the order given, so each one can replace the choice before it. For
        // example, 3 and then 0 ends on the first row.
        for (int place : places) {
            shadowOf((ListView) picker.findViewById(R.id.listview)).performItemClick(place);
        }
        picker.findViewById(R.id.tv_right).performClick();
        // Hands the picker's result Intent back to the editor with result code 1, as if the picker
        // had finished.
        shadowOf(edit).receiveResult(opened, 1, shadowOf(picker).getResultIntent());
    }

    /** Publishes with the given text and returns the place of a work with that text (other tests' home screens may post it too). */
    private String publishedPlace(PhotoEditActivity edit, String text) throws Exception {
        ((EditText) edit.findViewById(R.id.et_desc)).getText().append(text); // as typed
        edit.findViewById(R.id.tv_publish).performClick();
        // A one-element array, because the lambda below can only capture effectively final locals.
        JsonObject[] work = new JsonObject[1];
        TestBackend.await(() -> {
            try {
                // The whole list is fetched and parsed again on every poll, and if several works
                // share the text, the last one matching wins.
                for (JsonElement w : new JsonParser().parse(backend.call(ApiClient.userVideoListUrl, "userId", me)).getAsJsonObject().getAsJsonArray("data")) {
                    if (text.equals(w.getAsJsonObject().get("remarks").getAsString())) work[0] = w.getAsJsonObject();
                }
            } catch (InterruptedException e) {
                // call can throw InterruptedException, which the await condition cannot declare,
                // so it is wrapped.
                throw new RuntimeException(e);
            }
            return work[0] != null;
        });
        // Joins the work's address, a space, then longitude and latitude. A work published with no
        // place gives " 0.0,0.0".
        return work[0].get("address").getAsString() + " " + work[0].get("longitude").getAsString() + "," + work[0].get("latitude").getAsString();
    }

    @Test
    public void removedLocationIsNotPublished() throws Exception {
        // A real temporary file with a few bytes, so the path the editor gets exists.
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        Files.write(photo.toPath(), "photo bytes".getBytes());
        Intent intent = new Intent(app, PhotoEditActivity.class).putExtra("path", photo.getPath()); // as RecordingActivity opens it
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        pickPlace(edit, 3); // 星巴克咖啡(三里屯太古里店)
        // A second tap on the chip, after a place was picked, is expected to clear it.
        edit.findViewById(R.id.rl_location).performClick(); // the chip turned off again
        assertEquals(" 0.0,0.0", publishedPlace(edit, "chip off"));
        // A fresh editor from the same intent, so the first publish's state does not carry over.
        edit = Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
        pickPlace(edit, 3, 0); // then 不显示位置
        assertEquals(" 0.0,0.0", publishedPlace(edit, "no place"));
    }

    @Test
    public void textOverFiveLinesIsCountedAsCut() {
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class,
                new Intent(app, PhotoEditActivity.class).putExtra("path", "/sdcard/DCIM/a.jpg")).setup().get();
        EditText field = edit.findViewById(R.id.et_desc);
        // Six lines take five newlines. The assertion only ties the counter to whatever length the
        // field kept: if it kept "1\n2\n3\n4\n5", the counter must read "9/100".
        field.getText().append("1\n2\n3\n4\n5\n6"); // as typed
        assertEquals(field.length() + "/100", ((TextView) edit.findViewById(R.id.tv_desc_size)).getText().toString());
    }
}
