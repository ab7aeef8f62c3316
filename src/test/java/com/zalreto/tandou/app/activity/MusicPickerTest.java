package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.util.request.TestBackend;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The music picker's channel tab lists that channel's tracks of the screen's music type, from the backend;
 * confirming a track with no storage mounted only asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPickerTest {
    private final RecyclerView[] shown = new RecyclerView[1];
    private TestBackend backend;

    @After
    public void stop() {
        backend.server.stop();
    }

    /** Opens the picker as VideoEditActivity does, for its music type. */
    private MusicActivity open() throws Exception {
        backend = new TestBackend();
        // the picker's player is started on resume, before a track is chosen
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("none"), new ShadowMediaPlayer.MediaInfo(0, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            try {
                shadow.setDataSource(DataSource.toDataSource("none"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicActivity.class).putExtra("type", 2);
        MusicActivity screen = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.view_pager);
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("热门", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        return screen;
    }

    /** The shown channel tab's list, once it holds the refresh row and the track. */
    private RecyclerView shownTracks(MusicActivity screen) throws Exception {
        TestBackend.await(() -> {
            for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
                if (page.getUserVisibleHint()) shown[0] = page.getView().findViewById(R.id.rv_music);
            }
            return shown[0] != null && shown[0].getAdapter().getItemCount() == 1 + 1; // the refresh row, then the track
        });
        shown[0].measure(1080, 1920);
        shown[0].layout(0, 0, 1080, 1920);
        return shown[0];
    }

    @Test
    public void channelTabListsItsTracksOfTheType() throws Exception {
        RecyclerView tracks = shownTracks(open());
        TextView name = tracks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_music_name);
        assertEquals("城市", name.getText().toString()); // 雨天 is 热门 too, but of type 1
    }

    @Test
    public void confirmWithoutStorageOnlyAsksForIt() throws Exception {
        MusicActivity screen = open();
        shownTracks(screen).findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        screen.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请检验SD卡权限", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
