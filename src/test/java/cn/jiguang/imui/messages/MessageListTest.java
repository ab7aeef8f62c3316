/*
 * The test builds a MessageList in a Robolectric activity and attaches a MsgListAdapter whose
 * image loader records each avatar request. It adds a page of older messages with addToEnd and two
 * newer ones with addToStart. After the main looper runs the pending work, it checks the adapter's
 * order and the text each row shows, including the gift rows' sentence and value built from the
 * JSON ext. It also checks the avatar requests and the click callback.
 */
package cn.jiguang.imui.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.resultbean.msg.MyMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.ImageLoader;
import cn.jiguang.imui.commons.models.IMessage;

/** The chat's message list as ChatActivity fills it: a page of history, then new messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageListTest {
    /**
     * Filled by loadAvatarImage as "url:type", so the test can check which avatar was requested
     * and with which avatar type.
     */
    private final List<String> avatars = new ArrayList<>();

    @Test
    public void showsAddedMessagesNewestFirstEachInTheRowOfItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageList list = new MessageList(activity);
        activity.setContentView(list);
        MsgListAdapter<MyMessage> adapter = new MsgListAdapter<>("me", new MsgListAdapter.HoldersConfig(), new ImageLoader() {
            @Override
            public void loadAvatarImage(ImageView avatarImageView, String string, int avatarType) {
                avatars.add(string + ":" + avatarType);
            }

            @Override
            public void loadImage(ImageView imageView, String string) {
            }

            @Override
            public void noLoadImage(ImageView imageView, String string) {
            }
        });
        final List<IMessage> clicked = new ArrayList<>();
        adapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<MyMessage>() {
            @Override
            public void onMessageClick(MyMessage message) {
                clicked.add(message);
            }
        });
        list.setAdapter(adapter);

        MyMessage hi = message("m1", "hi", IMessage.MessageType.RECEIVE_TEXT, null);
        MyMessage flowers = message("m2", "[礼物]", IMessage.MessageType.RECEIVE_GIFT,
                "{\"giftName\":\"花\",\"giftUnit\":\"朵\",\"giftNum\":2,\"giftCharm\":20}");
        // addToEnd takes the older history and keeps its order, flowers then hi, behind any newer
        // messages.
        adapter.addToEnd(Arrays.asList(flowers, hi));
        MyMessage hello = message("m3", "hello", IMessage.MessageType.SEND_TEXT, null);
        // Each addToStart puts its message before all others, so rose, added last, ends at
        // position 0.
        adapter.addToStart(hello, true);
        MyMessage rose = message("m4", "[礼物]", IMessage.MessageType.SEND_GIFT,
                "{\"giftName\":\"玫瑰\",\"giftUnit\":\"个\",\"giftNum\":1,\"giftWealth\":10}");
        adapter.addToStart(rose, true);
        // Runs queued main-thread work so the rows are laid out and
        // findViewHolderForAdapterPosition can return their holders.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(rose, hello, flowers, hi), adapter.getMessageList());
        GiftViewHolder<?> sentGift = (GiftViewHolder<?>) list.findViewHolderForAdapterPosition(0);
        // The sent gift's sentence takes giftNum 1, giftUnit and giftName from the ext, and its
        // value line uses giftWealth 10.
        assertEquals("送出1个玫瑰", text(sentGift, R.id.tv_content));
        assertEquals("+10财富值", text(sentGift, R.id.tv_value));
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "hello"));
        GiftViewHolder<?> receivedGift = (GiftViewHolder<?>) list.findViewHolderForAdapterPosition(2);
        assertEquals("送你2朵花", text(receivedGift, R.id.tv_content));
        // The received gift's value line uses giftCharm 20 instead of giftWealth.
        assertEquals("+20魅力值", text(receivedGift, R.id.tv_value));
        assertTrue(shows(list.findViewHolderForAdapterPosition(3).itemView, "hi"));
        // Sent messages carry me.png and are requested with avatar type 1; received ones carry
        // you.png and are requested with type 2.
        assertTrue(avatars.contains("me.png:1") && avatars.contains("you.png:2"));

        // A click on a gift row's photo view reaches onMessageClick with that row's message.
        receivedGift.itemView.findViewById(R.id.aurora_iv_msgitem_photo).performClick();
        assertSame(flowers, clicked.get(0));
    }

    private static MyMessage message(String id, String text, IMessage.MessageType type, String ext) {
        MyMessage message = new MyMessage(text, type);
        message.setMessageId(id);
        message.setExt(ext);
        // Avatar by direction: any type name starting with SEND counts as an outgoing message.
        message.setAvatar(type.name().startsWith("SEND") ? "me.png" : "you.png");
        return message;
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(GiftViewHolder<?> holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
