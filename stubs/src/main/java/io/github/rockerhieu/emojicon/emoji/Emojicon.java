/*
 * Stand-in for the Emojicon library's emoji (io.github.rockerhieu.emojicon): one emoji's text.
 * The app reads it as getEmoji() and, in its obfuscated callers, as a().
 */
package io.github.rockerhieu.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }

    public String a() {
        return emoji;
    }
}
