/*
 * Holds one browser tab: a ViewFlipper whose first child is a container for the home fragment and
 * whose second child is the tab's web view. Whether the tab counts as home depends on the
 * displayed child and on any deferred URL. The constructor builds both children and then loads the
 * URL, defers it in pendingUrl for a background tab, or stays on home. select marks the tab
 * attached, loads any deferred URL and refreshes the presenter, and destroy tears everything down.
 * The inner web clients record state, progress, titles and video resources and report them to the
 * Controller; file chooser and geolocation callbacks wait in fields until a permission result or
 * the chooser result answers them.
 */
package com.cy.browser.core.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cy.browser.entity.HistoryEntity;
import com.cy.browser.entity.PageState;
import com.cy.browser.fragment.HomeFragment;
import com.cy.browser.utils.MediaUtils;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.WebVideoSettings;
import com.cy.browser.webViewVideo.database.DatabaseManager;
import com.cy.browser.yuedu.page.PageView;
import com.tormetra.publiccode.bean.chapter.ChapterEntity;
import com.tormetra.publiccode.noveltranscode.FictionBean;
import com.tormetra.publiccode.util.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个浏览器标签：首页（HomeFragment）与网页（BrowserWebView）放在同一个 ViewFlipper 中，
 * 网页事件经 Controller 交给界面
 */
public class Tab
{
	/**
	 * 首页的地址（保存标签时用）
	 */
	public static final String HOME_URL = "file:///android_asset/home/custompage.html";
	/**
	 * Child indices in the flipper. The home container is added first and the web view second, so
	 * these values must match the addView order in the constructor.
	 */
	private static final int CHILD_HOME = 0;
	private static final int CHILD_WEB = 1;
	/**
	 * Request codes that the file chooser and onRequestPermissionsResult compare against.
	 */
	private static final int REQUEST_FILE_CHOOSER = 111;
	private static final int REQUEST_FILE_PERMISSION = 5003;
	private static final int REQUEST_LOCATION = 5004;

	public BrowserWebView webView;
	/**
	 * 由视频按钮打开已记录的视频时置位
	 */
	public boolean needsReload;

	private final Controller controller;
	private final Activity activity;
	private final ViewFlipper flipper;
	private final FrameLayout homeContainer;
	private Fragment homeFragment;
	/**
	 * Records whether the last transaction hid homeFragment, so setHomeFragmentShown can skip
	 * transactions that would change nothing.
	 */
	private boolean homeHidden;
	private final PageState state;
	/**
	 * 后台标签的地址，选中时才加载
	 */
	private String pendingUrl;
	/**
	 * True while this is the selected tab; most presenter updates are sent only while it is set.
	 */
	private boolean attached;
	private boolean fullscreen;
	/**
	 * When false, updateNavigation reports no back or forward step, even if the web view has
	 * history.
	 */
	private boolean navigationEnabled = true;
	private boolean videoPage;
	private int progress;
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> filePathCallback;
	private Intent fileChooserIntent;
	private String photoPath;
	private GeolocationPermissions.Callback geolocationCallback;
	private String geolocationOrigin;
	private FictionBean fictionBean;
	private final NovelController novelController = new NovelController();

