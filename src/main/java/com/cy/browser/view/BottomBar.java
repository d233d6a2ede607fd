/*
 * Bottom toolbar of the browser window. The constructor inflates the buttons, reads the no-cache
 * preference and adds the bar to the given container at 48dp high. Clicks go to BrowserController
 * for navigation and new tabs, and to BrowserFrameController for the menu and for switching or
 * closing tab views. The tab panel is inflated once into the same container, just above the bar,
 * and its rows are rebuilt from TabManager each time it opens or the tabs change while it is open.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.browser.R;
import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.BrowserFrameController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.core.controller.TabManager;

import java.util.List;

/**
 * 底部工具栏：后退、前进、首页、标签（显示标签数，点开标签列表：切换、关闭、新建）、菜单。
 * 构造时把自己加到容器底部。
 */
public class BottomBar extends FrameLayout implements View.OnClickListener {
    /** 无痕模式标记，两个名字指向同一个视图 */
    public static View noCacheView;
    public static View noCacheIndicator;
    /** 当前页面有可播放的视频 */
    public boolean videoAvailable;

    private final Activity activity;
    private final BrowserController controller;
    private final BrowserFrameController frame;
    private final FrameLayout container;
    private final TextView backView, forwardView, tabsView;
    private View tabPanel;
    private LinearLayout tabList;
    /**
     * Shown on the tabs button until refreshTabs reads the real count.
     */
    private int tabCount = 1;

