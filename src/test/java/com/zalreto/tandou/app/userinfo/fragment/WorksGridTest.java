/*
 * Publishes 22 videos for the signed-in user, opens UserInfoActivity on that user, turns the pager
 * to its last page and finds the WorksFragment's grid. It waits for the first page, jumps to its
 * end and reports an idle scroll so the next page loads, then taps the last card. The newest video
 * is then removed on the backend and a VideoDeletedEvent is posted on EventBus, and the last card
 * is tapped again. Both times the player Intent's list and position must point at the oldest
 * video.
 */
package com.zalreto.tandou.app.userinfo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.user.UserInfoActivity;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.event.VideoDeletedEvent;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.request.TestBackend;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The works tab of one's profile: a video from the second page, after another was deleted, opens at its own place in the player list. */
@RunWith(RobolectricTestRunner.class)
public class WorksGridTest {
    @Test
    public void lastVideoOpensItselfAfterLoadMoreAndADeletion() throws Exception {
        TestBackend backend = new TestBackend();
        try {
            UserBean me = backend.signIn("13800000001");
            String newest = null;
            // Videos v0 to v21 are published in turn; newest ends up as the id of v21.
            for (int i = 0; i < 22; i++) {
                newest = new Gson().fromJson(backend.call(ApiClient.publishVideoUrl, "userId", me.getUserId(),
                        "type", "1", "videoLink", "v" + i + ".mp4"), Video.class).getId();
            }
            Intent intent = new Intent(MyApplication.getInstance(), UserInfoActivity.class)
                    .putExtra("name", "me").putExtra("chatId", me.getUserId()).putExtra("type", "8");
            UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
            ViewPager pager = screen.findViewById(R.id.view_pager);
            // The pager's adapter is set after the screen loads, so it is awaited before pages are
            // counted.
            TestBackend.await(() -> pager.getAdapter() != null);
            // The works tab is the pager's last page.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            RecyclerView grid = screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof WorksFragment).findFirst().get().getView().findViewById(R.id.xr_all);
            // 21 items are the header plus the first 20 of the 22 videos.
            TestBackend.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 21);
            grid.scrollToPosition(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Called directly because scrollToPosition jumps without a finished drag, and this
            // idle state is what lets the next page be asked for.
            grid.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            // 23 items are the header plus all 22 videos.
            TestBackend.await(() -> grid.getAdapter().getItemCount() == 23);
            // With the header at 0, the 22nd video, the oldest (v0), sits at position 22.
            assertEquals("v0.mp4", openLast(grid, 22));
            backend.call(ApiClient.removeUserVideoUrl, "userId", me.getUserId(), "id", newest);
            VideoDeletedEvent deleted = new VideoDeletedEvent();
            deleted.setVideoId(newest);
            // The event is posted on the default bus and the looper is idled so main-thread work
            // runs before the next tap.
            EventBus.getDefault().post(deleted);
            shadowOf(Looper.getMainLooper()).idle();
            // 21 videos remain, so the last card is now at position 21 and must still open v0.
            assertEquals("v0.mp4", openLast(grid, 21));
        } finally {
            backend.server.stop();
        }
    }

    /** Taps the last of count videos and returns the one the player list opens at. */
    private static String openLast(RecyclerView grid, int count) {
        // the grid's first row is its refresh header
        grid.findViewHolderForAdapterPosition(count).itemView.findViewById(R.id.bg_card).performClick();
        // The player Intent carries the list under "datas" and the index under "position"; the -1
        // default would make get throw if the extra were missing.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<Video> videos = player.getParcelableArrayListExtra("datas");
        assertEquals(count, videos.size());
        return videos.get(player.getIntExtra("position", -1)).getVideoLink();
    }
}
