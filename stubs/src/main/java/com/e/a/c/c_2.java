package com.e.a.c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Stand-in for the request library's file callback (obfuscated com.e.a.c.c_2): writes the body to
 * destDir/fileName and reports progress with b(progress) on the main thread.
 */
public abstract class c_2 extends AbsCallback<File> {
    public final com.e.a.j.c_2 progress;

    public c_2(String destDir, String fileName) {
        progress = new com.e.a.j.c_2(new File(destDir, fileName).getPath());
    }

    public void b(com.e.a.j.c_2 progress) {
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
                b(progress);
            }
        });
    }
}
