/*
 * Loads ads from the ad SDK for web pages and reports each ad's progress back to the page as
 * JavaScript. registerBridge installs a listener on GameBridge. Its showGameAd picks a reward,
 * full-screen or splash ad by adtype, and each of those paths ends by running
 * game_self.finish_game_ad_callback with the shared adStatus field, which is reset to 0 at load
 * and set to 1 on completion. Its requestRewardAd and showRewardAd pair splits a reward ad into a
 * load step that fills rewardVideoAd and a later show step that consumes it, with stages sent to
 * the page as VLION_JSSDK_EVENT calls. Page scripts are run on the UI thread through runJs or
 * callJsEvent.
 */
package com.cy.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cy.browser.BrowserActivity;
import com.cy.browser.R;
import com.cy.browser.wechat.WxShareHelper;
import com.cy.browser.bridge.BrowserJsBridge;
import com.ld.app.yiliubagame.GameBridge;
import com.ld.app.yiliubagame.JsAdListener;
import com.tormetra.publiccode.web.url.open.UrlOpener;
import com.tormetra.publiccode.util.ActivityStateUtils;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.AdActionUtils;
import com.tormetra.publiccode.util.AdSdkHolder;
import com.tormetra.publiccode.util.AdUrlBuilder;
import com.tormetra.publiccode.util.ContextHelper;
import com.tormetra.publiccode.util.ErrorReporter;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CsjAdLoader {

    /**
     * A 0 or 1 flag read by gameAdCallback: each game ad load resets it to 0, and a finished video
     * or a splash whose timer runs out sets it to 1. It is one field shared by all three game ad
     * paths, so overlapping ads report whichever value was written last.
     */
    int adStatus;

    /**
     * Loads a reward video for showGameAd and shows it as soon as it is cached. The page gets
     * gameAdCallback on a load error or when the ad closes, and gets no callback when the guards
     * at the top return early.
     */
    private void loadRewardVideo(Activity activity,WebView webView,
            final int adtype,final String adname,final String reward) {
        // Returning here happens before adStatus is reset and sends nothing to the page.
        if (ActivityUtils.shouldSkipAd(activity) || ActivityStateUtils.isAdRestricted(activity)){
            return;
        }
        // Reset before loading so that a callback from an error or an unfinished close reports 0.
        adStatus = 0;
        try {
            TTAdManager adManager = AdSdkHolder.getAdManager();
            // Without an SDK manager nothing loads and the page receives no callback.
            if (adManager == null){
                return;
            }
            TTAdNative adNative = adManager.createAdNative(activity);
            AdSlot adSlot = null;
            // The code id comes from a string resource; loadRewardAd builds the same slot but with
            // an id passed in by its caller.
            adSlot = new AdSlot.Builder()
                    .setCodeId(activity.getString(R.string.csj_rewardid))
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500,500)
                    .setImageAcceptedSize(1080,1920)
                    .setUserID("user123")
                    .setMediaExtra("media_extra")
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();

            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    String error = "loadTTRewardAd_onError_" + i + "_" + s;
                    // A load failure still finishes the game ad for the page, with adStatus still
                    // 0.
                    runJs(activity,webView,gameAdCallback(adtype,adname,reward));
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // The listener is attached at load time, before onRewardVideoCached shows the
                    // ad, so the close and completion events of that showing are caught.
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {
                            // When a click may be reported, records action code 5 and opens a URL
                            // built from the "click" base with the platform and ad type appended.
                            if (ActivityUtils.shouldReportClick(activity)){
                                AdActionUtils.recordAction(activity,5);
                                String url = AdUrlBuilder.buildUrl(activity,"click")+"&adplatform=csj&adtype=game激励2";
                                UrlOpener.open(activity,url);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            // Reports whatever adStatus holds at this moment: 1 if onVideoComplete
                            // fired before the close, otherwise 0.
                            runJs(activity,webView,gameAdCallback(adtype,adname,reward));
                        }

                        @Override
                        public void onVideoComplete() {
                            // Only this event marks the reward video as complete; closing without
                            // it leaves 0.
                            adStatus = 1;
                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                        }

                        @Override
                        public void onRewardArrived(boolean b, int i, Bundle bundle) {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                }
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    // The ad is shown from the cached callback rather than from
                    // onRewardVideoAdLoad. runOnUiThread runs the show call at once when already
                    // on the UI thread and posts it otherwise.
                    if (ttRewardVideoAd != null){
                        try {
                            activity.runOnUiThread(() -> ttRewardVideoAd.showRewardVideoAd(activity));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onRewardVideoCached() {

                }
            });
        } catch (Exception e) {
            // Exceptions from building the slot or requesting the ad are only printed, and the
            // page gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as loadRewardVideo for a full-screen video: reset adStatus, load, show on cache,
     * and call gameAdCallback on error or close. Unlike that method, nothing here catches
     * exceptions thrown while building the slot or making the request.
     */
    private void loadFullScreenVideo(Activity activity,WebView webView,
            final int adtype,final String adname,final String reward){
        if (ActivityUtils.shouldSkipAd(activity) || ActivityStateUtils.isAdRestricted(activity)){
            return;
        }
        adStatus = 0;
        TTAdManager adManager = AdSdkHolder.getAdManager();
        if (adManager == null){
            return;
        }
        TTAdNative adNative = adManager.createAdNative(activity);

        String csj_fullscreenvideo_id = activity.getString(R.string.csj_fullscreenvideo_id);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(csj_fullscreenvideo_id)
                .setExpressViewAcceptedSize(500,500)
                .setSupportDeepLink(true)
                .setOrientation(TTAdConstant.VERTICAL)
                .build();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                String error = "loadFullscreenVideoAd_onError_" + i + "_" + s;
                runJs(activity,webView,gameAdCallback(adtype,adname,reward));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad gets no listener, so no close callback would reach the page for it.
                if (ttFullScreenVideoAd != null){
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (ActivityUtils.shouldReportClick(activity)){
                                AdActionUtils.recordAction(activity,5);
                                String url = AdUrlBuilder.buildUrl(activity,"click")+"&adplatform=csj&adtype=game全屏";
                                UrlOpener.open(activity,url);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            runJs(activity,webView,gameAdCallback(adtype,adname,reward));
                        }

                        @Override
                        public void onVideoComplete() {
                            // Marks the full-screen video complete so the later onAdClose reports
                            // 1.
                            adStatus = 1;
                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                }
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Showing waits for the cached ad and is run on the UI thread, as in
                // loadRewardVideo.
                if (ttFullScreenVideoAd != null){
                    try {
                        activity.runOnUiThread(() -> ttFullScreenVideoAd.showFullScreenVideoAd(activity));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });

    }

    /**
     * Overlays a splash ad on the activity's content view. The page is called back on a load
     * error, on the load timeout, on skip and when the splash timer runs out; only the last of
     * these sets adStatus to 1.
     */
    private void loadSplashAd(Activity activity, WebView webView,
            final int adtype,final String adname,final String reward){
        if (ActivityUtils.shouldSkipAd(activity) || ActivityStateUtils.isAdRestricted(activity)){
            return;
        }
        adStatus = 0;
        TTAdManager adManager = AdSdkHolder.getAdManager();
        if (adManager == null){
            return;
        }
        TTAdNative adNative = adManager.createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(activity.getString(R.string.csj_splashid))
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080,1920)
                .build();

        // The final argument, 3000, is the load timeout in milliseconds after which onTimeout
        // fires instead of onSplashAdLoad.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int i, String s) {
                String error = "loadAdCsj："+ "onError_"+i+"_"+s;
                // Load errors end the game ad with adStatus still 0.
                runJs(activity,webView,gameAdCallback(adtype,adname,reward));
            }

            @MainThread
            @Override
            public void onTimeout() {
                // A timed-out load is reported to the page just like an error.
                runJs(activity,webView,gameAdCallback(adtype,adname,reward));
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null ad returns without any callback, so the page is not told the ad ended.
                if (ttSplashAd == null) {
                    return;
                }
                try {
                    // Overlay the splash view on top of the activity content
                    FrameLayout contentView = (FrameLayout)activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    // A full-size wrapper holds the splash view, so removing this one view later
                    // clears the whole ad from the screen.
                    RelativeLayout layout = new RelativeLayout(activity);
                    contentView.addView(layout,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));

                    View splashView = ttSplashAd.getSplashView();
                    layout.addView(splashView);

                    ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            if (ActivityUtils.shouldReportClick(activity)){
                                AdActionUtils.recordAction(activity,5);
                                // Click reporting matches the video paths, with its own ad type
                                // label in the URL.
                                String url = AdUrlBuilder.buildUrl(activity,"click")+"&adplatform=csj&adtype=开屏game";
                                UrlOpener.open(activity,url);
                            }
                        }

                        @Override
                        public void onAdShow(View view, int i) {

                        }

                        @Override
                        public void onAdSkip() {
                            try {
                                // The overlay is removed before the page is called back. Errors
                                // are swallowed, so a failed removal also skips the callback.
                                contentView.removeView(layout);
                                runJs(activity,webView,gameAdCallback(adtype,adname,reward));
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            try {
                                contentView.removeView(layout);
                                // Running to the end counts as complete, unlike a skip, which
                                // leaves adStatus at 0.
                                adStatus = 1;
                                runJs(activity,webView,gameAdCallback(adtype,adname,reward));
                            } catch (Exception e) {
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        },3000);
    }

    /**
     * Loads a reward ad for the page's request step and keeps it in rewardVideoAd for
     * showRewardAd. Unlike loadRewardVideo, it does not show the ad itself and reports each stage
     * as a VLION_JSSDK_EVENT call rather than through the game callback.
     */
    private void loadRewardAd(Context context,String csj_rewardid,WebView view) {
        if (ActivityUtils.shouldSkipAd(context) || ActivityStateUtils.isAdRestricted(context)){
            return;
        }
        try {
            TTAdManager adManager = AdSdkHolder.getAdManager();
            if (adManager == null){
                return;
            }
            // Cleared first so that a show request during this load, or after a failed one, finds
            // nothing to play.
            rewardVideoAd = null;
            TTAdNative adNative = adManager.createAdNative(context);
            AdSlot adSlot = null;
            adSlot = new AdSlot.Builder()
                    .setCodeId(csj_rewardid)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(500,500)
                    .setImageAcceptedSize(1080,1920)
                    .setUserID("user123")
                    .setMediaExtra("media_extra")
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build();
            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    // Failures are both sent to the error reporter and passed to the page as
                    // onRequestFailed().
                    ErrorReporter.reportMessage(context, "激励视频加载错误csj_"+s);
                    callJsEvent(context,"onRequestFailed()",view);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    // Stored as soon as it loads, so showRewardAd can play it once the page has
                    // received onLoadVideo().
                    rewardVideoAd = ttRewardVideoAd;

                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            callJsEvent(context,"onVideoPlayStart()",view);
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            // The page hears of the click before the click is recorded and its URL
                            // opened.
                            callJsEvent(context,"onVideoClicked()",view);
                            if (ActivityUtils.shouldReportClick(context)){
                                AdActionUtils.recordAction(context,5);
                                String url = AdUrlBuilder.buildUrl(context,"click")+"&adplatform=csj&adtype=game激励";
                                UrlOpener.open(context,url);
                            }
                        }

                        @Override
                        public void onAdClose() {
                            callJsEvent(context,"onVideoClosed()",view);
                        }

                        @Override
                        public void onVideoComplete() {
                            callJsEvent(context,"onVideoFinish()",view);
                        }

                        @Override
                        public void onVideoError() {
                            ErrorReporter.reportMessage(context, "激励视频播放错误csj");
                            // A playback error sends the same reward and close events that a
                            // finished video leads to, so the page continues as if the ad had been
                            // watched.
                            callJsEvent(context,"onRewardVerify()",view);
                            callJsEvent(context,"onVideoClosed()",view);
                        }

                        @Override
                        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {
                            // The verify arguments are not checked; any verify callback is passed
                            // on to the page.
                            callJsEvent(context,"onRewardVerify()",view);
                        }

                        @Override
                        public void onRewardArrived(boolean b, int i, Bundle bundle) {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                    });
                }
                // The cached ad is not used here, because rewardVideoAd already holds it from
                // onRewardVideoAdLoad.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

                }

                @Override
                public void onRewardVideoCached() {
                    // This no-argument form is the one that tells the page the video is ready to
                    // show.
                    callJsEvent(context,"onLoadVideo()",view);
                }
            });
        } catch (Exception e) {
            // Exceptions are reported and printed, and the page receives no event for them.
            ErrorReporter.reportException(context,e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the script that ends a game ad. For example, adtype 3, adname "a", reward "10" and
     * adStatus 1 give game_self.finish_game_ad_callback(3, "a", "10", 1). String.valueOf turns a
     * null name or reward into the text "null", and JSONObject.quote escapes quotes and
     * backslashes so both stay string literals. adStatus is read when this string is built, which
     * is the moment the event fires.
     */
    private String gameAdCallback(int adtype, String adname, String reward) {
        return "game_self.finish_game_ad_callback(" + adtype + ", "
                + JSONObject.quote(String.valueOf(adname)) + ", "
                + JSONObject.quote(String.valueOf(reward)) + ", " + adStatus + ")";
    }

    /**
     * Runs js in webView on the UI thread. On API 19 and up it uses evaluateJavascript and ignores
     * the result; on older versions it loads the script as a javascript: URL.
     */
    public void runJs(Activity activity, WebView webView, String js) {
        activity.runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    webView.evaluateJavascript("javascript:" + js, value -> {

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String url = "javascript:" + js;
                webView.loadUrl(url);
            }
        });
    }
    /**
     * Latest ad from loadRewardAd, kept between the request and show bridge calls. It is null
     * while a load is pending, after a failed load and once it has been shown.
     */
    TTRewardVideoAd rewardVideoAd;
    /**
     * Installs one listener on the GameBridge singleton that routes the page's ad, state, share
     * and context requests into this loader and its bridge helpers.
     */
    public void registerBridge(){
        GameBridge.getInstance().setListener(new JsAdListener() {
            @Override
            public void preloadAd(String threeid, WebView webView) {

            }

            @Override
            public void requestRewardAd(String threeid, WebView webView, Activity activity) {
                // The ad id comes from the same resource that loadRewardVideo uses; threeid plays
                // no part in loading.
                String CSJ_REWARDID = activity.getString(R.string.csj_rewardid);
                loadRewardAd(activity,CSJ_REWARDID,webView);
            }

            @Override
            public void onAdEvent(String threeid) {

            }

            @Override
            public void onRegisterStatus(String threeid, String is_register) {
                // Registration status is passed unchanged to the browser's JS bridge.
                BrowserJsBridge.getInstance().updateRegister(threeid,is_register);
            }

            // Does nothing if no reward ad has been loaded since the last show; the page gets no
            // event in that case.
            @Override
            public void showRewardAd(String threeid, Activity activity) {
                if (rewardVideoAd != null){
                    try {
                        // The null check is repeated inside showAndOpenTracking because
                        // rewardVideoAd can be cleared by a new load before the posted task runs.
                        activity.runOnUiThread(()-> showAndOpenTracking(activity,threeid));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Plays the stored ad, drops it, then opens the first URL in threeid's
            // tracking_data.render_ad array. For {"tracking_data":{"render_ad":["u1","u2"]}} it
            // opens u1. If threeid is not JSON or lacks those keys, the exception is printed and
            // UrlOpener.open receives null.
            private void showAndOpenTracking(Activity activity, String threeid) {
                if (rewardVideoAd == null) {
                    return;
                }
                rewardVideoAd.showRewardVideoAd(activity);
                // 一次性广告：播放后丢弃，再播须重新加载
                rewardVideoAd = null;
                JSONObject json = null;
                String clickurl_str = null;
                try {
                    json = new JSONObject(threeid);
                    JSONObject tracking_data = json.getJSONObject("tracking_data");

                    JSONArray clickurls = tracking_data.getJSONArray("render_ad");
                    clickurl_str = clickurls.getString(0);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
                String url = clickurl_str;
                UrlOpener.open(activity,url);
            }

            @Override
            public void showGameAd(Activity activity, WebView webView, int adtype, String adname, String reward) {
                String info = adtype+"_"+adname+"_"+reward;
                // 1 = full screen video, 2 = splash, 3 = reward video
                switch (adtype){
                    // Any adtype other than 1, 2 or 3 matches no case, so nothing loads and the
                    // page gets no callback.
                    case 3:
                        loadRewardVideo(activity,webView,adtype,adname,reward);
                        break;
                    case 2:
                        loadSplashAd(activity,webView,adtype,adname,reward);
                        break;
                    case 1:
                        loadFullScreenVideo(activity,webView,adtype,adname,reward);
                        break;
                }
            }

            @Override
            public void onCloseAd(String threeid, boolean is_close, boolean is_activity, WebView webView) {

            }

            @Override
            public String getState() {
                // State is kept by the browser's JS bridge, not by this loader.
                return BrowserJsBridge.getInstance().getState();
            }

            @Override
            public void onRestoreState(Bundle bundle) {
            }

            @Override
            public void shareProduct(Context context, int product_id, String product_name, String product_price, String product_desc, String product_icon, String ru) {
                // Sharing needs the static API handle held by BrowserActivity and is dropped when
                // that handle is null. The cast below throws ClassCastException if context is not
                // an Activity.
                IWXAPI api = BrowserActivity.wxApi;
                if (api != null) {
                    WxShareHelper.share((Activity) context, product_name, product_price, product_desc, product_icon, ru, api);
                }
            }

            @Override
            public void onActivityResult(int i, int i1, Intent intent) {
            }

            @Override
            public void release() {
            }

            @Override
            public void handleContext(Context context) {
                // Context handling is passed straight to ContextHelper.
                ContextHelper.handle(context);
            }
        });
    }

    /**
     * Calls VLION_JSSDK_EVENT.<finishType> in the page, so finishType must be a complete call such
     * as "onVideoFinish()". The context is cast to Activity to reach runOnUiThread, so a
     * non-activity context throws ClassCastException. As in runJs, evaluateJavascript is used on
     * API 19 and up and a javascript: URL on older versions.
     */
    public void callJsEvent(Context context,String finishType,WebView webView){
        ((Activity)context).runOnUiThread(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    webView.evaluateJavascript("javascript:VLION_JSSDK_EVENT." + finishType, value -> {

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                String url = "javascript:VLION_JSSDK_EVENT." + finishType;
                webView.loadUrl(url);
            }
        });
    }
}
