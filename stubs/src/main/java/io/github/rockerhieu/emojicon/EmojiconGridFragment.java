/*
 * Stand-in for the Emojicon library's emoji grid: the grid itself is part of EmojiconsFragment
 * here, and this holds the listener that it tells of a chosen emoji.
 */
package io.github.rockerhieu.emojicon;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class EmojiconGridFragment {

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
