/*
 * Stand-in for the chat UI library's (Aurora IMUI) list style: the date line, the avatar size and
 * the bubble backgrounds that the message rows apply. MessageList makes one for its adapter.
 */
package cn.jiguang.imui.messages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import cn.jiguang.imui.utils.DisplayUtil;

public class MessageListStyle {
    private final float dateTextSize = 12f;
    private final int dateTextColor = 0xFF999999;
    private final int sendBubbleColor = 0xFFA0E75A;
    private final int receiveBubbleColor = 0xFFFFFFFF;
    private final int avatarSize;
    private final int bubbleRadius;

    public MessageListStyle(Context context) {
        avatarSize = DisplayUtil.dp2px(context, 40);
        bubbleRadius = DisplayUtil.dp2px(context, 6);
    }

    /** In sp. */
    public float getDateTextSize() {
        return dateTextSize;
    }

    public int getDateTextColor() {
        return dateTextColor;
    }

    public int getAvatarWidth() {
        return avatarSize;
    }

    public int getAvatarHeight() {
        return avatarSize;
    }

    /** A new drawable each call: a drawable keeps the bounds of the one view it backs. */
    public Drawable getSendPhotoMsgBg() {
        return bubble(sendBubbleColor);
    }

    public Drawable getReceivePhotoMsgBg() {
        return bubble(receiveBubbleColor);
    }

    private Drawable bubble(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(bubbleRadius);
        return drawable;
    }
}
