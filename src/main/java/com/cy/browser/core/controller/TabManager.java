/*
 * Keeps the open tabs in a list capped at the controller's tab limit, which is read once at
 * construction, and tracks the selected one by its index. Selection goes through switchTo, which
 * unselects the old tab and selects the new one, handing each the HomeFragment found under the tag
 * "home" plus that tab's hashCode. Removal uses the same tag lookup before destroying the tab.
 * addTab, createTab and createBlankTab return null once the limit is reached, and only addBlankTab
 * can select the new tab, when needSelect is true.
 */
package com.cy.browser.core.controller;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cy.browser.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class TabManager
{
	/**
	 * Position in tabs of the selected tab, -1 when none; getTab turns any out-of-range index,
	 * including -1, into null.
	 */
	private int currentIndex = -1;
	private FragmentManager fragmentManager;
	private int tabLimit;
	private final Controller controller;
	private ArrayList<Tab> tabs;

	public TabManager(Controller controller)
	{
		this.controller = controller;
		tabLimit = controller.getTabLimit();
		tabs = new ArrayList<>(tabLimit);

		fragmentManager = ((FragmentActivity)controller.getActivity()).getSupportFragmentManager();
	}

	/**
	 * force reselects a tab that is already current; a null tab leaves nothing selected and
	 * returns false.
	 */
	private boolean switchTo(Tab tab, boolean force)
	{
		Tab currentTab = getTab(currentIndex);
		if (currentTab == tab && !force)
			return true;

		if (currentTab != null)
		{
			currentTab.unselect((HomeFragment)fragmentManager.findFragmentByTag("home" + currentTab.hashCode()));
			currentIndex = -1;
		}

		if (tab == null)
			return false;
		else
		{
			currentIndex = tabs.indexOf(tab);
			tab.select((HomeFragment)fragmentManager.findFragmentByTag("home" + tab.hashCode()));
		}
		return true;
	}

	public Tab getTab(int idx)
	{
		if (idx < 0 || idx >= tabs.size())
			return null;

		return tabs.get(idx);
	}

	public boolean selectTabAt(int index)
	{
		Tab tab = getTab(index);
		if (tab == null)
			return false;

		selectTab(tab);
		return true;
	}

	public int getTabCount()
	{
		return tabs.size();
	}

	public int getCurrentIndex()
	{
		return currentIndex;
	}

	Tab createTab(String url)
	{
		if (! canAddTab())
			return null;

		Tab tab = new Tab(controller, url, true);
		tabs.add(tab);
		return tab;
	}

	public Tab addTab(String url, boolean loadNow)
	{
		if (! canAddTab())
			return null;

		Tab tab = new Tab(controller, url, loadNow);
		tabs.add(tab);
		return tab;
	}

	public Tab getCurrentTab()
	{
		return getTab(currentIndex);
	}

	/**
	 * Returns the backing list itself, not a copy, so a caller that changes it also shifts what
	 * currentIndex points to.
	 */
	public List<Tab> getTabs()
	{
		return tabs;
	}

	public int indexOf(Tab tab)
	{
		if (tab == null)
			return -1;
		else
			return tabs.indexOf(tab);
	}

	public boolean canAddTab()
	{
		return tabLimit > tabs.size();
	}

	Tab addBlankTab(boolean needSelect)
	{
		Tab tab = createBlankTab();
		if (needSelect && tab != null)
			selectTab(tab);
		return tab;
	}

	public boolean selectTab(Tab tab)
	{
		return switchTo(tab, false);
	}

	Tab createBlankTab()
	{
		if (! canAddTab())
			return null;

		Tab tab = new Tab(controller, null, true);
		tabs.add(tab);
		return tab;
	}

	public boolean removeTab(Tab tab)
	{
		if (tab == null)
			return false;

		Tab current = getCurrentTab();

		tabs.remove(tab);
		// Removing the current tab leaves no tab selected (index -1); the caller has to select
		// another.
		if (current == tab)
		{
			tab.unselect((HomeFragment)fragmentManager.findFragmentByTag("home" + tab.hashCode()));
			currentIndex = -1;
		}
		else
		{
			// Removing an earlier tab shifts later ones down, so the index is looked up again;
			// e.g. with current at 2, removing index 0 moves it to 1.
			currentIndex = indexOf(current);
		}

		tab.destroy(fragmentManager.findFragmentByTag("home" + tab.hashCode()));

		return true;
	}
}
