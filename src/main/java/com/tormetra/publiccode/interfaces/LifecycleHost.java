/*
 * Collects what the browser core calls on its host screen: tab changes, chrome and progress, find
 * bar, novel reading mode, downloads and cookies. It also inherits the find-in-page callbacks of
 * FindListener, so one implementation serves both.
 */
package com.tormetra.publiccode.interfaces;

import com.cy.browser.core.controller.BrowserPresenter;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.webview.WebViewManager;

/**
 * 浏览器核心向页面、标签与宿主界面提供的操作
 */
public interface LifecycleHost extends FindListener {
    void deliverResult(String result);

    void applyDefaultOrientation();

    void reloadNovel();

    void exitNovelFullscreen();

    void onTabSelected(Tab tab);

    void updateDownloadBadge();

    void sendToCurrentTab(String message);

    void saveTabUrls();

    void addTab(Tab tab);

    void refreshUrlTitle();

    void hideChrome();

    void hidePageProgress();

    void showToastMessage();

    BrowserPresenter getPresenter();

    boolean isDownloadDialogShowing();

    void refreshMoreMenu();

    void enterNovelMode();

    WebViewManager getWebViewManager();

    void dismissDownloadDialog();

    void showFindBar();

    void resumeFullscreen();

    void onPageFinished();

    void clearCookies();
}
