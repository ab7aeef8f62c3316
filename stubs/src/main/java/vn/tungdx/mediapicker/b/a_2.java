package vn.tungdx.mediapicker.b;

import android.content.Context;
import android.media.MediaMetadataRetriever;

/** Stand-in for MediaPicker's media utility (not served), under its short name: a(Context, path) is the video's duration in ms, 0 when it can't be read. */
public class a_2 {

    public static long a(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
