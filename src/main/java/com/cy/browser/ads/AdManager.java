/*
 * Decides whether an ad is shown and which loader runs, then chains fallbacks from one ad loader
 * to another when loading fails. showAd applies the store gates, reads the config array into
 * adConfig and dispatches to a splash loader or a full-screen loader. The loaders read adConfig,
 * so showAd must run before loadByConfig and loadGroMoreSplash. The handler moves the WebView
 * flow's show and resetCookie calls onto its looper. The fields fullScreenVideoReady and
 * loadingFullScreen tell the GroMore full-screen callbacks when an ad may be shown.
 */
package com.cy.browser.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.tormetra.publiccode.utils.AdSdkHolder;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.utils.AdClickStats;
import com.tormetra.publiccode.utils.ReportUrlBuilder;
import com.tormetra.publiccode.util.SettingsStore;
import com.tormetra.publiccode.util.ImageModeStore;
import com.tormetra.publiccode.net.http.client.HttpHelper;

import com.cy.browser.R;

public class AdManager {
    /**
     * Shared instance, created lazily by getInstance on first use.
     */
    private static AdManager instance;
    String tag = "adutilstest";
    /**
     * Holds the ad loaded by loadWebFullScreenAd until message 2 shows it. It is cleared after
     * showing or by clearFullScreenAd.
     */
    TTFullScreenVideoAd fullScreenVideoAd;
    private FullScreenAdLoader fullScreenLoader;
    /**
     * Set true when a GroMore full-screen ad loads or caches. Set false on error and after
     * showing, and showLoadedFullScreen shows nothing unless it is true.
     */
    private boolean fullScreenVideoReady;
    /**
     * Set true at the start of each GroMore full-screen load; the cached callback shows the ad
     * only while this is true.
     */
    private boolean loadingFullScreen;
    /**
     * Reset at the start of each GroMore splash load and set in onSplashLoadFail, so
     * onSplashRenderFail does not start a second fallback after a load failure has already started
     * one.
     */
    boolean splashLoadFailed;
    /**
     * Config array from ImageModeStore, filled by showAd. The code reads index 4 (mode checks), 7
     * (loader choice), 8 (GroMore full-screen code id), 9 (splash-type flag) and 10 (GroMore
     * splash code id), each guarded by a length check except index 4.
     */
    private String[] adConfig;


    /**
     * Created without a Looper, so it runs on the looper of the thread that builds the singleton.
     * Message 2 shows the held video on the Activity in obj. Message 4 (ad closed) and message 3
     * (load error) call resetCookie with 1 or 0 on the WebView in obj.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (fullScreenVideoAd != null) {
                        // The field is cleared right after showing, so a repeated message 2 finds
                        // null and does not show the same ad twice.
                        fullScreenVideoAd.showFullScreenVideoAd((Activity) msg.obj, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                        fullScreenVideoAd = null;
                    }
                    break;
                case 4:
                    // A failed cast or a failed loadUrl on the WebView is only printed, so the
                    // handler keeps processing messages.
                    try {
                        ((WebView) msg.obj).loadUrl("javascript:resetCookie(1);");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        ((WebView) msg.obj).loadUrl("javascript:resetCookie(0);");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    /**
     * Lazily creates the single instance on the first call and returns that same instance
     * afterwards.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The gates run in order and each returns with nothing shown: review not passed, pro mode, or
     * ad-free. isWeb == 5 jumps straight to the GroMore full-screen loader after reading the
     * config, and skips the mode and config checks below.
     */
    public void showAd(Context context, int isWeb) {
        if (!SettingsStore.isReviewPassed(context)) {
            return;
        }
        if (ImageModeStore.isPro(context)) {
            return;
        }
        if (ActivityUtils.isAdFree(context)) {
            return;
        }
        // Read before the isWeb branch so that loadGroMoreFullScreen sees the current config for
        // its channel and code-id checks.
        adConfig = ImageModeStore.getAdConfig(context);
        if (isWeb == 5) {
            loadGroMoreFullScreen(context, false, false);
            return;
        }

        // Mode "5" only records a launch and shows no ad. The array must have at least five
        // entries here, because this index is not length-checked.
        if (adConfig[4].equals("5")) {
            ImageModeStore.recordAdLaunch(context);
            return;
        }

        // Example: a 9-entry array gives false whatever its contents; a 10-entry array with "1" at
        // index 9 gives true.
        boolean isSplashAdType = adConfig.length >= 10 && adConfig[9].equals("1");

        // A launch is recorded only on the configured path; the default path goes to the GroMore
        // full-screen loader with the standard-id flag false.
        if (ActivityUtils.shouldLoadConfiguredAd(context, adConfig)) {
            ImageModeStore.recordAdLaunch(context);
            loadByConfig(context, isSplashAdType);
        } else {
            loadGroMoreFullScreen(context, false, isSplashAdType);
        }
    }

