/*
 * Stateless helpers that read screen metrics, device identifiers, package data and stored
 * settings, start activities and derive download file names. Each method takes its context per
 * call and keeps no state. Lookups that can throw, such as package-manager queries, catch the
 * exception and return false or an empty string, or print the stack trace, so callers get a value
 * instead of an exception. shouldLoadConfiguredAd works with ImageModeStore: it compares that
 * class's per-day launch counter with the limit carried in the ad configuration array.
 */
package com.tormetra.publiccode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 与界面、设备相关的静态工具
 */
public class ActivityUtils {

    /** 页面翻译：注入翻译组件脚本 */
    public static final String translateScript = "(function(){if(document.getElementById('__tr_el'))return;"
            + "var d=document.createElement('div');d.id='__tr_el';document.body.insertBefore(d,document.body.firstChild);"
            + "window.__trInit=function(){new google.translate.TranslateElement({pageLanguage:'auto',includedLanguages:'zh-CN'},'__tr_el');};"
            + "var s=document.createElement('script');s.src='https://translate.google.com/translate_a/element.js?cb=__trInit';"
            + "document.body.appendChild(s);})();";

    /**
     * Desktop browser user-agent with a trailing ";pcua" marker after the browser tokens.
     * getPcUserAgent returns it unchanged and does not read its context.
     */
    private static final String PC_UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36;pcua";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 窗口可用高度 */
    public static int getWindowHeight(Activity activity) {
        // Unlike getScreenHeight, this reads the metrics of the window manager's default display
        // rather than the context's resources.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the status bar height by name among the platform "android" dimension resources.
        // getIdentifier returns 0 when the resource is absent, and the method then reports a
        // height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dp(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to nearest instead of truncating. For example, 10
        // dp at density 2.75 is 27.5, plus 0.5 gives 28.0, so the result is 28 px rather than 27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, int dp) {
        return dp(context, dp);
    }

