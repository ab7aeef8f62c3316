/*
 * Writes rows straight through DaoManager's DAOs, then opens DraftActivity or MessageActivity
 * under Robolectric. It idles the main looper so the lists are bound, and reads row text by
 * adapter position. Before each test, DaoManager's static instance field is cleared by reflection
 * so the next getInstance opens the database of that test's application. The message test also
 * stores a user id in preferences, and the list is expected to show only that user's
 * conversations.
 */
package com.zalreto.tandou.app.requestbean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.mine.DraftActivity;
import com.zalreto.tandou.app.activity.msg.MessageActivity;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.error.NoticeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The local database as the app writes it through DaoManager, read back by the draft box and the message list. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    /**
     * Taken when the test object is built; used for preferences and for the Intents that open the
     * screens.
     */
    private final MyApplication app = MyApplication.getInstance();

    /** Robolectric gives each test a new application and data folder but keeps statics: the app's database opens afresh, as on a new start. */
    @Before
    public void newStart() throws Exception {
        // The lookup is by the field name "instance"; if the field is renamed, this throws
        // NoSuchFieldException.
        Field instance = DaoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target suits a static field; the null value makes the next getInstance build a
        // new manager.
        instance.set(null, null);
    }

    @Test
    public void savedDraftIsListedInTheDraftBox() {
        // id(null) leaves the key to the DAO; the remarks text is what the draft row is expected
        // to show.
        DaoManager.getInstance().getVideoPublishBeanDao().insert(new VideoPublishBean.Builder().id(null).isFail(false)
                .editTime(1700000000123L).coverLink("/sdcard/c.jpg").videoLink("/sdcard/v.mp4").type(1)
                .remarks("at the lake").build());

        RecyclerView list = open(DraftActivity.class).findViewById(R.id.rv_draft);
        // Exactly one item: the draft list has no header row, and the database holds only this
        // draft.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("at the lake", text(list, 0, R.id.tv_remarks));
    }

    @Test
    public void conversationsOfTheSignedInUserAreListedNewestFirst() {
        PrefsUtil.putString(app, "userId", "me");
        // Sorted newest first, the user's rows are Bob (3000), Dan (2000) and Ann (1000). Cat
        // (5000) is the newest row overall but belongs to another user and must not appear.
        save("me", "Ann", 1000L);
        save("me", "Bob", 3000L);
        save("someone else", "Cat", 5000L);
        save("me", "Dan", 2000L);

        RecyclerView list = open(MessageActivity.class).findViewById(R.id.xr_msg);
        // Position 0 is the refresh header, so the conversations start at position 1.
        assertEquals("Bob", text(list, 1, R.id.tv_title));
        assertEquals("Dan", text(list, 2, R.id.tv_title));
        assertEquals("Ann", text(list, 3, R.id.tv_title));
        assertEquals("the refresh header and three rows", 4, list.getAdapter().getItemCount());
    }

    /** A conversation as MainActivity keeps one on a received message. */
    private static void save(String user, String name, long time) {
        LastMsgBean last = new LastMsgBean();
        // currUserId ties the conversation to a user, and a chatId built from the name keeps each
        // row distinct.
        last.setCurrUserId(user);
        last.setChatId("id-" + name);
        last.setName(name);
        last.setAccountType(NoticeType.REGULAR.getCode());
        last.setMsg("hello");
        last.setLastTime(time);
        DaoManager.getInstance().getLastMsgBeanDao().insert(last);
    }

    private Activity open(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
        // Runs the tasks posted during setup, such as the list's loading, so the rows are bound
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Assumes the position has a bound holder; otherwise the lookup returns null and this
        // throws.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
