/*
 * Signs a user in against a local BackendServer through TestBackend, asks QiniuTokenPresenter for
 * an upload token and waits for it to appear in prefs under qnImgToken, then uploads a temp file
 * with QiniuUploader. The listener writes its outcome into the url, failure and tag fields, and
 * the test polls those fields with TestBackend.await. A successful upload must yield a key under
 * cover/<uid>_ whose bytes the backend serves back unchanged. A second upload with a made-up token
 * must report failure and carry its own request tag.
 */
package com.zalreto.tandou.app.util.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalreto.tandou.app.presenter.QiniuTokenPresenter;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.request.TestBackend;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An upload as the profile screen makes it: the upload token from user/token/qiniu, the file to the backend's store. */
@RunWith(RobolectricTestRunner.class)
public class QiniuUploaderTest {
    private TestBackend backend;
    private String url, failure, tag;

    /**
     * Both uploads share this listener, so the second upload's tag overwrites the first; the tag
     * check for the first upload has to run before the second upload starts.
     */
    private final QiniuUploader.UploadListener listener = new QiniuUploader.UploadListener() {
        @Override
        public void onUploadSuccess(String stored, String requestTag) {
            url = stored;
            tag = requestTag;
        }

        @Override
        public void onUploadFailure(String msg, String requestTag) {
            failure = msg;
            tag = requestTag;
        }
    };

    @Before
    public void start() throws Exception {
        backend = new TestBackend();
    }

    @After
    public void stop() {
        backend.server.stop();
    }

    @Test
    public void uploadedFileIsServedUnderTheKeyThatComesBack_aBadTokenFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserBean me = backend.signIn("13800000051");
        new QiniuTokenPresenter(app).requestQiniuToken(me.getUserId());
        // The presenter stores the token asynchronously. Waiting for a non-empty prefs value keeps
        // the upload below from starting with an empty token.
        TestBackend.await(() -> !PrefsUtil.getString(app, "qnImgToken", "").isEmpty());
        File file = File.createTempFile("avatar", ".png");
        file.deleteOnExit();
        byte[] data = "avatar bytes".getBytes();
        Files.write(file.toPath(), data);

        QiniuUploader.getInstance().upload(file, QiniuUploader.TYPE_COVER, PrefsUtil.getString(app, "qnImgToken", ""), listener, "avatar");
        TestBackend.await(() -> url != null);
        assertEquals("avatar", tag);
        String key = url.substring(url.indexOf("/cover/") + 1);
        assertTrue(key, key.startsWith("cover/" + me.getUid() + "_"));
        try (InputStream in = new URL(backend.base + "/files/" + key).openStream()) {
            assertArrayEquals(data, in.readAllBytes());
        }

        // failure has stayed null until now, so the wait below sees only this upload's result; url
        // still holds the first upload's value.
        QiniuUploader.getInstance().upload(file, QiniuUploader.TYPE_COVER, "expired", listener, "again");
        TestBackend.await(() -> failure != null);
        assertEquals("上传失败", failure);
        assertEquals("again", tag);
    }
}
