package com.zalreto.tandou.app.activity.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.MainActivity;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.request.ImServers;
import com.zalreto.tandou.app.util.request.TestBackend;

import net.td.ap.main.ImApClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

/**
 * The backend's notices through the IM servers: another user's like and comment on my work reach the
 * works-notice screen, my report the system-notice row, both from the message list of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {
    /**
     * The Robolectric application, used as the context for prefs and for reading the intents that
     * taps start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The other user's request, signed by ApiClient with their u and r (the app's own back in prefs at once). */
    private void as(UserBean who, String url, String... params) throws Exception {
        // Keeps my userId and r (empty when absent) so they can go back into prefs right after
        // signing; the swap wraps only the signParams call, so no other code runs with the other
        // user's values.
        String me = PrefsUtil.getString(app, "userId", ""), r = PrefsUtil.getString(app, "r", "");
        PrefsUtil.putString(app, "userId", who.getUserId());
        PrefsUtil.putString(app, "r", who.getR());
        // params alternate keys and values, as at the call sites ("userId", id, "videoId", work);
        // what signParams returns becomes the JSON body.
        JSONObject body = new JSONObject(ApiClient.getInstance().signParams(new ArrayList<>(Arrays.asList(params))));
        PrefsUtil.putString(app, "userId", me);
        PrefsUtil.putString(app, "r", r);
        // Sends the body straight over HTTP; setDoOutput makes it a POST, and the whole reply,
        // read through the \\A delimiter, must contain "success":1 or the test fails here.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        assertTrue(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"success\":1"));
    }

    /**
     * Gives "" when the view is hidden, so a hidden title or count never matches expected text;
     * the row must already be laid out, since findViewHolderForAdapterPosition gives null for a
     * position without a holder.
     */
    private static String text(RecyclerView list, int position, int id) {
        TextView view = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        return view.isShown() ? view.getText().toString() : "";
    }

    /** DaoManager keeps its database between tests, and user ids repeat: this test starts and leaves no conversation. */
    private static void clearConversations() {
        DaoManager.getInstance().getLastMsgBeanDao().deleteAll();
        DaoManager.getInstance().getMyMessageDao().deleteAll();
    }

    @Test
    public void worksAndSystemNoticesReachTheirScreens() throws Exception {
        // A fresh backend for this test; its server is stopped in the finally block.
        TestBackend backend = new TestBackend();
        clearConversations();
        // try-with-resources closes the IM servers before the finally block clears conversations
        // and stops the backend.
        try (ImServers im = new ImServers()) {
            UserBean other = backend.signIn("13900000002");
            UserBean me = backend.signIn("13800004002");
            // Publishes a video as me and keeps the id the backend returns, which both the like
            // and the comment target.
            String work = new JsonParser().parse(backend.call(ApiClient.publishVideoUrl, "userId", me.getUserId(), "type", "1",
                    "videoLink", backend.base + "/files/video/demo_1.mp4", "coverLink", backend.base + "/files/cover/demo_1.png"))
                    .getAsJsonObject().get("id").getAsString();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The notices are only produced after the IM client reports a login, so none of them
            // is sent before the app can receive it.
            TestBackend.await(() -> ImApClient.getInstance().isLogined());
            // The report goes through backend.call; the like and comment use as() because they
            // must carry the other user's signature.
            backend.call(ApiClient.reportUserUrl, "reportUserId", me.getUserId(), "reportedId", other.getUserId(), "reason", "1");
            as(other, ApiClient.videoLaudAddUrl, "userId", other.getUserId(), "videoId", work);
            as(other, ApiClient.addCommentUrl, "userId", other.getUserId(), "videoId", work, "content", "好看", "parentId", "0");

            LastMsgBeanDao kept = DaoManager.getInstance().getLastMsgBeanDao();
            // Three in all: one system notice from the report plus two works notices (the like and
            // the comment), summed over every conversation stored for me.
            TestBackend.await(() -> kept.queryBuilder().where(LastMsgBeanDao.Properties.CurrUserId.eq(me.getUserId())).list()
                    .stream().mapToInt(LastMsgBean::getUnRead).sum() == 3);
            // Robolectric records the started intent instead of launching it, so MessageActivity
            // is built from that recorded intent.
            main.findViewById(R.id.iv_msg).performClick();
            MessageActivity messages = Robolectric.buildActivity(MessageActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            RecyclerView rows = messages.findViewById(R.id.xr_msg);
            // Row 0 is not checked; rows 1 and 2 must be the works and system notices in that
            // order.
            TestBackend.await(() -> rows.getAdapter().getItemCount() == 3 && "作品通知".equals(text(rows, 1, R.id.tv_title))
                    && "系统通知".equals(text(rows, 2, R.id.tv_title)));
            // The works row counts 2 unread: the like and the comment.
            assertEquals("2", text(rows, 1, R.id.tv_un_read));
            rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_all).performClick();
            WorksMsgActivity works = Robolectric.buildActivity(WorksMsgActivity.class,
                    shadowOf(app).getNextStartedActivity()).setup().get();
            RecyclerView notices = works.findViewById(R.id.xr_msg);
            // A holder at position 2 means at least three rows are laid out; the comment, sent
            // second, sits at row 1 above the like at row 2.
            TestBackend.await(() -> notices.findViewHolderForAdapterPosition(2) != null);
            assertEquals(other.getNickname(), text(notices, 1, R.id.tv_name));
            assertEquals("评论：好看", text(notices, 1, R.id.tv_msg));
            assertEquals("点赞了你的作品", text(notices, 2, R.id.tv_msg));
        } finally {
            // Cleared again so the next test, which may reuse these user ids, starts with no
            // conversation.
            clearConversations();
            backend.server.stop();
        }
    }
}
