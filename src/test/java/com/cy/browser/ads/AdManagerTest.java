/*
 * Robolectric test of the gates in AdManager.showAd, using ImageModeStore.getAdLaunchCount as the
 * sign that a call got past them. The activity and its "config" preferences are fields created
 * afresh for each test instance. Each step changes one preference with commit() and then calls
 * showAndCount. That helper runs showAd with type 2, drains the main looper and returns the launch
 * count.
 */
package com.cy.browser.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;

import com.cy.browser.utils.ConfigPrefs;
import com.tormetra.publiccode.util.ImageModeStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final SharedPreferences config = activity.getSharedPreferences("config", 0);

    private int showAndCount() {
        AdManager.getInstance().showAd(activity, 2);
        // Idling the main looper runs any work that showAd posted, so the count read next reflects
        // this call.
        shadowOf(Looper.getMainLooper()).idle();
        return ImageModeStore.getAdLaunchCount(activity);
    }

    @Test
    public void reviewVipAndAdFreeGatesHoldAndTheStandInAnswersNoAd() throws Exception {
        // "5" 只记启动次数不加载，借此看出是否过了门槛
        config.edit().putString("ad_config", "0,0,0,0,5,0,0,0").commit();
        assertEquals(0, showAndCount());
        // Before this call the count stays 0. Setting the review state to the installed
        // versionName is what lets later calls through, once is_pro and ad_free are both false.
        ConfigPrefs.setReviewState(activity, activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        config.edit().putBoolean("is_pro", true).commit();
        assertEquals(0, showAndCount());
        config.edit().putBoolean("is_pro", false).putBoolean("ad_free", true).commit();
        assertEquals(0, showAndCount());
        config.edit().putBoolean("ad_free", false).commit();
        // Only with the review state set and both is_pro and ad_free false does the count rise,
        // from 0 to 1.
        assertEquals(1, showAndCount());

        // 按配置出开屏，及次数用完后的 GroMore 插全屏→开屏兜底：替身都答复无广告，页面上不加广告层
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The child count of the content view is recorded so the test can check that the ad
        // attempts add no view to the page.
        int children = content.getChildCount();
        config.edit().putString("ad_config", "0,0,0,0,0,2,0,0").commit();
        // The first call under the new config raises the count to 2; the second call leaves it at
        // 2.
        assertEquals(2, showAndCount());
        assertEquals(2, showAndCount());
        assertEquals(children, content.getChildCount());
    }
}
