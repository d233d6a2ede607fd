/*
 * Switches the activity window in and out of full screen by setting the FLAG_FULLSCREEN window
 * flag and the decor view's system UI flags, and records the last switch in one static boolean.
 * enterFullScreen and exitFullScreen are the only writers. Every alias forwards to one of them,
 * and every query method returns that same boolean. The flag is shared by all activities and
 * follows calls made here, not bars the user swipes back in.
 */
package com.cy.browser;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.cy.browser.utils.ConfigPrefs;

/**
 * 全屏浏览：隐藏/恢复系统状态栏和导航栏，并记住当前是否已隐藏
 */
public class FullScreenHelper {
    /**
     * True after enterFullScreen and false after exitFullScreen; it starts as false.
     */
    private static boolean hidden;

    /** 进入全屏：隐藏系统栏 */
    public static void enterFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        hidden = true;
    }

    /** 退出全屏：恢复系统栏 */
    public static void exitFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        hidden = false;
    }

    /** 系统栏是否已隐藏 */
    public static boolean isFullScreenOn() {
        return hidden;
    }

    /** 全屏时显示单独的网页进度条 */
    public static boolean shouldShowProgress() {
        return hidden;
    }

    /** 用户开着全屏设置时重新进入全屏 */
    public static void applyFullScreen(Context context) {
        // This method only ever enters full screen. With the preference off or a non-Activity
        // context, it changes nothing.
        if (context instanceof Activity && ConfigPrefs.isFullscreen(context)) {
            enterFullScreen((Activity) context);
        }
    }

    // 以下为其他调用处使用的同义名称

    public static void enter(Activity activity) {
        enterFullScreen(activity);
    }

    public static void applySystemUi(Activity activity) {
        enterFullScreen(activity);
    }

    public static void exit(Activity activity) {
        exitFullScreen(activity);
    }

    public static void restoreSystemUi(Activity activity) {
        exitFullScreen(activity);
    }

    public static void releaseSystemUi(Activity activity) {
        exitFullScreen(activity);
    }

    /** 切换标签时先恢复系统栏（与顶部栏一同显示） */
    public static void exitForTabSwitch(Activity activity) {
        exitFullScreen(activity);
    }

    /**
     * Reads the same flag as isFullScreenOn.
     */
    public static boolean isActive() {
        return hidden;
    }

    public static boolean isLocked() {
        return hidden;
    }

    public static boolean isSystemUiHidden() {
        return hidden;
    }
}
