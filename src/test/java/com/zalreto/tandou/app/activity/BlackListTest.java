/*
 * Reproduces two quick removals on the blacklist screen. Three accounts sign in through
 * TestBackend, and the one that signs in last, me, blocks the other two. Each block is made both
 * through the blacklist-add call and as a BlackUser row. Once the screen shows both remove
 * buttons, they are tapped back to back. The test then checks that the first notice stored for me
 * belongs to the first user, and that the first user's local block row is gone.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.resultbean.msg.BlackUser;
import com.zalreto.tandou.app.resultbean.msg.BlackUserDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.request.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The blacklist screen: a removed user's local block goes, and the restore notice lands in that user's chat. */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    /**
     * Walks the view tree parent first, then children by index, and collects every tv_remove view.
     * isShown also rules out buttons under a hidden ancestor, which a plain visibility check would
     * let through.
     */
    private static void removeButtons(View view, List<View> found) {
        if (view.getId() == R.id.tv_remove && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                removeButtons(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void aSecondRemoveTappedBeforeTheFirstAnswerKeepsTheFirstNoticeInItsChat() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend backend = new TestBackend();
        try {
            String first = backend.signIn("13800004701").getUserId();
            String second = backend.signIn("13800004702").getUserId();
            String me = backend.signIn("13800004700").getUserId();
            BlackUserDao blocked = DaoManager.getInstance().getBlackUserDao();
            // blocked as UserInfoActivity blocks: on the server and in the local table; the list shows the newest first
            for (String who : new String[]{second, first}) {
                // second is blocked before first, so with newest-first ordering first is on the
                // top row and remove.get(0) is its button.
                backend.call(ApiClient.blacklistAddUrl, "pullUserId", me, "coverUserId", who);
                BlackUser row = new BlackUser();
                row.setUserId(me);
                row.setChatId(who);
                blocked.insert(row);
            }
            BlackListActivity screen = Robolectric.buildActivity(BlackListActivity.class, new Intent(app, BlackListActivity.class)).setup().get();
            List<View> remove = new ArrayList<>();
            // The list fills asynchronously, so the buttons are gathered again on each check until
            // exactly two are shown. Clearing first keeps earlier passes from being counted twice.
            TestBackend.await(() -> {
                remove.clear();
                removeButtons(screen.getWindow().getDecorView(), remove);
                return remove.size() == 2;
            });

            // Both clicks happen before either removal's answer is handled, which is the overlap
            // the test is about.
            remove.get(0).performClick();
            remove.get(1).performClick();
            MyMessageDao messages = DaoManager.getInstance().getMyMessageDao();
            // Waits until at least one message row for me exists; the notice checked is then the
            // first row of the same query.
            TestBackend.await(() -> messages.queryBuilder().where(MyMessageDao.Properties.UserId.eq(me)).count() > 0);
            MyMessage notice = messages.queryBuilder().where(MyMessageDao.Properties.UserId.eq(me)).list().get(0);
            assertEquals(first, notice.getChatId());
            // The local block is looked up by chatId, because that is the field the blocked user's
            // id was written into.
            assertTrue(blocked.queryBuilder().where(BlackUserDao.Properties.ChatId.eq(first)).list().isEmpty());
        } finally {
            backend.server.stop();
        }
    }
}
