/*
 * Implements the phone-layout presenter on top of the inherited frame controller. Most methods
 * look up the current tab and hand the work to it (reload, navigation, cache clearing, progress)
 * or to the inherited bar, panel and dialog helpers. Actions that need the browser logic (find in
 * page, bookmarks, reading mode, saving tab URLs) go through browserController cast to Controller.
 * The home fragment is found by the same tag Tab uses when adding it, so the two tag formats must
 * stay in step.
 */
package com.cy.browser.core.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Toast;

import cn.jzvd.Jzvd;

import com.cy.browser.AddFavoriteActivity;
import com.cy.browser.BookmarkHistoryActivity;
import com.cy.browser.FullScreenHelper;
import com.cy.browser.fragment.HomeFragment;
import com.cy.browser.model.PageInfo;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.view.BottomMoreMenuBar;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.tormetra.publiccode.util.ActivityUtils;

import androidx.fragment.app.FragmentActivity;

/**
 * 手机界面的 presenter：在 BrowserFrameController 之上完成 Controller 需要的界面操作
 */
public class PhoneController extends BrowserFrameController implements BrowserPresenter
{
	public PhoneController(Activity activity, BrowserController browserController)
	{
		super(activity, browserController);
	}

	/**
	 * Every call through here assumes browserController is really a Controller; any other
	 * implementation fails with ClassCastException on the first such call.
	 */
	private Controller controller()
	{
		return (Controller) browserController;
	}

	/**
	 * Builds the tag as "home" + the tab's hashCode(), the same string Tab.showHomeFragment adds
	 * the fragment under. Returns null when there is no current tab or no fragment has been added
	 * under that tag yet.
	 */
	private HomeFragment currentHomeFragment()
	{
		Tab tab = getCurrentTab();
		if (tab == null)
		{
			return null;
		}
		return (HomeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("home" + tab.hashCode());
	}

	/**
	 * 标题栏进入地址输入：标题栏显示出来，duration 毫秒后弹出键盘
	 */
	public void showUrlInput(int duration)
	{
		showBarsInstantly();
		// A zero or negative duration still shows the bars but never asks for the keyboard; the
		// focused view is read only when the delayed task runs.
		if (duration > 0)
		{
			new Handler().postDelayed(() -> showKeyboardFor(activity.getCurrentFocus()), duration);
		}
	}

	public void showHomeInput()
	{
		showBarsInstantly();
	}

	@Override
	public void reloadPage()
	{
		Tab tab = getCurrentTab();
		if (tab != null)
		{
			tab.reloadPage();
		}
	}

	@Override
	public void showTopMenu()
	{
		showMenuPanel();
	}

	/**
	 * 工具选项：页内查找、添加书签
	 */
	@Override
	public void showOptionsDialog()
	{
		new AlertDialog.Builder(activity).setItems(new String[]{"页内查找", "添加书签"}, (dialog, which) -> {
			// Index 0 is the first item, find in page, and open panels are dismissed before find
			// starts; any other index, here only the second item, adds a bookmark.
			if (which == 0)
			{
				dismissPanels();
				controller().startFindInPage();
			}
			else
			{
				controller().showAddBookmark();
			}
		}).show();
	}

	@Override
	public void setBrowserModel(String model)
	{
		// Any model other than "night" or "day" leaves the theme unchanged.
		if ("night".equals(model))
		{
			themeManager.applyNight();
		}
		else if ("day".equals(model))
		{
			themeManager.applyDay();
		}
	}

	@Override
	public void updateNavigation()
	{
		Tab tab = getCurrentTab();
		if (tab != null)
		{
			tab.updateNavigation();
		}
	}

	@Override
	public void clearPendingInput()
	{
		ActivityUtils.hideSoftInput(activity);
	}

	@Override
	public void toggleReadMode()
	{
		Tab tab = getCurrentTab();
		// A reading page on top of the web view means read mode is on, so this call closes it and
		// brings the bars back. On the home page nothing happens, since there is no page text to
		// read.
		if (tab != null && tab.getTranscodeView() != null)
		{
			tab.closeNovel();
			getWebFragment().setNovelMode(false);
			showBars();
		}
		else if (tab != null && !tab.isHomePage())
		{
			showReadMode();
		}
	}

	/**
	 * 盖上阅读页，进入阅读模式，显示当前网页的文字
	 */
	@Override
	public void showReadMode()
	{
		controller().showPageView();
		controller().enterNovelMode();
		Tab tab = getCurrentTab();
		if (tab.getTranscodeView() != null)
		{
			tab.getTranscodeView().load(tab.getUrl());
		}
	}

	@Override
	public void addTab(Tab tab)
	{
		startFlyAnimation();
	}

	@Override
	public void prepareFullscreen(boolean fullscreen)
	{
		if (fullscreen)
		{
			dismissPanels();
		}
	}

	@Override
	public void applyFullscreen(boolean fullscreen)
	{
		// Bars are visible exactly when not fullscreen, so entering hides the top and bottom bars
		// before switching the window, and leaving reverses both.
		setBarsVisible(!fullscreen);
		if (fullscreen)
		{
			hideBottomBar();
			FullScreenHelper.enterFullScreen(activity);
		}
		else
		{
			showBottomBar();
			FullScreenHelper.exitFullScreen(activity);
		}
	}

	@Override
	public void attachWebView(WebView webView)
	{
		// 全屏时新建的网页同样不随滚动带出标题栏
		if (FullScreenHelper.isFullScreenOn() && webView instanceof BrowserWebView)
		{
			((BrowserWebView) webView).pause();
		}
	}

	@Override
	public void bindEditText(EditText text)
	{
		focusSearchInput(text);
	}

	@Override
	public void clearWebState()
	{
		for (Tab tab : tabManager.getTabs())
		{
			tab.clearCache();
		}
	}

	@Override
	public void closeTabs()
	{
		hideChrome();
	}

	@Override
	public void dismissDownloadDialog()
	{
		hideDialogContainer();
	}

	@Override
	public void dismissPanels()
	{
		if (getMenuPanel().isShowing())
		{
			getMenuPanel().dismiss();
		}
		moreMenuBar.dismiss();
	}

	@Override
	public MyJzvdStd getVideoView()
	{
		// Returns null when no player is current or the current one is another Jzvd type.
		return Jzvd.CURRENT_JZVD instanceof MyJzvdStd ? (MyJzvdStd) Jzvd.CURRENT_JZVD : null;
	}

	/**
	 * 返回键：依次退出视频全屏、页内查找、网页后退，首页时关闭浏览器
	 */
	@Override
	public void handleBackPress()
	{
		// Back is consumed by the first case that applies, in order: custom video view, find bar,
		// reading page, then the tab's own back step. The activity finishes only when there is no
		// tab or the tab is already on its home page.
		if (isCustomViewShowing())
		{
			hideCustomView();
			return;
		}
		if (com.cy.browser.BrowserApplication.findActive)
		{
			onFindAction(4);
			return;
		}
		Tab tab = getCurrentTab();
		if (tab != null && tab.getTranscodeView() != null)
		{
			toggleReadMode();
			return;
		}
		if (tab != null && tab.goBack())
		{
			return;
		}
		activity.finish();
	}

	@Override
	public boolean handleKeyDown(int keyCode, KeyEvent event)
	{
		// Only the menu key is consumed; returning false leaves every other key to the activity.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			showMenuPanel();
			return true;
		}
		return false;
	}

