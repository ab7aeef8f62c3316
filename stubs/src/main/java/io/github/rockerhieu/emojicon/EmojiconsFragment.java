/*
 * Stand-in for the Emojicon library's emoji panel (io.github.rockerhieu.emojicon): a grid of
 * emoji and a backspace key, built in code. A chosen emoji goes to the host (the parent fragment,
 * else the activity) as EmojiconGridFragment.OnEmojiconClickedListener; the backspace key goes to
 * its OnEmojiconBackspaceClickedListener. input puts an emoji in place of the selection, and
 * backspace is the backspace key.
 */
package io.github.rockerhieu.emojicon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconsFragment extends Fragment {
    /** The emoticons block of Unicode, U+1F600 to U+1F64F. */
    private static final int FIRST = 0x1F600, COUNT = 80;

    public interface OnEmojiconBackspaceClickedListener {
        void onEmojiconBackspaceClicked(View v);
    }

    /** The system font draws every emoji here, so useSystemDefault changes nothing. */
    public static EmojiconsFragment newInstance(boolean useSystemDefault) {
        return new EmojiconsFragment();
    }

    public static void input(EditText editText, Emojicon emojicon) {
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji());
        }
    }

    public static void backspace(EditText editText) {
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One grid of the 80 emoticons and a backspace key, where the library's panel pages
        // through several emoji categories and a recent list under tabs.
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return COUNT;
            }

            @Override
            public Emojicon getItem(int position) {
                return new Emojicon(new String(Character.toChars(FIRST + position)));
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(getItem(position).getEmoji());
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onEmojiconClicked((Emojicon) parent.getItemAtPosition(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TextView backspace = new TextView(getContext());
        backspace.setText("⌫");
        backspace.setTextSize(24);
        backspace.setGravity(Gravity.END);
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object host = host(OnEmojiconBackspaceClickedListener.class);
                if (host != null) {
                    ((OnEmojiconBackspaceClickedListener) host).onEmojiconBackspaceClicked(v);
                }
            }
        });
        root.addView(backspace);
        return root;
    }

    private void onEmojiconClicked(Emojicon emojicon) {
        Object host = host(EmojiconGridFragment.OnEmojiconClickedListener.class);
        if (host != null) {
            ((EmojiconGridFragment.OnEmojiconClickedListener) host).onEmojiconClicked(emojicon);
        }
    }

    private Object host(Class<?> listener) {
        if (listener.isInstance(getParentFragment())) {
            return getParentFragment();
        }
        return listener.isInstance(getActivity()) ? getActivity() : null;
    }
}
