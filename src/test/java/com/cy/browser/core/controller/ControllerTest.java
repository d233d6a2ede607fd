/*
 * Robolectric tests of the browser Controller, which start() reaches by reflection from a newly
 * built BrowserActivity. They cover a QR scan result arriving through onActivityResult, fetching
 * adblock rules from a local HTTPS ApiServer once and retrying after a 503, and how a running
 * DownloadService download reacts to Wi‑Fi and mobile connectivity broadcasts sent by network().
 * The local servers and the redirected System.out are shared with the code under test, and the
 * finally blocks stop or restore them.
 */
package com.cy.browser.core.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cy.browser.BrowserActivity;
import com.cy.browser.R;
import com.cy.browser.ZxingCaptureActivity;
import com.cy.browser.settings.PrefsManager;
import com.tc.lib.core.DownloadService;
import com.tc.lib.core.Downloader;
import com.tormetra.publiccode.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    private BrowserActivity activity;
    private Controller controller;

    /**
     * Each call builds a new activity and replaces both fields, so a second start() in one test
     * acts as a relaunch of the app.
     */
    private void start() {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        controller = ReflectionHelpers.getField(activity, "controller");
    }

    // 扫码页（替身）交回的内容在当前标签打开，空内容提示无效
    @Test
    public void qrResultOpensInCurrentTab() {
        start();
        ZxingCaptureActivity scan = Robolectric.buildActivity(ZxingCaptureActivity.class).setup().get();
        // The scan screen's content is a LinearLayout whose first child is the text field and
        // whose second child is the button that returns the text as the result.
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("http://127.0.0.1/qr");
        ((Button) layout.getChildAt(1)).performClick();
        // Hands the scan activity's recorded result code and intent to the controller, as if the
        // scan screen had just returned.
        controller.onActivityResult(0, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("http://127.0.0.1/qr", shadowOf(controller.getCurrentTab().getWebView()).getLastLoadedUrl());

        // A hand-built intent with an empty "result" extra, under result code 90, must produce the
        // 二维码无效 toast instead of loading anything.
        controller.onActivityResult(0, 90, new Intent().putExtra("result", ""));
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
    }

    // 启动时从替代服务器经 https 取广告过滤规则；四小时内再启动不重取
    @Test
    public void startFetchesAdblockRulesOnceWithinFourHours() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // Redirects standard output so that each "GET /abprules.zip" line written there can be
        // counted. The original stream is kept in out and put back in finally.
        System.setOut(new PrintStream(log, true));
        HttpServer api = ApiServer.startHttps("127.0.0.1", 0, new File("stubs/server/data"), new File("stubs/server/tls/server.p12"));
        try {
            // abp_host is set to the local server's host and port before start(), so the fetch
            // made at launch goes to that server.
            PrefsManager.getInstance().saveString("abp_host", "127.0.0.1:" + api.getAddress().getPort());
            start();
            // Polls up to 300 times at 50 ms each, about 15 seconds, until the adblock timestamp
            // is non-zero, which marks that the rules have been fetched.
            for (int i = 0; i < 300 && SettingsStore.getAdblockTime(activity) == 0; i++) Thread.sleep(50);
            assertTrue(new File(activity.getDir("adblock", 0), "patterns.ini").exists());
            // The second launch comes right after the first, well inside four hours, so it must
            // not request the rules again.
            start();
            // The fixed two-second wait gives any unwanted second request time to reach the log
            // before the count.
            Thread.sleep(2000);
            // Splitting on the request line gives one piece more than the number of matches. A log
            // with one request line followed by more output splits into 2 pieces, so length - 1 is
            // 1.
            assertEquals(1, log.toString().split("GET /abprules.zip").length - 1);
        } finally {
            api.stop(0);
            System.setOut(out);
        }
    }

    // 首次 https 请求失败（服务器一时 503）后，重试仍走 https 并取到规则
    @Test
    public void adblockRulesRetryOverHttps() throws Exception {
        HttpServer api = ApiServer.startHttps("127.0.0.1", 0, new File("stubs/server/data"), new File("stubs/server/tls/server.p12"));
        // This handler removes itself on its first use, so the first request for the rules gets a
        // 503 with no body (length -1). A later request is then served by whatever other ApiServer
        // context matches the path.
        api.createContext("/abprules.zip", ex -> {
            api.removeContext("/abprules.zip");
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        try {
            PrefsManager.getInstance().saveString("abp_host", "127.0.0.1:" + api.getAddress().getPort());
            start();
            for (int i = 0; i < 300 && SettingsStore.getAdblockTime(activity) == 0; i++) Thread.sleep(50);
            // The rules file existing after the 503 shows that the retry reached the same HTTPS
            // server and succeeded.
            assertTrue(new File(activity.getDir("adblock", 0), "patterns.ini").exists());
        } finally {
            api.stop(0);
        }
    }

    // 移动网络断开而 WiFi 仍连着时下载照常；WiFi 也断开才暂停
    @Test
    public void mobileDropKeepsDownloadOnWifi() throws Exception {
        // The latch holds the download response open after its first 16 bytes until finally counts
        // it down, so the downloader stays busy during the network checks.
        CountDownLatch hold = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            // Declares 1 << 20 = 1048576 bytes but sends only 16, leaving the transfer unfinished.
            ex.sendResponseHeaders(200, 1 << 20);
            ex.getResponseBody().write(new byte[16]);
            ex.getResponseBody().flush();
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        // A cached thread pool lets other requests be handled while one handler is blocked on the
        // latch.
        slow.setExecutor(Executors.newCachedThreadPool());
        slow.start();
        Application app = RuntimeEnvironment.getApplication();
        // Binds to DownloadService are answered with the binder of a service created here, so the
        // app and the test share the same Downloader.
        IBinder binder = Robolectric.buildService(DownloadService.class).create().get().onBind(null);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
        Downloader downloader = ((DownloadService.DownloadBinder) binder).getDownloader();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            start();
            // Calls the WebView's download listener directly, as a page link would, with a content
            // disposition naming a.bin and a length of 1 MiB.
            shadowOf(controller.getCurrentTab().getWebView()).getDownloadListener().onDownloadStart(
                    "http://127.0.0.1:" + slow.getAddress().getPort() + "/a.bin", "", "attachment; filename=a.bin", "", 1 << 20);
            shadowOf(Looper.getMainLooper()).idle();
            // Idling first lets the dialog appear; the download starts only after its download
            // button is tapped.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Waits up to 100 × 50 ms, about five seconds, for the downloader to report busy.
            for (int i = 0; i < 100 && !downloader.isBusy(); i++) Thread.sleep(50);
            assertTrue(downloader.isBusy());
            // 下载服务连上后 3 秒内的网络变化不处理
            Thread.sleep(3100);
            // Mobile drops while Wi‑Fi stays up, so the download must keep running.
            network(true, false, ConnectivityManager.TYPE_MOBILE);
            assertTrue(downloader.isBusy());
            // Now both networks are down and the broadcast concerns Wi‑Fi, so the download must
            // stop being busy.
            network(false, false, ConnectivityManager.TYPE_WIFI);
            assertFalse(downloader.isBusy());
        } finally {
            // Releasing the latch lets the blocked handler close its exchange, so stop(0) is not
            // left waiting on it.
            hold.countDown();
            slow.stop(0);
        }
    }

    /** 设好 WiFi 与移动网络的连接状态，发出 changed 这一方的网络变化广播 */
    private void network(boolean wifiUp, boolean mobileUp, int changed) {
        // Both network types are set on the ConnectivityManager before broadcasting, so a receiver
        // that queries the other type sees the intended state; the extra carries only the changed
        // type's info.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo w = info(ConnectivityManager.TYPE_WIFI, wifiUp);
        NetworkInfo m = info(ConnectivityManager.TYPE_MOBILE, mobileUp);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, changed == ConnectivityManager.TYPE_WIFI ? w : m));
        // Idling the main looper delivers the broadcast to its receivers before the caller checks
        // isBusy.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo info(int type, boolean up) {
        // When up is true, both the detailed and the coarse state are CONNECTED; when it is false,
        // both are DISCONNECTED. Subtype 0 and isAvailable true are the same for every call.
        return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }
}
