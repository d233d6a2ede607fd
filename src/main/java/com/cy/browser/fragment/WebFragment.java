/*
 * Hosts the current tab's ViewFlipper inside a plain FrameLayout built in onCreateView. It also
 * forwards page turning, fullscreen and novel mode to the controller's current tab. A flipper
 * handed over through attachFlipper before the view exists is kept in a field and added once
 * onCreateView runs, so the two calls may come in either order. Web view access goes through
 * currentWebView, which returns null when the controller, tab or web view is missing, and the
 * callers then do nothing.
 */
package com.cy.browser.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.yuedu.page.PageView;
import com.tormetra.publiccode.noveltranscode.NovelTranscodeConfig;

/**
 * 网页区域：显示当前标签的 ViewFlipper（首页 / 网页）
 */
public class WebFragment extends Fragment {
    private BrowserController controller;
    private FrameLayout rootView;
    /**
     * 当前挂上的标签视图；视图建立前先记下
     */
    private ViewFlipper flipper;

    public static WebFragment newInstance(BrowserController controller) {
        WebFragment fragment = new WebFragment();
        fragment.controller = controller;
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        if (flipper != null) {
            addFlipper(flipper);
        }
        return rootView;
    }

    private void addFlipper(ViewFlipper vf) {
        // A view can have only one parent, so the flipper is first taken off whatever group holds
        // it; otherwise addView would throw.
        if (vf.getParent() instanceof ViewGroup) {
            ((ViewGroup) vf.getParent()).removeView(vf);
        }
        rootView.addView(vf, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void attachFlipper(ViewFlipper vf) {
        flipper = vf;
        if (rootView != null && vf != null) {
            addFlipper(vf);
        }
    }

    public void detachFlipper(ViewFlipper vf) {
        if (rootView != null) {
            rootView.removeView(vf);
        }
        // The stored flipper is forgotten only when it is the one being detached. Detaching an old
        // tab's flipper after a new one was attached therefore keeps the new one.
        if (flipper == vf) {
            flipper = null;
        }
    }

    /**
     * 收起网页，当前标签回到首页
     */
    public void pause() {
        Tab tab = controller == null ? null : controller.getCurrentTab();
        if (tab != null) {
            tab.showHome();
        }
    }

    /**
     * 阅读模式下音量键翻页：1 上一页，0 下一页；盖着阅读页时翻阅读页
     */
    public void setProgress(int direction) {
        BrowserWebView webView = currentWebView();
        if (webView == null) {
            return;
        }
        // Any direction other than 1 scrolls down. Passing false makes pageUp and pageDown move
        // part of a page instead of jumping to the top or bottom.
        PageView page = controller.getCurrentTab().getTranscodeView();
        if (page != null) {
            page.turnPage(direction);
        } else if (direction == 1) {
            webView.pageUp(false);
        } else {
            webView.pageDown(false);
        }
    }

    public void setVisibilityState(int visibility) {
        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
    }

    /**
     * 阅读模式全屏：全屏时滚动不带出标题栏
     */
    public void setFullscreen(boolean fullscreen, boolean animate) {
        BrowserWebView webView = currentWebView();
        if (webView == null) {
            return;
        }
        if (fullscreen) {
            webView.pause();
        } else {
            webView.resume();
        }
    }

    public void setNovelMode(boolean novelMode) {
        // Writes a static flag shared by the whole process, not just this fragment or tab.
        NovelTranscodeConfig.enabled = novelMode;
    }

    public void refreshVisibility() {
        setVisibilityState(View.VISIBLE);
        // Re-adds the stored flipper when some other view has taken it, so the current tab shows
        // here again.
        if (flipper != null && flipper.getParent() != rootView && rootView != null) {
            addFlipper(flipper);
        }
    }

    private BrowserWebView currentWebView() {
        Tab tab = controller == null ? null : controller.getCurrentTab();
        return tab == null ? null : tab.getWebView();
    }
}
