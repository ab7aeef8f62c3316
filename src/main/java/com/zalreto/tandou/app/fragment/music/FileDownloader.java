package com.zalreto.tandou.app.fragment.music;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Downloads one file into a folder. The file is named after the last segment of the url, URL
 * encoded, as MusicActivity names the path it returns. The constructor asks the server for the
 * size, so getFileSize is known before download starts.
 */
public class FileDownloader {
    private final String downloadUrl;
    private final File saveFile;
    private final int fileSize;
    private volatile boolean stopped;

    /**
     * threadNum is the number of parts the caller asks for; the file is fetched in one stream.
     */
    public FileDownloader(Context context, String downloadUrl, File fileSaveDir, int threadNum) throws IOException {
        this.downloadUrl = downloadUrl;
        if (!fileSaveDir.exists() && !fileSaveDir.mkdirs()) {
            throw new IOException("cannot create " + fileSaveDir);
        }
        String name = URLEncoder.encode(downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1), "UTF-8");
        this.saveFile = new File(fileSaveDir, name);
        HttpURLConnection connection = open();
        try {
            fileSize = connection.getContentLength();
        } finally {
            connection.disconnect();
        }
        if (fileSize <= 0) {
            throw new IOException("unknown file size: " + downloadUrl);
        }
    }

    public int getFileSize() {
        return fileSize;
    }

    /**
     * Writes the file and reports the bytes written after each chunk. Returns the bytes written;
     * after stop() it ends early and the part written stays.
     */
    public int download(DownloadProgressListener listener) throws IOException {
        HttpURLConnection connection = open();
        int downloaded = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(saveFile)) {
            byte[] buffer = new byte[8192];
            int read;
            while (!stopped && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                downloaded += read;
                if (listener != null) {
                    listener.onDownloadSize(downloaded);
                }
            }
        } finally {
            connection.disconnect();
        }
        return downloaded;
    }

    public void stop() {
        stopped = true;
    }

    private HttpURLConnection open() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            connection.disconnect();
            throw new IOException("HTTP " + code + ": " + downloadUrl);
        }
        return connection;
    }
}
