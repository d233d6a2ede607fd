/*
 * Checks that HttpHelper.getAsync delivers a 200 response body to the success callback and a 404
 * to the error callback as the text "HTTP 404". The local server answers every path with the same
 * JSON body and picks status 200 only for /weather. Each request writes into its own slot of r,
 * and the loop fills those slots by idling the Robolectric main looper.
 */
package com.tormetra.publiccode.net.http.client;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    @Test
    public void okBodyOrErrorReachesMainThread() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            boolean ok = ex.getRequestURI().getPath().equals("/weather");
            byte[] body = "{\"status\":\"success\"}".getBytes("UTF-8");
            // The 404 still carries the JSON body, so an r[1] of "HTTP 404" shows that the error
            // callback gets the status text, not the body.
            ex.sendResponseHeaders(ok ? 200 : 404, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        final String[] r = new String[2];
        try {
            HttpHelper.getAsync(RuntimeEnvironment.getApplication(), base + "/weather", s -> r[0] = s, s -> r[0] = "err");
            HttpHelper.getAsync(RuntimeEnvironment.getApplication(), base + "/missing", s -> r[1] = "ok", s -> r[1] = s);
            // The callbacks are posted to the main looper, which the test thread must idle itself;
            // the loop allows up to 100 × 50 ms = 5 s.
            for (int i = 0; i < 100 && (r[0] == null || r[1] == null); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // The finally block stops the server even when a callback or wait throws.
            server.stop(0);
        }
        assertEquals("{\"status\":\"success\"}", r[0]);
        assertEquals("HTTP 404", r[1]);
    }
}
