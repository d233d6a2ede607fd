/*
 * Checks two helpers. getDownloadName prefers the Content-Disposition filename, including the
 * percent-encoded filename* form, then falls back to the last URL path segment and finally to
 * "downloadfile". The ad tests show that a fresh install is neither pro nor ad-free, and that the
 * "ad_config" string in the "config" preferences controls how many launches shouldLoadConfiguredAd
 * allows per day.
 */
package com.tormetra.publiccode.util;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void downloadNameFromDispositionOrUrl() {
        assertEquals("report.pdf", ActivityUtils.getDownloadName("http://h/x.bin", "attachment; filename=\"report.pdf\""));
        // The filename* value after the charset and empty language tag is percent-decoded as
        // UTF-8.
        assertEquals("中文.txt", ActivityUtils.getDownloadName("http://h/x.bin", "attachment; filename*=UTF-8''%E4%B8%AD%E6%96%87.txt"));
        // With no header, the name comes from the URL path: the query is dropped and %20 is
        // decoded to a space.
        assertEquals("my app.apk", ActivityUtils.getDownloadName("http://h/a/my%20app.apk?v=1", null));
        // The path ends in / so there is no name, and the empty header is treated like a missing
        // one.
        assertEquals("downloadfile", ActivityUtils.getDownloadName("http://h/dir/", ""));
    }

    @Test
    public void adGatesClosedByDefaultAndConfigLimitsLaunches() {
        SharedPreferences sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        assertFalse(ImageModeStore.isPro(ctx));
        assertFalse(ActivityUtils.isAdFree(ctx));
        String[] def = ImageModeStore.getAdConfig(ctx);
        assertEquals(8, def.length);
        assertNotEquals("5", def[4]);
        assertTrue(ActivityUtils.shouldLoadConfiguredAd(ctx, def)); // 缺省不限次数

        // apply() updates the in-memory preferences at once, so getAdConfig reads the new string
        // without waiting for disk.
        sp.edit().putString("ad_config", "1,2").apply(); // 不足 5 项：回到缺省
        assertEquals(8, ImageModeStore.getAdConfig(ctx).length);
        // A string with nine fields is taken as given, so index 8 keeps the trailing text.
        sp.edit().putString("ad_config", "0,0,0,0,0,2,0,3,code").apply();
        String[] cfg = ImageModeStore.getAdConfig(ctx);
        assertEquals("code", cfg[8]);
        assertTrue(ActivityUtils.shouldLoadConfiguredAd(ctx, cfg));
        // After one recorded launch loading is still allowed; after the second, the cap of this
        // config is reached.
        ImageModeStore.recordAdLaunch(ctx);
        assertTrue(ActivityUtils.shouldLoadConfiguredAd(ctx, cfg));
        ImageModeStore.recordAdLaunch(ctx);
        assertFalse(ActivityUtils.shouldLoadConfiguredAd(ctx, cfg)); // 当天已满 2 次
        assertFalse(ActivityUtils.shouldLoadConfiguredAd(ctx, new String[]{"0", "0", "0", "0", "0"})); // 没有来源
    }
}
