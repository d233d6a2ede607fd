/*
 * Wraps one private SharedPreferences file named "config" with static getters and setters, so
 * every caller shares one store keyed by the string constants at the bottom of the class. Each
 * getter supplies its own default for a missing key. Most setters open a fresh editor and write a
 * single key. Some use commit, which writes to disk before returning; others use apply, which
 * updates memory at once and writes to disk in the background. A few methods hold more than one
 * value: a counted list kept as indexed keys, a per-URL login map stored as one JSON string,
 * per-version review flags keyed by version name, and counters that read the stored number and
 * write it back plus one.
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

/**
 * 应用配置项获取和设置方法
 */
public class AppPrefs {
    /**
     * Item keys are this prefix followed by the index, so a list of three is stored under the
     * prefix plus 0, 1 and 2. putStringList writes these keys and getStringList reads them back.
     */
    private static final String listItemKeyPrefix = "hashcodelistfragmentstring";
    /**
     * Holds the element count. getStringList reads only indexes below it, so this value alone
     * decides how many item keys are live.
     */
    private static final String listCountKey = "hashcodelistfragmentno";

    //过审
    public static boolean isReviewPassed(Context context) {
        // True only when the flag stored for the installed version name is "1". The default "0"
        // means false until setReviewState has run for that exact version, so installing a new
        // version name starts over at false.
        return getReviewState(context, "").equals("1");
    }
    public static String getRunDate(Context context) {
        // Returns "0" until setRunDate stores a value. The stored string is returned as is, with
        // no parsing.
        return getPreferences(context).getString(KEY_RUN_DATE, "0");
    }
    public static boolean isShowAd(Context context) {
        // Defaults to true, so this reports true until setShowAd(false) has been committed.
        return getPreferences(context).getBoolean(KEY_NAME_isshowad_sp, true);
    }
    public static void setCurrentChoiceCity(Context context, String name) {
        // commit blocks until the file is written and returns whether it succeeded; that result is
        // ignored here, as in the other commit setters.
        getPreferences(context).edit().putString(KEY_CURRENT_CHOICE_CITY, name).commit();
    }
    public static void setFullFirstOpen(Context context, boolean firstOpenState) {
        getPreferences(context).edit().putBoolean(KEY_FULL_FIRSTOPEN, firstOpenState).commit();
    }
    public static void setRestoreWebView(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(KEY_RESTOREWEBVIEW, state).commit();
    }
    public static boolean isHavePermission(Context context) {
        // Returns only the flag the app stored through setHavePermission, false by default. No
        // system permission check happens here.
        return getPreferences(context).getBoolean(KEY_IS_HAVE_PERMISSION, false);
    }
    public static String getCurrentChoiceCity(Context context) {
        // Returns an empty string, not null, when no city has been chosen.
        return getPreferences(context).getString(KEY_CURRENT_CHOICE_CITY,"");
    }
    // An empty version means the installed app's version name
    public static String getReviewState(Context context, String version) {
        // isReviewPassed passes the literal "", which this test matches, so the installed version
        // name is looked up. A caller that names a version skips the package lookup and reads that
        // version's flag directly.
        if (version == "") {
            try {
                // Flags value 0 requests no extra package details; only versionName is needed.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, the version stays empty and the key becomes the
                // bare prefix with nothing appended.
                e.printStackTrace();
            }
        }
        // The key is the prefix plus the version, for example "ReviewState2.1". It returns "0"
        // when unset; setReviewState is the writer shown here and stores "1".
        return getPreferences(context).getString("ReviewState" + version, "0");
    }
    public static void setUserIcon(Context context, String icon) {
        getPreferences(context).edit().putString(KEY_NAME_USERICON_SP, icon).commit();
    }

    public static void setWebUrls(Context context, String url) {
        getPreferences(context).edit().putString(KEY_WEB_URLS, url).commit();
    }

    public static void setVersionInt(Context context, boolean versionInt) {
        getPreferences(context).edit().putBoolean(KEY_NAME_VERSION_INT, versionInt).commit();
    }

    public static int getScreenWidth(Context context) {
        // Returns 360 until setScreenWidth stores a width.
        return getPreferences(context).getInt(KEY_SCREEN_WIDTH, 360);
    }

    public static void setClearCacheType(Context context, String type) {
        getPreferences(context).edit().putString(KEY_CLEAR_CACHE_TYPE, type).commit();
    }

