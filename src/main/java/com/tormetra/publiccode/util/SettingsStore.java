/*
 * Reads and writes app settings as named keys in the private SharedPreferences file "config", one
 * static method per value, with no state kept in the class. Every call fetches the file through
 * getPreferences, and each getter returns a fixed default when its key is absent. All setters
 * write with commit, which blocks until the change is on disk, except setFullX and setFullY, which
 * use apply. Two Integer-to-String maps are stored as Gson JSON strings, and two boolean setters
 * pass an event name to ActivityUtils.recordEvent before saving.
 */
package com.tormetra.publiccode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * 专门用来存取Shared Preference里的信息
 */

public class SettingsStore {
	public static void setVideoPipX(Context context, int videoPipX) {
		getPreferences(context).edit().putInt("video_pip_x", videoPipX).commit();
	}

	public static void setVideoPipY(Context context, int videoPipY) {
		getPreferences(context).edit().putInt("video_pip_y", videoPipY).commit();
	}

	/**
	 * Count kept by increaseOpenVideoTimes; it reads 0 until that method first runs.
	 */
	public static int getOpenVideoTimes(Context context) {
		return getPreferences(context).getInt("open_video_times", 0);
	}

	/**
	 * Passing the literal "" makes getReviewState look up the installed version name; only a
	 * stored "1" counts as passed, so an unset version reads as not passed through the "0"
	 * default.
	 */
	public static boolean isReviewPassed(Context context) {
		return getReviewState(context, "").equals("1");
	}

	/**
	 * Reads the key written by setVideoSuspendPlay; false when it was never set.
	 */
	public static boolean isOpenVideoKeepSuspends(Context context) {
		return getPreferences(context).getBoolean("open_video_keep_suspends", false);
	}

	public static void setVideoPipWidth(Context context, int videoPipWidth) {
		getPreferences(context).edit().putInt("video_pip_width", videoPipWidth).commit();
	}

	public static void setLocalAndroid(Context context, String localAndroid) {
		getPreferences(context).edit().putString("LOCALANDROID", localAndroid).commit();
	}

	public static String getPhoneBrand(Context context) {
		return getPreferences(context).getString("PHONE_BRAND", null);
	}
	/**
	 * Defaults to true, so an install that never wrote this key reports true.
	 */
	public static boolean isShowAd(Context context) {
		return getPreferences(context).getBoolean("name_isshowad_sp",true);
	}

	public static String getPhoneModel(Context context) {
		return getPreferences(context).getString("PHONE_MODEL", null);
	}

	/**
	 * The key spelling "opne_our_videoplayer" must match isOpenOurVideoPlayer, or the two stop
	 * sharing a value.
	 */
	public static void setOpenOurVideoPlayer(Context context, boolean openOurVideoPlayer) {
		getPreferences(context).edit().putBoolean("opne_our_videoplayer", openOurVideoPlayer).commit();
	}

	/**
	 * Generic write into the same "config" file as the named settings, so a caller key such as
	 * "PHONE_BRAND" overwrites that setting; read it back with getString or getStringValue.
	 */
	public static void saveString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static int getNovelShowAutoTranscodeDialogTimes(Context context) {
		return getPreferences(context).getInt("novel_showautotranscodedialog", 0);
	}

	public static void setLocalImei(Context context, String localImei) {
		getPreferences(context).edit().putString("LOCALIMEI", localImei).commit();
	}

	/**
	 * apply returns at once and writes to disk in the background; a read straight after still sees
	 * the new value.
	 */
	public static void setFullY(Context context, int fullY) {
		getPreferences(context).edit().putInt("full_y", fullY).apply();
	}

	public static void setPushCity(Context context, String pushCity) {
		getPreferences(context).edit().putString("name_push_city", pushCity).commit();
	}

	/**
	 * Defaults to 1 when setVideoClose has never run.
	 */
	public static int getVideoClose(Context context) {
		return getPreferences(context).getInt("video_close", 1);
	}


	public static void setPhoneBrand(Context context, String phoneBrand) {
		getPreferences(context).edit().putString("PHONE_BRAND", phoneBrand).commit();
	}

	public static Boolean isNovelAutoTranscode(Context context) {
		return getPreferences(context).getBoolean("novel_autotranscode", false);
	}

	public static int getVideoPipX(Context context) {
		return getPreferences(context).getInt("video_pip_x", 0);
	}

	public static Boolean isOpenVideoAutoPlaying(Context context) {
		return getPreferences(context).getBoolean("open_video_autoplaying", true);
	}

	public static String getPushArea(Context context) {
		return getPreferences(context).getString("name_push_area", "");
	}

	/**
	 * Gson writes the Integer keys as JSON strings; getCollectWeburlTimes turns them back into
	 * Integers through its TypeToken.
	 */
	public static void setCollectWeburlTimes(Context context, Map<Integer, String> collectWeburlTimes) {
		Gson gson = new Gson();
		String s = gson.toJson(collectWeburlTimes);
		getPreferences(context).edit().putString("COLLECT_WEBURL_TIMES", s).commit();
	}