	@Override
	public void onDataChanged()
	{
		refreshHomePage();
	}

	@Override
	public void rebuildUi()
	{
		refreshMoreMenu();
		refreshTab();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		titleBar.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onTabLimitReached()
	{
		Toast.makeText(activity, "标签页数量已达上限", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void refreshHomePage()
	{
		HomeFragment fragment = currentHomeFragment();
		if (fragment != null)
		{
			fragment.resetHeader();
		}
	}

	@Override
	public void refreshTab()
	{
		Tab tab = getCurrentTab();
		if (tab != null)
		{
			updateTab(tab);
		}
	}

	@Override
	public void restoreState(Bundle inState)
	{
		getWebFragment().refreshVisibility();
	}

	/**
	 * 保存标签的地址、数量与当前位置，下次启动时恢复
	 */
	@Override
	public void saveState()
	{
		controller().saveTabUrls();
		ConfigPrefs.setTabCount(activity, tabManager.getTabCount());
		// A negative index, for example -1, is stored as 0, so the saved position is never
		// negative.
		ConfigPrefs.setCurrentPosition(activity, Math.max(tabManager.getCurrentIndex(), 0));
	}

	@Override
	public void setOrientation(int orientation)
	{
		activity.setRequestedOrientation(orientation);
	}

	/**
	 * 把当前网页加入收藏
	 */
	@Override
	public void showAddBookmark()
	{
		Tab tab = getCurrentTab();
		// The home page has no real address to save, so nothing is opened there.
		if (tab == null || tab.isHomePage())
		{
			return;
		}
		Intent intent = new Intent(activity, AddFavoriteActivity.class);
		intent.putExtra("collecttype", 2);
		intent.putExtra("title", tab.getTitle());
		intent.putExtra("url", tab.getUrl());
		intent.putExtra("parentfileid", 0L);
		intent.putExtra("createfoldername", "收藏");
		activity.startActivity(intent);
	}

	@Override
	public void showFavorites()
	{
		Intent intent = new Intent(activity, BookmarkHistoryActivity.class);
		intent.putExtra("position", 0);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	public void showMenuPanel()
	{
		getMenuPanel().show();
	}

	@Override
	public void showWebPage()
	{
		setFragmentState(View.VISIBLE);
	}

	@Override
	public void hideFindBar()
	{
		hideFindBarIfVisible();
	}

	@Override
	public void updateDownloadBadge()
	{
		try
		{
			// Any exception from the badge update is printed and swallowed, so it never reaches
			// the caller.
			BottomMoreMenuBar.updateBadgeVisibility();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void updatePageInfo(PageInfo info)
	{
		showUrl(info.url);
	}

	@Override
	public void updateSecurityIcon()
	{
		Tab tab = getCurrentTab();
		if (tab != null)
		{
			updateTabBars(tab, tab.getUrl().startsWith("https://"));
		}
	}

	/**
	 * 按标签当前状态刷新标题栏、底栏、进度与标签数
	 */
	@Override
	public void updateTab(Tab tab)
	{
		// Tabs that are not attached are skipped, so only the tab on screen drives the bars.
		if (tab == null || !tab.isAttached())
		{
			return;
		}
		updateTabUi(tab);
		updateProgress(tab);
		updateUrlTitle(tab);
		updateTabCount();
	}

	@Override
	public void updateTabProgress(Tab tab, int progress)
	{
		if (tab == null || !tab.isAttached())
		{
			return;
		}
		titleBar.setProgress(progress);
		// The bar is hidden at both ends of the range: 0 and 100 hide it after the value is set,
		// while 45 leaves it visible.
		if (progress <= 0 || progress >= 100)
		{
			hidePageProgress();
		}
	}

	@Override
	public void updateUrlProgress(String url, int progress)
	{
		Tab tab = getCurrentTab();
		if (tab != null)
		{
			updateProgress(tab);
		}
	}
}
