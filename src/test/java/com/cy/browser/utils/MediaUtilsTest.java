/*
 * Checks MediaUtils' URL classification by extension, and its saveImage path. saveImage writes
 * either an inline base64 data URL or an image fetched over HTTP to a file, then posts
 * save_image_success or save_image_failed to the MessageHandler singleton. Base64 saves are
 * checked right after the call, while HTTP saves are polled with waitFor because the message
 * arrives later. A local HttpServer serves the fixed bytes only at /pic.png, answers 404
 * elsewhere, and records the Referer header it received.
 */
package com.cy.browser.utils;

import static org.junit.Assert.*;

import com.cy.browser.R;
import com.cy.browser.message.MessageHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    /**
     * Served as the body of /pic.png; its length is compared with the size of the saved file.
     */
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13};

    @Test
    public void urlKinds() {
        // The query string does not stop the extension from being recognised.
        assertTrue(MediaUtils.isVideo("http://h/live.m3u8?t=1"));
        // An m3u8 stream counts as video but not as directly playable, unlike mp4.
        assertFalse(MediaUtils.isPlayableVideo("http://h/live.m3u8"));
        assertTrue(MediaUtils.isPlayableVideo("http://h/a.mp4"));
        assertFalse(MediaUtils.isVideo("http://h/index.html"));
        assertTrue(MediaUtils.isAudioUrl("http://h/a.mp3?x=1"));
        // isAudio rejects this URL with a query although isAudioUrl accepts it, so the two checks
        // are not interchangeable.
        assertFalse(MediaUtils.isAudio("http://h/a.mp3?x=1"));
        assertTrue(MediaUtils.isDocument("http://h/a.pdf"));
        assertTrue(MediaUtils.isApk("http://h/a.apk"));
        assertTrue(MediaUtils.isArchive("http://h/a.rar"));
    }

    @Test
    public void savesBase64AndHttpImages() throws Exception {
        File dir = Files.createTempDirectory("img").toFile();
        MessageHandler mh = MessageHandler.getInstance();

        String p1 = new File(dir, "a.png").getPath();
        // The referer may be null. The file and its success message already exist when the call
        // returns, since both are checked immediately.
        MediaUtils.saveImage(mh, null, "data:image/png;base64,iVBORw0KGgoAAAAN", p1);
        assertEquals("png", MediaUtils.getImageType(p1));
        assertTrue(mh.hasMessages(R.id.save_image_success));
        // Each message is removed after its check so a leftover one cannot satisfy the next
        // assertion.
        mh.removeMessages(R.id.save_image_success);

        MediaUtils.saveImage(mh, null, "data:image/png;base64,A", new File(dir, "b.png").getPath());
        assertTrue(mh.hasMessages(R.id.save_image_failed)); // 解码失败要告诉界面
        mh.removeMessages(R.id.save_image_failed);

        final String[] referer = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            referer[0] = ex.getRequestHeaders().getFirst("Referer");
            boolean ok = ex.getRequestURI().getPath().equals("/pic.png");
            // A length of -1 tells HttpServer that the 404 response has no body.
            ex.sendResponseHeaders(ok ? 200 : 404, ok ? PNG.length : -1);
            try (OutputStream os = ex.getResponseBody()) {
                if (ok) os.write(PNG);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            String p2 = new File(dir, "c.png").getPath();
            // The first argument is sent as the Referer header of the download request.
            MediaUtils.saveImage(mh, "http://page.example/", base + "/pic.png", p2);
            assertTrue(waitFor(mh, R.id.save_image_success));
            assertEquals(PNG.length, new File(p2).length());
            assertEquals("http://page.example/", referer[0]);
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(p2)); // 相册里看得到

            MediaUtils.saveImage(mh, null, base + "/gone.png", new File(dir, "d.png").getPath());
            assertTrue(waitFor(mh, R.id.save_image_failed));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then removes the message so later waits
     * start clean.
     */
    private static boolean waitFor(MessageHandler mh, int what) throws InterruptedException {
        for (int i = 0; i < 100 && !mh.hasMessages(what); i++) {
            Thread.sleep(50);
        }
        boolean got = mh.hasMessages(what);
        mh.removeMessages(what);
        return got;
    }
}