    /**
     * Loads a full-screen video for a page in a WebView. An error posts message 3. A successful
     * load stores the ad and posts message 4 when it closes. The no-argument cached callback posts
     * message 2 to show it. The context must be an Activity because message 2 casts it.
     */
    public void loadWebFullScreenAd(final Context context, final WebView wv) {
//        1.创建TTAdNative对象，createAdNative(Context context) banner广告context需要传入Activity对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(context.getString(R.string.csj_fullscreenvideo_id))
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)
                .build();

        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                String logMessage = "loadFullscreenVideoAd_onError_" + code + "_" + message;
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.obj = wv;
                handler.sendMessage(msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Stored before the null check, so a null result also clears any earlier held ad.
                fullScreenVideoAd = ttFullScreenVideoAd;
                if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onAdVideoBarClick() {
                        }

                        @Override
                        public void onAdClose() {
                            Message msg = handler.obtainMessage();
                            msg.what = 4;
                            msg.obj = wv;
                            handler.sendMessage(msg);
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onSkippedVideo() {
                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }

            // Showing goes through the handler instead of happening inline, so the show runs on
            // the handler's looper.
            @Override
            public void onFullScreenVideoCached() {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                msg.obj = context;
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * Dropping the reference makes a pending message 2 find null and show nothing.
     */
    public void clearFullScreenAd(){
        try{
            if (fullScreenVideoAd!=null){
                fullScreenVideoAd = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps index 7 as follows: "0" loads the CSJ splash, "1" the CSJ full-screen video, "2" the
     * GroMore splash and "3" the GroMore full screen with the standard id. Any other value loads
     * nothing. An array shorter than 8 goes to the CSJ splash; for example, a 6-entry array shows
     * the CSJ splash.
     */
    private void loadByConfig(Context context, boolean isSplashAdType) {
        if (adConfig.length >= 8) {
            if (adConfig[7].equals("0")) {
                loadCsjSplash(context);
            } else if (adConfig[7].equals("1")) {
                loadCsjFullScreenVideo(context, isSplashAdType);
            } else if (adConfig[7].equals("2")) {
                loadGroMoreSplash(context, isSplashAdType);
            } else if (adConfig[7].equals("3")) {
                loadGroMoreFullScreen(context, true, isSplashAdType);
            }
        } else {
            loadCsjSplash(context);
        }
    }

    /**
     * End point of the fallback chains: the CSJ splash starts no further loader on failure.
     */
    private void fallbackSplash(Context context) {
        loadCsjSplash(context);
    }

    /**
     * Builds a touch-blocking container over the Activity's content frame and loads a CSJ splash
     * into it. The container is attached only after rendering succeeds and is removed when the ad
     * closes. Load and render failures only build a message string and do not start any other ad.
     */
    private void loadCsjSplash(Context context) {
        int topMargin = 0;
        // On API 23 and above, the overlay starts below the status bar; on older versions the
        // margin stays 0 and it covers the full height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topMargin = ActivityUtils.getStatusBarHeight(context);
        }
        final FrameLayout frameLayout = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        final RelativeLayout ll_container = new RelativeLayout(context);
        // 防止触碰到底层布局
        ll_container.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch on the overlay, so the views underneath do not
            // react while the splash is on screen.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 事件拦截
                return true;
            }
        });
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = 0;
        try {
            String splashId = context.getString(R.string.csj_splashid);
            String logMessage = "loadCsjSplash：" + splashId;
            // Prefers the shared native from AdSdkHolder and falls back to a fresh one from the
            // SDK manager if that returns null.
            TTAdNative splashAdNative = AdSdkHolder.get().createAdNative(context);
            // Requests an image sized to the full screen width and height.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(splashId).setSupportDeepLink(true).setImageAcceptedSize(ActivityUtils.getScreenWidth(context), ActivityUtils.getScreenHeight(context)).build();
            if (splashAdNative == null) {
                splashAdNative = TTAdSdk.getAdManager().createAdNative(context);
            }
            // The 5000 after the listener is the load timeout in milliseconds passed to the SDK;
            // the GroMore splash uses 3500.
            splashAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd splashAd) {
                }

                @Override
                public void onSplashLoadFail(CSJAdError adError) {
                    String failMessage = "splash_csj_onSplashLoadFail：" + adError.getCode() + "_" + adError.getMsg();
                }

                @Override
                public void onSplashRenderSuccess(final CSJSplashAd splashAd) {
                    // A null ad returns before the container is attached, so no empty blocking
                    // overlay is left on screen.
                    if (splashAd == null) {
                        return;
                    }
                    //获取SplashView
                    frameLayout.addView(ll_container, layoutParams);
                    View view = splashAd.getSplashView();
                    ll_container.addView(view);
                    //设置开屏广告与用户交互的事件监听回调
                    splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                            // Click reporting happens only when it is enabled. It records a click
                            // count with 5 and sends the report URL with the platform and ad type
                            // appended.
                            if (ImageModeStore.isClickReportEnabled(context)) {
                                AdClickStats.record(context, 5);
                                HttpHelper.sendRequest(context, ReportUrlBuilder.build(context, "click") + "&adplatform=csj&adtype=开屏");
                            }
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                            //开屏广告点击关闭
                            try {
                                // Removing the overlay gives touches back to the page; a failure
                                // here is only printed.
                                frameLayout.removeView(ll_container);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd splashAd, CSJAdError adError) {
                    String failMessage = "splash_csj_onSplashRenderFail：" + adError.getCode() + "_" + adError.getMsg();
                }
            }, 5000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a CSJ full-screen video and shows it as soon as it is cached. On error, isSplashAdType
     * picks the next loader: the GroMore splash with false, or else the CSJ splash. Passing false
     * ends the chain. For example, GroMore splash(true) fails, this runs with false, it fails, and
     * the CSJ splash runs with no further fallback.
     */
    private void loadCsjFullScreenVideo(final Context context, final boolean isSplashAdType) {
        try {
            String fullscreenid = context.getString(R.string.csj_fullscreenid_huawei);
            String logMessage = "loadCsj：" + fullscreenid;
            TTAdNative ttAdNative = AdSdkHolder.get().createAdNative(context);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(fullscreenid)
                    .setExpressViewAcceptedSize(500, 500)
                    .setSupportDeepLink(true)
                    .setOrientation(1)
                    .build();

            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    String errorMessage = "loadCsjError:" + code + "_" + message;
                    if (isSplashAdType) {
                        loadGroMoreSplash(context, false);
                    } else {
                        fallbackSplash(context);
                    }
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                }

                @Override
                public void onFullScreenVideoCached() {
                }

                // Only the ad-carrying cached callback shows the ad; the load callback and the
                // no-argument cached callback do nothing here. The context must be an Activity for
                // the show cast.
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    if (ad != null) {
                        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                // Reports the click only when reporting is enabled, using the same
                                // count and URL pattern as the splash clicks, with this ad type.
                                if (ImageModeStore.isClickReportEnabled(context)) {
                                    AdClickStats.record(context, 5);
                                    HttpHelper.sendRequest(context, ReportUrlBuilder.build(context, "click") + "&adplatform=csj&adtype=插全屏");
                                }
                            }

                            @Override
                            public void onAdClose() {
                            }

                            @Override
                            public void onVideoComplete() {
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });

                        ad.showFullScreenVideoAd((Activity) context, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                    }
                }
            });


        } catch (Exception e) {
            // Synchronous failures, such as a missing string resource or a failed Activity cast,
            // take the same fallback as onError.
            e.printStackTrace();
            if (isSplashAdType) {
                loadGroMoreSplash(context, false);
            } else {
                fallbackSplash(context);
            }
        }
    }

    /**
     * Loads a GroMore splash into a touch-blocking overlay. The code id is taken from adConfig
     * index 10 when the array has at least 11 entries, otherwise from the resource. On failure,
     * isSplashAdType picks the CSJ full-screen video with false, or else the CSJ splash. adConfig
     * must be non-null here because its length is read without a check.
     */
    private void loadGroMoreSplash(Context context, final boolean isSplashAdType) {
        int topMargin = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            topMargin = ActivityUtils.getStatusBarHeight(context);
        }
        final FrameLayout frameLayout = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        final RelativeLayout ll_container = new RelativeLayout(context);
        // 防止触碰到底层布局
        ll_container.setOnTouchListener((v, event) ->
                // 事件拦截
                true
        );
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = topMargin;
        layoutParams.bottomMargin = 0;
        try {

            String codeId = adConfig.length >= 11 ? adConfig[10] : context.getString(R.string.gromore_splashid);
            String logMessage = "ad：GroMore瀑布流开屏_" + codeId;
            // The interaction listener is built before loading and attached in
            // onSplashRenderSuccess. Its close handler removes the overlay added there.
            final CSJSplashAd.SplashAdListener listener = new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    if (ImageModeStore.isClickReportEnabled(context)) {
                        AdClickStats.record(context, 5);
                        HttpHelper.sendRequest(context, ReportUrlBuilder.build(context, "click") + "&adplatform=gromore&adtype=开屏");
                    }
                }

                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                }

                @Override
                public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                    try {
                        frameLayout.removeView(ll_container);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            final AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(ActivityUtils.getScreenWidth(context), ActivityUtils.getScreenHeight(context)).build();
            final TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
            // Reset for each load so a failure flag from an earlier load does not suppress this
            // load's render-failure fallback.
            splashLoadFailed = false;
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd ad) {
                }

                @Override
                public void onSplashLoadFail(CSJAdError adError) {
                    String failMessage = "loadGroMoreSplash：adError_" + adError.getMsg() + "  code:" + adError.getCode();
                    splashLoadFailed = true;
                    if (isSplashAdType) {
                        loadCsjFullScreenVideo(context, false);
                    } else {
                        fallbackSplash(context);
                    }
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd ad) {
                    //设置SplashView的交互监听器
                    ad.setSplashAdListener(listener);
                    //获取开屏广告View
                    View view = ad.getSplashView();
                    // Detaching the splash view from any earlier parent first avoids the exception
                    // Android throws when a view that already has a parent is added to another.
                    ActivityUtils.removeFromParent(view);
                    frameLayout.addView(ll_container, layoutParams);
                    // Clears anything already in the container so only the current splash view is
                    // shown.
                    ll_container.removeAllViews();
                    ll_container.addView(view);
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd ad, CSJAdError adError) {
                    // Runs the fallback only if onSplashLoadFail has not already started one for
                    // this load.
                    if (!splashLoadFailed) {
                        if (isSplashAdType) {
                            loadCsjFullScreenVideo(context, false);
                        } else {
                            fallbackSplash(context);
                        }
                    }
                }
            }, 3500);
        } catch (Exception e) {
            e.printStackTrace();
            if (isSplashAdType) {
                loadCsjFullScreenVideo(context, false);
            } else {
                fallbackSplash(context);
            }
        }
    }

    /**
     * Resets the ready flags and picks a code id. The standard resource id is used when
     * useGromoreFullscreen is true, or when the channel is "huawei" and adConfig is set with index
     * 4 not "3". Otherwise index 8 is used if the array has at least 9 entries, else the default
     * resource. Example: channel "huawei" with index 4 "2" uses the standard id; if that fails,
     * the CSJ full-screen video runs next.
     */
    private void loadGroMoreFullScreen(final Context context, boolean useGromoreFullscreen, final boolean splashAdType) {
        fullScreenVideoReady = false;
        loadingFullScreen = true;
        final boolean loadHwStandardAd = useGromoreFullscreen ||
                (ActivityUtils.getChannel(context).equals("huawei") && adConfig != null && !adConfig[4].equals("3"));
        String additionalFullscreenId;
        if (loadHwStandardAd) {
            additionalFullscreenId = context.getString(R.string.res_gromore_fullscreenid_std);
        }else {
            additionalFullscreenId = adConfig != null && adConfig.length >= 9 ? adConfig[8] : context.getString(R.string.gromore_fullscreenid);
        }

        // The listener is built before the load so that onFullScreenVideoAdLoad can hand the ad to
        // fullScreenLoader, which is assigned here before load is called.
        fullScreenLoader = new FullScreenAdLoader((Activity) context, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                fullScreenVideoReady = false;
                String errorMessage = "loadGroMore插全屏加载失败" + code + ", " + message;
                // The standard-id path falls back to the CSJ full-screen video. Otherwise it goes
                // to the GroMore splash with true, which can still try the CSJ full-screen video
                // before the CSJ splash, or else directly to the CSJ splash.
                if (loadHwStandardAd) {
                    loadCsjFullScreenVideo(context, splashAdType);
                } else {
                    if (splashAdType) {
                        loadGroMoreSplash(context, true);
                    } else {
                        fallbackSplash(context);
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                fullScreenVideoReady = true;
                // Passes the loaded ad to the loader; showing waits for the ad-carrying cached
                // callback.
                fullScreenLoader.onAdLoaded(ttFullScreenVideoAd);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                fullScreenVideoReady = true;
                if (loadingFullScreen) {
                    // Shows only if this load is still marked active; showLoadedFullScreen then
                    // checks readiness again.
                    showLoadedFullScreen(context, ad);
                }
            }
        });
        String logMessage = "loadGroMore:" + "codeId_" + additionalFullscreenId + ",isStandardAd_" + useGromoreFullscreen + ",isLoadHwStandardAd_" + loadHwStandardAd;

        // Starts the load through the loader; results arrive through the listener above.
        fullScreenLoader.load(additionalFullscreenId);
    }

    /**
     * Shows the cached ad only if the ready flag is set, the ad is non-null and its mediation
     * manager reports ready; otherwise it returns silently with nothing shown. After showing, it
     * notifies the loader and clears the flag so a repeated cached callback does not show the ad
     * again.
     */
    private void showLoadedFullScreen(final Context context, final TTFullScreenVideoAd ad) {
        if (fullScreenVideoReady && ad != null) {
            if (!ad.getMediationManager().isReady()) {
                return;
            }
            ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    // Reads the eCPM of the ad being shown into a local message string.
                    String showMessage = "插全屏展示：" + ad.getMediationManager().getShowEcpm().getEcpm();
                }

                @Override
                public void onAdVideoBarClick() {
                    if (ImageModeStore.isClickReportEnabled(context)) {
                        AdClickStats.record(context, 5);
                        // Reports the click only when reporting is enabled, tagged with the
                        // GroMore platform and the full-screen ad type.
                        HttpHelper.sendRequest(context, ReportUrlBuilder.build(context, "click") + "&adplatform=gromore&adtype=插全屏");
                    }
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onVideoComplete() {
                }

                @Override
                public void onSkippedVideo() {
                }
            });
            ad.showFullScreenVideoAd((Activity) context);
            // Tells the loader which ad was shown.
            fullScreenLoader.onAdShown(ad);
            // Cleared after showing so the same load cannot show a second time.
            fullScreenVideoReady = false;
        }
    }
}
