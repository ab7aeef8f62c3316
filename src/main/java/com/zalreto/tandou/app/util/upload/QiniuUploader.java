/*
 * Uploads files to Qiniu cloud storage through one lazily built UploadManager. Each method builds
 * a storage key from a directory prefix, the uid saved in PrefsUtil and the current time in
 * milliseconds, forms the public url from a media host plus that key before sending, and passes
 * the url or the text "上传失败" to the caller's listener when the library reports completion. Most
 * methods also forward upload progress, reusing callbacks of the video listener interfaces to
 * carry results.
 */
package com.zalreto.tandou.app.util.upload;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.view.video.PlaybackListener;
import com.zalreto.tandou.app.view.video.PlayerListener;
import com.zalreto.tandou.app.view.video.ProgressListener;
import com.zalreto.tandou.app.util.PrefsUtil;

import java.io.File;

import org.json.JSONObject;

public class QiniuUploader {
    private static QiniuUploader instance = new QiniuUploader();
    private UploadManager client;

    /** The media host, a setting: -Dtandou.mediaHost=URL (e.g. the backend's file store, http://127.0.0.1:8080/files). */
    private static String cdnHost1 = System.getProperty("tandou.mediaHost", "http://cdn1.media.example");
    /**
     * Reads the same property as cdnHost1, so when it is set both hosts are equal; only the
     * defaults differ. uploadVideo alone builds its url from this host.
     */
    private static String cdnHost2 = System.getProperty("tandou.mediaHost", "http://cdn2.media.example");

    /**
     * Only TYPE_COVER and TYPE_VOICE change the directory in upload; TYPE_IMAGE or any other value
     * gets no prefix.
     */
    public static int TYPE_COVER = 1;
    public static int TYPE_IMAGE = 2;
    public static int TYPE_VOICE = 3;

    /**
     * Upload result: onUploadSuccess receives the stored file's url, onUploadFailure the failure
     * text; both carry the caller's tag.
     */
    public interface UploadListener {
        void onUploadSuccess(String url, String tag);

        void onUploadFailure(String msg, String tag);
    }

    public static QiniuUploader getInstance() {
        return instance;
    }

    private UploadManager getClient() {
        // Built on first use with the default Configuration and reused by every later upload.
        if (client == null) {
            synchronized (UploadManager.class) {
                client = new UploadManager(new Configuration.Builder().build());
            }
        }
        return client;
    }

    /**
     * 上传文件
     * @param file 文件
     * @param type TYPE_COVER 或 TYPE_VOICE，决定存放目录
     * @param token 上传令牌
     */
    public void upload(File file, int type, String token, final UploadListener listener, final String tag) {

        String prefix = "";
        if (type == TYPE_COVER) {
            prefix = "cover/";
        } else if (type == TYPE_VOICE) {
            prefix = "voice/";
        }
        // For uid 42 at time T a cover upload gets key cover/42_T; with no uid stored the key is
        // cover/_T. Keys repeat when the same uid uploads to the same directory twice in one
        // millisecond.
        final String key = prefix + PrefsUtil.getString(MyApplication.getInstance(), "uid", "") + "_" + System.currentTimeMillis();
        // The url is fixed here from the key, not taken from the server response.
        final String url = cdnHost1 + "/" + key;
        getClient().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Failures pass only the fixed text, never details from info or response; with no
                // UploadOptions this method reports no progress.
                if (info.b()) {
                    listener.onUploadSuccess(url, tag);
                } else {
                    listener.onUploadFailure("上传失败", tag);
                }
            }
        }, null);
    }

    /**
     * 短视频－视频
     */
    public void uploadVideo(File file, String token, final PlayerListener listener, final int id, boolean type) {

        final String key;
        // type true stores under skill/video/, false under video/.
        if (type) {
            key = "skill/video/" + PrefsUtil.getString(MyApplication.getInstance(), "uid", "") + "_" + System.currentTimeMillis();
        } else {
            key = "video/" + PrefsUtil.getString(MyApplication.getInstance(), "uid", "") + "_" + System.currentTimeMillis();
        }
        final String url = cdnHost2 + "/" + key;
        getClient().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Same branching as upload: the url when info.b() is true, otherwise "上传失败",
                // each with id.
                if (info.b()) {
                    listener.onPlayStarted(url, id);
                } else {
                    listener.onPlayStopped("上传失败", id);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // Upload progress from the library is forwarded to onVolumeChanged as the raw
                // percent value.
                listener.onVolumeChanged(percent);
            }
        }, null));
    }

    /**
     * 短视频－音频
     */
    public void uploadAudio(File file, String token, final PlaybackListener listener, final int id) {

        // Audio always goes under skill/audio/ and, like every method except uploadVideo, its url
        // uses cdnHost1.
        final String key = "skill/audio/" + PrefsUtil.getString(MyApplication.getInstance(), "uid", "") + "_" + System.currentTimeMillis();
        final String url = cdnHost1 + "/" + key;
        getClient().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Success is reported through onPlayPaused with the url, failure through
                // onPlayResumed, and progress through onRateChanged.
                if (info.b()) {
                    listener.onPlayPaused(url, id);
                } else {
                    listener.onPlayResumed("上传失败", id);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                listener.onRateChanged(percent);
            }
        }, null));
    }

    /**
     * uploadImage 文件夹划分
     */
    public void uploadImage(File file, String token, final ProgressListener listener, final int id, boolean type, boolean isVideo) {

        final String key;
        // type true picks skill/video_image/ or skill/image/ by isVideo; type false ignores
        // isVideo and uses cover/, the same directory as upload with TYPE_COVER.
        if (type) {
            if (isVideo) {
                key = "skill/video_image/" + PrefsUtil.getString(MyApplication.getInstance(), "uid", "") + "_" + System.currentTimeMillis();
            } else {
                key = "skill/image/" + PrefsUtil.getString(MyApplication.getInstance(), "uid", "") + "_" + System.currentTimeMillis();
            }
        } else {
            key = "cover/" + PrefsUtil.getString(MyApplication.getInstance(), "uid", "") + "_" + System.currentTimeMillis();
        }
        final String url = cdnHost1 + "/" + key;
        getClient().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.b()) {
                    // Success goes to onPositionChanged with the url, failure to onStateChanged,
                    // and progress to onProgress.
                    listener.onPositionChanged(url, id);
                } else {
                    listener.onStateChanged("上传失败", id);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                listener.onProgress(percent);
            }
        }, null));
    }
    /**
     * 上传举报截图
     */
    public void uploadComplaintImage(File file, String token, final ProgressListener listener, final int id, boolean type, boolean isVideo) {
        // The key is always under complaint/image/, whatever type and isVideo hold; the callbacks
        // match uploadImage.
        final String key = "complaint/image/" + PrefsUtil.getString(MyApplication.getInstance(), "uid", "") + "_" + System.currentTimeMillis();
        final String url = cdnHost1 + "/" + key;
        getClient().put(file, key, token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if (info.b()) {
                    listener.onPositionChanged(url, id);
                } else {
                    listener.onStateChanged("上传失败", id);
                }
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                listener.onProgress(percent);
            }
        }, null));
    }

}
