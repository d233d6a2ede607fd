/*
 * Checks that picking a city goes from the browser's home screen through ChoiceCityActivity and
 * back, and that the browser then asks the configured server for that city's weather. A local
 * HttpServer on a free port records every query string and answers 404, and the validdomain
 * preference is pointed at it. The server is stopped in finally even when an assertion fails.
 */
package com.cy.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.ConfigPrefs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ChoiceCityTest {

    /** 首页城市 → 城市选择（108）→ 选中的城市带回，Controller 按它请求天气 */
    @Test
    public void pickedCityComesBackAndAsksForItsWeather() throws Exception {
        List<String> queries = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port. The handler replies 404 with length -1, which
        // means no response body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            queries.add(ex.getRequestURI().getQuery());
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        server.start();
        // Dropping the cached PrefsManager lets the next instance read the validdomain written
        // just below.
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
                .putString("validdomain", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        try {
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            browser.findViewById(R.id.city_text).performClick();
            ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
            assertEquals(108, started.requestCode);

            ChoiceCityActivity picker = Robolectric.buildActivity(ChoiceCityActivity.class, started.intent).setup().get();
            ((ListView) picker.findViewById(R.id.choice_city_list)).performItemClick(null, 1, 1);
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            Intent result = shadowOf(picker).getResultIntent();
            assertEquals("上海", result.getStringExtra("city"));
            assertEquals("上海", ConfigPrefs.getCurrentCity(picker));

            // receiveResult feeds the picker's result back into the browser's onActivityResult for
            // request 108.
            shadowOf(browser).receiveResult(started.intent, Activity.RESULT_OK, result);
            // getQuery returns the decoded query, so the city is matched as plain characters. The
            // loop waits at most 150 times 20 ms.
            for (int i = 0; i < 150 && !queries.contains("type=19&city=上海&area="); i++) {
                Thread.sleep(20);
            }
            assertTrue(queries.toString(), queries.contains("type=19&city=上海&area="));
        } finally {
            server.stop(0);
        }
    }
}
