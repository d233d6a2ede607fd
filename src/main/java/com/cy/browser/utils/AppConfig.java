/*
 * Process-wide static settings, plus small checks that combine the application context with
 * preferences. The path fields are joined from rootDir and appDir once, when the class loads.
 * Changing rootDir later does not change sdRoot, imageDir or currentDir.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Environment;
import android.webkit.URLUtil;

import com.cy.browser.BrowserApplication;
import com.cy.browser.settings.PrefsManager;

import java.io.File;

/**
 * 全局配置：存储目录、渠道、屏幕与视频尺寸、首页快捷页状态
 */
public class AppConfig {
    // 存储目录：rootDir + appDir + "/" + subDir 为下载目录
    public static String rootDir = Environment.getExternalStorageDirectory().getPath() + File.separator;
    public static String sdRoot = rootDir;
    public static String appDir = "cybrowser";
    public static String dataDir = appDir;
    public static String subDir = "download";
    /** 无存储权限时的下载目录，接在 BrowserApplication.cacheRoot 后面 */
    public static String downloadSubDir = File.separator + "download" + File.separator;
    /**
     * With rootDir as the storage root, this is root/cybrowser/image/, and currentDir is
     * root/cybrowser/.
     */
    public static String imageDir = rootDir + appDir + File.separator + "image" + File.separator;
    /** 当前下载所在目录 */
    public static String currentDir = rootDir + appDir + File.separator;

    public static String channel = "official";
    /** 上次检查网络并恢复下载的时间 */
    public static long lastCheckTime;

    /**
     * Read once at class load from the system display metrics, so it does not follow later
     * rotations.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int videoWidth;
    public static int videoHeight;

    // 首页快捷网址的分页
    public static int shortcutPageCount;
    public static int shortcutCurrentPage;

    /** 可记入历史的网页地址（http/https） */
    public static boolean isValidUrl(String url) {
        return URLUtil.isNetworkUrl(url);
    }

    /** 正式包（不可调试）时为 true */
    public static boolean isProduction() {
        Context context = BrowserApplication.context;
        // A null context counts as production, as does any build without the debuggable flag.
        return context == null || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /** 审核未通过时关闭视频站 UA 切换等功能 */
    public static boolean isFeatureDisabled() {
        // Also true when no context is available yet.
        return BrowserApplication.context == null || !ConfigPrefs.isReviewed(BrowserApplication.context);
    }

    /** 首页"电影"入口换成百度电影搜索 */
    public static boolean useBdFilmUrl() {
        return true;
    }

    /** 首页"小说"入口：默认搜索引擎搜"小说" */
    public static String getNovelUrl() {
        // Appends a fixed percent-encoded query term, so the default search URL must end where the
        // query value goes.
        return PrefsManager.getInstance().getDefaultSearchUrl(BrowserApplication.context) + "%E5%B0%8F%E8%AF%B4";
    }
}