    public static int getFontSize(Context context) {
        // Returns 100 when no font size has been saved; setFontSize writes the same key.
        return getPreferences(context).getInt(KEY_FONTSIZE, 100);
    }

    public static void setRunDate(Context context, String date) {
        getPreferences(context).edit().putString(KEY_RUN_DATE,date).commit();
    }

    public static boolean isCameraPermissionGranted(Context context) {
        // Reports only the value stored through setCameraPermission, false by default. It does not
        // query the system permission state.
        return getPreferences(context).getBoolean(CAMERA_PERMISSION_STATE, false);
    }

    public static int getFullY(Context context) {
        // Returns -1 when nothing has been stored, as getFullX does. This lets a caller tell a
        // missing value from any stored coordinate other than -1.
        return getPreferences(context).getInt(KEY_FULL_Y, -1);
    }

    public static void setOriStatus(Context context, int oriStatus) {
        getPreferences(context).edit().putInt(KEY_ORI_STATUS, oriStatus).commit();
    }

    private static SharedPreferences getPreferences(Context context){
        // Every accessor goes through here, so all keys share the one private "config" file.
        // Android caches the SharedPreferences object per file name within the process, so
        // repeated calls reuse one in-memory copy.
        return context.getSharedPreferences( "config", Context.MODE_PRIVATE);
    }

    public static void setFullX(Context context, int x) {
        // Uses apply, unlike most setters here. The in-memory value changes at once and the disk
        // write happens later, so a read right after still sees the new x.
        getPreferences(context).edit().putInt(KEY_FULL_X, x).apply();
    }

    public static int getUaStatus(Context context) {
        // Defaults to 1 when setUaStatus has never run.
        return getPreferences(context).getInt(KEY_NAME_UA_STATUS,1);
    }

    public static boolean isUserPost(Context context) {
        return getPreferences(context).getBoolean(KEY_NAME_USERISPOST_SP, false);
    }

    public static boolean isShowGameSetting(Context context) {
        return getPreferences(context).getBoolean(KEY_NAME_SETTING_SHOW_GAME_BO, true);
    }

    public static void setForwardBackSpeed(Context context,  int speed) {
        getPreferences(context).edit().putInt(KEY_FORWARDBACKSPEED, speed).apply();
    }

    public static void setCurrentPosition(Context context, int position) {
        getPreferences(context).edit().putInt(KEY_CURRENT_POSITION, position).commit();
    }

    public static void setOpenTranslateType(Context context ,boolean open){
        getPreferences(context).edit().putBoolean(KEY_OPEN_TRANSLATE_TYPE,open).commit();
    }

    public static void setVideoGuide(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(KEY_VIDEO_GUIDE, state).commit();
    }
    public static void updateFictionNum(Context context,int fictionNum){
        // The argument only selects reset or increment; a nonzero value is otherwise ignored. With
        // 4 stored, updateFictionNum(ctx, 7) stores 5, and updateFictionNum(ctx, 0) stores 0.
        if (fictionNum == 0) {
            getPreferences(context).edit().putInt(KEY_SAVE_FICTION_NUM, 0).apply();
        } else {
            int number = getFictionNum(context) + 1;
            getPreferences(context).edit().putInt(KEY_SAVE_FICTION_NUM, number).apply();
        }
    }

    public static void setManualStoragePermission(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(MANUAL_STORAGE_PERMISSION, state).commit();
    }

    public static int getTestNum(Context context) {
        // Returns -1 when no test number has been stored.
        return getPreferences(context).getInt(KEY_GETTESTNUM,-1);
    }

    public static String getUsername(Context context) {
        // Unlike most string getters here, the default is null, so callers must handle a missing
        // username.
        return getPreferences(context).getString(KEY_NAME_USERNAME_SP, null);
    }

    public static boolean isLocationPermission(Context context) {
        // Like the other permission flags here, this returns only what the app stored, false by
        // default.
        return getPreferences(context).getBoolean(LOCATION_PERMISSION_STATE, false);
    }

    public static boolean isShowBookSetting(Context context) {
        return getPreferences(context).getBoolean(KEY_NAME_SETTING_SHOW_BOOK_BO, true);
    }

    public static void setSysWidth(Context context, int sysWidth) {
        getPreferences(context).edit().putInt(KEY_SYS_WIDTH, sysWidth).commit();
    }

    public static void setFullY(Context context, int y) {
        getPreferences(context).edit().putInt(KEY_FULL_Y, y).apply();
    }

