// 广告 SDK 替身（stand-in）：不加载任何广告，每次加载都经错误回调答复"无广告"
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    /** 无广告时的错误码与说明 */
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return NATIVE;
        }
    };

    // 回调与真实 SDK 一样在主线程异步发出
    private static final TTAdNative NATIVE = new TTAdNative() {
        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
            // Every load ends in this error here, unlike the SDK, which requests an actual ad.
            MAIN.post(() -> listener.onError(NO_AD, NO_AD_MSG));
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, final CSJSplashAdListener listener, int timeout) {
            MAIN.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG)));
        }
    };

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
