/*
 * Stand-in for the chat UI library's (Aurora IMUI) image loader hook: the app hands one in to
 * MsgListAdapter and the message rows load avatars and pictures through it.
 */
package cn.jiguang.imui.commons;

import android.widget.ImageView;

public interface ImageLoader {

    /** avatarType 1 is the sender's own avatar, 2 the other side's. */
    void loadAvatarImage(ImageView avatarImageView, String string, int avatarType);

    void loadImage(ImageView imageView, String string);

    /** Loads without a placeholder. */
    void noLoadImage(ImageView imageView, String string);
}