	/**
	 * @param url     打开的地址，null 为首页
	 * @param loadNow false 时（后台标签）地址在第一次选中时才加载
	 */
	public Tab(Controller controller, String url, boolean loadNow)
	{
		this.controller = controller;
		this.activity = controller.getActivity();
		state = new PageState(activity, false, url, null);
		flipper = new ViewFlipper(activity);
		homeContainer = new FrameLayout(activity);
		homeContainer.setId(View.generateViewId());
		flipper.addView(homeContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		webView = controller.getWebViewManager().createWebView(this);
		initWebView();
		flipper.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		flipper.setDisplayedChild(CHILD_HOME);
		controller.onWebViewReady(webView);
		// The flipper always starts on home. For a non-home URL, loadNow chooses between loading
		// at once, which flips to the web child, and parking the URL in pendingUrl until select.
		if (!isHome(url))
		{
			if (loadNow)
			{
				loadUrl(url, null);
			}
			else
			{
				pendingUrl = url;
			}
		}
	}

	/**
	 * null, an empty string and HOME_URL all count as the home page.
	 */
	private static boolean isHome(String url)
	{
		return url == null || url.length() == 0 || HOME_URL.equals(url);
	}

	private void initWebView()
	{
		webView.setWebViewClient(new TabWebViewClient());
		webView.setWebChromeClient(new TabChromeClient());
		// 安装包先取回再预览，其余走下载框
		webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
			if (MediaUtils.isApk(url))
			{
				controller.downloadApk(url);
			}
			else
			{
				controller.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
			}
		});
		// 页内查找结果，经 Controller 显示在查找栏中
		webView.setFindListener((activeMatchOrdinal, numberOfMatches, isDoneCounting) -> {
			// Only the final count is reported. activeMatchOrdinal is zero-based, so the first of
			// 3 matches shows "1/3", and no matches shows "0/0".
			if (isDoneCounting)
			{
				boolean found = numberOfMatches > 0;
				controller.showFindResult(found, (found ? activeMatchOrdinal + 1 : 0) + "/" + numberOfMatches);
			}
		});
	}

	private FragmentManager getFragmentManager()
	{
		return ((FragmentActivity) activity).getSupportFragmentManager();
	}

	private BrowserPresenter presenter()
	{
		return controller.getPresenter();
	}

	public BrowserWebView getWebView()
	{
		return webView;
	}

	public boolean hasWebView()
	{
		return webView != null;
	}

	public ViewFlipper getFlipper()
	{
		return flipper;
	}

	public PageState getState()
	{
		return state;
	}

	public int getProgress()
	{
		return progress;
	}

	public String getUrl()
	{
		// Resolution order is the pending background URL, then an empty string for home, then the
		// web view's URL, then the last URL stored in state. An empty string is returned if all of
		// these are null, so the result is never null.
		if (pendingUrl != null)
		{
			return pendingUrl;
		}
		if (isHomePage())
		{
			return "";
		}
		String url = webView != null ? webView.getUrl() : null;
		if (url == null)
		{
			url = state.url;
		}
		return url == null ? "" : url;
	}

	public String getCurrentUrl()
	{
		return getUrl();
	}

	public String getTitle()
	{
		if (isHomePage())
		{
			return "";
		}
		String title = state.title;
		// state.title wins; the web view title is used only when state.title is null or empty.
		if ((title == null || title.length() == 0) && webView != null)
		{
			title = webView.getTitle();
		}
		return title == null ? "" : title;
	}

	public String getHomeUrl()
	{
		return HOME_URL;
	}

	public boolean isHomePage()
	{
		// A tab with a pending URL never counts as home, even though its flipper still shows the
		// home child.
		return pendingUrl == null && flipper.getDisplayedChild() == CHILD_HOME;
	}

	public void loadUrl(String url)
	{
		loadUrl(url, null);
	}

	/**
	 * 空串或首页地址显示首页，null 不动，其余在网页中打开
	 */
	public void loadUrl(String url, Map<String, String> headers)
	{
		// The null check must come before isHome, because isHome(null) is true; without it a null
		// URL would switch the tab to home instead of being ignored.
		if (url == null)
		{
			return;
		}
		if (isHome(url))
		{
			showHome();
			return;
		}
		if (webView == null)
		{
			return;
		}
		// select passes the pending URL through this method, so clearing pendingUrl here stops it
		// from loading again. The title starts as the URL until the page reports its own.
		pendingUrl = null;
		hideHome();
		state.url = url;
		state.title = url;
		webView.loadUrl(url, headers == null ? new HashMap<String, String>() : headers);
		if (attached)
		{
			presenter().updateTab(this);
		}
	}

	public void restoreUrl(String url)
	{
		loadUrl(url, null);
	}

	public void reload()
	{
		if (webView != null && !isHomePage())
		{
			webView.reload();
		}
	}

	public void reloadPage()
	{
		reload();
	}

	/**
	 * 数据库重新打开后刷新首页数据
	 */
	public void reloadData()
	{
		if (homeFragment instanceof HomeFragment)
		{
			((HomeFragment) homeFragment).reloadHeader();
		}
	}

	public void refreshContent()
	{
		reload();
	}

	/**
	 * 显示首页（网页停止加载）
	 */
	public void showHome()
	{
		// Stops the page and resets loading, error and progress, so the home page shows no stale
		// load state; UI work runs only while this tab is attached.
		pendingUrl = null;
		if (webView != null)
		{
			webView.stopLoading();
		}
		state.loading = false;
		state.errorFlag = false;
		progress = 0;
		flipper.setDisplayedChild(CHILD_HOME);
		if (attached)
		{
			showHomeFragment();
			presenter().hideErrorAndEmpty();
			presenter().updateTabUi(this);
		}
	}

	private void hideHome()
	{
		// Nothing to do when the web child already shows; otherwise the flip and the fragment hide
		// happen together.
		if (flipper.getDisplayedChild() == CHILD_WEB)
		{
			return;
		}
		flipper.setDisplayedChild(CHILD_WEB);
		setHomeFragmentShown(false);
	}

	private void setHomeFragmentShown(boolean shown)
	{
		// Returns early when the fragment is missing or already in the requested state. For
		// example, with shown true and homeHidden false, homeHidden != shown holds and nothing is
		// committed.
		if (homeFragment == null || homeHidden != shown)
		{
			return;
		}
		homeHidden = !shown;
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (shown)
		{
			transaction.show(homeFragment);
		}
		else
		{
			transaction.hide(homeFragment);
		}
		// commitAllowingStateLoss lets the change go through even after the activity has saved its
		// state, but the change is lost if that saved state is restored.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 首页 Fragment 以 "home"+hashCode() 为标记加入本标签的首页容器
	 */
	private void showHomeFragment()
	{
		// The fragment is created on first display, and the tag it is added under is the one
		// PhoneController looks it up by.
		if (homeFragment == null)
		{
			homeFragment = HomeFragment.newInstance(controller, this);
			homeHidden = false;
			getFragmentManager().beginTransaction().add(homeContainer.getId(), homeFragment, "home" + hashCode()).commitAllowingStateLoss();
		}
		else
		{
			setHomeFragmentShown(true);
		}
	}

	public void setHomeFragment(Fragment fragment)
	{
		homeFragment = fragment;
		// Keeps homeHidden in step with the given fragment's real hidden state, so the next show
		// or hide is not skipped by mistake.
		homeHidden = fragment != null && fragment.isHidden();
	}

	/**
	 * 成为当前标签（界面已挂上本标签的 flipper）
	 */
	public void select(HomeFragment fragment)
	{
		if (fragment != null)
		{
			homeFragment = fragment;
		}
		// attached is set before loading, so loadUrl's own presenter update runs. Loading the
		// pending URL also clears it and flips to the web child, so resumeWebView below sees a
		// non-home tab and resumes it.
		attached = true;
		if (pendingUrl != null)
		{
			loadUrl(pendingUrl, null);
		}
		else if (isHomePage())
		{
			showHomeFragment();
		}
		resumeWebView();
		presenter().updateTab(this);
	}

	public void unselect(HomeFragment fragment)
	{
		if (fragment != null)
		{
			homeFragment = fragment;
		}
		attached = false;
	}

	public void destroy(Fragment fragment)
	{
		// A null argument falls back to the tab's own fragment. The removal is skipped once the
		// fragment manager is destroyed, since no transaction can be committed then.
		if (fragment == null)
		{
			fragment = homeFragment;
		}
		if (fragment != null && !getFragmentManager().isDestroyed())
		{
			getFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
		}
		homeFragment = null;
		attached = false;
		// After this the web view is null, so hasWebView returns false and the null checks in the
		// other methods turn them into no-ops.
		ActivityUtils.removeFromParent(flipper);
		if (webView != null)
		{
			webView.stopLoading();
			flipper.removeView(webView);
			webView.destroy();
			webView = null;
		}
	}

	public boolean isAttached()
	{
		return attached;
	}

	public boolean isFullscreen()
	{
		return fullscreen;
	}

	public void setFullscreen(boolean fullscreen)
	{
		this.fullscreen = fullscreen;
	}

	/**
	 * 标题栏进入全屏浏览：滚动不再带出标题栏
	 */
	public void prepareSwitch()
	{
		fullscreen = true;
		if (webView != null)
		{
			webView.pause();
		}
	}

	/**
	 * 首页显示时网页处于挂起状态
	 */
	public boolean isSuspended()
	{
		return isHomePage();
	}

	public void resumeWebView()
	{
		if (webView != null && !isSuspended())
		{
			webView.onResume();
		}
	}

	public void disableNavigation()
	{
		navigationEnabled = false;
	}

	public void enableNavigation()
	{
		navigationEnabled = true;
	}

	/**
	 * 刷新前进/后退状态并更新界面
	 */
	public void updateNavigation()
	{
		if (webView == null)
		{
			return;
		}
		// Each flag needs both the navigation switch and real history: with navigation disabled,
		// canGoBack is false even when history exists.
		state.canGoBack = navigationEnabled && webView.canGoBack();
		state.canGoForward = navigationEnabled && webView.canGoForward();
		if (attached)
		{
			presenter().updateTabUi(this);
		}
	}

	/**
	 * 网页能后退时后退，否则回到首页；已在首页时返回 false
	 */
	public boolean goBack()
	{
		// A tab already on home returns false so the caller can close the browser. A web page with
		// no history goes to home and still returns true, which consumes the back press.
		if (isHomePage())
		{
			return false;
		}
		if (webView != null && webView.canGoBack())
		{
			webView.goBack();
		}
		else
		{
			showHome();
		}
		return true;
	}

	/**
	 * 首页上前进回到刚才的网页
	 */
	public void goForward()
	{
		if (webView == null)
		{
			return;
		}
		// After going back to home, the web view still holds the last page, so forward just flips
		// back to it without reloading; otherwise normal history forward is used.
		if (isHomePage() && webView.getUrl() != null)
		{
			hideHome();
			presenter().updateTab(this);
		}
		else if (webView.canGoForward())
		{
			webView.goForward();
		}
	}

	public boolean isVideoPage()
	{
		return videoPage;
	}

	public boolean supportsFullScreen()
	{
		return isVideoPage();
	}

	public void setUserAgentMode(int mode)
	{
		setUserAgentMode(mode, false);
	}

	/**
	 * 1 手机版，其余电脑版
	 *
	 * @param reloadIfChanged 标识变了时重新加载当前网页
	 */
	public void setUserAgentMode(int mode, boolean reloadIfChanged)
	{
		if (webView == null)
		{
			return;
		}
		// Mode 1 selects the mobile agent and any other value the desktop one; nothing is set or
		// reloaded when the string already matches.
		String ua = mode == 1 ? ActivityUtils.getMobileUserAgent(activity) : ActivityUtils.getPcUserAgent(activity);
		if (!ua.equals(webView.getSettings().getUserAgentString()))
		{
			webView.getSettings().setUserAgentString(ua);
			if (reloadIfChanged)
			{
				reload();
			}
		}
	}

	public void setFontSize(int size)
	{
		if (webView != null)
		{
			webView.getSettings().setTextZoom(size);
		}
	}

	public void applySettings()
	{
		if (webView != null)
		{
			controller.getWebViewManager().applySettings(webView);
		}
	}

	public void clearCache()
	{
		if (webView != null)
		{
			webView.clearCache(true);
		}
	}

	/**
	 * 当前页面的历史记录；加载中、出错和首页跳过
	 */
	public HistoryEntity getHistoryEntry()
	{
		HistoryEntity entry = new HistoryEntity();
		entry.url = isHomePage() ? null : getUrl();
		entry.title = getTitle();
		// An entry is flagged skip while loading, after a main-frame error, on the home page (url
		// null) or when the URL is empty.
		entry.skip = state.loading || state.errorFlag || entry.url == null || entry.url.length() == 0;
		return entry;
	}

	/**
	 * 广告过滤规则更新后重新加载网页
	 */
	public void onAdblockUpdated()
	{
		reload();
	}

	public void deliverResult(String result)
	{
		loadUrl(result, null);
	}

	public void onMessage(String message)
	{
		if (webView != null)
		{
			webView.evaluateJavascript(message);
		}
	}

	public void showUrlBar()
	{
		presenter().showBars();
	}

	/**
	 * 标题栏进度条归零
	 */
	public void resetTitleProgress()
	{
		presenter().resetTitleProgress();
	}

	public void refreshUrlBar()
	{
		if (attached)
		{
			presenter().updateTabUi(this);
			presenter().updateUrlTitle(this);
		}
	}

	public ValueCallback<Uri> getUploadMessage()
	{
		return uploadMessage;
	}

	public ValueCallback<Uri[]> getFilePathCallback()
	{
		return filePathCallback;
	}

	public Intent getFileChooserIntent()
	{
		return fileChooserIntent;
	}

	/**
	 * 拍照文件的路径；只从文件中选择时为 null
	 */
	public String getPhotoPath()
	{
		return photoPath;
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Only the first grant result is checked.
		boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
		if (requestCode == REQUEST_LOCATION && geolocationCallback != null)
		{
			// The origin is answered once and the callback cleared; retain false means the choice
			// is not kept beyond the current page.
			geolocationCallback.invoke(geolocationOrigin, granted, false);
			geolocationCallback = null;
		}
		else if (requestCode == REQUEST_FILE_PERMISSION && filePathCallback != null)
		{
			if (granted)
			{
				startFileChooser();
			}
			else
			{
				// A refused permission must still answer the web view with null, otherwise its
				// file input would wait on the callback.
				filePathCallback.onReceiveValue(null);
				filePathCallback = null;
			}
		}
	}

	private void startFileChooser()
	{
		try
		{
			activity.startActivityForResult(Intent.createChooser(fileChooserIntent, "选择文件"), REQUEST_FILE_CHOOSER);
		}
		catch (ActivityNotFoundException e)
		{
			// When no app can handle the chooser, the callback is answered with null and cleared,
			// for the same reason.
			filePathCallback.onReceiveValue(null);
			filePathCallback = null;
		}
	}

	public PageView getTranscodeView()
	{
		// Reading mode is detected by a PageView being the web view's first child; closeNovel
		// removes it.
		if (webView != null && webView.getChildCount() > 0 && webView.getChildAt(0) instanceof PageView)
		{
			return (PageView) webView.getChildAt(0);
		}
		return null;
	}

	public NovelController getNovelController()
	{
		return novelController;
	}

	public FictionBean getFictionBean()
	{
		return fictionBean;
	}

	/**
	 * 去掉网页上覆盖的阅读页面
	 */
	public void closeNovel()
	{
		if (webView != null && getTranscodeView() != null)
		{
			webView.removeAllViews();
		}
	}

	/**
	 * 阅读模式的章节：加入的章节在本标签中打开
	 */
	public class NovelController
	{
		/**
		 * Holds chapters in the order they were added; reload reopens the last one and does
		 * nothing while the list is empty.
		 */
		private final List<ChapterEntity> chapters = new ArrayList<>();

		public void reset()
		{
			chapters.clear();
		}

		public void addChapter(ChapterEntity chapter)
		{
			chapters.add(chapter);
			// The chapter opens in the web view and, when a reading page is showing, in that page
			// too.
			loadUrl(chapter.getLink(), null);
			if (getTranscodeView() != null)
			{
				getTranscodeView().load(chapter.getLink());
			}
		}

		public void reload()
		{
			if (!chapters.isEmpty())
			{
				loadUrl(chapters.get(chapters.size() - 1).getLink(), null);
			}
		}
	}

	private class TabWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
		{
			String scheme = request.getUrl().getScheme();
			// A null scheme, and schemes such as http, https, file, about, javascript and data,
			// stay in the web view by returning false.
			if (scheme == null || scheme.startsWith("http") || "file".equals(scheme) || "about".equals(scheme) || "javascript".equals(scheme) || "data".equals(scheme))
			{
				return false;
			}
			// 其他协议（tel:、intent: 等）交给系统
			try
			{
				// True is returned even when no app accepts the link, so the web view never tries
				// to load that scheme itself.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			// 无图模式等设置对已打开的标签也生效
			applySettings();
			state.url = url;
			state.title = url;
			state.loading = true;
			state.errorFlag = false;
			// videoPage and progress are reset at every page start, so a custom view opened by the
			// previous page does not mark this one as a video page.
			videoPage = false;
			progress = 0;
			if (favicon != null)
			{
				// Controller.onPageStarted is called only when a favicon is already known; the
				// loading state is reported either way.
				controller.onPageStarted(Tab.this, view, favicon);
			}
			controller.setTabLoading(Tab.this, true);
			if (attached)
			{
				presenter().onPageStarted();
				presenter().hideErrorAndEmpty();
			}
			WebVideoSettings.switchYoukuUserAgent(url, view, Tab.this);
		}

		/**
		 * 网页里加载的视频记下来，供视频按钮和视频历史使用
		 */
		@Override
		public void onLoadResource(WebView view, String url)
		{
			// Each video resource URL is stored with the page's current title and URL, one save
			// per matching resource.
			if (MediaUtils.isVideo(url))
			{
				new VideoDao(DatabaseManager.getInstance().getDatabase(), activity).save(getTitle(), getUrl(), url);
			}
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			state.loading = false;
			progress = 100;
			// Navigation is refreshed here and in doUpdateVisitedHistory, so the back and forward
			// buttons match the history after each load.
			updateNavigation();
			controller.setTabLoading(Tab.this, false);
			controller.updateTitle(Tab.this, state.title);
			if (attached)
			{
				presenter().onPageFinished();
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
		{
			// Only main-frame errors mark the page failed; a failed image or script leaves the
			// page usable.
			if (request.isForMainFrame())
			{
				state.errorFlag = true;
				if (attached)
				{
					presenter().showLoadError(String.valueOf(error.getDescription()), error.getErrorCode());
				}
			}
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
		{
			updateNavigation();
		}
	}

	private class TabChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			progress = newProgress;
			state.progress = newProgress;
			controller.onPageProgress(Tab.this, view.getUrl(), newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			state.title = title;
			controller.updateTitle(Tab.this, title);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon)
		{
			state.favicon = icon;
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback)
		{
			// A page that opens a custom view is treated as a video page, and supportsFullScreen
			// reports true until the next page starts.
			videoPage = true;
			controller.showCustomView(view, callback);
		}

		@Override
		public void onHideCustomView()
		{
			controller.hideCustomView();
		}

		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params)
		{
			// 上一次的回调已由 Controller.onActivityResult 答复
			filePathCallback = callback;
			// The chooser intent is built by FileChooserParams from the page's input; returning
			// true tells the web view that this tab will answer the callback.
			fileChooserIntent = params.createIntent();
			photoPath = null;
			startFileChooser();
			return true;
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
		{
			String permission = android.Manifest.permission.ACCESS_FINE_LOCATION;
			// When location is already granted, the page is answered at once; otherwise the origin
			// and callback wait for onRequestPermissionsResult with REQUEST_LOCATION.
			if (ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
			{
				callback.invoke(origin, true, false);
				return;
			}
			geolocationOrigin = origin;
			geolocationCallback = callback;
			ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_LOCATION);
		}
	}
}
