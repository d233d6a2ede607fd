/*
 * Requests full-screen video ads from the TTAdSdk ad manager for a given ad slot code. It keeps a
 * reference to the last ad it is told about.
 */
package com.cy.browser.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * GroMore 插全屏加载器：按广告位加载，持有已加载未展示的广告
 */
public class FullScreenAdLoader {
    private final Activity activity;
    private final TTAdNative.FullScreenVideoAdListener listener;
    private TTFullScreenVideoAd loadedAd;

    public FullScreenAdLoader(Activity activity, TTAdNative.FullScreenVideoAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void load(String codeId) {
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setOrientation(1).build();
        // The load is asynchronous and its result goes only to listener. The caller passes a
        // loaded ad back through onAdLoaded.
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot, listener);
    }

    public void onAdLoaded(TTFullScreenVideoAd ad) {
        loadedAd = ad;
    }

    // 展示后释放，同一条广告不再保留
    public void onAdShown(TTFullScreenVideoAd ad) {
        // Clears only when the shown ad is the held one, so a different, later-loaded ad is kept.
        if (loadedAd == ad) {
            loadedAd = null;
        }
    }
}
