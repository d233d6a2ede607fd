/*
 * Robolectric tests of QQ login and logout on UserCentreActivity. clickQqLogin registers a
 * com.tencent.mobileqq package and sets the static Tencent.loginReply and userInfoReply; a
 * JSONObject reply leads to the success path and a UiError to the failure path. It then ticks the
 * agreement box and taps QQ login. useServer points the app's "config" preferences at a local
 * server through the validdomain key. Every test clears both static replies in finally, because
 * static fields outlive the test.
 */
package com.cy.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.ConfigPrefs;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    // 装上 QQ 替身，勾选协议后点 QQ 登录
    private static UserCentreActivity clickQqLogin(Object loginReply) throws Exception {
        // Installing a package named com.tencent.mobileqq makes the package manager report QQ as
        // present when the activity checks for it.
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        BrowserActivity.sTencent = Tencent.createInstance("1", app);
        Tencent.loginReply = loginReply;
        // The nickname 小明 is the value that the success test later waits for as the stored
        // username.
        Tencent.userInfoReply = new JSONObject("{'nickname':'小明','gender':'男','figureurl_qq_2':'http://127.0.0.1/a.png'}");
        UserCentreActivity a = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.privacy_user_agreement_cb)).setChecked(true);
        a.findViewById(R.id.linear_LoginQQ).performClick();
        return a;
    }

    /**
     * Drops the cached PrefsManager singleton before writing validdomain. commit() writes
     * synchronously, so the address is in place before the activity is built.
     */
    private static void useServer(String url) {
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("validdomain", url).commit();
    }

    @Test
    public void qqLoginThroughServerThenLogout() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request to /AppSettings.ashx gets the same JSON, with code 1 and uid u1. The
        // length given to sendResponseHeaders must equal the number of bytes written.
        server.createContext("/AppSettings.ashx", ex -> {
            byte[] b = "{'code':1,'uid':'u1','collectcount':0,'losetype':0}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        useServer("http://127.0.0.1:" + server.getAddress().getPort());
        try {
            UserCentreActivity a = clickQqLogin(new JSONObject("{'access_token':'t','expires_in':'9','openid':'o1'}"));
            BookmarkScreensTest.await(() -> "小明".equals(ConfigPrefs.getUsername(a)));
            // A successful QQ login stores login type 2. The logout below must reset it to 0 and
            // clear the username.
            assertEquals(2, ConfigPrefs.getUserLoginType(a));
            a.findViewById(R.id.logoutLay).performClick();
            assertEquals(0, ConfigPrefs.getUserLoginType(a));
            assertNull(ConfigPrefs.getUsername(a));
        } finally {
            Tencent.loginReply = Tencent.userInfoReply = null;
            server.stop(0);
        }
    }

    // QQ 登录报错：收起加载层并提示
    @Test
    public void qqLoginErrorHidesOverlayAndTells() throws Exception {
        try {
            UserCentreActivity a = clickQqLogin(new UiError(-6, "网络异常", null));
            // Running the main looper's pending tasks lets the error callback's UI updates take
            // effect before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, a.findViewById(R.id.loadingLay).getVisibility());
            assertEquals("登录失败请重试", ShadowToast.getTextOfLatestToast());
        } finally {
            Tencent.loginReply = Tencent.userInfoReply = null;
        }
    }

    // 登录服务器连不上：加载层收起，不再挡住界面
    @Test
    public void qqLoginServerDownHidesOverlay() throws Exception {
        // Opening a ServerSocket on port 0 and closing it at once yields a local port with nothing
        // listening on it, so login requests to that port are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            useServer("http://127.0.0.1:" + s.getLocalPort());
        }
        try {
            UserCentreActivity a = clickQqLogin(new JSONObject("{'access_token':'t','expires_in':'9','openid':'o1'}"));
            // Only the overlay is checked: with the server unreachable, the loading layer must
            // still end up GONE rather than blocking the screen.
            BookmarkScreensTest.await(() -> a.findViewById(R.id.loadingLay).getVisibility() == View.GONE);
        } finally {
            Tencent.loginReply = Tencent.userInfoReply = null;
        }
    }
}
