/*
 * Moves the header and the content under it together, and sets layout sizes given in dp.
 */
package com.cy.browser.utils;

import android.view.View;
import android.view.ViewGroup;

import com.cy.browser.core.controller.Tab;

/**
 * 顶部栏随网页滚动的收起/展开动画，以及按 dp 调整布局参数
 */
public class AnimUtils {

    /**
     * 网页区域上移盖住顶部栏（show 为 false），或顶部栏滑回原位（show 为 true）；
     * tab 不为空时记下它是否处于全屏浏览
     */
    public static void slideHeader(View nested, View header, int ms, Tab tab, boolean show) {
        // Hiding moves both views up by the header's current height. A header not yet laid out has
        // height 0, so nothing moves.
        float y = show ? 0 : -header.getHeight();
        header.animate().translationY(y).setDuration(ms).start();
        nested.animate().translationY(y).setDuration(ms).start();
        if (tab != null) {
            // A hidden header means fullscreen; showHeader passes a null tab, so it never changes
            // this flag.
            tab.setFullscreen(!show);
        }
    }

    /** 网页区域下移，顶部栏重新露出 */
    public static void showHeader(View nested, View header, int ms) {
        slideHeader(nested, header, ms, null, true);
    }

    public static void setTopMargin(View view, int dp) {
        // The cast throws unless the view has MarginLayoutParams; setLayoutParams is called so the
        // new margin is laid out.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        lp.topMargin = ToastUtils.dpToPx(dp);
        view.setLayoutParams(lp);
    }

    public static void setHeight(View view, int dp) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = ToastUtils.dpToPx(dp);
        view.setLayoutParams(lp);
    }
}
