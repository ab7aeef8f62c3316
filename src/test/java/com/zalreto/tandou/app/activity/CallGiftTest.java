/*
 * Opens MateActivity with a video call's bundle and posts two gifts on the default EventBus. The
 * first gift's effect URL names a file the backend cannot supply. The second gift has a picture
 * and no effect. The test passes once the big-gift banner shows the second gift's name, so a
 * failed effect load must not stall the gifts queued after it.
 */
package com.zalreto.tandou.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.util.request.TestBackend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jiguang.imui.messages.GiftMsgBean;

/** The call screen plays the gift effects it is sent one after another. */
@RunWith(RobolectricTestRunner.class)
public class CallGiftTest {

    /**
     * Fills only type, name, picture and effect; every other field keeps the bean's default.
     */
    private static GiftMsgBean gift(int type, String name, String pic, String effect) {
        GiftMsgBean gift = new GiftMsgBean();
        gift.setGiftType(type);
        gift.setGiftName(name);
        gift.setGiftPic(pic);
        gift.setGiftEffect(effect);
        return gift;
    }

    @Test
    public void giftAfterAnEffectThatCannotLoadIsShown() throws Exception {
        TestBackend backend = new TestBackend();
        // Declared outside try so finally tears the activity down only if setup returned a
        // controller.
        ActivityController<MateActivity> open = null;
        try {
            backend.signIn("13800000401");
            // the bundle ChatActivity opens a video call to 小鹿 with
            MsgCommonBean call = new MsgCommonBean();
            // Together with bundle type 1, this message type is what marks the call as a video
            // call; chatId and chatName identify the peer.
            call.setType(3);
            Bundle bundle = new Bundle();
            bundle.putSerializable("json", call);
            bundle.putInt("type", 1);
            bundle.putString("chatId", "2");
            bundle.putString("chatName", "小鹿");
            open = Robolectric.buildActivity(MateActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MateActivity.class).putExtras(bundle)).setup();
            // as MainActivity hands on the peer's gifts: an effect the server no longer has, then a rose
            EventBus.getDefault().post(gift(3, "烟花", null, backend.base + "/files/gift/fireworks.gif"));
            EventBus.getDefault().post(gift(2, "玫瑰", backend.base + "/files/gift/rose.png", null));
            TextView banner = open.get().findViewById(R.id.tv_big_gift);
            // Only 玫瑰 is awaited. If the unloadable 烟花 effect held up the queue, the banner would
            // never show the rose and the wait would fail.
            TestBackend.await(() -> banner.getText().toString().contains("玫瑰"));
        } finally {
            // Takes the activity through pause, stop and destroy so it does not outlive the test.
            if (open != null) open.pause().stop().destroy();
            backend.server.stop();
        }
    }
}
