/*
 * Toggles a view between VISIBLE and GONE; unlike INVISIBLE, GONE also frees the view's layout
 * space.
 */
package com.cy.browser.utils;

import android.view.View;

import com.tormetra.publiccode.utils.ViewHelper;

/**
 * 视图工具
 */
public class ViewUtils {
    /** 显示或隐藏（GONE）一个视图 */
    public static void setVisible(View view, boolean visible) {
        ViewHelper.setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }
}