    public static Boolean isCancelSearchDialog(Context context) {
        // The boxed Boolean return type wraps a primitive getBoolean result, so the value is never
        // null.
        return getPreferences(context).getBoolean(CANCELSEARCHDIALOG,false);
    }

    public static boolean isShowDownloadNotice(Context context) {
        return getPreferences(context).getBoolean(SHOW_DOWNLOAD_NOTICE, false);
    }

    public static void setCancelNovelDialog(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(CANCELNOVELDIALOG, state).apply();
    }

    public static void setTabCount(Context context, int tabCount) {
        getPreferences(context).edit().putInt(KEY_GET_TAB_COUNT, tabCount).commit();
    }

    public static String getCopyContent(Context context) {
        return getPreferences(context).getString(KEY_NAME_COPY_CONTENT,"");
    }

    public static boolean isShowImgNotice(Context context) {
        return getPreferences(context).getBoolean(SHOW_IMG_NOTICE, false);
    }

    public static void setNewUserNews(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(ISNEWUSERNEWS, state).apply();
    }
    public static Map<String, Map<String,String>> getDomainLoginInfo(Context context) {
        // A fresh HashMap is built on each call, so the map returned for an empty store is a new,
        // mutable object that putDomainLoginInfo can fill.
        Gson gson = new Gson();
        Map<String, Map<String, String>> map = new HashMap<>();
        String mapString = getPreferences(context).getString(KEY_DOMAIN_LOGININFO, "");
        // An empty string, either from a store never written or from clearDomainLoginInfo, yields
        // the empty map. Any other stored text is parsed by Gson as JSON.
        return mapString.equals("") ? map: gson.fromJson(mapString, map.getClass());
    }

    public static int getOriStatus(Context context) {
        // Defaults to 1 when setOriStatus has never run.
        return getPreferences(context).getInt(KEY_ORI_STATUS, 1);
    }
    public static int getDialogTimesNight(Context context) {
        return getPreferences(context).getInt(KEY_DIALOG_TIMES_NIGHT, 0);
    }
    public static long getWeatherTime(Context context) {
        return getPreferences(context).getLong(KEY_WEATHER_TIME, 0);
    }

    public static boolean canRestore(Context context) {
        // This key is separate from isRestoreWebView's key and defaults to false, while
        // isRestoreWebView defaults to true.
        return getPreferences(context).getBoolean(KEY_GETCANRESTORE, false);
    }

    public static void setStoragePermission(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(STORAGE_PERMISSION_STATE, state).apply();
    }

    public static void setVersionCode(Context context, int versionCode) {
        getPreferences(context).edit().putInt(KEY_VERSIONCODE_APP, versionCode).commit();
    }

    public static void setDownloadPosition(Context context, int downloadPosition){
        getPreferences(context).edit().putInt(KEY_DOWNLOAD_POSITION, downloadPosition).commit();
    }

    public static void setUserPost(Context context, boolean isUserPost) {
        getPreferences(context).edit().putBoolean(KEY_NAME_USERISPOST_SP, isUserPost).commit();
    }

    public static int getTabCount(Context context) {
        // Returns 0 when no tab count has been stored.
        return getPreferences(context).getInt(KEY_GET_TAB_COUNT, 0);
    }

    public static void setRunNumNight(Context context, int runNum) {
        getPreferences(context).edit().putInt(KEY_SETTING_RUNNUM_NIGHT, runNum).commit();
    }

    public static void setSpNoLocation(Context context, String city) {
        getPreferences(context).edit().putString(SPNOLOCATION, city).commit();
    }

    public static int getUserLoginType(Context context) {
        return getPreferences(context).getInt(KEY_NAME_USERLOGINTYPE_SP,0);
    }

    public static boolean isShowPushSetting(Context context) {
        return getPreferences(context).getBoolean(KEY_NAME_SETTING_SHOW_PUSH_BO, true);
    }

    public static boolean isAbpEnabled(Context context) {
        // Defaults to true, so the flag reads true until setAbpEnabled(false) is applied.
        return getPreferences(context).getBoolean(KEY_ENABLEDABP, true);
    }

    public static void setMyVideoPlayerNoStory(Context context, Boolean noStory) {
        // The parameter is a boxed Boolean; passing null throws NullPointerException when it is
        // unboxed for putBoolean.
        getPreferences(context).edit().putBoolean(KEY_MYVIDEOPLAYERNODESTORY, noStory).commit();
    }

    public static void setCanZoom(Context context, boolean canZoom) {
        getPreferences(context).edit().putBoolean(CANZOOM_P, canZoom).commit();
    }

