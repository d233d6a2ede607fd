/*
 * Runs a real download through DownloadService against a local HTTP server that streams a fixed
 * 200 KB body slowly. The test pauses the download partway, checks that the partial file stops
 * growing, then resumes it and verifies the finished file and database row. The server handler
 * records each request's Range header in ranges, which the test compares with the expected request
 * sequence at the end. serve() fills body and starts the server, so it must run before anything
 * reads body, and stop() shuts the server down after the test.
 */
package com.tc.lib.core;

import static org.junit.Assert.*;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;
import com.tc.lib.entity.DownloadEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import downloads.storage.db.dao.BookmarkDao;
import downloads.storage.db.dao.BookmarkDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    /**
     * Filled by serve() with a fixed byte pattern that the downloaded file must reproduce exactly,
     * byte for byte.
     */
    private final byte[] body = new byte[200 * 1024];
    /**
     * Holds the Range header of each request in arrival order; a request without one is stored as
     * the text "null" by String.valueOf.
     */
    private final List<String> ranges = new ArrayList<>();
    private HttpServer server;

    // 慢速服务器：每 4KB 停 5ms，支持 Range 续传
    private String serve() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) (i * 31);
        // Port 0 lets the OS pick a free port, which the return line reads back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/f.bin", ex -> {
            String range = ex.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            // Removes every non-digit character, so "bytes=12345-" gives 12345; this relies on the
            // open-ended form the downloader sends.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // The response length is the remaining byte count: starting from 12345 it sends 204800
            // - 12345 = 192455 bytes with status 206.
            ex.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            // A write failure, such as the client dropping the connection on pause, is swallowed
            // so the handler simply ends.
            try (OutputStream out = ex.getResponseBody()) {
                // The full body is 50 chunks of 4096 bytes with a 5 ms sleep after each, so the
                // transfer lasts long enough to be paused midway.
                for (int p = from; p < body.length; p += 4096) {
                    out.write(body, p, Math.min(4096, body.length - p));
                    Thread.sleep(5);
                }
            } catch (Exception ignored) {
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void waitFor(java.util.function.BooleanSupplier cond) throws Exception {
        // Polls every 20 ms for up to 500 tries (about 10 s), then asserts, so a condition that
        // never holds fails the test instead of hanging it.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(cond.getAsBoolean());
    }

    @Test
    public void downloadsWithProgressPauseAndResume() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        Downloader downloader = ((DownloadService.DownloadBinder) service.onBind(null)).getDownloader();
        BookmarkDao dao = new BookmarkDao(BookmarkDatabaseHelper.getInstance(ctx).getDatabase(), ctx);
        DownloadEntity e = new DownloadEntity(serve());
        e.FileName = "f.bin";
        // The entity is stored first so that the final queryByStatus(0) can find its row.
        dao.insert(e);
        File file = Downloader.fileOf(ctx, e);

        downloader.add(e, ctx);
        assertTrue(downloader.isBusy() && downloader.isRunning(e));
        // Waits until some bytes have arrived so that the pause lands in the middle of the
        // transfer.
        waitFor(() -> e.currentSize > 0);
        downloader.pause(e, ctx);
        assertFalse(downloader.isRunning(e));
        // Gives the worker 200 ms to stop; the length checked 100 ms later must be unchanged,
        // which shows nothing is still writing.
        Thread.sleep(200);
        long paused = file.length();
        assertTrue(paused > 0 && paused < body.length);
        Thread.sleep(100);
        assertEquals(paused, file.length());
        assertEquals(3, e.status);

        downloader.resume(e, ctx);
        waitFor(() -> e.status == 0);
        // The first request carried no Range header, and the resume must ask for exactly the bytes
        // already on disk.
        assertEquals(Arrays.asList("null", "bytes=" + paused + "-"), ranges);
        assertEquals(body.length, e.currentSize);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(e.Url, dao.queryByStatus(0).get(0).Url);
        assertFalse(downloader.isBusy());
    }
}
