/*
 * Static accessors over the shared "config" preference file for image mode, user ids, membership,
 * the comma-separated ad configuration and a per-day ad launch counter. Every method takes a
 * context, but falls back to the application context saved by init when given null, so init must
 * run before any null-context call. Writes use apply: they reach disk asynchronously, while reads
 * in the same process already see the new values.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 无图模式与用户、广告配置的存取（"config" 文件）
 */
public class ImageModeStore {
    /** 服务端未下发时的广告配置：8 项，来源 [7] 为 0（穿山甲开屏），[4] 不是 "5" */
    public static final String DEFAULT_AD_CONFIG = "0,0,0,0,0,0,0,0";

    /**
     * Set only by init. prefs uses it only when a caller passes a null context.
     */
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        return (context != null ? context : appContext).getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /** "-1" 有图，"1" 仅 WiFi 下有图，"2" 无图 */
    public static String getImageMode(Context context) {
        return prefs(context).getString("image_mode", "-1");
    }

    public static void setImageMode(Context context, String mode) {
        prefs(context).edit().putString("image_mode", mode).apply();
    }

    /** 同一设置的整数形式 */
    public static int getMode(Context context) {
        try {
            // A stored value that is not an integer string maps to -1, the same as the default
            // "-1".
            return Integer.parseInt(getImageMode(context));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** 登录用户 uid，"0" 为未登录 */
    public static String getUid(Context context) {
        return prefs(context).getString("uid", "0");
    }

    public static void setUid(Context context, String uid) {
        prefs(context).edit().putString("uid", uid).apply();
    }

    /** 本机浏览器用户 id：第一次取时生成 */
    public static String getBrowserUserId(Context context) {
        String id = prefs(context).getString("browser_userid", null);
        if (id == null) {
            // Generated once as a random UUID with its dashes removed (32 hex characters) and
            // stored. Later calls return the stored value.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("browser_userid", id).apply();
        }
        return id;
    }

    public static String getOaid(Context context) {
        return prefs(context).getString("oaid", "");
    }

    /** 会员：默认否 */
    public static boolean isPro(Context context) {
        return prefs(context).getBoolean("is_pro", false);
    }

    /** 广告配置，逗号分隔 */
    public static String[] getAdConfig(Context context) {
        String config = prefs(context).getString("ad_config", DEFAULT_AD_CONFIG);
        // The -1 limit keeps trailing empty items, so "1,2,,," splits into five items instead of
        // two.
        String[] items = config.split(",", -1);
        // A stored configuration with fewer than five items is replaced by the eight-item default.
        // Arrays of five to seven items are returned as stored.
        return items.length >= 5 ? items : DEFAULT_AD_CONFIG.split(",");
    }

    /** 记一次按配置出广告的启动（按天计） */
    public static void recordAdLaunch(Context context) {
        // Writes today's date together with the incremented count. When the stored day is
        // yesterday with count 4, getAdLaunchCount reads 0, so this stores today with 1.
        prefs(context).edit().putString("ad_launch_day", today())
                .putInt("ad_launch_count", getAdLaunchCount(context) + 1).apply();
    }

    public static int getAdLaunchCount(Context context) {
        SharedPreferences sp = prefs(context);
        // The stored count only counts when its day equals today's yyyyMMdd string in the device's
        // current time zone. Otherwise the result is 0.
        return today().equals(sp.getString("ad_launch_day", "")) ? sp.getInt("ad_launch_count", 0) : 0;
    }

    private static String today() {
        // Locale.US keeps the digits ASCII whatever the device locale, so the stored and computed
        // day strings match.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static boolean isClickReportEnabled(Context context) {
        return prefs(context).getBoolean("click_report", false);
    }

    /** 回到前台时是否上报 */
    public static boolean shouldShowReturn(Context context) {
        // Defaults to true when unset, unlike the other boolean flags here, which default to
        // false.
        return prefs(context).getBoolean("return_report", true);
    }

    /** 后台停留多少分钟后回来再出广告 */
    public static int getIdleMinutes(Context context) {
        // Defaults to 30 minutes when nothing is stored.
        return prefs(context).getInt("idle_minutes", 30);
    }

    public static void markDialogShown(Context context) {
        // Raises the stored download_dialog_times counter by one per call, starting from 0.
        prefs(context).edit().putInt("download_dialog_times", prefs(context).getInt("download_dialog_times", 0) + 1).apply();
    }

    /** 记录打开的网址：isCollect 为收藏，否则为历史；按 url 计次 */
    public static void recordUrl(Context context, String url, boolean isCollect) {
        // Both maps come from SettingsStore and are keyed by url.hashCode(), not by the URL text.
        // A null map starts empty.
        Map<Integer, String> map = isCollect ? SettingsStore.getCollectWeburlTimes(context) : SettingsStore.getHistoryWeburlTimes(context);
        if (map == null) {
            map = new HashMap<>();
        }
        String times = map.get(url.hashCode());
        // Counts are kept as decimal strings: an absent entry gives "1", and "4" becomes "5". A
        // null url throws at hashCode.
        map.put(url.hashCode(), String.valueOf(times == null ? 1 : Integer.parseInt(times) + 1));
        if (isCollect) {
            // The whole updated map is written back through the matching SettingsStore setter.
            SettingsStore.setCollectWeburlTimes(context, map);
        } else {
            SettingsStore.setHistoryWeburlTimes(context, map);
        }
    }
}