    public static int getRunNumNight(Context context) {
        return getPreferences(context).getInt(KEY_SETTING_RUNNUM_NIGHT, 0);
    }

    public static Boolean isActivityFinished(Context context) {
        return getPreferences(context).getBoolean(ACTIVITYFINISHSTATE, false);
    }

    public static void incrementDialogTimesNight(Context context) {
        // Reads the current count and commits that count plus one, so starting from the default 0
        // the first call stores 1.
        int num = getDialogTimesNight(context);
        getPreferences(context).edit().putInt(KEY_DIALOG_TIMES_NIGHT, 1+ num).commit();
    }

    public static int getDownloadPosition(Context context) {
        // Returns 2 when no download position has been saved.
        return getPreferences(context).getInt(KEY_DOWNLOAD_POSITION, 2);
    }
    public static void updateSearchNum(Context context, int searchNum){
        // Same rule as updateFictionNum: zero resets the count, and any other value adds one to
        // the stored number.
        if (searchNum == 0) {
            getPreferences(context).edit().putInt(KEY_SAVE_SEARCH_NUM, 0).apply();
        } else {
            int number = getSearchNum(context) + 1;
            getPreferences(context).edit().putInt(KEY_SAVE_SEARCH_NUM, number).apply();
        }
    }

    public static boolean isOpenTranslateType(Context context){
        return getPreferences(context).getBoolean(KEY_OPEN_TRANSLATE_TYPE,false);
    }

    public static void setAbpEnabled(Context context,  boolean enabledAbp) {
        getPreferences(context).edit().putBoolean(KEY_ENABLEDABP, enabledAbp).apply();
    }

    public static void clearDomainLoginInfo(Context context){
        // Writes an empty string rather than removing the key. getDomainLoginInfo treats "" as no
        // data and returns an empty map.
        getPreferences(context).edit().putString(KEY_DOMAIN_LOGININFO,"").apply();
    }

    public static int getWatchTvNum(Context context) {
        return getPreferences(context).getInt(KEY_SAVE_WATCHTV_NUM, 0);
    }

    public static String getStringOrEmpty(Context context, String key) {
        // Delegates to getStringWithDefault with "" as the fallback, so a missing key gives an
        // empty string instead of null.
        return getStringWithDefault(context, key, "");
    }

    public static int getNightColorMd5(Context context) {
        // Returns 92 when nothing has been stored.
        return getPreferences(context).getInt(KEY_NAME_NIGHTCOLOR_MD5, 92);
    }
    public static void setUsernameValue(Context context, String username) {
        getPreferences(context).edit().putString(KEY_NAME_USERNAME_SP, username).commit();
    }

    public static String getCommentDateNight(Context context) {
        return getPreferences(context).getString(KEY_COMMENT_DATE_NIGHT, "0");
    }

    public static String getUserIcon(Context context) {
        return getPreferences(context).getString(KEY_NAME_USERICON_SP, null);
    }
    public static void setShowDownloadNotice(Context context, boolean show_notice){
        getPreferences(context).edit().putBoolean(SHOW_DOWNLOAD_NOTICE, show_notice).commit();
    }
    public static void savePauseTime(Context context){
        // Stores wall-clock milliseconds since the epoch. clearPauseTime writes 0, which matches
        // getPauseTime's default, so 0 reads the same as no pause ever recorded.
        long time = System.currentTimeMillis();
        getPreferences(context).edit().putLong(KEY_NAME_PAUSETIME, time).apply();
    }
    public static int getFullX(Context context) {
        return getPreferences(context).getInt(KEY_FULL_X, -1);
    }
    public static void putDomainLoginInfo(Context context, String url, Map<String, String> loginInfo){
        // Loads the whole map, replaces the entry for this url, and rewrites the full JSON string.
        // A second call with the same url overwrites the first entry.
        Map<String, Map<String, String>> hashMap = getDomainLoginInfo(context);
        hashMap.put(url,loginInfo);
        String json = new Gson().toJson(hashMap);
        // apply updates memory at once, so an immediate getDomainLoginInfo sees the new entry
        // before the disk write finishes.
        getPreferences(context).edit().putString(KEY_DOMAIN_LOGININFO, json).apply();
    }

    public static void setShowPushSetting( Context context, boolean isShowPushSetting){
        getPreferences(context).edit().putBoolean(KEY_NAME_SETTING_SHOW_PUSH_BO, isShowPushSetting).commit();
    }

