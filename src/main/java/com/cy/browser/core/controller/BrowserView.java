/*
 * Declares the UI operations the browser drives. It has callbacks for a tab's page start,
 * progress, title, loading state, downloads, errors and custom views, and calls that switch among
 * the home page, web page, reader page view, search and find bar. It also has getters for the web
 * view, tab manager, favourites, weather and novel data, while the navigation and tab commands sit
 * in BrowserController.
 */
package com.cy.browser.core.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cy.browser.entity.BookmarkEntity;
import com.cy.browser.entity.WeatherInfo;
import com.cy.browser.fragment.WebFragment;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.yuedu.page.PageView;
import com.tormetra.publiccode.noveltranscode.FictionBean;

import java.util.ArrayList;

public interface BrowserView
{
	void onTabFocus(Tab tab);

	void showPageView();

	void showAddBookmark();

	void updateCurrentTab();

	void enableHomeHeaderUpdate();

	void showHomePage();

	Activity getActivity();

	void onPageProgress(Tab tab, String url, int progress);

	void setOrientation(int orientation);

	void onRestoreState(Bundle inState);

	void resetTitleProgress();

	void showSearch();

	void onPageStarted(Tab tab, WebView view, Bitmap bitmap);

	void setHomeMode(boolean isCurrentHome);

	Context getContext();

	void updateSecurityIcon();

	void setFullscreenMode(boolean fullscreen);

	ArrayList<BookmarkEntity> getFavorites();

	FictionBean getFictionBean();

	void setTitle(String title);

	/**
	 * Takes the same arguments that WebView's DownloadListener.onDownloadStart delivers.
	 */
	void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

	BrowserWebView getWebView();

	void removePageView();

	void downloadApk(String url);

	/**
	 * callback is the WebChromeClient handle that comes with a custom view; hideCustomView is the
	 * counterpart that takes that view down.
	 */
	void showCustomView(View view, WebChromeClient.CustomViewCallback callback);

	void updateTitle(Tab tab, String title);

	void hideBarsInstantly();

	void showFindResult(boolean found, String result);

	void openSearchEngineDialog();

	void setCurrentTabProgress(Tab tab, int progress);

	void showFindBarIfNeeded();

	void setTabLoading(Tab tab, boolean loading);

	void hideCustomView();

	void removeTab(Tab tab);

	void closeTabs();

	TabManager getTabManager();

	PageView getPageView();

	WeatherInfo getWeatherInfo();

	void showFavorites();

	void refreshHomePage();

	/**
	 * page chooses which slice of bookmarks to return; the size of a slice is left to the
	 * implementer.
	 */
	ArrayList<BookmarkEntity> getBookmarkPage(int page);

	void showErrorView(Tab tab);

	void onWebViewReady(WebView view);

	void showReadMode();

	WebFragment getWebFragment();
}
