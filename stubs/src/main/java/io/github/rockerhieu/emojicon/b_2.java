/*
 * Stand-in for the Emojicon library's emoji grid under its obfuscated name (EmojiconGridFragment):
 * a_2 is the listener of a chosen emoji, a(Emojicon) its onEmojiconClicked.
 */
package io.github.rockerhieu.emojicon;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

public class b_2 {

    public interface a_2 {
        void a(Emojicon emojicon);
    }
}
