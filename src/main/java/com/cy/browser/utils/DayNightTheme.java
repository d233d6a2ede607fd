/*
 * Sets the global night flag and colours the given activity's status bar: white with dark icons by
 * day, and a dark colour with light icons by night.
 */
package com.cy.browser.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import com.cy.browser.BrowserApplication;

/**
 * 日间/夜间主题：记下夜间标志并设置状态栏颜色
 */
public class DayNightTheme {
    private final Activity activity;

    public DayNightTheme(Activity activity) {
        this.activity = activity;
    }

    public void applyDay() {
        BrowserApplication.nightMode = false;
        applyStatusBar(Color.WHITE, true);
    }

    public void applyNight() {
        BrowserApplication.nightMode = true;
        applyStatusBar(Color.parseColor("#1b1d20"), false);
    }

    private void applyStatusBar(int color, boolean lightBar) {
        activity.getWindow().setStatusBarColor(color);
        // The light status bar flag exists only from API 23; earlier versions get just the colour.
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // OR sets and AND-NOT clears only this flag, keeping the other system UI flags.
            flags = lightBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
