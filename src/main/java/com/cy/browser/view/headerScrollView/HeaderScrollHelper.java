/*
 * Declares the contract through which a page hands its header view to header-scrolling code.
 */
package com.cy.browser.view.headerScrollView;

import android.view.View;

/**
 * 头部随内容滚动的辅助：页面通过 ScrollableContainer 交出头部视图
 */
public class HeaderScrollHelper {

    public interface ScrollableContainer {
        View getHeaderView();
    }
}