    public static String getClearCacheType(Context context) {
        return getPreferences(context).getString(KEY_CLEAR_CACHE_TYPE, "");
    }

    public static boolean hasComment(Context context) {
        return getPreferences(context).getBoolean(KEY_HASCOMMENT, false);
    }

    /**
     * Always stores "1", under the prefix plus version. The version must be the same string that
     * getReviewState reads, for example "2.1", or the flag lands under a key nobody reads.
     */
    public static void setReviewState(Context context, String version) {
        getPreferences(context).edit().putString("ReviewState"+version, "1").commit();
    }

    public static void updateWatchTvNum(Context context,int watchTvNum){
        // Same reset-or-add-one rule as updateFictionNum, applied to its own counter key.
        if (watchTvNum == 0) {
            getPreferences(context).edit().putInt(KEY_SAVE_WATCHTV_NUM, 0).apply();
        } else {
            int number = getWatchTvNum(context) + 1;
            getPreferences(context).edit().putInt(KEY_SAVE_WATCHTV_NUM, number).apply();
        }
    }

    public static void setBookmarkPosition(Context context, int position) {
        getPreferences(context).edit().putInt(KEY_BOOKMARK_RECYCLERVIEW_POSTION, position).commit();
    }

    public static Boolean getCancelNovelDialog(Context context){
        return getPreferences(context).getBoolean(CANCELNOVELDIALOG,false);
    }

    public static boolean isVersionInt(Context context) {
        // Defaults to true until setVersionInt stores a value.
        return getPreferences(context).getBoolean(KEY_NAME_VERSION_INT, true);
    }

    public static void setHavePermission(Context context, boolean havePermission){
        getPreferences(context).edit().putBoolean(KEY_IS_HAVE_PERMISSION, havePermission).apply();
    }

    public static boolean isVideoGuide(Context context) {
        return getPreferences(context).getBoolean(KEY_VIDEO_GUIDE, false);
    }

    public static void setScreenWidth(Context context, int screenWidth) {
        getPreferences(context).edit().putInt(KEY_SCREEN_WIDTH, screenWidth).commit();
    }

    public static boolean isCanZoom(Context context) {
        return getPreferences(context).getBoolean(CANZOOM_P, false);
    }

    public static void setHasComment(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(KEY_HASCOMMENT, state).commit();
    }

    public static int getCurrentPosition(Context context) {
        return getPreferences(context).getInt(KEY_CURRENT_POSITION, 0);
    }

    public static void setCameraPermission(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(CAMERA_PERMISSION_STATE, state).apply();
    }

    public static void putString(Context context, String key, String value) {
        // A generic setter for any key, including keys with no named getter in this class.
        // getStringWithDefault and getStringOrEmpty read such keys back.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static List<String> getStringList(Context context){
        List<String> list = new ArrayList<String>();
        SharedPreferences preferences = getPreferences(context);
        // With no stored count the loop never runs and an empty list is returned.
        int size = preferences.getInt(listCountKey, 0);
        for (int i = 0; i < size; i ++) {
            // If an item key is missing for an index below the count, null is added, so the
            // returned size always equals the stored count.
            String s = preferences.getString(listItemKeyPrefix + i, null);
            list.add(s);
        }
        return list;
    }

    public static int getSysWidth(Context context) {
        return getPreferences(context).getInt(KEY_SYS_WIDTH, 0);
    }

    public static void setSpCurrentCity(Context context, String currentcity) {
        getPreferences(context).edit().putString(SP_CURRENTCITY, currentcity).commit();
    }

    public static Boolean getMyVideoPlayerNoStory(Context context) {
        return getPreferences(context).getBoolean(KEY_MYVIDEOPLAYERNODESTORY, false);
    }

    public static void setCopyContent(Context context,String content){
        getPreferences(context).edit().putString(KEY_NAME_COPY_CONTENT, content).commit();
    }

    public static void setWhetherHwComment(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(WHETHER_HW_COMMENT, state).apply();
    }

    public static long getPauseTime(Context context){
        return getPreferences(context).getLong(KEY_NAME_PAUSETIME, 0);
    }

    public static void setSysHeight(Context context, int sysHeight) {
        getPreferences(context).edit().putInt(KEY_SYS_HEIGHT, sysHeight).commit();
    }

    public static int getFictionNum(Context context) {
        return getPreferences(context).getInt(KEY_SAVE_FICTION_NUM, 0);
    }