	public static void setHistoryWeburlTimes(Context context, Map<Integer, String> historyWeburlTimes) {
		Gson gson = new Gson();
		String s = gson.toJson(historyWeburlTimes);
		getPreferences(context).edit().putString("HISTORY_WEBURL_TIMES", s).commit();
	}

	public static int getVideoPipWidth(Context context) {
		// Default is seven ninths of the screen width, divided first: a 1080 px width gives 1080 /
		// 9 = 120, times 7 = 840.
		return getPreferences(context).getInt("video_pip_width", ActivityUtils.getScreenWidth(context) / 9 * 7);
	}

	public static String getStringValue(Context context, String key) {
		return getString(context, key, "");
	}

	public static void setFullX(Context context, int fullX) {
		getPreferences(context).edit().putInt("full_x", fullX).apply();
	}

	public static void setCreateScript(Context context, int createScript) {
		getPreferences(context).edit().putInt("create_script", createScript).commit();
	}

	public static void setPhoneModel(Context context, String phoneModel) {
		getPreferences(context).edit().putString("PHONE_MODEL", phoneModel).commit();
	}

	public static String getLocalAndroid(Context context) {
		return getPreferences(context).getString("LOCALANDROID", null);
	}

	/**
	 * Starts at 1, not 0, when setFictionPage has never run.
	 */
	public static int getFictionPage(Context context) {
		return getPreferences(context).getInt("fiction_page", 1);
	}

	public static long getFictionFirstTime(Context context) {
		return getPreferences(context).getLong("fiction_first_time", 0);
	}

	public static int getVideoPipY(Context context) {
		// Default is one fifth of the screen height, e.g. 1920 / 5 = 384.
		return getPreferences(context).getInt("video_pip_y", ActivityUtils.getScreenHeight(context) / 5);
	}

	public static void setSpCurrentCity(Context context, String currentcity) {
		getPreferences(context).edit().putString("sp_currentcity", currentcity).commit();
	}

	public static int getCreateScript(Context context) {
		return getPreferences(context).getInt("create_script", 1);
	}

	public static String getUserIcon(Context context) {
		return getPreferences(context).getString("name_usericon_sp", null);
	}



	public static void setFictionFirstTime(Context context, long fictionFirstTime) {
		getPreferences(context).edit().putLong("fiction_first_time", fictionFirstTime).commit();
	}

	/**
	 * Reads the same key as setOpenOurVideoPlayer; true until that setter stores false.
	 */
	public static Boolean isOpenOurVideoPlayer(Context context) {
		return getPreferences(context).getBoolean("opne_our_videoplayer", true);
	}


	public static void setPushArea(Context context, String pushArea) {
		getPreferences(context).edit().putString("name_push_area", pushArea).commit();
	}

	/**
	 * Shares the key "LOCALMACADRESS", spelled as here, with setLocalMacAddress; null until set.
	 */
	public static String getLocalMacAddress(Context context) {
		return getPreferences(context).getString("LOCALMACADRESS", null);
	}

	public static Map<Integer, String> getHistoryWeburlTimes(Context context) {
		Gson gson = new Gson();
		String historyWeburlTimes = getPreferences(context).getString("HISTORY_WEBURL_TIMES", "");
		// Returns null when nothing has been stored, because Gson yields null for the empty
		// default string; callers must check before iterating.
		return gson.fromJson(historyWeburlTimes, new TypeToken<Map<Integer, String>>() {
		}.getType());
	}


	/**
	 * Single place that names the preferences file and mode; every getter and setter goes through
	 * it, so changing either here moves all settings at once.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public static int getUserLoginType(Context context) {
		return getPreferences(context).getInt("name_userlogintype_sp", 0);
	}

	/**
	 * Caller-chosen key and default; getStringValue is this call with a default of "".
	 */
	public static String getString(Context context, String key, String defvalue) {
		return getPreferences(context).getString(key, defvalue);
	}

	public static int getVideoPipHeight(Context context) {
		// Default is seven sixteenths of the screen width, multiplied first: 1080 * 7 = 7560, then
		// / 16 = 472 after integer truncation.
		return getPreferences(context).getInt("video_pip_height", ActivityUtils.getScreenWidth(context) * 7 / 16);
	}


	/**
	 * 0 means setAdblockTime has never run; otherwise the epoch milliseconds of its last call.
	 */
	public static long getAdblockTime(Context context) {
		return getPreferences(context).getLong("ADBLOCK", 0);
	}


	/**
	 * Reads the current count and writes count + 1 in separate steps, so the first call stores 1.
	 */
	public static void increaseOpenVideoTimes(Context context) {
		getPreferences(context).edit().putInt("open_video_times", getOpenVideoTimes(context) + 1).commit();
	}

	public static void setNovelAutoTranscode(Context context, boolean novelAutoTranscode) {
		getPreferences(context).edit().putBoolean("novel_autotranscode", novelAutoTranscode).commit();
	}

