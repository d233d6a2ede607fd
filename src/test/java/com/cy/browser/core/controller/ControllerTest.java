package com.cy.browser.core.controller;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cy.browser.BrowserActivity;
import com.cy.browser.ZxingCaptureActivity;
import com.cy.browser.settings.PrefsManager;
import com.tormetra.publiccode.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    private final BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
    private final Controller controller = ReflectionHelpers.getField(activity, "controller");

    // J16：扫码页（替身）交回的内容在当前标签打开，空内容提示无效
    @Test
    public void qrResultOpensInCurrentTab() {
        ZxingCaptureActivity scan = Robolectric.buildActivity(ZxingCaptureActivity.class).setup().get();
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("http://127.0.0.1/qr");
        ((Button) layout.getChildAt(1)).performClick();
        controller.onActivityResult(0, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("http://127.0.0.1/qr", shadowOf(controller.getCurrentTab().getWebView()).getLastLoadedUrl());

        controller.onActivityResult(0, 90, new Intent().putExtra("result", ""));
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
    }

    // J14：规则文件缺失时从 abp_host 下载 abprules.zip 并解压；四小时内不再下载
    @Test
    public void adblockRulesDownloadOnlyWhenMissingOrStale() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("patterns.ini"));
            out.write("[Filter]\n||ads.example^\n".getBytes());
        }
        AtomicInteger requests = new AtomicInteger();
        // 先试的 https 握手（首字节 0x16）立即断开，http 请求回规则包
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    if (s.getInputStream().read() != 0x16) {
                        requests.incrementAndGet();
                        s.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Length: " + zip.size() + "\r\n\r\n").getBytes());
                        s.getOutputStream().write(zip.toByteArray());
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
        try {
            PrefsManager.getInstance().saveString("abp_host", "127.0.0.1:" + server.getLocalPort());
            File rules = new File(activity.getDir("adblock", 0), "patterns.ini");
            rules.delete();
            controller.openHistory(activity);
            for (int i = 0; i < 200 && SettingsStore.getAdblockTime(activity) == 0; i++) Thread.sleep(50);
            assertTrue(rules.exists());
            assertEquals(1, requests.get());
            controller.openHistory(activity);
            // https 先失败会等 3 秒再走 http，这里等过这段时间
            Thread.sleep(3500);
            assertEquals(1, requests.get());
        } finally {
            server.close();
        }
    }
}
