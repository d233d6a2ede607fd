/*
 * Drives FeedBackActivity against a local HttpServer registered for /feedback/add. The server
 * records each request's query and body and replies with whatever JSON reply[0] holds at that
 * moment. The test walks through three submits. Empty content is rejected with a toast before any
 * request is sent. A reply with code 0 leaves the activity open with the button enabled again. A
 * reply with code 1 finishes the activity and stores the returned user id.
 */
package com.cy.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cy.browser.settings.PrefsManager;
import com.sun.net.httpserver.HttpServer;
import com.tormetra.publiccode.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    /**
     * Polls up to 150 rounds of 20 ms, running main-looper tasks each round, then asserts one
     * final time.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** 反馈连同 recentlyurl 提交到 service_host；code 非 1 时留在页面可重试 */
    @Test
    public void feedbackIsPostedToTheFeedbackHost() throws Exception {
        List<String> posts = new ArrayList<>();
        // A one-element array lets the handler lambda see the reply the test swaps in later.
        String[] reply = {"{\"code\":0}"};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feedback/add", ex -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Reads the request body through a 4096-byte buffer until read returns 0 or -1.
            for (int n; (n = ex.getRequestBody().read(b)) > 0; ) body.write(b, 0, n);
            posts.add(ex.getRequestURI().getQuery() + " " + body.toString("UTF-8"));
            b = reply[0].getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putString("service_host", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        try {
            Intent in = new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class).putExtra("recentlyurl", "http://example.com/p");
            FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class, in).setup().get();
            a.findViewById(R.id.feedback_submit_btn).performClick();
            assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
            ((EditText) a.findViewById(R.id.feedback_content_et)).setText("页面打不开");
            a.findViewById(R.id.feedback_submit_btn).performClick();
            // The button coming back enabled is the sign that the first request has completed.
            await(() -> a.findViewById(R.id.feedback_submit_btn).isEnabled());
            assertFalse(a.isFinishing());

            reply[0] = "{\"code\":1,\"userid\":\"fb7\"}";
            a.findViewById(R.id.feedback_submit_btn).performClick();
            await(a::isFinishing);
            // Index 1 is the second POST. The empty submit sent nothing, so posts holds only the
            // code 0 and code 1 attempts.
            String post = posts.get(1);
            // userid is still empty on this request because fb7 is only stored from its reply.
            assertTrue(post, post.startsWith("userid=&packagename=com.cy.browser&browseruserid="));
            assertTrue(post, post.contains("页面打不开") && post.contains("http://example.com/p"));
            assertEquals("fb7", ActivityUtils.getFeedbackUserId(a));
        } finally {
            server.stop(0);
        }
    }
}