	/**
	 * The event name is passed to ActivityUtils.recordEvent before the flag is saved, so it is
	 * reported even if commit fails; isOpenVideoKeepSuspends reads the flag back.
	 */
	public static void setVideoSuspendPlay(Context context, boolean isKeepSuspend) {
		if (isKeepSuspend) {
			ActivityUtils.recordEvent(context, "video_suspendplay_open");
		} else {
			ActivityUtils.recordEvent(context, "video_suspendplay_close");
		}

		getPreferences(context).edit().putBoolean("open_video_keep_suspends", isKeepSuspend).commit();
	}

	public static String getSpCurrentCity(Context context) {
		return getPreferences(context).getString("sp_currentcity", "");
	}

	public static String getUsername(Context context) {
		return getPreferences(context).getString("name_username_sp", null);
	}

	public static String getPushCity(Context context) {
		return getPreferences(context).getString("name_push_city", "");
	}


	public static Boolean isGuideNovel(Context context) {
		return getPreferences(context).getBoolean("GUIDE_NOVEL", true);
	}

	public static void setPhoneAndroidVersion(Context context, String phoneAndroidVersion) {
		getPreferences(context).edit().putString("PHONE_ANDROID_VERSION", phoneAndroidVersion).commit();
	}

	public static void setVideoPipHeight(Context context, int videoPipHeight) {
		getPreferences(context).edit().putInt("video_pip_height", videoPipHeight).commit();
	}

	public static void setGuideNovel(Context context, boolean guideNovel) {
		getPreferences(context).edit().putBoolean("GUIDE_NOVEL", guideNovel).commit();
	}


	/**
	 * 按版本号读取审核状态；版本号为空串时使用当前应用的版本号
	 */
	public static String getReviewState(Context context, String versionString) {
		// isReviewPassed passes the literal "", which takes this branch and replaces it with the
		// installed versionName.
		if (versionString == "") {
			PackageManager pm = context.getPackageManager();
			try {
				PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
				versionString = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		// The key is "ReviewState" followed by the version, e.g. version name 2.1 reads
		// "ReviewState2.1"; "0" comes back when that key is absent.
		return getPreferences(context).getString("ReviewState" + versionString, "0");
	}


	public static Map<Integer, String> getCollectWeburlTimes(Context context) {
		Gson gson = new Gson();
		String collect_weburl_times = getPreferences(context).getString("COLLECT_WEBURL_TIMES", "");
		return gson.fromJson(collect_weburl_times, new TypeToken<Map<Integer, String>>() {
		}.getType());
	}

	/**
	 * Same read-then-write count as increaseOpenVideoTimes, kept under
	 * "novel_showautotranscodedialog".
	 */
	public static void increaseNovelShowAutoTranscodeDialogTimes(Context context) {
		getPreferences(context).edit().putInt("novel_showautotranscodedialog", getNovelShowAutoTranscodeDialogTimes(context) + 1).commit();
	}


	public static int getQuitFiction(Context context) {
		return getPreferences(context).getInt("quit_fiction", 1);
	}

	public static void setFictionPage(Context context, int fictionPage) {
		getPreferences(context).edit().putInt("fiction_page", fictionPage).commit();
	}

	public static String getNoLocationCities(Context context) {
		String nolocationcities = getPreferences(context).getString("spNoLocation", "");
		// An empty stored value counts as unset, so saving "" under "spNoLocation" brings back
		// this built-in list, whose city names are separated by "|".
		if (nolocationcities.isEmpty()) {
			nolocationcities = "北京|上海|广州|深圳|杭州|南京";
		}
		return nolocationcities;
	}

	public static void setVideoClose(Context context, int videoClose) {
		getPreferences(context).edit().putInt("video_close", videoClose).commit();
	}

	public static void setLocalMacAddress(Context context, String localMacAddress) {
		getPreferences(context).edit().putString("LOCALMACADRESS", localMacAddress).commit();
	}


	/**
	 * Stores the current time rather than a passed value; getAdblockTime reads it back.
	 */
	public static void setAdblockTime(Context context) {
		getPreferences(context).edit().putLong("ADBLOCK", System.currentTimeMillis()).commit();
	}

	public static String getLocalImei(Context context) {
		return getPreferences(context).getString("LOCALIMEI", null);
	}


	public static String getPhoneAndroidVersion(Context context) {
		return getPreferences(context).getString("PHONE_ANDROID_VERSION", null);
	}

	public static void setQuitFiction(Context context, int quitFiction) {
		getPreferences(context).edit().putInt("quit_fiction", quitFiction).commit();
	}

	/**
	 * Same pattern as setVideoSuspendPlay: one event name per choice, then the flag that
	 * isOpenVideoAutoPlaying reads with a default of true.
	 */
	public static void setOpenVideoAutoPlaying(Context context, boolean isAutoPlaying) {
		if (isAutoPlaying) {
			ActivityUtils.recordEvent(context, "video_autoplay_open");
		} else {
			ActivityUtils.recordEvent(context, "video_autoplay_close");
		}

		getPreferences(context).edit().putBoolean("open_video_autoplaying", isAutoPlaying).commit();
	}


}
