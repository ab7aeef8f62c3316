/*
 * Signs in, opens the Mine tab of MainActivity and stops the main screen, renames the user through
 * EditNickNameActivity, then restarts and resumes MainActivity and checks that tv_name already
 * shows the new nickname.
 */
package com.zalreto.tandou.app.fragment.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.MainActivity;
import com.zalreto.tandou.app.activity.user.EditNickNameActivity;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.util.request.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Mine tab, back from a screen that changed the user: it shows the new nickname at once. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    @Test
    public void newNicknameShowsWhenTheTabComesBack() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("13800003601");
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            main.get().findViewById(R.id.iv_my_white).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Pausing and stopping the main screen stands for the edit screen covering it, so the
            // name can only refresh through restart and resume.
            main.pause().stop();

            EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class,
                    new Intent(MyApplication.getInstance(), EditNickNameActivity.class)).setup().get();
            ((EditText) edit.findViewById(R.id.et_input)).setText("新昵称");
            edit.findViewById(R.id.tv_right).performClick();
            // isFinishing is awaited so the main screen comes back only after the edit screen has
            // closed.
            TestBackend.await(edit::isFinishing);

            main.restart().start().resume();
            TextView name = main.get().findViewById(R.id.tv_name);
            // No looper idle runs between resume and this read, so the name must be set during the
            // lifecycle calls themselves.
            assertEquals("新昵称", name.getText().toString());
        } finally {
            backend.server.stop();
        }
    }
}
