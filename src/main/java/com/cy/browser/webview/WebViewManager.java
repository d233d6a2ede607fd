/*
 * Defines how a tab gets its WebView and how changed settings are applied again to an existing
 * one.
 */
package com.cy.browser.webview;

import com.cy.browser.core.controller.Tab;
import com.cy.browser.view.BrowserWebView;

/**
 * 为标签创建并配置 WebView
 */
public interface WebViewManager {
    BrowserWebView createWebView(Tab tab);

    /**
     * 按当前设置（字号、无图模式）更新 WebView
     */
    void applySettings(BrowserWebView webView);
}
