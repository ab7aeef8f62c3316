/*
 * Opens ChatActivity through the "/my/chat" route, with user id "2" set on the application, then
 * works its input. An emoji chosen from the face panel fragment goes into the message field at the
 * cursor. A gift count typed into NumberInputDialog that is too large for an int brings up the
 * zero-count message. Shown dialogs are searched by their text, not by id.
 */
package com.zalreto.tandou.app.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.dialog.NumberInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The chat opened as the profile screen opens it: an emoji tapped in its panel goes into the text at the cursor; the gift count dialog. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmojiTest {
    private static ChatActivity openChat() {
        // Set directly on the application before navigating. The route itself carries only name,
        // accountType and avatar.
        MyApplication.getInstance().userId = "2";
        ARouter.getInstance().build("/my/chat").withString("name", "豆友").withInt("accountType", 1)
                .withString("avatar", "").navigation();
        // The route is started from the application context, so its Intent is on the application's
        // shadow.
        Intent chat = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
    }

    @Test
    public void tappedEmojiIsInsertedAtTheCursor() {
        ChatActivity activity = openChat();
        EditText text = activity.findViewById(R.id.et_msg);
        text.setText("hi!");
        // Puts the cursor between "hi" and "!".
        text.setSelection(2);

        activity.findViewById(R.id.iv_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup panel = (ViewGroup) activity.getSupportFragmentManager().findFragmentById(R.id.fl_photo).getView();
        // The grid is the first child of the panel fragment's view.
        GridView grid = (GridView) panel.getChildAt(0);
        // Clicks position 0, the first emoji. A null view and id 0 are passed alongside it.
        grid.performItemClick(null, 0, 0);

        // Inserted at index 2. The emoji is a surrogate pair, so it takes two chars.
        assertEquals("hi\uD83D\uDE00!", text.getText().toString());
    }

    /** A gift count typed past what an int holds is refused with the screen's message, as 0 is. */
    @Test
    public void oversizedGiftCountIsRefused() {
        ChatActivity activity = openChat();
        activity.findViewById(R.id.toolbox_tv_gift_num_other).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((NumberInputDialog) activity.getSupportFragmentManager().findFragmentByTag("")).getView();
        ((EditText) dialog.findViewById(R.id.et_num)).getText().append("9999999999");
        dialog.findViewById(R.id.tv_comm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<View> shown = new ArrayList<>();
        // getShownDialogs includes dialogs that have since been dismissed, so only the ones still
        // showing are searched.
        for (Dialog shownDialog : ShadowDialog.getShownDialogs()) {
            if (shownDialog.isShowing()) {
                shownDialog.getWindow().getDecorView().findViewsWithText(shown, "发送数量不能为0", View.FIND_VIEWS_WITH_TEXT);
            }
        }
        // Exactly one view may hold the message.
        assertEquals(1, shown.size());
    }
}