    public static int[] getLocationOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    public static void removeFromParent(View view) {
        // Only a view whose parent is a ViewGroup is detached. A null view or a view with no
        // parent is left alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if (focus != null && imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** 非 Activity 上下文启动时加 NEW_TASK */
    public static void startActivity(Context context, Intent intent) {
        try {
            // Starting an activity from a non-activity context, such as the application context,
            // needs FLAG_ACTIVITY_NEW_TASK. An activity context keeps the intent's flags as given.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no activity matching the intent, is printed and swallowed, so
            // callers cannot tell whether the start succeeded.
            e.printStackTrace();
        }
    }

    /** "wx" 微信，"qq" QQ */
    public static boolean isAppInstalled(Context context, String key) {
        // The short keys "wx" and "qq" map to fixed package names. Any other key is used as the
        // package name itself, so both short keys and full package names are accepted.
        String pkg = "wx".equals(key) ? "com.tencent.mm" : "qq".equals(key) ? "com.tencent.mobileqq" : key;
        try {
            // getPackageInfo throws for a package that is not installed, and the catch turns that
            // into false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 安装不满一天算新用户 */
    public static boolean isNewUser(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The window is 24 * 3600 * 1000L = 86,400,000 ms. An app first installed 23 hours ago
            // gives a smaller difference and counts as a new user. A failed lookup counts as not
            // new.
            return System.currentTimeMillis() - info.firstInstallTime < 24 * 3600 * 1000L;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Android 10 起为分区存储 */
    public static boolean isScopedStorage(Context context) {
        // Depends only on the SDK level (API 29 and up). The context argument is not read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** 悬浮窗播放需要的权限 */
    public static boolean isPlayerAllowed(Activity activity) {
        // Before API 23 the overlay permission is granted at install, so only later versions ask
        // Settings.canDrawOverlays.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    /** 是否打开了开发者选项（读不到时为 def） */
    public static boolean isDevOptionsOpen(Context context, boolean def) {
        // Settings.Global.getInt returns the supplied default when the setting is absent. Any
        // non-zero stored value counts as enabled.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, def ? 1 : 0) != 0;
    }

    /** 渠道：清单 meta-data UMENG_CHANNEL */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest meta-data value may be parsed as a number rather than a string, so
            // String.valueOf turns either into text. A missing bundle or key falls through to the
            // empty string.
            if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string. getDeviceId returns this same value.
        return id == null ? "" : id;
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    /** Android 10 起普通应用读不到 IMEI */
    public static String getImei(Context context) {
        // Always returns an empty string, whatever the context.
        return "";
    }

    public static String getMac(Context context) {
        try {
            // Scans every network interface and uses only the one named wlan0 that has a readable
            // hardware address. If none matches, or the enumeration throws, the result is an empty
            // string.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if ("wlan0".equalsIgnoreCase(ni.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two upper-case hex digits and a colon. A negative byte
                        // formats as its unsigned value, so bytes 0x0A and 0xFF give "0A:FF:", and
                        // the trailing colon is cut below.
                        sb.append(String.format("%02X:", b));
                    }
                    // An empty address array leaves the builder empty. The guard returns ""
                    // instead of calling substring with end -1.
                    return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getUserAgent(Context context) {
        return getMobileUserAgent(context);
    }

    public static String getMobileUserAgent(Context context) {
        try {
            // If the WebView default cannot be read, the http.agent system property is used, or an
            // empty string when that property is unset.
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return System.getProperty("http.agent", "");
        }
    }

    public static String getPcUserAgent(Context context) {
        return PC_UA;
    }

    /** 反馈用户 id：发过反馈才有，否则 null */
    public static String getFeedbackUserId(Context context) {
        // Reads the same "config" preference file that ImageModeStore and UrlConfig use. Null
        // means no id has been stored yet.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("feedback_userid", null);
    }

    public static String getUserId(Context context) {
        String id = getFeedbackUserId(context);
        // Turns the absent id into an empty string, so callers never see null.
        return id == null ? "" : id;
    }

    /** 免广告：默认否 */
    public static boolean isAdFree(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("ad_free", false);
    }

    /**
     * 按配置加载广告：adConfig[7] 给出来源；adConfig[5] 为每天按配置加载的次数上限（"0" 或缺省为不限），
     * 次数由 ImageModeStore.recordAdLaunch 记
     */
    public static boolean shouldLoadConfiguredAd(Context context, String[] adConfig) {
        // Arrays shorter than eight items have no source slot [7] and load no configured ad. This
        // includes the five- to seven-item arrays that ImageModeStore.getAdConfig can return.
        if (adConfig == null || adConfig.length < 8) {
            return false;
        }
        int limit = 0;
        try {
            // A non-numeric, blank or missing limit becomes 0, meaning unlimited. With "3",
            // loading is allowed while fewer than three launches are recorded today. With "abc",
            // it is always allowed.
            limit = Integer.parseInt(adConfig[5].trim());
        } catch (Exception e) {
            limit = 0;
        }
        // The count resets per calendar day inside ImageModeStore.getAdLaunchCount. This check
        // only reads the count, so callers must call recordAdLaunch themselves for the limit to
        // take effect.
        return limit <= 0 || ImageModeStore.getAdLaunchCount(context) < limit;
    }

    /** 由链接和 Content-Disposition 得到下载文件名 */
    public static String getDownloadName(String url, String contentDisposition) {
        String name = null;
        if (contentDisposition != null) {
            // The extended form filename*=charset'lang'value is tried first, capturing what
            // follows the second apostrophe up to a semicolon. For example,
            // filename*=UTF-8''a%20b.pdf captures a%20b.pdf.
            Matcher m = Pattern.compile("filename\\*\\s*=\\s*[^']*'[^']*'([^;]+)", Pattern.CASE_INSENSITIVE).matcher(contentDisposition);
            if (m.find()) {
                name = m.group(1);
            } else {
                // Otherwise the plain filename= parameter, with optional quotes, is used:
                // filename="report.pdf" captures report.pdf.
                m = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentDisposition);
                if (m.find()) {
                    name = m.group(1);
                }
            }
        }
        if (name == null && url != null) {
            // Falls back to the last segment of the encoded URL path. A path ending in '/' has no
            // last segment, so the name stays null. For /files/a%20b.zip the segment a%20b.zip is
            // taken and decoded below.
            String path = Uri.parse(url).getEncodedPath();
            if (path != null && path.lastIndexOf('/') < path.length() - 1) {
                name = path.substring(path.lastIndexOf('/') + 1);
            }
        }
        // When there is no name at all, or only whitespace, the fixed fallback "downloadfile" is
        // used.
        if (name == null || name.trim().isEmpty()) {
            return "downloadfile";
        }
        try {
            // Percent escapes are decoded as UTF-8, so a%20b.zip becomes "a b.zip". URLDecoder
            // also turns '+' into a space. A malformed escape makes decode throw, and the trimmed
            // raw name is then kept.
            name = URLDecoder.decode(name.trim(), "UTF-8");
        } catch (Exception e) {
            name = name.trim();
        }
        // 去掉路径分隔符
        return name.replaceAll("[/\\\\]", "_");
    }

    public static String getFileMd5(File file) {
        // Reads the file in 8 KB blocks, so large files are hashed without being loaded whole. The
        // result is the lower-case 32-character hex digest. A missing file or any read error
        // returns an empty string.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 统计事件：没有统计服务，只记日志 */
    public static void recordEvent(Context context, String event) {
        Log.i("ActivityUtils", "event: " + event);
    }
}
