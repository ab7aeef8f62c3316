/*
 * Drives VideoEditActivity and the screens it opens over the timeline held by TimelineManager. The
 * video file itself never exists: it is described only by ShadowMediaMetadataRetriever entries set
 * before each test. edit builds the editor from the clip range extras and idles the looper. Tests
 * then read the shared timeline from TimelineManager.peekInstance(), or build the next screen from
 * the Intent the editor queued on the application's shadow. Other tests cover publish and draft
 * with external storage removed, a compile whose output folder has been replaced by a file, and
 * the description counter.
 */
package com.zalreto.tandou.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineCaption;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.util.TimelineManager;
import com.zalreto.tandou.app.util.request.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** The editing screens over the Meishe timeline: a clip trimmed as chosen, a caption added in the caption editor. */
@RunWith(RobolectricTestRunner.class)
public class VideoTimelineTest {
    /**
     * Only a key for the retriever metadata; no file is created at this path.
     */
    private static final String VIDEO = "/sdcard/DCIM/clip.mp4";
    private Application app;

    @Before
    public void describeVideo() {
        app = RuntimeEnvironment.getApplication();
        // a 20 s portrait video, as the device's retriever would read it
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(VIDEO, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
    }

    /** The intent VideoClipActivity's save button sends: the path and the chosen range in microseconds. */
    private VideoEditActivity edit(long clipIn, long clipOut) {
        Intent intent = new Intent(app, VideoEditActivity.class)
                .putExtra("path", VIDEO).putExtra("clipin", clipIn).putExtra("clipout", clipOut);
        VideoEditActivity edit = Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
        // Runs main-looper tasks posted during setup before a test reads the timeline.
        shadowOf(Looper.getMainLooper()).idle();
        return edit;
    }

    @Test
    public void clippingKeepsTheChosenRange() {
        // Keeps 4 s to 12 s of the 20 s source.
        edit(4_000_000L, 12_000_000L);
        NvsTimeline timeline = TimelineManager.peekInstance().getTimeline();
        NvsClip clip = timeline.getVideoTrackByIndex(0).getClipByIndex(0);
        // The trim happens inside the clip, so on the timeline it starts at 0 and lasts 12 − 4 = 8
        // s, which is 8_000_000 µs.
        assertEquals(0, clip.getInPoint());
        assertEquals(8_000_000L, clip.getOutPoint());
        // The clip is the only one on track 0, so the timeline is exactly as long as it.
        assertEquals(8_000_000L, timeline.getDuration());
    }

    @Test
    public void musicChosenBeforeTheAlbumPicturesCoversThem() throws Exception {
        // the SDK lays a picture for 4 s
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/DCIM/a.jpg", MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        ShadowMediaMetadataRetriever.addMetadata("/sdcard/DCIM/b.jpg", MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        // A 30-unit song, longer than the two pictures together.
        Mp3Info song = new Mp3Info();
        song.setMusicName("城市");
        song.setMusicLen(30);
        // as RecordingActivity opens the editor for two album pictures after music was picked
        Intent intent = new Intent(app, VideoEditActivity.class).putExtra("path", "/sdcard/DCIM/a.jpg,/sdcard/DCIM/b.jpg,")
                .putExtra("multPic", 1).putExtra("musicPath", "/sdcard/music/city.mp3").putExtra("mp3", song)
                .putExtra("musicType", 2).putExtra("fromPic", true);
        // The paths are comma-separated with a trailing comma, and multPic and fromPic mark them
        // as pictures.
        Robolectric.buildActivity(VideoEditActivity.class, intent).setup();
        NvsTimeline timeline = TimelineManager.peekInstance().getTimeline();
        // The audio track is added asynchronously, so the test waits for it.
        TestBackend.await(() -> timeline.getAudioTrackByIndex(0) != null);
        // Two pictures at 4 s each make 8 s, so the song must be cut to the timeline's 8_000_000
        // µs.
        assertEquals(8_000_000L, timeline.getAudioTrackByIndex(0).getDuration());
    }

    @Test
    public void captionAddedInTheEditorIsInTheTimeline() {
        VideoEditActivity edit = edit(0, 10_000_000L);
        edit.findViewById(R.id.iv_caption).performClick();
        Intent toCaption = shadowOf(app).getNextStartedActivity();
        // Built from the raw class because CaptionActivity is generic.
        CaptionActivity<?> caption = Robolectric.buildActivity(CaptionActivity.class, toCaption).setup().get();

        caption.findViewById(R.id.btn_caption).performClick();
        // The latest dialog is the text input the caption button just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.user_input)).setText("Hello");
        dialog.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        NvsTimeline timeline = TimelineManager.peekInstance().getTimeline();
        // Only captions covering position 0 are returned.
        List<NvsTimelineCaption> shown = timeline.getCaptionsByTimelinePosition(0);
        assertEquals(1, shown.size());
        assertEquals("Hello", shown.get(0).getText());
        // The caption runs from 0 to 3_000_000 µs, which is 3 s of the 10 s timeline.
        assertEquals(3_000_000L, shown.get(0).getOutPoint());
    }

    @Test
    public void effectsScreenOpensAgainAfterASaveAndADiscard() {
        VideoEditActivity edit = edit(0, 10_000_000L);
        View effects = edit.findViewById(R.id.iv_vfx);
        effects.performClick();
        Robolectric.buildActivity(VfxActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.tv_save).performClick();
        effects.performClick();
        Robolectric.buildActivity(VfxActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        effects.performClick();
        VfxActivity third = Robolectric.buildActivity(VfxActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the bar saved on the first visit is shown again
        assertEquals(1, ((LinearLayout) third.findViewById(R.id.range_bar)).getChildCount());
    }

    @Test
    public void publishWithoutStorageOpensNothing() {
        // Set before the editor is built, so every storage check in it sees the medium as removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        VideoEditActivity edit = edit(0, 10_000_000L);
        edit.findViewById(R.id.tv_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No queued start means publish opened no further screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void draftWithoutStorageClosesTheProgress() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        VideoEditActivity edit = edit(0, 10_000_000L);
        edit.findViewById(R.id.rl_draft).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The progress shown for the draft must have been closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedCompileClosesTheProgressAndSaysSo() throws Exception {
        VideoEditActivity edit = edit(0, 10_000_000L);
        edit.findViewById(R.id.tv_publish).performClick();
        // the movies folder goes before the video is written, so it can't be
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        for (File f : movies.listFiles()) {
            f.delete();
        }
        movies.delete();
        // A plain file now sits at the folder's path, so writing the video there fails.
        movies.createNewFile();
        // Runs the compile work queued by the publish tap, after the folder was replaced.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("视频生成失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void textOverFiveLinesIsCountedAsCut() {
        VideoEditActivity edit = edit(0, 10_000_000L);
        EditText field = edit.findViewById(R.id.et_desc);
        field.getText().append("1\n2\n3\n4\n5\n6"); // as typed
        // The shown count must equal the field's final length, whatever the field kept of the six
        // lines.
        assertEquals(field.length() + "/100", ((TextView) edit.findViewById(R.id.tv_desc_size)).getText().toString());
    }
}
