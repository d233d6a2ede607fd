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

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ControllerTest {
    private BrowserActivity activity;
    private Controller controller;

    private void start() {
        activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
        controller = ReflectionHelpers.getField(activity, "controller");
    }

    // J16：扫码页（替身）交回的内容在当前标签打开，空内容提示无效
    @Test
    public void qrResultOpensInCurrentTab() {
        start();
        ZxingCaptureActivity scan = Robolectric.buildActivity(ZxingCaptureActivity.class).setup().get();
        LinearLayout layout = (LinearLayout) ((android.view.ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) layout.getChildAt(0)).setText("http://127.0.0.1/qr");
        ((Button) layout.getChildAt(1)).performClick();
        controller.onActivityResult(0, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("http://127.0.0.1/qr", shadowOf(controller.getCurrentTab().getWebView()).getLastLoadedUrl());

        controller.onActivityResult(0, 90, new Intent().putExtra("result", ""));
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
    }

    // J14：启动时从替代服务器取广告过滤规则（https 先试、被断开后走 http）；四小时内再启动不重取
    @Test
    public void startFetchesAdblockRulesOnceWithinFourHours() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        HttpServer api = ApiServer.start("127.0.0.1", 0, new File("stubs/server/data"));
        try {
            PrefsManager.getInstance().saveString("abp_host", "127.0.0.1:" + api.getAddress().getPort());
            start();
            for (int i = 0; i < 300 && SettingsStore.getAdblockTime(activity) == 0; i++) Thread.sleep(50);
            assertTrue(new File(activity.getDir("adblock", 0), "patterns.ini").exists());
            start();
            // 若再取：握手约 2 秒后断开，再等 3 秒走 http
            Thread.sleep(7000);
            assertEquals(1, log.toString().split("GET /abprules.zip").length - 1);
        } finally {
            api.stop(0);
            System.setOut(out);
        }
    }
}
