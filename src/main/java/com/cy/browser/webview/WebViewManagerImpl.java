package com.cy.browser.webview;

import android.app.Activity;
import android.webkit.WebSettings;

import com.cy.browser.core.controller.Controller;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.core.controller.TabManager;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.view.BrowserWebView;
import com.tormetra.publiccode.util.ImageModeStore;

public class WebViewManagerImpl implements WebViewManager {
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
        s.setDisplayZoomControls(false);
        s.setAllowFileAccess(true);
        s.setJavaScriptCanOpenWindowsAutomatically(false);
        applySettings(webView);
        return webView;
    }

    @Override
    public void applySettings(BrowserWebView webView) {
        WebSettings s = webView.getSettings();
        s.setTextZoom(ConfigPrefs.getFontSize(activity));
        // 无图模式："2" 不显示图片，"1" 仅 WiFi 下显示
        String mode = ImageModeStore.getImageMode(activity);
        s.setBlockNetworkImage("2".equals(mode) || ("1".equals(mode) && !Boolean.TRUE.equals(ToastUtils.isWifiConnected(activity))));
    }
}
