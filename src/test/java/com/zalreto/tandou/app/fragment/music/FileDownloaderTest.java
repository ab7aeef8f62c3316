/*
 * Starts a JDK HttpServer on a free local port that serves a 50,000-byte body for any /music/ path
 * ending in .mp3 and a 404 otherwise, then drives FileDownloader against it. The first test checks
 * the size known right after construction, progress that rises strictly and ends at that size, and
 * the saved bytes under the URL-encoded file name; the second checks that a 404 already fails in
 * the constructor.
 */
package com.zalreto.tandou.app.fragment.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The music download of MusicActivity: progress in bytes up to the size, then the file. */
public class FileDownloaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final byte[] song = new byte[50000];

    @Before
    public void serve() throws IOException {
        for (int i = 0; i < song.length; i++) {
            // The cast wraps, so byte i holds i mod 256 and bytes written out of order fail the
            // final comparison.
            song[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port; url() reads it back from the server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/music/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith(".mp3");
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? song.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(song);
                }
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/music/" + name;
    }

    @Test
    public void reportsProgressUpToTheSizeAndLeavesTheFileWhereTheScreenLooks() throws IOException {
        File dir = new File(folder.getRoot(), "Face/FaceMusic");
        FileDownloader downloader = new FileDownloader(null, url("a+b.mp3"), dir, 3);
        // The size is known from the constructor alone, before download is called.
        assertEquals(song.length, downloader.getFileSize());

        List<Integer> sizes = new ArrayList<>();
        // download returns the byte count and feeds each progress value to the listener.
        assertEquals(song.length, downloader.download(sizes::add));
        for (int i = 1; i < sizes.size(); i++) {
            assertTrue(sizes.get(i) > sizes.get(i - 1));
        }
        // MusicActivity finishes when the progress reaches the size it set as the maximum.
        assertEquals(song.length, (int) sizes.get(sizes.size() - 1));
        // ... and returns the folder plus the URL-encoded file name as the path.
        assertArrayEquals(song, Files.readAllBytes(new File(dir, "a%2Bb.mp3").toPath()));
    }

    @Test
    public void aMissingFileFailsBeforeAnyProgress() {
        try {
            new FileDownloader(null, url("gone.wav"), folder.getRoot(), 3);
            fail();
        } catch (IOException expected) {
            // MusicActivity's task turns this into its "下载失败" message
        }
    }
}
