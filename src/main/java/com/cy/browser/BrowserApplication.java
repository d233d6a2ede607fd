/*
 * Application subclass that, on creation, publishes itself and its application context through
 * static fields and picks a storage root for the app. The remaining static flags are shared UI and
 * browsing state that other classes read and write directly. They hold only their Java defaults
 * until something sets them.
 */
package com.cy.browser;

import android.app.Application;
import android.content.Context;

import com.tormetra.publiccode.view.AgreementHelper;

/**
 * 浏览器的 Application：全局单例与全局状态
 */
public class BrowserApplication extends Application {
    /**
     * Null until onCreate runs, as are context, appContext and cacheRoot.
     */
    public static BrowserApplication instance;
    public static Context context;
    /** 应用专属存储根目录（无需存储权限），其下 AppConfig.downloadSubDir 为下载目录 */
    public static String cacheRoot;
    /** 菜单里的全屏模式开关 */
    public static boolean fullScreenEnabled;
    /** 视频页上待进入的全屏 */
    public static boolean pendingFullScreen;
    /** 启动状态：2 为从后台回到前台 */
    public static int launchState;
    /** 夜间模式 */
    public static boolean nightMode;
    /** 用户协议与隐私政策的网址 */
    public static AgreementHelper.Config agreementConfig = new AgreementHelper.Config();

    /** 与 context 相同 */
    public static Context appContext;
    /** 页内查找栏打开中 */
    public static boolean findActive;
    /** 全屏时暂不显示页面进度条 */
    public static boolean progressHidden;
    /** 刷新时可重新进入全屏 */
    public static boolean tabSwitchAllowed;
    /** 下次键盘弹出时显示复制内容栏 */
    public static boolean keyboardPending;
    /** 当前标签处于全屏浏览 */
    public static boolean fullscreenTab;
    /** 首页需要重新加载 */
    public static boolean homeReloadNeeded;
    /** 退出了网页全屏 */
    public static boolean exitRequested;
    /** 有未读的反馈回复（显示角标） */
    public static boolean feedbackPending;
    /** 存储卡可用：100 已挂载，0 已移除 */
    public static float storagePercent;
    /** 网页视频正在播放（全屏按钮此时不可用） */
    public static boolean videoPlaying;
    /** 隐藏菜单里的广告拦截入口 */
    public static boolean adBlockEntryHidden;
    /** 关闭了广告（无网络时仍显示相关入口） */
    public static boolean adsDisabled;
    /** 标题栏处于输入状态 */
    public static boolean inputMode;
    /** 地址栏获得过焦点 */
    public static boolean urlInputFocused;
    /** 从首页搜索框进入的搜索 */
    public static boolean fromHomeSearch;

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        // Returns the same object as getContext.
        return context;
    }

    public static BrowserApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Set before the other statics, so anything reading context during the rest of onCreate
        // finds it.
        context = getApplicationContext();
        appContext = context;
        java.io.File root = getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable, and then the
        // internal files directory is used, so cacheRoot is set either way.
        cacheRoot = (root != null ? root : getFilesDir()).getPath();
        com.cy.browser.utils.ToastUtils.init(this);
    }
}