    public static void setCommentDateNight(Context context,String commentDateNight) {
        getPreferences(context).edit().putString(KEY_COMMENT_DATE_NIGHT, commentDateNight).commit();
    }

    public static void clearPauseTime(Context context){
        getPreferences(context).edit().putLong(KEY_NAME_PAUSETIME, 0).apply();
    }

    public static void setCommentDate(Context context,String date) {
        getPreferences(context).edit().putString(KEY_COMMENT_DATE, date).commit();
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static boolean isNewUserNews(Context context) {
        return getPreferences(context).getBoolean(ISNEWUSERNEWS, false);
    }

    public static String getCommentDate(Context context) {
        return getPreferences(context).getString(KEY_COMMENT_DATE, "0");
    }

    /**
     * This literal equals KEY_NAME_SUG_MD5, which getSugMd5 reads. The two must stay equal or the
     * written value is never read back.
     */
    public static void setSugMd5(Context context, String sugMd5) {
        getPreferences(context).edit().putString("name_sug_md5", sugMd5).commit();
    }

    public static void setNoNotice(Context context, boolean isNoNotice) {
        getPreferences(context).edit().putBoolean(KEY_NAME_SETTING_NO_NOTICE, isNoNotice).commit();
    }

    public static boolean isNoNotice(Context context) {
        // Defaults to true, unlike most boolean flags in this class.
        return getPreferences(context).getBoolean(KEY_NAME_SETTING_NO_NOTICE, true);
    }

    public static String getWebUrls(Context context) {
        // Returned unchanged as the default when setWebUrls has never stored a value.
        return getPreferences(context).getString(KEY_WEB_URLS, "^file:///android_asset/home/custompage.html");
    }

    public static boolean isRestoreWebView(Context context) {
        return getPreferences(context).getBoolean(KEY_RESTOREWEBVIEW, true);
    }

    public static boolean isManualStoragePermission(Context context) {
        // Defaults to true, while hasStoragePermission, which uses a different key, defaults to
        // false.
        return getPreferences(context).getBoolean(MANUAL_STORAGE_PERMISSION, true);
    }

    public static boolean isFirstOpen(Context context) {
        // Returns false until setFullFirstOpen stores true.
        return getPreferences(context).getBoolean(KEY_FULL_FIRSTOPEN, false);
    }

    public static void setFeedback(Context context,boolean feedback){
        getPreferences(context).edit().putBoolean(KEY_NAME_FEEDBACK, feedback).commit();
    }

    public static void setShowImgNotice(Context context, boolean show_notice){
        getPreferences(context).edit().putBoolean(SHOW_IMG_NOTICE, show_notice).commit();
    }

    public static void setUserLoginType(Context context, int type){
        getPreferences(context).edit().putInt(KEY_NAME_USERLOGINTYPE_SP, type).commit();
    }

    /**
     * 保存 List
     */
    public static void putStringList(Context context, List<String> list){
        SharedPreferences.Editor editor = getPreferences(context).edit();
        // The count and every item go into one editor, and the single commit at the end writes
        // them together. A null list throws NullPointerException here, before anything is written.
        editor.putInt(listCountKey, list.size());
        for (int i=0;i<list.size();i++){
            // Item keys past the new size are left in place. If a list of 3 is replaced by a list
            // of 1, indexes 1 and 2 stay stored, but getStringList stops at the new count of 1.
            editor.putString(listItemKeyPrefix + i, list.get(i));
        }
        editor.commit();
    }

    public static boolean hasStoragePermission(Context context) {
        return getPreferences(context).getBoolean(STORAGE_PERMISSION_STATE, false);
    }

    public static void setFontSize(Context context, int fontSize) {
        getPreferences(context).edit().putInt(KEY_FONTSIZE, fontSize).commit();
    }

    public static boolean isFullScreen(Context context) {
        return getPreferences(context).getBoolean(KEY_NAME_ISFULLSCREEN_SP, false);
    }

    public static int getSearchNum(Context context) {
        return getPreferences(context).getInt(KEY_SAVE_SEARCH_NUM, 0);
    }

    public static void setNightColorMd5(Context context, int nightColorMd5) {
        getPreferences(context).edit().putInt(KEY_NAME_NIGHTCOLOR_MD5, nightColorMd5).commit();
    }

    public static Boolean getCancelPlayerDialog(Context context) {
        return getPreferences(context).getBoolean(CANCELPLAYERDIALOG,false);
    }

    public static String getSugMd5(Context context) {
        // Reads the key that setSugMd5 writes, and returns "" when unset.
        return getPreferences(context).getString(KEY_NAME_SUG_MD5, "");
    }

    public static void setCancelPlayerDialog(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(CANCELPLAYERDIALOG, state).apply();
    }

    public static void setCanRestore(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(KEY_GETCANRESTORE,state).commit();
    }

    public static void setCancelSearchDialog(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(CANCELSEARCHDIALOG, state).apply();
    }

    public static boolean isShowNewsSetting(Context context) {
        return getPreferences(context).getBoolean(KEY_NAME_SETTING_SHOW_NEWS_BO, true);
    }

    public static Map<String,String> getDomainLogin(Context context, String url){
        // Returns null when nothing is stored for this url. The lookup is an exact HashMap match
        // on the string as given.
        return getDomainLoginInfo(context).get(url);
    }

    public static int getForwardBackSpeed(Context context) {
        // Defaults to 1 when setForwardBackSpeed has never run.
        return getPreferences(context).getInt(KEY_FORWARDBACKSPEED,1);
    }

    public static void setLocationPermission(Context context, boolean state) {
        getPreferences(context).edit().putBoolean(LOCATION_PERMISSION_STATE, state).apply();
    }

    public static boolean hasFeedback(Context context) {
        return getPreferences(context).getBoolean(KEY_NAME_FEEDBACK,false);
    }

    public static boolean isWhetherHwComment(Context context) {
        return getPreferences(context).getBoolean(WHETHER_HW_COMMENT,false);
    }

    public static int getVersionCode(Context context) {
        return getPreferences(context).getInt(KEY_VERSIONCODE_APP,0);
    }

    public static int getBookmarkPosition(Context context) {
        return getPreferences(context).getInt(KEY_BOOKMARK_RECYCLERVIEW_POSTION,0);
    }

    public static void setActivityFinished(Context context, Boolean finished) {
        // Takes a boxed Boolean, so a null argument throws NullPointerException when it is unboxed
        // for putBoolean.
        getPreferences(context).edit().putBoolean(ACTIVITYFINISHSTATE,finished).commit();
    }

    public static void setShowAd(Context context,  boolean showAd){
        getPreferences(context).edit().putBoolean(KEY_NAME_isshowad_sp, showAd).commit();
    }

    public static void setFullScreen(Context context, boolean fullScreen){
        getPreferences(context).edit().putBoolean(KEY_NAME_ISFULLSCREEN_SP, fullScreen).commit();
    }

    public static void setTestNum(Context context,int testNum) {
        getPreferences(context).edit().putInt(KEY_GETTESTNUM,testNum).commit();
    }

    public static void setWeatherTime(Context context, long weatherTime){
        // Stored as a long; getWeatherTime returns 0 until this has run.
        getPreferences(context).edit().putLong(KEY_WEATHER_TIME, weatherTime).commit();
    }

    public static void setUaStatus(Context context,  int status){
        getPreferences(context).edit().putInt(KEY_NAME_UA_STATUS, status).commit();
    }

    /**
     * These values are the keys actually written to the file. Changing one strands any data saved
     * under the old string. The public ones can also be used from outside with putString or
     * getStringWithDefault.
     */
    public static final String KEY_RUN_DATE = "run_date";
    public static final String KEY_NAME_isshowad_sp = "name_isshowad_sp";
    private static final String KEY_CURRENT_CHOICE_CITY = "name_current_choice_city";
    public static final String KEY_RESTOREWEBVIEW = "restorewebview";
    public static final String KEY_NAME_UA_STATUS = "name_ua_status";
    public static final String KEY_NAME_SETTING_SHOW_BOOK_BO = "name_setting_show_book_bo";
    private static final String KEY_NAME_USERICON_SP = "name_usericon_sp";
    private static final String KEY_WEB_URLS = "getWebUrls";
    private static final String KEY_HASCOMMENT = "hasComment";
    private static final String KEY_NAME_VERSION_INT = "name_version_int";
    private static final String KEY_SCREEN_WIDTH = "ScreenWidth_int";
    private static final String KEY_FONTSIZE = "fontsize";
    public static final String KEY_NAME_USERNAME_SP = "name_username_sp";
    private static final String CANCELSEARCHDIALOG = "cancelsearchDialog";
    public static final String CANCELNOVELDIALOG = "cancelnoveldialog";
    public static final String SHOW_DOWNLOAD_NOTICE = "show_download_notice";
    private static final String KEY_NAME_COPY_CONTENT = "name_copy_content";
    public static final String ISNEWUSERNEWS = "ISNEWUSERNEWS";
    private static final String KEY_DOMAIN_LOGININFO = "domain_logininfo";
    public static final String KEY_NAME_NIGHTCOLOR_MD5 = "name_nightcolor_md5";
    private static final String KEY_GETCANRESTORE = "getCanRestore";
    private static final String KEY_COMMENT_DATE_NIGHT = "comment_date_night";
    private static final String KEY_ORI_STATUS = "ori_status";
    public static final String KEY_CLEAR_CACHE_TYPE = "name_clear_cache_type";
    private static final String KEY_NAME_SETTING_NO_NOTICE = "name_setting_no_notice";
    private static final String KEY_SAVE_FICTION_NUM = "save_fiction_num";
    private static final String KEY_FULL_FIRSTOPEN = "full_firstOpen";
    private static final String KEY_FULL_X = "full_x";
    private static final String KEY_FULL_Y = "full_y";
    private static final String KEY_NAME_USERISPOST_SP = "name_userispost_sp";
    private static final String KEY_WEATHER_TIME = "weather_time";
    public static final String KEY_ENABLEDABP = "enabledAbp";
    public static final String KEY_GETTESTNUM = "getTestNum";
    private static final String KEY_CURRENT_POSITION = "getCurrentPosition";
    public static final String CAMERA_PERMISSION_STATE = "camera_permission_state";
    public static final String KEY_MYVIDEOPLAYERNODESTORY = "MYVIDEOPLAYERNODESTORY";
    public static final String KEY_NAME_SETTING_SHOW_PUSH_BO = "name_setting_show_push_bo";
    public static final String KEY_VIDEO_GUIDE = "video_guide";
    private static final String KEY_SAVE_SEARCH_NUM = "save_search_num";
    public static final String KEY_FORWARDBACKSPEED = "FORWARDBACKSPEED";
    public static final String LOCATION_PERMISSION_STATE = "location_permission_state";
    public static final String STORAGE_PERMISSION_STATE = "storage_permission_state";
    public static final String MANUAL_STORAGE_PERMISSION = "manual_storage_permission";
    public static final String SPNOLOCATION = "spNoLocation";
    public static final String KEY_NAME_USERLOGINTYPE_SP = "name_userlogintype_sp";
    private static final String KEY_NAME_PAUSETIME = "name_pausetime";
    private static final String KEY_OPEN_TRANSLATE_TYPE = "OPEN_TRANSLATE_TYPE";
    private static final String CANZOOM_P = "canzoomp";
    public static final String SHOW_IMG_NOTICE = "show_img_notice";
    public static final String KEY_SETTING_RUNNUM_NIGHT = "runNum_night";
    private static final String KEY_NAME_ISFULLSCREEN_SP = "name_isfullscreen_sp";
    private static final String ACTIVITYFINISHSTATE = "ACTIVITYFINISHSTATE";
    private static final String KEY_NAME_FEEDBACK = "name_feedback";
    private static final String KEY_NAME_SETTING_SHOW_NEWS_BO = "name_setting_show_news_bo";
    public static final String KEY_GET_TAB_COUNT = "getTabCount";
    private static final String KEY_SAVE_WATCHTV_NUM = "save_watchtv_num";
    private static final String KEY_NAME_SETTING_SHOW_GAME_BO = "name_setting_show_game_bo";
    private static final String KEY_DOWNLOAD_POSITION = "download_position";
    private static final String CANCELPLAYERDIALOG = "cancelplayerDialog";
    private static final String KEY_SYS_WIDTH = "sys_width";
    private static final String KEY_SYS_HEIGHT = "sys_height";
    /**
     * Holds the same string as the literal in setSugMd5.
     */
    public static final String KEY_NAME_SUG_MD5 = "name_sug_md5";
    private static final String SP_CURRENTCITY = "sp_currentcity";
    private static final String KEY_COMMENT_DATE = "comment_date";
    public static final String KEY_IS_HAVE_PERMISSION = "is_have_permission";
    private static final String KEY_BOOKMARK_RECYCLERVIEW_POSTION = "BOOKMARK_RECYCLERVIEW_POSTION";
    private static final String WHETHER_HW_COMMENT = "whether_hw_comment";
    public static final String KEY_DIALOG_TIMES_NIGHT = "dialog_times_night";
    private static final String KEY_VERSIONCODE_APP = "VersionCode_app";
}
