/*
 * Stores and reads the app's settings, flags and counters in one private SharedPreferences file
 * named "config", with each public static method bound to a fixed key and its own default. Every
 * method reaches the file through getPrefs, so all of them share one store and see each other's
 * writes. Most setters use commit, which writes to disk synchronously; the rest use apply, which
 * updates the in-memory values at once and writes in the background. A few entries are compound:
 * login info is a single JSON string of per-domain maps, the review state is keyed by a version
 * name, and a string list is spread over a count key and numbered item keys.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigPrefs {


    /**
     * 列表条目个数的键
     */
    private static String listCountKey = "hashcodelistfragmentno";
    /**
     * 列表条目键的前缀，后接条目序号
     */
    private static String listItemKeyPrefix = "hashcodelistfragmentstring";


    public static boolean isAbpEnabled(Context context) {
        // Reads the "enabledAbp" flag, which counts as true until setAbpEnabled stores false.
        return getPrefs(context).getBoolean("enabledAbp", true);
    }

    public static void setAbpEnabled(Context context, boolean checked) {
        // Uses apply, so the new value is visible to readers in this process at once while the
        // disk write happens later.
        getPrefs(context).edit().putBoolean("enabledAbp", checked).apply();
    }


    public static String getStringPref(Context context, String key) {
        // Returns "" instead of null when the key has never been written.
        return getStringPrefWithDefault(context, key, "");
    }

    /**
     * The first string is used as the key and the second as the value.
     */
    public static void setStringPref(Context context, String key, String value) {
        // Any key may be passed, including keys the typed accessors here read as int or boolean;
        // SharedPreferences then throws ClassCastException on those typed reads.
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void setWebUrls(Context context, String str) {
        getPrefs(context).edit().putString("getWebUrls", str).commit();
    }

    public static String getWebUrls(Context context) {
        // Falls back to the built-in home page pattern when no string has been stored.
        return getPrefs(context).getString("getWebUrls", "^file:///android_asset/home/custompage.html");
    }


    public static int getTabCount(Context context) {
        return getPrefs(context).getInt("getTabCount", 0);
    }

    public static void setTabCount(Context context, int count) {
        // Written by its own commit, separately from the current position, so the two values are
        // not saved together.
        getPrefs(context).edit().putInt("getTabCount", count).commit();
    }


    public static int getCurrentPosition(Context context) {
        // Not checked against getTabCount here; callers must keep the stored position inside the
        // tab range themselves.
        return getPrefs(context).getInt("getCurrentPosition", 0);
    }

    public static void setCurrentPosition(Context context, int position) {
        getPrefs(context).edit().putInt("getCurrentPosition", position).commit();
    }


    public static int getTestNum(Context context) {
        // The default of -1 lets callers tell a never-written value apart from any stored
        // non-negative number.
        return getPrefs(context).getInt("getTestNum", -1);
    }

    public static void setTestNum(Context context, int testNum) {
        getPrefs(context).edit().putInt("getTestNum", testNum).commit();
    }


    public static boolean isCanRestore(Context context) {
        // Defaults to false, so nothing counts as restorable until setCanRestore(true) is called.
        return getPrefs(context).getBoolean("getCanRestore", false);
    }

    public static void setCanRestore(Context context, boolean getCanRestore) {
        getPrefs(context).edit().putBoolean("getCanRestore", getCanRestore).commit();
    }

    public static String getRunDate(Context context) {
        // Stored as a string; the default is the string "0", not a number.
        return getPrefs(context).getString("run_date", "0");
    }

    public static void setRunDate(Context context, String date) {
        getPrefs(context).edit().putString("run_date", date).commit();
    }


    public static boolean isVideoGuide(Context context) {
        return getPrefs(context).getBoolean("video_guide", false);
    }

    public static void setVideoGuide(Context context, boolean videoGuide) {
        getPrefs(context).edit().putBoolean("video_guide", videoGuide).commit();
    }

    public static int getBookmarkPosition(Context context) {
        return getPrefs(context).getInt("BOOKMARK_RECYCLERVIEW_POSTION", 0);
    }

    public static void setBookmarkPosition(Context context, int order) {
        getPrefs(context).edit().putInt("BOOKMARK_RECYCLERVIEW_POSTION", order).commit();
    }


    public static boolean isVersionFlag(Context context) {
        // Defaults to true, so the flag reads as set until false is stored.
        return getPrefs(context).getBoolean("name_version_int", true);
    }

    public static void setVersionFlag(Context context, boolean versionFlag) {
        getPrefs(context).edit().putBoolean("name_version_int", versionFlag).commit();
    }


    public static int getNightColor(Context context) {
        // Defaults to 92 when no value has been stored.
        return getPrefs(context).getInt("name_nightcolor_md5", 92);
    }

    public static void setNightColor(Context context, int nightColor) {
        getPrefs(context).edit().putInt("name_nightcolor_md5", nightColor).commit();
    }


    public static boolean isReviewed(Context context) {
        // Passing "" makes getReviewState resolve the installed app's version name; the result is
        // true only when the stored value is exactly "1", so the default "0" reads as not
        // reviewed.
        return getReviewState(context, "").equals("1");
    }

    public static void setReviewState(Context context, String version) {
        // Always stores "1"; for isReviewed to see it, the argument must equal the installed
        // versionName, e.g. version "2.1" writes key "ReviewState2.1".
        getPrefs(context).edit().putString("ReviewState" + version, "1").commit();
    }


    /**
     * 获取审核状态，版本名为空时使用当前应用的版本名
     *
     * @param context
     * @return
     */
    public static String getReviewState(Context context, String versionName) {
        // Only an empty string triggers the package lookup; a null argument skips it and string
        // concatenation then builds the key "ReviewStatenull".
        if ("".equals(versionName)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returns "0" when no review entry exists for this version.
        return getPrefs(context).getString("ReviewState" + versionName, "0");
    }


    public static String getClearCacheType(Context context) {
        return getPrefs(context).getString("name_clear_cache_type", "");
    }

    public static void setClearCacheType(Context context, String clearCacheType) {
        getPrefs(context).edit().putString("name_clear_cache_type", clearCacheType).commit();
    }

    public static Map<String, String> getLoginInfo(Context context, String domain) {
        // Parses the whole stored JSON on every call and returns null when the domain has no
        // entry.
        return getAllLoginInfo(context).get(domain);
    }

    public static void setLoginInfo(Context context, String domain, Map<String, String> info) {
        // Read-modify-write: loads every stored domain, replaces only this domain's entry, then
        // serialises the whole map back into one string.
        Gson gson = new Gson();
        Map<String, Map<String, String>> allInfo = getAllLoginInfo(context);
        allInfo.put(domain, info);
        String json = gson.toJson(allInfo);
        // Saved with apply, so the next getAllLoginInfo in this process already sees the new JSON.
        getPrefs(context).edit().putString("domain_logininfo", json).apply();
    }

    public static Map<String, Map<String, String>> getAllLoginInfo(Context context) {
        // An empty or missing string yields a fresh empty HashMap rather than null, so callers
        // such as setLoginInfo can put into it directly.
        Gson gson = new Gson();
        Map<String, Map<String, String>> allInfo = new HashMap<>();
        String json = getPrefs(context).getString("domain_logininfo", "");
        if (!json.equals("")) {
            //登陆信息
            allInfo = gson.fromJson(json, allInfo.getClass());
        }
        return allInfo;
    }

    public static void clearLoginInfo(Context context) {
        // Writes "" instead of removing the key; getAllLoginInfo treats "" as no stored info and
        // returns an empty map.
        getPrefs(context).edit().putString("domain_logininfo", "").apply();
    }

    public static void setFirstOpen(Context context, boolean firstOpen) {
        getPrefs(context).edit().putBoolean("full_firstOpen", firstOpen).commit();
    }

    public static boolean isFirstOpen(Context context) {
        // Defaults to false until setFirstOpen(true) has been called.
        return getPrefs(context).getBoolean("full_firstOpen", false);
    }

    public static void setFullX(Context context, int x) {
        getPrefs(context).edit().putInt("full_x", x).apply();
    }

    public static int getFullX(Context context) {
        // -1 is the default, meaning no x position has been saved yet; getFullY uses the same
        // convention.
        return getPrefs(context).getInt("full_x", -1);
    }

    public static void setFullY(Context context, int y) {
        getPrefs(context).edit().putInt("full_y", y).apply();
    }

    public static int getFullY(Context context) {
        return getPrefs(context).getInt("full_y", -1);
    }

    public static void setSysWidth(Context context, int width) {
        getPrefs(context).edit().putInt("sys_width", width).commit();
    }
    public static int getSysWidth(Context context) {
        // Returns 0 when no width has been stored.
        return getPrefs(context).getInt("sys_width", 0);
    }
    public static void setSysHeight(Context context, int height) {
        getPrefs(context).edit().putInt("sys_height", height).commit();
    }


    public static void setVersionCode(Context context, int versionCode) {
        getPrefs(context).edit().putInt("VersionCode_app", versionCode).commit();
    }

    public static int getVersionCode(Context context) {
        // Returns 0 when no version code has been stored, so any real stored code compares as
        // different.
        return getPrefs(context).getInt("VersionCode_app", 0);
    }


    //夜间模式打开次数记录
    public static int getRunNumNight(Context context) {
        return getPrefs(context).getInt("runNum_night", 0);
    }

    public static void setRunNumNight(Context context, int runNum) {
        getPrefs(context).edit().putInt("runNum_night", runNum).commit();
    }

    public static int getDialogTimesNight(Context context) {
        // Starts at 0 and grows only through incrementDialogTimesNight.
        return getPrefs(context).getInt("dialog_times_night", 0);
    }

    public static void incrementDialogTimesNight(Context context) {
        // Reads the current count and commits count + 1; e.g. a stored 2 becomes 3, and a missing
        // value becomes 1.
        getPrefs(context).edit().putInt("dialog_times_night", getDialogTimesNight(context) + 1).commit();
    }

    public static String getCommentDateNight(Context context) {
        // The default is the string "0", matching getCommentDate.
        return getPrefs(context).getString("comment_date_night", "0");
    }

    public static void setCommentDateNight(Context context, String commentDate) {
        getPrefs(context).edit().putString("comment_date_night", commentDate).commit();
    }

    public static boolean isHwComment(Context context) {
        return getPrefs(context).getBoolean("whether_hw_comment", false);
    }

    public static void setHwComment(Context context, boolean flag) {
        // Uses apply rather than commit, unlike the neighbouring comment setters.
        getPrefs(context).edit().putBoolean("whether_hw_comment", flag).apply();
    }


    public static boolean hasComment(Context context) {
        return getPrefs(context).getBoolean("hasComment", false);
    }

    public static void setHasComment(Context context, boolean hasComment) {
        getPrefs(context).edit().putBoolean("hasComment", hasComment).commit();
    }

    public static String getCommentDate(Context context) {
        return getPrefs(context).getString("comment_date", "0");
    }

    public static void setCommentDate(Context context, String commentDate) {
        getPrefs(context).edit().putString("comment_date", commentDate).commit();
    }


    public static boolean isRestoreWebView(Context context) {
        // Defaults to true, so the flag is on until false is stored.
        return getPrefs(context).getBoolean("restorewebview", true);
    }

    public static void setRestoreWebView(Context context, boolean restoreWebView) {
        getPrefs(context).edit().putBoolean("restorewebview", restoreWebView).commit();
    }


    public static boolean isTranslateOpen(Context context) {
        // Defaults to false until setTranslateOpen(true) is called.
        return getPrefs(context).getBoolean("OPEN_TRANSLATE_TYPE", false);
    }

    public static void setTranslateOpen(Context context, boolean sel) {
        getPrefs(context).edit().putBoolean("OPEN_TRANSLATE_TYPE", sel).commit();
    }


    public static void setCurrentCity(Context context, String currentCity) {
        getPrefs(context).edit().putString("name_current_choice_city", currentCity).commit();
    }

    public static String getCurrentCity(Context context) {
        // Returns "" when no city has been chosen.
        return getPrefs(context).getString("name_current_choice_city", "");
    }


    public static Boolean isVideoPlayerNoStory(Context context) {
        // The primitive read is autoboxed, so the returned Boolean is never null.
        return getPrefs(context).getBoolean("MYVIDEOPLAYERNODESTORY", false);
    }

    public static void setVideoPlayerNoStory(Context context, Boolean videoPlayerNoStory) {
        // A null argument throws NullPointerException when it is unboxed for putBoolean.
        getPrefs(context).edit().putBoolean("MYVIDEOPLAYERNODESTORY", videoPlayerNoStory).commit();
    }


    public static int getFictionSaveCount(Context context) {
        return getPrefs(context).getInt("save_fiction_num", 0);
    }

    public static void updateFictionSaveCount(Context context, int fictionNum) {
        // Any value other than 0 adds exactly one to the stored count, whatever the value: with 3
        // stored, passing 5 saves 4; passing 0 resets it.
        if (fictionNum == 0) {
            getPrefs(context).edit().putInt("save_fiction_num", 0).apply();
        } else {
            getPrefs(context).edit().putInt("save_fiction_num", getFictionSaveCount(context) + 1).apply();
        }
    }

    public static boolean isShowDownloadNotice(Context context) {
        return getPrefs(context).getBoolean("show_download_notice", false);
    }

    public static void setShowDownloadNotice(Context context, boolean showNotice) {
        getPrefs(context).edit().putBoolean("show_download_notice", showNotice).commit();
    }

    public static boolean isShowImgNotice(Context context) {
        return getPrefs(context).getBoolean("show_img_notice", false);
    }

    public static void setShowImgNotice(Context context, boolean showNotice) {
        getPrefs(context).edit().putBoolean("show_img_notice", showNotice).commit();
    }

    public static Boolean isCancelNovelDialog(Context context) {
        // Autoboxed from the primitive read, so the result is never null; the same holds for the
        // other dialog flags below.
        return getPrefs(context).getBoolean("cancelnoveldialog", false);
    }

    public static void setCancelNovelDialog(Context context, boolean isCancelNovelDialog) {
        getPrefs(context).edit().putBoolean("cancelnoveldialog", isCancelNovelDialog).apply();
    }

    public static Boolean isCancelPlayerDialog(Context context) {
        return getPrefs(context).getBoolean("cancelplayerDialog", false);
    }

    public static void setCancelPlayerDialog(Context context, boolean isCancel) {
        getPrefs(context).edit().putBoolean("cancelplayerDialog", isCancel).apply();
    }

    public static Boolean isCancelSearchDialog(Context context) {
        return getPrefs(context).getBoolean("cancelsearchDialog", false);
    }

    public static void setCancelSearchDialog(Context context, boolean isCancel) {
        getPrefs(context).edit().putBoolean("cancelsearchDialog", isCancel).apply();
    }

    public static int getDownloadPosition(Context context) {
        // Defaults to 2 when no position has been stored.
        return getPrefs(context).getInt("download_position", 2);
    }

    public static void setDownloadPosition(Context context, int position) {
        getPrefs(context).edit().putInt("download_position", position).commit();
    }


    public static boolean isUserIsPost(Context context) {
        return getPrefs(context).getBoolean("name_userispost_sp", false);
    }

    public static void setUserIsPost(Context context, boolean userIsPost) {
        getPrefs(context).edit().putBoolean("name_userispost_sp", userIsPost).commit();
    }


    public static void setUaStatus(Context context, int uastatus) {
        getPrefs(context).edit().putInt("name_ua_status", uastatus).commit();
    }

    public static int getUaStatus(Context context) {
        // Defaults to 1, not 0, when no status has been stored.
        return getPrefs(context).getInt("name_ua_status", 1);
    }

    public static void setUserLoginType(Context context, int userlogintype) {
        getPrefs(context).edit().putInt("name_userlogintype_sp", userlogintype).commit();
    }

    public static int getUserLoginType(Context context) {
        return getPrefs(context).getInt("name_userlogintype_sp", 0);
    }


    public static boolean isShowAd(Context context) {
        // Defaults to true until setShowAd(false) is stored.
        return getPrefs(context).getBoolean("name_isshowad_sp", true);
    }

    public static void setShowAd(Context context, boolean isshowad) {
        getPrefs(context).edit().putBoolean("name_isshowad_sp", isshowad).commit();
    }


    public static boolean isFullscreen(Context context) {
        return getPrefs(context).getBoolean("name_isfullscreen_sp", false);
    }

    public static void setFullscreen(Context context, boolean isfullscreen) {
        getPrefs(context).edit().putBoolean("name_isfullscreen_sp", isfullscreen).commit();
    }

    public static int getFontSize(Context context) {
        // Defaults to 100 when no size has been stored.
        return getPrefs(context).getInt("fontsize", 100);
    }

    public static void setFontSize(Context context, int size) {
        getPrefs(context).edit().putInt("fontsize", size).commit();
    }


    public static int getForwardBackSpeed(Context context) {
        // Defaults to 1 when no speed has been stored.
        return getPrefs(context).getInt("FORWARDBACKSPEED", 1);
    }

    public static void setForwardBackSpeed(Context context, int speed) {
        getPrefs(context).edit().putInt("FORWARDBACKSPEED", speed).apply();
    }


    public static String getUsername(Context context) {
        // Unlike getStringPref, a missing username returns null, so callers must check for null.
        return getPrefs(context).getString("name_username_sp", null);
    }

    public static void setUsername(Context context, String username) {
        getPrefs(context).edit().putString("name_username_sp", username).commit();
    }


    public static String getUserIcon(Context context) {
        // Returns null when no icon has been stored.
        return getPrefs(context).getString("name_usericon_sp", null);
    }

    public static void setUserIcon(Context context, String usericon) {
        getPrefs(context).edit().putString("name_usericon_sp", usericon).commit();
    }


    public static int getSaveSearchNum(Context context) {
        return getPrefs(context).getInt("save_search_num", 0);
    }

    public static void updateSearchCount(Context context, int searchNum) {
        // Same counter rule as updateFictionSaveCount: 0 resets, any other value adds one, e.g.
        // stored 4 and argument 9 saves 5.
        if (searchNum == 0) {
            getPrefs(context).edit().putInt("save_search_num", 0).apply();
        } else {
            getPrefs(context).edit().putInt("save_search_num", getSaveSearchNum(context) + 1).apply();
        }
    }

    public static int getSaveWatchTvNum(Context context) {
        return getPrefs(context).getInt("save_watchtv_num", 0);
    }

    public static void updateWatchTvCount(Context context, int watchTvNum) {
        // 0 resets the count; any other argument adds exactly one to the stored value.
        if (watchTvNum == 0) {
            getPrefs(context).edit().putInt("save_watchtv_num", 0).apply();
        } else {
            getPrefs(context).edit().putInt("save_watchtv_num", getSaveWatchTvNum(context) + 1).apply();
        }
    }


    public static void setSpNoLocation(Context context, String city) {
        // Stored under "spNoLocation", a different key from setSpCurrentCity and setCurrentCity.
        getPrefs(context).edit().putString("spNoLocation", city).commit();
    }

    public static void setSpCurrentCity(Context context, String city) {
        getPrefs(context).edit().putString("sp_currentcity", city).commit();
    }


    public static boolean isNoNoticeSetting(Context context) {
        // Defaults to true, as do the show-news, show-game, show-book and show-push flags below.
        return getPrefs(context).getBoolean("name_setting_no_notice", true);
    }

    public static void setNoNoticeSetting(Context context, boolean nonoticesetting) {
        getPrefs(context).edit().putBoolean("name_setting_no_notice", nonoticesetting).commit();
    }

    public static boolean isShowNewsSetting(Context context) {
        return getPrefs(context).getBoolean("name_setting_show_news_bo", true);
    }

    public static boolean isShowGameSetting(Context context) {
        return getPrefs(context).getBoolean("name_setting_show_game_bo", true);
    }

    public static boolean isShowBookSetting(Context context) {
        return getPrefs(context).getBoolean("name_setting_show_book_bo", true);
    }

    public static boolean isShowPushSetting(Context context) {
        return getPrefs(context).getBoolean("name_setting_show_push_bo", true);
    }

    public static void setPushSetting(Context context, boolean pushSetting) {
        // Writes the same key that isShowPushSetting reads.
        getPrefs(context).edit().putBoolean("name_setting_show_push_bo", pushSetting).commit();
    }


    public static boolean isFeedbackEnabled(Context context) {
        return getPrefs(context).getBoolean("name_feedback", false);
    }

    public static void setFeedbackEnabled(Context context, boolean isfeedback) {
        getPrefs(context).edit().putBoolean("name_feedback", isfeedback).commit();
    }


    public static long getWeatherTime(Context context) {
        // Returns 0 when no time has been stored.
        return getPrefs(context).getLong("weather_time", 0);
    }

    public static void setWeatherTime(Context context, long weatherTime) {
        getPrefs(context).edit().putLong("weather_time", weatherTime).commit();
    }




    public static String getSugMd5(Context context) {
        // Returns "" when nothing has been stored.
        return getPrefs(context).getString("name_sug_md5", "");
    }

    public static void setSugMd5(Context context, String sugMd5) {
        getPrefs(context).edit().putString("name_sug_md5", sugMd5).commit();
    }



    public static int getOriStatus(Context context) {
        // Defaults to 1 when no status has been stored.
        return getPrefs(context).getInt("ori_status", 1);
    }
    public static void setOriStatus(Context context, int status) {
        getPrefs(context).edit().putInt("ori_status", status).commit();
    }

    public static void setCanZoomP(Context context, boolean canZoom) {
        getPrefs(context).edit().putBoolean("canzoomp", canZoom).commit();
    }
    public static boolean canZoomP(Context context) {
        // Defaults to false until setCanZoomP(true) is stored.
        return getPrefs(context).getBoolean("canzoomp", false);
    }

    // 权限.....


    public static void setStoragePermission(Context context, boolean granted) {
        // These records only hold what callers store; they do not query the system for the real
        // permission state.
        getPrefs(context).edit().putBoolean("storage_permission_state", granted).apply();
    }
    public static boolean hasStoragePermission(Context context) {
        return getPrefs(context).getBoolean("storage_permission_state", false);
    }

    public static void setCameraPermissionState(Context context, boolean granted) {
        getPrefs(context).edit().putBoolean("camera_permission_state", granted).apply();
    }
    public static boolean isCameraPermissionState(Context context) {
        return getPrefs(context).getBoolean("camera_permission_state", false);
    }

    public static void setLocationPermission(Context context, boolean granted) {
        getPrefs(context).edit().putBoolean("location_permission_state", granted).apply();
    }
    public static boolean hasLocationPermission(Context context) {
        return getPrefs(context).getBoolean("location_permission_state", false);
    }


    public static void setManualStoragePermission(Context context, boolean state) {
        getPrefs(context).edit().putBoolean("manual_storage_permission", state).commit();
    }
    public static boolean isManualStoragePermission(Context context) {
        // Defaults to true, unlike the other permission flags here, which default to false.
        return getPrefs(context).getBoolean("manual_storage_permission", true);
    }

    public static void setHavePermission(Context context, boolean havePermission) {
        getPrefs(context).edit().putBoolean("is_have_permission", havePermission).apply();
    }

    public static boolean hasPermission(Context context) {
        return getPrefs(context).getBoolean("is_have_permission", false);
    }

    public static void setActivityFinished(Context context, Boolean isfinished) {
        // A null argument throws NullPointerException when it is unboxed for putBoolean.
        getPrefs(context).edit().putBoolean("ACTIVITYFINISHSTATE", isfinished).commit();
    }
    public static Boolean isActivityFinished(Context context) {
        return getPrefs(context).getBoolean("ACTIVITYFINISHSTATE", false);
    }



    public static boolean isNewUserNews(Context context) {
        // Defaults to false until setNewUserNews(true) is stored.
        return getPrefs(context).getBoolean("ISNEWUSERNEWS", false);
    }

    public static void setNewUserNews(Context context, boolean isNewUserNews) {
        getPrefs(context).edit().putBoolean("ISNEWUSERNEWS", isNewUserNews).apply();
    }

    public static long getPauseTime(Context context) {
        // 0 means no pause is recorded, because clearPauseTime writes 0, the same as the default.
        return getPrefs(context).getLong("name_pausetime", 0);
    }

    public static void clearPauseTime(Context context) {
        getPrefs(context).edit().putLong("name_pausetime", 0).apply();
    }

    public static void recordPauseTime(Context context) {
        // Stores wall-clock milliseconds, so the time since the pause is
        // System.currentTimeMillis() minus getPauseTime.
        getPrefs(context).edit().putLong("name_pausetime", System.currentTimeMillis()).apply();
    }

    public static int getScreenWidth(Context context) {
        // Defaults to 360 when no width has been stored.
        return getPrefs(context).getInt("ScreenWidth_int", 360);
    }

    public static void setScreenWidth(Context context, int width) {
        getPrefs(context).edit().putInt("ScreenWidth_int", width).commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every accessor goes through this one file name; the framework keeps one instance per
        // name in a process, so repeated calls share the same in-memory values.
        return context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
    }

    public static String getStringPrefWithDefault(Context context, String key, String defaultValue) {
        // Returns the caller's default, which may be null, when the key is missing.
        return getPrefs(context).getString(key, defaultValue);
    }



    /**
     * 获取保存的条目列表
     *
     * @param context
     * @return
     */
    public static List<String> getStringList(Context context) {
        List<String> list = new ArrayList<>();
        SharedPreferences prefs = getPrefs(context);
        //因为通过size，我们获取到value的值，所以我们不需要担心不知道size的大小
        int size = prefs.getInt(listCountKey, 0);
        for(int i = 0; i < size; i++){
            // An item key missing for an index below the count is added as a null element, so the
            // list length always equals the stored count.
            String value = prefs.getString(listItemKeyPrefix + i, null);
            list.add(value);
        }
        return list;
    }

    /**
     * 保存条目列表，并记录条目个数
     *
     * @param context
     * @param dataList
     */
    public static void setStringList(Context context,List<String> dataList) {
        // One editor and one commit save the count and every item together, e.g. ["a","b","c"]
        // stores count 3 and items 0 to 2.
        SharedPreferences.Editor editor = getPrefs(context).edit();
        //编辑List数集合，设置个数标识
        editor.putInt(listCountKey,dataList.size());
        for(int i =0; i < dataList.size();i++){
            // Shrinking the list leaves item keys at higher indexes stored, but getStringList
            // never reads past the new count.
            editor.putString(listItemKeyPrefix + i, dataList.get(i));
        }
        editor.commit();
    }


}
