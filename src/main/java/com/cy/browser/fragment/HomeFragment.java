/*
 * Home page of a tab: it shows a HomeListviewHeader inside a NestedScrollView and passes refresh,
 * weather, theme and search-logo changes on to it. The BrowserView and home Tab live in static
 * fields set by newInstance, so every instance sees the last values passed in. On attach it takes
 * the Activity as its HomeListener when it is one and registers on the default EventBus,
 * unregistering in onDestroy; any String posted there resets the header shortcuts. Becoming
 * visible stops the current tab's page loading, focuses the home tab, and refreshes the home page
 * once when the application-wide reload flag is set.
 */
package com.cy.browser.fragment;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.cy.browser.BrowserApplication;
import com.cy.browser.FullScreenHelper;
import com.cy.browser.R;
import com.cy.browser.core.controller.BrowserView;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.entity.WeatherInfo;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.view.HomeListviewHeader;
import com.cy.browser.view.headerScrollView.HeaderScrollHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends StatisticFragment implements HeaderScrollHelper.ScrollableContainer
{

	private HomeListviewHeader header;
	private HomeListener listener;

	private LinearLayout contentLayout;
	private static Tab tab;
	private static BrowserView browserView;
	private NestedScrollView scrollView;
	private boolean hasPermission = false;
	/**
	 * Width of one item when the shorter screen side, less 46dp, is split into three; set in
	 * onActivityCreated, as is itemWidth4 for four.
	 */
	int itemWidth3;
	/**
	 * Must run before the fragment's views are created, since initViews and the lifecycle methods
	 * read browserView.
	 */
	public static HomeFragment newInstance(BrowserView view, Tab homeTab)
	{
		browserView = view;
		tab = homeTab;
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}

	private void initViews(View root)
	{
		scrollView = root.findViewById(R.id.nsv_home);
		contentLayout = root.findViewById(R.id.home_layout);
		// listener is set in onAttach, which runs before the view exists, and stays null when the
		// Activity is not a HomeListener.
		header = new HomeListviewHeader(context, listener, browserView);
		attachHeader();
	}

	private void attachHeader()
	{
		// NestedScrollView accepts just one direct child, so the header is added only while the
		// scroll view has none.
		if (scrollView.getChildCount() == 0)
		{
			scrollView.addView(header);
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// The flag is cleared after one refresh, so later creations and visibility changes skip
		// the reload until it is set again.
		if (BrowserApplication.homeReloadNeeded)
		{
			browserView.refreshHomePage();
			BrowserApplication.homeReloadNeeded = false;
		}

		WeatherInfo info = browserView.getWeatherInfo();
		if (info != null)
		{
			try
			{
				header.showWeather(info);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		// context is cast to Activity to reach its window manager.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();


		int width = display.getWidth();
		if (width > display.getHeight()){
			width = display.getHeight();
		}

		// Taking the shorter side gives the same widths in both orientations. For example, with a
		// 1080px side and 46dp equal to 138px, columnWidth is 942, so itemWidth4 is 235 and
		// itemWidth3 is 314 by integer division.
		int columnWidth = (width - ToastUtils.dpToPx(46));
		itemWidth4 = (columnWidth) / 4;
		itemWidth3 = (columnWidth) / 3;
	}

	int itemWidth4;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		try
		{
			// A failed cast is ignored, leaving listener null for the header.
			listener = (HomeListener)activity;
		}
		catch (ClassCastException e)
		{
		}
		// Paired with unregister in onDestroy, so the bus stops delivering to this fragment once
		// it is destroyed.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_home, container, false);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 网站发送到首页后刷新（同 com.tormetra.label.refresh 广播）
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshLable(String event)
	{
		browserView.enableHomeHeaderUpdate();
		reloadHeader();
	}

	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);

		if (! hidden)
		{
			try
			{
				// Any failure along this chain, such as there being no current tab, is caught and
				// printed, so the rest of the show path still runs.
				browserView.getTabManager().getCurrentTab().getWebView().stopLoading();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			browserView.onTabFocus(tab);

			setHeaderOffset(- 1);

			// Here, unlike in onActivityCreated, a pending reload also sets home mode, reapplies
			// full screen and updates the current tab before the flag is cleared.
			if (BrowserApplication.homeReloadNeeded)
			{
				browserView.refreshHomePage();
				browserView.setHomeMode(true);
				FullScreenHelper.applyFullScreen(context);
				browserView.updateCurrentTab();
				BrowserApplication.homeReloadNeeded = false;
			}

			// Logo mode 1 when the default search URL contains this domain, 2 otherwise; onResume
			// repeats the same check.
			String url = PrefsManager.getInstance().getDefaultSearchUrl(context);
			if (url.contains("baidu.com"))
				setHeaderMode(1);
			else
				setHeaderMode(2);
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	private int versionCode = 0;
	String channel = "";

	@Override
	public void onResume()
	{
		super.onResume();

		String url = PrefsManager.getInstance().getDefaultSearchUrl(context);
		if (url.contains("baidu.com"))
			setHeaderMode(1);
		else
			setHeaderMode(2);
	}

	String versionName = "";

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		hasPermission = ConfigPrefs.isReviewed(context);
		try
		{
			PackageManager manager = context.getPackageManager();
			ApplicationInfo info = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Only NameNotFoundException is caught; when it is thrown, versionName keeps its empty
			// default.
			channel = info.metaData.getString("UMENG_CHANNEL");
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;

		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		initViews(view);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * header is null until onViewCreated; the exception this causes is caught and printed, so this
	 * and the header helpers below can be called at any point without throwing.
	 */
	public void setHomeData(WeatherInfo data)
	{
		try
		{
			header.showWeather(data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing while scrollView is still null, that is, before onViewCreated.
	 */
	public void scrollToTop()
	{
		try
		{
			if (scrollView != null)
			{
				scrollView.scrollTo(0, 0);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Always returns null, so callers get no header view from this fragment.
	 */
	@Override
	public View getHeaderView()
	{
		return null;
	}

	public boolean isTabSwitching()
	{
		return false;
	}

	public void reloadHeader()
	{
		try
		{
			header.resetShortcuts();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void enableHeaderUpdate()
	{
		try
		{
			// Only sets header.loadPending; nothing is reloaded by this call itself.
			header.loadPending = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void setHeaderOffset(int page)
	{
		try
		{
			header.reloadShortcutsIfPending(page, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void resetHeader()
	{
		try
		{
			// Reloads from page 0 on every call, while setHeaderOffset goes through
			// reloadShortcutsIfPending.
			header.reloadShortcuts(0, 1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private List<TextView> textViews = new ArrayList<>();

	/**
	 * This method has no exception guard, so it must run after onViewCreated, when contentLayout
	 * and header exist, and while the fragment is attached for getResources.
	 */
	public void applyTheme()
	{
		TypedValue listButtonBack = new TypedValue();
		TypedValue headerBack = new TypedValue();
		TypedValue homeBack = new TypedValue();
		TypedValue textBackgroundColor = new TypedValue();
		TypedValue colorText2 = new TypedValue();
		TypedValue balloonBackgroundColor = new TypedValue();
		TypedValue homeItemBack = new TypedValue();
		TypedValue listButtonText = new TypedValue();

		Resources resources = getResources();
		Resources.Theme theme = context.getTheme();
		theme.resolveAttribute(R.attr.listButtonBack, listButtonBack, true);
		theme.resolveAttribute(R.attr.headerBack, headerBack, true);
		theme.resolveAttribute(R.attr.homeBack, homeBack, true);
		theme.resolveAttribute(R.attr.mytextbackgroundcolor, textBackgroundColor, true);
		theme.resolveAttribute(R.attr.colortext2, colorText2, true);
		theme.resolveAttribute(R.attr.colorballoonbackground, balloonBackgroundColor, true);
		theme.resolveAttribute(R.attr.homeItemBack, homeItemBack, true);
		theme.resolveAttribute(R.attr.listButtonText, listButtonText, true);

		// homeBack is the page background; homeItemBack and listButtonText are the background and
		// text colour for each entry in textViews.
		contentLayout.setBackgroundResource(homeBack.resourceId);
		header.applyTheme(headerBack, listButtonBack, textBackgroundColor, colorText2, balloonBackgroundColor);
		WeatherInfo info = browserView.getWeatherInfo();
		if (info != null)
		{
			header.showWeather(info);
		}

		for (TextView v : textViews)
		{
			v.setBackgroundResource(homeItemBack.resourceId);
			v.setTextColor(resources.getColor(listButtonText.resourceId));
		}
	}

	public void setHeaderMode(int mode)
	{
		try
		{
			header.setSearchLogo(mode);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * The host Activity may implement this; onAttach picks it up and initViews hands it to the
	 * header.
	 */
	public interface HomeListener
	{
		void onUrlSelected(String url);
	}
}
