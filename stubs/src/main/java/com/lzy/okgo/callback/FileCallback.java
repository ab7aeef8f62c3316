package com.lzy.okgo.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Stand-in for the request library's file callback: writes the body to
 * destDir/fileName and reports progress with downloadProgress(progress) on the main thread.
 */
public abstract class FileCallback extends AbsCallback<File> {
    public final com.lzy.okgo.model.Progress progress;

    public FileCallback(String destDir, String fileName) {
        // Both names must be given in this stub. The library takes the folder and the name from
        // defaults and from the response when they are null.
        progress = new com.lzy.okgo.model.Progress(new File(destDir, fileName).getPath());
    }

    public void downloadProgress(com.lzy.okgo.model.Progress progress) {
    }

    @Override
    public File convert(Response response) throws Exception {
        File file = new File(progress.filePath);
        file.getParentFile().mkdirs();
        progress.totalSize = response.body().contentLength();
        byte[] buffer = new byte[8192];
        long reported = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                progress.currentSize += n;
                if (System.currentTimeMillis() - reported >= 200) {
                    reported = System.currentTimeMillis();
                    postProgress();
                }
            }
        } catch (Exception e) {
            file.delete();
            throw e;
        }
        postProgress();
        return file;
    }

    private void postProgress() {
        post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}
