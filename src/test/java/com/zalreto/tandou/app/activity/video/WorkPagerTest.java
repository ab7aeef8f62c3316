/*
 * Each test signs in against a local backend, opens ShortVideoActivity on works built by hand and
 * passed in the intent, then drives the pager with scrolls, manual refreshItems calls and
 * main-looper idling. The first test follows one VideoPlayer view as pages change and checks it
 * moves into the shown page's rl_all, with the emoji panel toggling at each tap. The second checks
 * that a half swipe back leaves the player in place and that a finished play brings the backend's
 * clickNum to 1; the third checks that the follow button reappears on reused pages.
 */
package com.zalreto.tandou.app.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.request.TestBackend;
import com.zalreto.tandou.app.view.videoplay.VideoPlayer;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The discover feed's pager over a square work and a tall one: the shared player sits in the page shown beside its content, and the emoji button opens its panel at the first tap. */
@RunWith(RobolectricTestRunner.class)
public class WorkPagerTest {
    /**
     * Builds a type-1 work owned by user "2" with a "width*height" size string and a localhost
     * video link made from the id.
     */
    private static Video work(String id, String size) {
        Video work = new Video();
        work.setId(id);
        work.setType(1);
        work.setUserId("2");
        work.setImgSize(size);
        work.setVideoLink("http://127.0.0.1/" + id + ".mp4");
        return work;
    }

    @Test
    public void eachPageHoldsThePlayerAndItsEmojiPanelOpensAtTheFirstTap() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            backend.signIn("13800000001");
            ArrayList<Video> works = new ArrayList<>();
            // Position 0 is square (720*720) and position 1 tall (720*1280), so both page shapes
            // are exercised.
            works.add(work("7", "720*720"));
            works.add(work("8", "720*1280"));
            Intent intent = new Intent(MyApplication.getInstance(), ShortVideoActivity.class)
                    .putParcelableArrayListExtra("datas", works).putExtra("position", 0).putExtra("type", 1);
            ShortVideoActivity pager = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get();
            // Idling the main looper lets posted layout and player work run before any view is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = pager.findViewById(R.id.rv_video);
            ViewGroup square = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_all);
            // The player is taken as the last child of the first page's rl_all; the same View
            // object is then tracked across pages with assertSame.
            View player = square.getChildAt(square.getChildCount() - 1);
            assertEquals(VideoPlayer.class, player.getClass());

            // refreshItems(previous, current) is called by hand after each scroll to move the
            // pager's state from one page to the next.
            list.scrollToPosition(1);
            ((VideoAdapter) list.getAdapter()).refreshItems(0, 1);
            shadowOf(Looper.getMainLooper()).idle();
            View tall = list.getLayoutManager().findViewByPosition(1);
            assertSame(tall.findViewById(R.id.rl_all), player.getParent());
            View emoji = tall.findViewById(R.id.iv_emoj);
            View panel = tall.findViewById(R.id.fl_emoji);
            emoji.performClick();
            // One second of looper time runs delayed work before the visibility check; the second
            // tap must hide the panel again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, panel.getVisibility());
            emoji.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, panel.getVisibility());

            // Back on page 0 the player must return there, and the name and comments beside it
            // must still be shown.
            list.scrollToPosition(0);
            ((VideoAdapter) list.getAdapter()).refreshItems(1, 0);
            shadowOf(Looper.getMainLooper()).idle();
            View first = list.getLayoutManager().findViewByPosition(0);
            assertSame(first.findViewById(R.id.rl_all), player.getParent());
            assertTrue(first.findViewById(R.id.tv_name).isShown());
            assertTrue(first.findViewById(R.id.xr_comments).isShown());
        } finally {
            backend.server.stop();
        }
    }

    /** A swipe let go halfway leaves the player shown on the page that plays, and that play, once finished, is counted. */
    @Test
    public void halfSwipeKeepsThePlayerAndTheFinishedPlayIsCounted() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            // Every media source reports 3000 ms with no preparation delay, matching the work's
            // videoLen of "3", so the play can end while the looper advances.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
            UserBean me = backend.signIn("13800000001");
            // The first work is published so it has a real backend id whose clickNum can be
            // queried; the second uses a fixed id.
            String id = new JsonParser().parse(backend.call(ApiClient.publishVideoUrl, "userId", me.getUserId(), "type", "1",
                    "videoLink", "http://127.0.0.1/v.mp4", "videoLen", "3")).getAsJsonObject().get("id").getAsString();
            ArrayList<Video> works = new ArrayList<>();
            works.add(work(id, "720*720"));
            works.add(work("8", "720*720"));
            works.get(0).setVideoLen("3");
            Intent intent = new Intent(MyApplication.getInstance(), ShortVideoActivity.class)
                    .putParcelableArrayListExtra("datas", works).putExtra("position", 0).putExtra("type", 1);
            RecyclerView list = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get().findViewById(R.id.rv_video);
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup first = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.rl_all);
            View player = first.getChildAt(first.getChildCount() - 1);
            // Half a width forward and straight back imitates a swipe released halfway; the player
            // must stay in the first page and remain shown.
            list.scrollBy(list.getWidth() / 2, 0);
            list.scrollBy(-list.getWidth() / 2, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertSame(first, player.getParent());
            assertTrue(player.isShown());

            // Four seconds of looper time outlast the 3-second play; the count may reach the
            // backend later, so videoInfo is polled up to 100 times, 50 ms apart (about 5 s),
            // until clickNum is 1.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            String info = "";
            for (int i = 0; i < 100 && !info.contains("\"clickNum\":1"); i++) {
                Thread.sleep(50);
                info = backend.call(ApiClient.videoInfoUrl, "id", id);
            }
            // The last response is the failure message, showing what the backend held.
            assertTrue(info, info.contains("\"clickNum\":1"));
        } finally {
            backend.server.stop();
        }
    }

    /** Pages reuse their views: another author's work after one's own, or after a followed author, shows the follow button again. */
    @Test
    public void followButtonComesBackOnAReusedPage() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            String author = backend.signIn("13800000002").getUserId();
            String me = backend.signIn("13800000001").getUserId();
            ArrayList<Video> works = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                Video work = work("" + (20 + i), "720*720");
                // Page 0 is my own work and pages 1 to 3 are the other author's, so page 1 reuses
                // state from a page that had no follow button to show.
                work.setUserId(i == 0 ? me : author);
                work.setUserInfo(new UserBean("作者", ""));
                works.add(work);
            }
            Intent intent = new Intent(MyApplication.getInstance(), ShortVideoActivity.class)
                    .putParcelableArrayListExtra("datas", works).putExtra("position", 0).putExtra("type", 1);
            RecyclerView list = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get().findViewById(R.id.rv_video);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 1; i < 4; i++) {
                list.scrollToPosition(i);
                ((VideoAdapter) list.getAdapter()).refreshItems(i - 1, i);
                shadowOf(Looper.getMainLooper()).idle();
                View follow = list.getLayoutManager().findViewByPosition(i).findViewById(R.id.tv_follow);
                // scaleX of exactly 1 rules out a button that is visible but still shrunk.
                assertTrue("page " + i, follow.isShown() && follow.getScaleX() == 1);
                // Following on page 1 hides its button; the await idles one second per poll until
                // it is gone, and pages 2 and 3 must still show theirs.
                if (i == 1) {
                    follow.performClick();
                    TestBackend.await(() -> {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                        return !follow.isShown();
                    });
                }
            }
        } finally {
            backend.server.stop();
        }
    }
}
