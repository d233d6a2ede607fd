package com.cy.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.ConfigPrefs;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @Test
    public void qqLoginThroughServerThenLogout() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AppSettings.ashx", ex -> {
            byte[] b = "{'code':1,'uid':'u1','collectcount':0,'losetype':0}".getBytes();
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        Context app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        app.getSharedPreferences("config", 0).edit().putString("validdomain", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        BrowserActivity.sTencent = Tencent.createInstance("1", app);
        Tencent.loginReply = new JSONObject("{'access_token':'t','expires_in':'9','openid':'o1'}");
        Tencent.userInfoReply = new JSONObject("{'nickname':'小明','gender':'男','figureurl_qq_2':'http://127.0.0.1/a.png'}");
        try {
            UserCentreActivity a = Robolectric.buildActivity(UserCentreActivity.class).setup().get();
            ((CheckBox) a.findViewById(R.id.privacy_user_agreement_cb)).setChecked(true);
            a.findViewById(R.id.linear_LoginQQ).performClick();
            BookmarkScreensTest.await(() -> "小明".equals(ConfigPrefs.getUsername(a)));
            assertEquals(2, ConfigPrefs.getUserLoginType(a));
            a.findViewById(R.id.logoutLay).performClick();
            assertEquals(0, ConfigPrefs.getUserLoginType(a));
            assertNull(ConfigPrefs.getUsername(a));
        } finally {
            Tencent.loginReply = Tencent.userInfoReply = null;
            server.stop(0);
        }
    }
}
