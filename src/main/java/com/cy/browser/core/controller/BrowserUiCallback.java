/*
 * Declares what a browser controller can ask of its user interface. This includes tab events
 * (created, switched, loaded, restored, updated, removed, closed), page progress, readiness and
 * errors, and toolbar, bottom-bar, loading-bar and fullscreen visibility. It also covers dialogs
 * for URLs, downloads and sharing, and navigation such as back, forward and reload. Two getters
 * hand out the current WebFragment and the video player so callers can reach them directly. No
 * call order is fixed by the interface.
 */
package com.cy.browser.core.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.cy.browser.fragment.WebFragment;
import com.cy.browser.share.ShareParams;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.tormetra.publiccode.interfaces.PageEvent;

public interface BrowserUiCallback {

    void onCloseRequest();

    void onLoadComplete();

    void setSelectedTab(int index);

    void onRefreshComplete();

    void closeMenu();

    void dismissDialog();

    void reload();

    void goBack();

    void onUrlChanged(String url);

    void hideTabSwitcher();

    void onPageFinished();

    /**
     * Lets callers reach the current web fragment directly instead of going through the callback
     * methods.
     */
    WebFragment getWebFragment();

    /**
     * The isTabPage flag and query are passed through together, so an implementation can pre-fill
     * the dialog differently for a tab page.
     */
    void showUrlDialog(boolean isTabPage, String query);

    void onTabSwitched(Tab tab);

    void onSettingsChanged();

    void onTabCreated(Tab tab);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Same signature and boolean result as BrowserLifecycle.onKeyDown, so a controller can forward
     * a key event here unchanged.
     */
    boolean handleKeyDown(int keyCode, KeyEvent event);

    void showTabSwitcher();

    void showNewTab();

    void onSearchClicked();

    void setTitleText(String title);

    void onTabLoaded(Tab tab, boolean retry);

    void onTabRemoved(Tab tab);

    void hideBottomBar();

    void onPageReady();

    void onPageScrolled();

    void hideLoadingBar();

    void stopLoading();

    void clearCache();

    void setBarVisible(boolean visible);

    void onTabUpdated(Tab tab);

    void toggleNightMode();

    void showHomePage();

    void clearHistory();

    void setStatusColor(int color);

    void showTabs();

    void setFullscreen(boolean fullscreen);

    void showHistory();

    void openHomePage();

    void setLoadingVisible(boolean visible);

    void onPageLoading();

    void dismissProgress();

    /**
     * onResume and onPause mirror the host lifecycle steps of the same names in BrowserLifecycle.
     */
    void onResume();

    void setProgress(int progress);

    void showErrorPage(String error);

    void hideKeyboard();

    void showBookmarks();

    void showSearchInput(EditText editText);

    void onUrlClicked(String url);

    void showDownloadDialog(View view, String url, String contentDisposition, int size);

    void attachCustomView(View view);

    void onPause();

    void showToolbar();

    void onTabIndexChanged(int index);

    void hideToolbar();

    void onBookmarkAdded();

    void showNoNetwork();

    void finishBrowser();

    void onWebViewAttached(WebView view);

    void clearTabs();

    void showShare(ShareParams shareParams);

    void showMenu();

    void showLoadingBar();

    void exitFullscreen();

    void onExitConfirm();

    void onPageEvent(PageEvent event);

    /**
     * Returns the video player instance so callers can control playback directly.
     */
    MyJzvdStd getVideoPlayer();

    void onTabRestored(Tab tab);

    /**
     * The platform CustomViewCallback is passed along so the web view can be told when the custom
     * view is hidden.
     */
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void showMessage(String msg, int type);

    /**
     * Same shape as BrowserLifecycle.onRequestPermissionsResult: grantResults[i] answers
     * permissions[i].
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    void onShareClicked();

    /**
     * Takes a Bundle, the same type BrowserLifecycle.onSaveInstanceState writes into.
     */
    void restoreState(Bundle bundle);

    void goForward();

    void onTabClosed(Tab tab);

    /**
     * Gives both the tab and its index, so a receiver need not search the tab list for the
     * position.
     */
    void onTabSelected(Tab tab, int index);

    void showToast(String msg);
}
