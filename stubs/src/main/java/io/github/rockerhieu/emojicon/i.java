/*
 * Stand-in for the Emojicon library's emoji panel under its obfuscated name (EmojiconsFragment):
 * a(boolean) is newInstance, a(EditText, Emojicon) puts the emoji in place of the selection, and
 * a(EditText) is the backspace key. b_2 is the backspace listener.
 */
package io.github.rockerhieu.emojicon;

import android.view.KeyEvent;
import android.widget.EditText;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class i extends EmojiconsFragment {

    public interface b_2 extends OnEmojiconBackspaceClickedListener {
    }

    public static i a(boolean useSystemDefault) {
        return new i();
    }

    public static void a(EditText editText, Emojicon emojicon) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
        }
    }

    public static void a(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }
}
