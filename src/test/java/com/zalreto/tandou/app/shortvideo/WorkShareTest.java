/*
 * Opens a work's detail page as the feed does: a one-item Video list and position 0 are routed
 * through ARouter to "/my/long". The started Intent is taken from the application's shadow,
 * LongVideoActivity is built from it, and its first fragment's view is returned. Each test starts
 * its own TestBackend, signs in, and stops the server in finally. The tests tap views on that page
 * and check the Intents, visibility and stored messages that follow, idling the main looper where
 * the effects are posted.
 */
package com.zalreto.tandou.app.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.invite.InviteActivity;
import com.zalreto.tandou.app.activity.msg.BeanFriendActivity;
import com.zalreto.tandou.app.activity.video.GiftActivity;
import com.zalreto.tandou.app.activity.video.LongVideoActivity;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.dialog.ShareDialog2;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.util.request.TestBackend;

import java.time.Duration;
import java.util.ArrayList;

import cn.jiguang.imui.commons.models.IMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A work's detail screen, as the feed opens it: its share dialog's 豆友 entry, its emoji button, and a square work's page and gift count. */
@RunWith(RobolectricTestRunner.class)
public class WorkShareTest {
    private static View openWork() {
        // A portrait size by default; the square test passes its own.
        return openWork("720*1280");
    }

    /**
     * size is given as "W*H"; the friends Intent is expected to carry it as "W,H", for example
     * "720*1280" becomes "720,1280".
     */
    private static View openWork(String size) {
        Video work = new Video();
        work.setId("7");
        work.setType(1);
        work.setUserId("2");
        work.setImgSize(size);
        work.setCoverLink("http://127.0.0.1/cover.png");
        ArrayList<Video> works = new ArrayList<>();
        works.add(work);
        ARouter.getInstance().build("/my/long").withInt("position", 0).withParcelableArrayList("datas", works).navigation();
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        LongVideoActivity host = Robolectric.buildActivity(LongVideoActivity.class, intent).setup().get();
        // Fragment 0 holds the page of the work at position 0 in the routed list.
        return host.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** The 豆友 entry opens the friends list in share mode with the work, which a friend's tap stores as not sent while IM is offline; the next share, an invitation's, has no such entry. */
    @Test
    public void friendsEntryOpensBeanFriendWithTheWork() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("13800000001");
            openWork().findViewById(R.id.rl_share).performClick();
            // The share dialog is shown through posted work, so the looper is idled before
            // ShareDialog2's view is read.
            shadowOf(Looper.getMainLooper()).idle();
            View dialog = ShareDialog2.getInstance().getView();
            // The report entry's container is expected to be hidden in this dialog.
            assertEquals(View.GONE, ((View) dialog.findViewById(R.id.ib_report).getParent()).getVisibility());

            dialog.findViewById(R.id.ib_bean_friend).performClick();
            Intent friends = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
            assertEquals(BeanFriendActivity.class.getName(), friends.getComponent().getClassName());
            assertEquals("7", friends.getStringExtra("workId"));
            assertEquals("720,1280", friends.getStringExtra("pic"));
            assertEquals("http://127.0.0.1/cover.png", friends.getStringExtra("img"));

            // Sent to the service account while IM is not logged in, the work is stored as not sent.
            RecyclerView list = Robolectric.buildActivity(BeanFriendActivity.class, friends).setup().get().findViewById(R.id.rv);
            // A positive count alone can come before layout, so the test also waits for the first
            // row's holder.
            TestBackend.await(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content).performClick();
            // Messages in chat "1" are sorted newest first by TimeData, so the first one is the
            // message this tap stored, not an older one.
            MyMessage sent = DaoManager.getInstance().getMyMessageDao().queryBuilder()
                    .where(MyMessageDao.Properties.ChatId.eq("1")).orderDesc(MyMessageDao.Properties.TimeData).list().get(0);
            assertEquals(IMessage.MessageStatus.SEND_FAILED.getValue(), sent.getStatusType());

            // Work left over from the send is run before the invitation screen opens.
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.buildActivity(InviteActivity.class).setup().get().findViewById(R.id.tv_invite).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // ShareDialog2.getInstance() is read again, so the check is on the dialog as the
            // invitation share set it up.
            dialog = ShareDialog2.getInstance().getView();
            assertEquals(View.GONE, ((View) dialog.findViewById(R.id.ll_bean_friend).getParent()).getVisibility());
        } finally {
            backend.server.stop();
        }
    }

    @Test
    public void emojiButtonOpensThePanelAtTheFirstTap() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("13800000001");
            View page = openWork();
            page.findViewById(R.id.iv_emoj).performClick();
            // idleFor moves the clock on one second, so delayed tasks within that time run; the
            // panel must be visible after this single tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, page.findViewById(R.id.fl_emoji).getVisibility());
        } finally {
            backend.server.stop();
        }
    }

    /** Once loaded, the square page shows its title bar, tools and comment box; its gift count opens the work's gifts. */
    @Test
    public void squareWorkShowsItsPageAndOpensItsGifts() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("13800000001");
            // "720*720" makes the work square.
            View page = openWork("720*720");
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : new int[]{R.id.tv_name, R.id.ll_tools, R.id.edit_comment}) {
                // isShown is true only if the view and every ancestor are visible and attached.
                assertTrue(page.findViewById(id).isShown());
            }
            page.findViewById(R.id.tv_gift_num).performClick();
            Intent gifts = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
            assertEquals(GiftActivity.class.getName(), gifts.getComponent().getClassName());
            // The gift Intent carries the work's id under "video".
            assertEquals("7", gifts.getStringExtra("video"));
        } finally {
            backend.server.stop();
        }
    }
}
