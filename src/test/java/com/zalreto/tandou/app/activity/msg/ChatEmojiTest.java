package com.zalreto.tandou.app.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat opened as the profile screen opens it; an emoji tapped in its panel goes into the text at the cursor. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmojiTest {
    @Test
    public void tappedEmojiIsInsertedAtTheCursor() {
        MyApplication.getInstance().userId = "2";
        ARouter.getInstance().build("/my/chat").withString("name", "豆友").withInt("accountType", 1)
                .withString("avatar", "").navigation();
        Intent chat = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        EditText text = activity.findViewById(R.id.et_msg);
        text.setText("hi!");
        text.setSelection(2);

        activity.findViewById(R.id.iv_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.fl_photo).getView();
        GridView grid = (GridView) panel.getChildAt(0);
        grid.performItemClick(null, 0, 0);

        assertEquals("hi\uD83D\uDE00!", text.getText().toString());
    }
}
