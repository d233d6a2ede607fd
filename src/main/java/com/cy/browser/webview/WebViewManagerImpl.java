/*
 * Builds each tab's WebView with JavaScript, storage, wide viewport and zoom enabled, then applies
 * the user's font size and image-blocking settings. It exposes an ad-report bridge to page scripts
 * under the name toApp and adds a long-press menu that saves a pressed image. applySettings can be
 * called again later to push changed preferences into an existing WebView.
 */
package com.cy.browser.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.cy.browser.core.controller.Controller;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.message.MessageHandler;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.AppConfig;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.MediaUtils;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.view.BrowserWebView;
import com.tormetra.publiccode.net.http.client.HttpHelper;
import com.tormetra.publiccode.util.ImageModeStore;

public class WebViewManagerImpl implements WebViewManager {
    /**
     * Used as the context for the WebView, dialogs, toasts and preference reads.
     */
    private final Activity activity;
    private final Controller controller;
    private final TabManager tabManager;

    public WebViewManagerImpl(Activity activity, Controller controller, TabManager tabManager) {
        this.activity = activity;
        this.controller = controller;
        this.tabManager = tabManager;
    }

    @Override
    public BrowserWebView createWebView(Tab tab) {
        BrowserWebView webView = new BrowserWebView(activity);
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        s.setDisplayZoomControls(false);
        s.setAllowFileAccess(true);
        // Scripts cannot open new windows on their own.
        s.setJavaScriptCanOpenWindowsAutomatically(false);
        // Runs after the fixed settings so the user's preferences are in place before any page
        // loads.
        applySettings(webView);
        // 举报广告：页面脚本调用 toApp.uploadAdInfo
        webView.addJavascriptInterface(new AdReport(), "toApp");
        // 长按网页图片：保存图片
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult hit = webView.getHitTestResult();
            // Only plain images and linked images get the menu; returning false lets other
            // long-press handling proceed.
            if (hit.getType() != WebView.HitTestResult.IMAGE_TYPE && hit.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                return false;
            }
            // The single item saves the image at hit.getExtra(), its source URL, into the image
            // directory under a name made of the current millisecond time, passing the page URL
            // along.
            new AlertDialog.Builder(activity).setItems(new String[]{"保存图片"}, (dialog, which) -> MediaUtils.saveImage(MessageHandler.getInstance(),
                    webView.getUrl(), hit.getExtra(), AppConfig.imageDir + System.currentTimeMillis() + ".jpg")).show();
            return true;
        });
        return webView;
    }

    public class AdReport {
        @JavascriptInterface
        public void uploadAdInfo(int a, int b, String ua, String url) {
            // Built on the currently valid domain; ua and url are URL-encoded while the two ints
            // go in as they are, e.g. a=1, b=2 gives "?a=1&b=2&ua=...&url=...".
            String api = PrefsManager.getInstance().getValidDomain() + "/uploadAdInfo.ashx?a=" + a + "&b=" + b
                    + "&ua=" + Uri.encode(ua) + "&url=" + Uri.encode(url);
            // The thank-you toast appears only on a successful HTTP response; no error callback is
            // passed, so failures show nothing.
            HttpHelper.get(activity, api, result -> Toast.makeText(activity, "举报成功，感谢反馈", Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void applySettings(BrowserWebView webView) {
        WebSettings s = webView.getSettings();
        // Text zoom is a percentage of the default size.
        s.setTextZoom(ConfigPrefs.getFontSize(activity));
        // 无图模式："2" 不显示图片，"1" 仅 WiFi 下显示
        String mode = ImageModeStore.getImageMode(activity);
        // Blocks network images when mode is "2", or when mode is "1" and Wi-Fi is not reported as
        // connected; a null from isWifiConnected counts as not connected. Mode "1" on mobile data
        // gives true, and any other mode shows images.
        s.setBlockNetworkImage("2".equals(mode) || ("1".equals(mode) && !Boolean.TRUE.equals(ToastUtils.isWifiConnected(activity))));
    }
}