    public BottomBar(Activity activity, BrowserController controller, BrowserFrameController frame, FrameLayout container) {
        super(activity);
        this.activity = activity;
        this.controller = controller;
        this.frame = frame;
        this.container = container;
        LayoutInflater.from(activity).inflate(R.layout.views_bottom_bar, this, true);
        backView = findViewById(R.id.bottom_back);
        forwardView = findViewById(R.id.bottom_forward);
        tabsView = findViewById(R.id.bottom_tabs);
        backView.setOnClickListener(this);
        forwardView.setOnClickListener(this);
        tabsView.setOnClickListener(this);
        findViewById(R.id.bottom_home).setOnClickListener(this);
        findViewById(R.id.bottom_menu).setOnClickListener(this);
        // Both static fields hold the most recently built bar's indicator; the preference sets its
        // initial visibility, hidden by default.
        noCacheView = noCacheIndicator = findViewById(R.id.bottom_nocache);
        boolean noCache = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("noCacheOpen", false);
        noCacheView.setVisibility(noCache ? VISIBLE : GONE);
        redrawTabIcon();
        container.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dp(48), Gravity.BOTTOM));
    }

    private int dp(int v) {
        // applyDimension returns a float and the cast truncates, so 33dp at density 1.5 is 49.5
        // and becomes 49.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any button other than the tabs button closes an open tab panel before acting, so the
        // panel never stays over another action.
        if (id != R.id.bottom_tabs) {
            hideTabPanel();
        }
        if (id == R.id.bottom_back) {
            controller.goBack();
        } else if (id == R.id.bottom_forward) {
            controller.goForward();
        } else if (id == R.id.bottom_home) {
            controller.showHome();
        } else if (id == R.id.bottom_menu) {
            frame.getMenuPanel().show();
        } else if (id == R.id.bottom_tabs) {
            // The tabs button toggles the panel.
            if (tabPanel != null && tabPanel.getVisibility() == VISIBLE) {
                hideTabPanel();
            } else {
                showTabPanel();
            }
        }
    }

    /**
     * 标签按钮在窗口中的横坐标，新建标签的飞入动画以此为终点
     */
    public int getAnimationLastLeftPlace() {
        int[] location = new int[2];
        tabsView.getLocationInWindow(location);
        return location[0];
    }

    public void setTabCount(int count) {
        tabCount = count;
        redrawTabIcon();
    }

    public void redrawTabIcon() {
        tabsView.setText(String.valueOf(tabCount));
        tabsView.invalidate();
    }

    /**
     * 按标签管理器重新取标签数，标签列表打开时一并刷新
     */
    public void refreshTabs() {
        TabManager tabManager = controller.getTabManager();
        if (tabManager == null) {
            return;
        }
        setTabCount(tabManager.getTabCount());
        if (tabPanel != null && tabPanel.getVisibility() == VISIBLE) {
            fillTabList();
        }
    }

    /**
     * 按当前标签更新后退、前进按钮和视频标记
     */
    public void updateForTab(Tab tab, boolean secureConnection) {
        if (tab == null) {
            return;
        }
        BrowserWebView webView = tab.getWebView();
        boolean canBack = webView != null && webView.canGoBack();
        // Back stays enabled on a page with no history unless the tab is on its home page.
        backView.setEnabled(canBack || !tab.isHomePage());
        forwardView.setEnabled(webView != null && webView.canGoForward());
        videoAvailable = tab.isVideoPage();
        // Also refreshes the tab count, and the rows of an open panel.
        refreshTabs();
    }

    private void showTabPanel() {
        // Inflated and added only once; later calls reuse the same panel.
        if (tabPanel == null) {
            tabPanel = LayoutInflater.from(activity).inflate(R.layout.views_tab_panel, container, false);
            tabList = tabPanel.findViewById(R.id.tab_list);
            tabPanel.findViewById(R.id.tab_new).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTabPanel();
                    controller.newTab(false, true, false);
                    refreshTabs();
                }
            });
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // The margin equals the bar's height, so the panel sits directly above the bar.
            lp.bottomMargin = dp(48);
            container.addView(tabPanel, lp);
        }
        fillTabList();
        tabPanel.setVisibility(VISIBLE);
        // Raises the panel above sibling views added to the container after it.
        tabPanel.bringToFront();
    }

    private void hideTabPanel() {
        if (tabPanel != null) {
            tabPanel.setVisibility(GONE);
        }
    }

    private void fillTabList() {
        // Rows are rebuilt from scratch, so the list always mirrors TabManager's current order and
        // titles. tabList is non-null here, because this is only reached once showTabPanel has
        // inflated the panel.
        tabList.removeAllViews();
        TabManager tabManager = controller.getTabManager();
        List<Tab> tabs = tabManager.getTabs();
        Tab current = tabManager.getCurrentTab();
        for (final Tab tab : tabs) {
            View row = LayoutInflater.from(activity).inflate(R.layout.views_tab_item, tabList, false);
            TextView title = row.findViewById(R.id.tab_title);
            String text = tab.isHomePage() ? activity.getString(R.string.views_home) : tab.getTitle();
            // Home tabs show the home label; a tab with an empty title shows its URL.
            title.setText(TextUtils.isEmpty(text) ? tab.getUrl() : text);
            // The selected state marks the current tab's row.
            title.setSelected(tab == current);
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideTabPanel();
                    selectTab(tab);
                }
            });
            row.findViewById(R.id.tab_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeTab(tab);
                }
            });
            tabList.addView(row);
        }
    }

    private void selectTab(Tab tab) {
        // The frame switches views before TabManager records the new current tab.
        frame.switchTab(tab);
        controller.getTabManager().selectTab(tab);
    }

    /**
     * 关闭标签；关的是当前标签时切到相邻的一个，全部关完则新建一个
     */
    private void closeTab(Tab tab) {
        TabManager tabManager = controller.getTabManager();
        // The index and whether the tab is current are read before removal, since both change once
        // the tab is gone.
        int index = tabManager.indexOf(tab);
        boolean wasCurrent = tab == tabManager.getCurrentTab();
        frame.closeTabView(tab);
        tabManager.removeTab(tab);
        // Closing the last tab opens a fresh one, so at least one tab always remains.
        if (tabManager.getTabCount() == 0) {
            controller.newTab(false, true, false);
        } else if (wasCurrent) {
            // Picks the tab that moved into the closed slot, or the new last tab: closing current
            // C in A, B, C selects min(2, 1) = 1, which is B; closing current A selects the new
            // index 0, which is B.
            selectTab(tabManager.getTab(Math.min(index, tabManager.getTabCount() - 1)));
        }
        // The panel stays open after a close; this updates both the count and its rows.
        refreshTabs();
    }
}
