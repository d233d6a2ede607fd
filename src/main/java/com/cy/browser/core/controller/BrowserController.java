/*
 * Declares the commands a browser controller offers: back, forward, stop and reload, tab creation
 * and switching, find in page, history and cache clearing, state save and restore, fullscreen, and
 * ad-block library download and rule updates given a Context.
 */
package com.cy.browser.core.controller;

import android.app.Activity;
import android.content.Context;

public interface BrowserController
{
	void goBack();
	void goForward();
	void stopLoading();
	void refresh();
	void switchToTab(Tab tab);
	void showHome();

	Tab newTab(boolean blank, boolean hide, boolean show);

	void startFindInPage();

	Tab getCurrentTab();

	void setProgress(int progress);

	TabManager getTabManager();

	void clearHistory();

	void setFullscreen(boolean fullscreen);

	void clearCache();

	void hideDialogContainer();

	void saveState();

	void restoreState();

	void loadUrl(Tab tab, String url);

	Activity getActivity();

	void downloadAdblockLibrary(Context context);

	void updateAdblockRules(Context context);
}
