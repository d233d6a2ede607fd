/*
 * Runs AppServer.requestValidDomain against a local ApiServer that serves stub data. A second
 * localhost URL, with nothing listening on its port, stands for an unreachable domain. Each test
 * swaps AppServer.apiDomains and the stored valid domain; tearDown stops the server and puts the
 * original domain list back. request turns the asynchronous callback into a blocking call with a
 * latch, waiting up to 20 seconds, and returns the string the callback received.
 */
package com.cy.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cy.browser.settings.PrefsManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppServerTest {
    /**
     * Captured when the test instance is built, so tearDown can restore the static list that each
     * test overwrites.
     */
    private final String[] saved = AppServer.apiDomains;
    private HttpServer server;
    private String live, dead;

    @Before
    public void setUp() throws Exception {
        // Clears the PrefsManager singleton so a valid domain remembered in an earlier test is not
        // reused.
        Field f = PrefsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Port 0 lets the system pick a free port, read back on the next line.
        server = ApiServer.start("127.0.0.1", 0, new File("stubs/server/data"));
        live = "http://127.0.0.1:" + server.getAddress().getPort();
        // The socket only obtains a free port number. It closes when the block ends, leaving
        // nothing listening at dead.
        try (ServerSocket s = new ServerSocket(0)) {
            dead = "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppServer.apiDomains = saved;
    }

    private String request(String uri) throws Exception {
        // The one-element array lets the lambda hand its result back, and the latch signals that
        // the callback has run.
        final String[] out = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        AppServer.requestValidDomain(uri, r -> { out[0] = (String) r; done.countDown(); });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return out[0];
    }

    // 当前域名不通时换用下一个可用域名，并记住它
    @Test
    public void fallsBackToNextDomainAndRemembersIt() throws Exception {
        AppServer.apiDomains = new String[]{dead, live};
        // The remembered domain starts as the unreachable one, so the first attempt fails and the
        // code must move on to live.
        PrefsManager.getInstance().saveString("validdomain", dead);
        assertTrue(request("/AppSettings.ashx?type=27").contains("\"hot\""));
        assertEquals(live, PrefsManager.getInstance().getValidDomain());
    }

    // 全部域名都不通时回调空串；HTTP 错误码也算不通
    @Test
    public void allDomainsFailGivesEmpty() throws Exception {
        AppServer.apiDomains = new String[]{dead, live};
        PrefsManager.getInstance().saveString("validdomain", dead);
        // dead refuses connections and live answers this unknown path with an error status, so
        // neither domain qualifies.
        assertEquals("", request("/no/such/endpoint"));
    }

    // 内置后备域名只走 https：明文的后备域名经本机 http 代理就会答复并被记作可用域名
    @Test
    public void builtInFallbackStoresNoCleartextDomain() throws Exception {
        // apiDomains keeps its normal value here, so after dead fails the request goes on to the
        // built-in fallback domains.
        PrefsManager.getInstance().saveString("validdomain", dead);
        // These JVM proxy properties send every plain-http connection to the local server, which
        // would answer it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
        try {
            request("/AppSettings.ashx?type=27");
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        // The stored domain must still be dead, showing that no domain answered over plain http
        // and was saved.
        assertEquals(dead, PrefsManager.getInstance().getValidDomain());
    }
}
