/*
 * Round-trips settings through ConfigPrefs, AppPrefs and SettingsStore on the Robolectric
 * application context, and checks the date and time formatters on inputs given in seconds. Each
 * test writes values and reads them back through the matching getters, so a change to a key or a
 * storage format on one side shows up here.
 */
package com.cy.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.tormetra.publiccode.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    // 偏好的存取与日期格式
    @Test
    public void prefsAndDates() {
        ConfigPrefs.setTabCount(ctx, 3);
        ConfigPrefs.setWebUrls(ctx, "a,b,c");
        assertEquals(3, ConfigPrefs.getTabCount(ctx));
        assertEquals("a,b,c", ConfigPrefs.getWebUrls(ctx));
        // The default time zone is forced to UTC so the formatted output does not depend on the
        // machine running the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // Input is in seconds: 86400 is exactly one day after the epoch.
        assertEquals("1970-01-02", DateFormatUtil.formatDate(86400));
        // 90061 = 86400 + 3600 + 60 + 1, that is one day, one hour, one minute and one second.
        assertEquals("1970-01-02 01:01:01", TimeFormatter.formatDateTime(90061));
        // 3661 = 3600 + 60 + 1, formatted as the time of day only.
        assertEquals("01:01:01", DateFormatUtil.formatTime(3661));
    }

    // 计数器：0 清零，其他值只加一
    @Test
    public void countersResetOnZero() {
        ConfigPrefs.updateFictionSaveCount(ctx, 5);
        // Starting from an empty store, two calls with 5 give 2, not 10.
        ConfigPrefs.updateFictionSaveCount(ctx, 5);
        assertEquals(2, ConfigPrefs.getFictionSaveCount(ctx));
        ConfigPrefs.updateFictionSaveCount(ctx, 0);
        assertEquals(0, ConfigPrefs.getFictionSaveCount(ctx));
    }

    // 按域名保存登录信息，清除后为空
    @Test
    public void loginInfoPerDomain() {
        Map<String, String> info = new HashMap<>();
        info.put("user", "u1");
        ConfigPrefs.setLoginInfo(ctx, "a.com", info);
        ConfigPrefs.setLoginInfo(ctx, "b.com", Collections.singletonMap("user", "u2"));
        assertEquals("u1", ConfigPrefs.getLoginInfo(ctx, "a.com").get("user"));
        assertEquals("u2", ConfigPrefs.getLoginInfo(ctx, "b.com").get("user"));
        // A domain with nothing saved gives null, not an empty map.
        assertNull(ConfigPrefs.getLoginInfo(ctx, "c.com"));
        ConfigPrefs.clearLoginInfo(ctx);
        assertTrue(ConfigPrefs.getAllLoginInfo(ctx).isEmpty());
    }

    // 列表往返：以保存的个数为准，缩短后不读旧条目
    @Test
    public void stringListRoundTrip() {
        AppPrefs.putStringList(ctx, Arrays.asList("x", "y", "z"));
        // Writing one item after three must make the read return only q, taking the stored count
        // of one over the three items written before.
        AppPrefs.putStringList(ctx, Arrays.asList("q"));
        assertEquals(Collections.singletonList("q"), AppPrefs.getStringList(ctx));
        ConfigPrefs.setStringList(ctx, Arrays.asList("m", "n"));
        assertEquals(Arrays.asList("m", "n"), ConfigPrefs.getStringList(ctx));
    }

    // 审核状态只认当前版本写入的 "1"
    @Test
    public void reviewStateOnlyForCurrentVersion() {
        // Nothing has been written yet, so the review check starts out false.
        assertFalse(SettingsStore.isReviewPassed(ctx));
        // A value other than the one the current version writes leaves isReviewed false.
        ConfigPrefs.setReviewState(ctx, "other");
        assertFalse(ConfigPrefs.isReviewed(ctx));
    }
}
