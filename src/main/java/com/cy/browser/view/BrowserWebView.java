/*
 * Adds small helpers to WebView and records its size. pause and resume turn nested scrolling off
 * and on, and refreshFocus gives focus back to the page. The three script methods all call
 * evaluateJavascript without a result callback. Every size change is also written into the static
 * viewWidth and viewHeight.
 */
package com.cy.browser.view;

import android.content.Context;
import android.webkit.WebView;

/**
 * 浏览器标签使用的 WebView
 */
public class BrowserWebView extends WebView {
    /**
     * 最近一次网页区域的宽高（新标签飞入动画的起点）
     */
    public static int viewWidth;
    public static int viewHeight;

    public BrowserWebView(Context context) {
        super(context);
    }

    /**
     * 全屏时暂停滚动联动（滚动不再带出标题栏和底栏）
     */
    public void pause() {
        setNestedScrollingEnabled(false);
    }

    public void resume() {
        setNestedScrollingEnabled(true);
    }

    /**
     * 焦点交还网页
     */
    public void refreshFocus() {
        requestFocus();
    }

    public void evaluateJavascript(String script) {
        evaluateJavascript(script, null);
    }

    public void runJavaScript(String script) {
        evaluateJavascript(script);
    }

    public void loadJs(String script) {
        evaluateJavascript(script);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These fields are static and shared by every instance, so the value here comes from
        // whichever web view was resized last.
        viewWidth = w;
        viewHeight = h;
    }
}
