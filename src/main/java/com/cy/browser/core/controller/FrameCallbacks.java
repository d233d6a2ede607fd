/*
 * Declares the full set of operations on the browser screen: title, bottom and find bars, page
 * progress, tabs, full screen, custom views, menus and saved state. BrowserPresenter extends it
 * without adding members, so an implementation of either must provide every method here. Only
 * three members return a value: getWebFragment, getVideoView and handleKeyDown; all others are
 * void. Tab resolves from this same package, since it is not imported.
 */
package com.cy.browser.core.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.cy.browser.fragment.WebFragment;
import com.cy.browser.model.PageInfo;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.tormetra.publiccode.interfaces.FindListener;

/**
 * 浏览器界面（标题栏、底栏、网页区域）对核心提供的操作
 */
public interface FrameCallbacks
{
	void onPause();
	void onResume();
	/**
	 * Same signature as Activity.onConfigurationChanged.
	 */
	void onConfigurationChanged(Configuration newConfig);
	void onTitleUpdated(Tab tab, int visibleIndex);
	void showBottomBar();
	void hideFindBarIfVisible();
	void pauseWebFragment();
	void showFindBarIfNeeded();
	void onFindDismissed();
	void onProgressChanged(int progress);
	void updateUrlTitle(Tab tab);
	void showErrorView();
	WebFragment getWebFragment();
	void switchTab(Tab tab);
	void showEmptyView();
	void setInputTarget(View v);
	void hideBarsForFullscreen();
	void refreshMoreMenu();
	void updateFullScreenIcon();
	void showLoadError(String desc, int errorCode);
	void hideChrome();
	/**
	 * Takes the view and callback that WebChromeClient.onShowCustomView supplies; hideCustomView
	 * takes no arguments.
	 */
	void showCustomView(View view, WebChromeClient.CustomViewCallback callback);
	void hideDialogContainer();
	void hidePageProgress();
	void updateTabUi(Tab tab);
	void setBarsVisible(boolean visible);
	void showUrlInput();
	void resetTitleProgress();
	void showUrl(String url);
	void hideBottomBar();
	void stopCurrentPage();
	void hideCustomView();
	void goHome();
	void hideTip();
	void updateProgress(Tab tab);
	void showBars();
	void setTitle(String title);
	void startScan();
	void onFindAction(int operationType);
	void onPageStarted();
	void hideErrorAndEmpty();
	void onFindResultChanged(boolean success, String message);
	void onTabProgressChanged(int progress);
	void onPageFinished();
	void showFindBar();
	void attachHomeFragment(Tab tab);
	void focusSearchInput(EditText input);
	void startFindInPage(FindListener findListener);
	void setFragmentState(int visibilityState);
	void showToastMessage();
	void findAllInPage(String text);
	void hideBarsInstantly();
	void updateTabBars(Tab tab, boolean secureConnection);
	void applyThemeFromPreference();
	void removeTabHistory(Tab tab);

	// 菜单与标题栏调用
	void reloadPage();
	void showTopMenu();
	void setBrowserModel(String model);
	void updateNavigation();
	void clearPendingInput();
	void toggleReadMode();
	void showOptionsDialog();

	// 核心（Controller）调用
	void addTab(Tab tab);
	void applyFullscreen(boolean fullscreen);
	void attachWebView(WebView webView);
	void bindEditText(EditText text);
	void clearWebState();
	void closeTabs();
	void dismissDownloadDialog();
	void dismissPanels();
	MyJzvdStd getVideoView();
	void handleBackPress();
	/**
	 * Takes the same arguments as Activity.onKeyDown, so a host can pass its key events through
	 * unchanged.
	 */
	boolean handleKeyDown(int keyCode, KeyEvent event);
	void onDataChanged();
	/**
	 * Same parameter list as Activity.onRequestPermissionsResult.
	 */
	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
	void onTabLimitReached();
	void prepareFullscreen(boolean fullscreen);
	void rebuildUi();
	void refreshHomePage();
	void refreshTab();
	/**
	 * Takes the Bundle to restore from, while saveState has no parameter, so where state is
	 * written is left to the implementation.
	 */
	void restoreState(Bundle inState);
	void saveState();
	void setOrientation(int orientation);
	void showAddBookmark();
	void showFavorites();
	void showMenuPanel();
	void showReadMode();
	void showWebPage();
	void hideFindBar();
	void updateDownloadBadge();
	void updatePageInfo(PageInfo info);
	void updateSecurityIcon();
	void updateTab(Tab tab);
	void updateTabProgress(Tab tab, int progress);
	void updateUrlProgress(String url, int progress);
}
