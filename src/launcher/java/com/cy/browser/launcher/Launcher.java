/*
 * Runs the browser's main activity inside Robolectric as a single JUnit test started from main.
 * The test reads system properties for an optional start address, an output PNG path and a
 * replacement server. When a server is given, it writes that server's addresses into the app's
 * "config" preferences before the activity is built. It also registers a DownloadService binder,
 * then builds the activity and pumps the main looper for a while. Last, it prints the visible text
 * in the view tree and renders the window to a PNG.
 */
package com.cy.browser.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cy.browser.BrowserActivity;
import com.tc.lib.core.DownloadService;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * 启动器：以 Robolectric 为宿主启动 BrowserActivity（可带 VIEW 地址），跑主线程消息，
 * 打印屏幕上的文字并把窗口写成 PNG。用法见 README。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    /**
     * Going through JUnitCore lets Robolectric's runner build its sandbox. The process exits with
     * 1 if any failure was reported, otherwise 0.
     */
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Launcher.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        // An empty url means no VIEW data, and an empty server means the preferences are left
        // untouched.
        String url = System.getProperty("launch.url", "");
        String png = System.getProperty("launch.png", "target/screen.png");
        String server = System.getProperty("launch.server", "");
        if (!server.isEmpty()) {
            // 把代码里的各个服务地址指向本机的替代服务器；广告过滤规则走它下一个端口上的 https，信任其自签名证书
            Uri uri = Uri.parse(server);
            String host = uri.getHost() + ":" + (uri.getPort() + 1);
            // These are set before any TLS connection is opened, because the default SSL context
            // reads them when it is first created.
            System.setProperty("javax.net.ssl.trustStore", "stubs/server/tls/trust.p12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
            // commit() writes synchronously, so the values are stored before the activity is
            // created below.
            RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                    .putString("validdomain", server).putString("service_host", server)
                    .putString("pclog_host", server).putString("account_host", server)
                    .putString("shieldad_host", server).putString("agreement_host", server).putString("abp_host", host)
                    .putString("city_sohu_url", server + "/cityjson").putString("city_ip_url", server + "/ipquery")
                    .commit();
        }
        // 宿主的一份工作：把 DownloadService 的 Binder 交给 bindService
        Intent service = new Intent(RuntimeEnvironment.getApplication(), DownloadService.class);
        // Robolectric then hands this binder to bindService calls aimed at DownloadService's
        // component.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                service.getComponent(), Robolectric.setupService(DownloadService.class).onBind(service));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class);
        if (!url.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(url));
        }
        // setup() drives the activity through create, start, resume and visible.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // 主线程消息跑几秒，等启动时的后台请求（天气、热词、广告过滤规则）
        for (int i = 0; i < 70; i++) {
            // Each round runs the messages queued so far, and the sleep gives background threads
            // time to post results. 70 rounds of 100 ms come to about 7 seconds.
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== 屏幕 ==");
        print(root, 0);
        // The size comes from the laid-out decor view. 360×640 dp at xhdpi (2x) corresponds to
        // 720×1280 px.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== 截图 " + png + " ==");
    }

    private static void print(View v, int depth) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // Falls back to the hint, so an empty input field still prints its hint text.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                // A char array of depth zeros, with each zero replaced by a space, gives the
                // indent: depth 3 yields three spaces.
                System.out.println(new String(new char[depth]).replace('\0', ' ') + v.getClass().getSimpleName() + ": " + s);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), depth + 1);
            }
        }
    }
}
