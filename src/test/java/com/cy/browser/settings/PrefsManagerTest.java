/*
 * Checks PrefsManager's default search URL, switching it to another engine, and its two run
 * counters, starting from a freshly built singleton.
 */
package com.cy.browser.settings;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PrefsManagerTest {

    // 搜索引擎默认值与切换、运行次数计数
    @Test
    public void searchDefaultsAndRunCounters() throws Exception {
        // The singleton is cleared by reflection so getInstance builds a new manager instead of
        // reusing one left by another test.
        Field f = PrefsManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        Context ctx = RuntimeEnvironment.getApplication();
        PrefsManager pm = PrefsManager.getInstance();
        String baidu = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=";
        assertEquals(baidu, pm.getDefaultSearchUrl(ctx));
        // The film URL is the default search URL with a percent-encoded query appended.
        assertEquals(baidu + "%E7%94%B5%E5%BD%B1", pm.getBdFilmUrl(ctx));
        pm.setDefaultSearchUrl(ctx, pm.getSogouSearchUrl(ctx));
        assertEquals("https://wap.sogou.com/web/sl?bid=YOUR_SOGOU_BID&keyword=", pm.getDefaultSearchUrl(ctx));

        assertEquals(0, pm.getRunNumber());
        pm.incrementRunNumber();
        pm.incrementRunNumber();
        assertEquals(2, pm.getRunNumber());
        pm.incrementNewRunNumber();
        pm.incrementNewRunNumber();
        // After two increments, resetNewRunNumber leaves the new-run counter at 1, not 0.
        pm.resetNewRunNumber();
        assertEquals(1, pm.getNewRunNumber());
    }
}
