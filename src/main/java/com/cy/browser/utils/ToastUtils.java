/*
 * A mix of static helpers used across the browser: toasts posted to the main thread, connectivity
 * checks, dp-to-pixel conversion, address-bar text handling, permission and settings shortcuts,
 * view capture, and event recording. Many public methods are aliases that forward to one
 * implementation; for example, showError, showSuccess and showMessage all reach showToast. Methods
 * without a Context go through app(), which uses the context stored by init and otherwise falls
 * back to the application's static context.
 */
package com.cy.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.cy.browser.BrowserApplication;
import com.cy.browser.settings.PrefsManager;
import com.tormetra.publiccode.util.ActivityUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

import okhttp3.ResponseBody;
import okio.ByteString;

/**
 * 通用工具：提示、网络、单位换算、网址处理、权限、统计
 */
public class ToastUtils {
    private static final String HOME_PREFIX = "file:///android_asset/";
    private static Context appContext;

    public static void init(Context context) {
        // Storing the application context rather than the caller's keeps an Activity out of this
        // static field.
        appContext = context.getApplicationContext();
        lib.base.core.app.AppHolder.getInstance().init(appContext);
    }

    private static Context app() {
        return appContext != null ? appContext : BrowserApplication.context;
    }

    // ---------- 提示 ----------

    /** 显示 ms 毫秒的提示（超过 2 秒用长提示），可在任意线程调用 */
    public static void showToast(Context context, final String msg, long ms) {
        final Context ctx = context.getApplicationContext();
        // Toast has only two lengths, so ms only picks one: 2000 or less gives the short toast,
        // 2001 or more the long one.
        final int duration = ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // Posting to the main looper lets worker threads show toasts, since a toast needs a Looper
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ctx, msg, duration).show());
    }

    public static void showToast(String msg) {
        showToast(app(), msg, 2000);
    }

    public static void showMessage(String msg) {
        showToast(msg);
    }

    public static void showMessage(Activity activity, String msg, long ms) {
        showToast(activity, msg, ms);
    }

    public static void showError(String msg) {
        showToast(msg);
    }

    public static void showSuccess(String msg) {
        showToast(msg);
    }

    // ---------- 网络 ----------

    /** WiFi 是否连接；没有任何网络时为 null */
    public static Boolean isWifiConnected(Context context) {
        // Three results: null when no network is connected, true for Wi-Fi, false for any other
        // connected type such as mobile data.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return null;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isWifiConnected(context) != null;
    }

    // ---------- 单位换算 ----------

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: at density 2.75, 3dp is 8.25
        // + 0.5 = 8.75, which becomes 8. System resources are used, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dpToPx(dp);
    }

    public static int dp2px(int dp) {
        return dpToPx(dp);
    }

    // ---------- 网址 ----------

    /** 输入的文字是否是网址（带协议，或形如 域名/IP[:端口][/路径]） */
    public static boolean isUrl(String text) {
        if (text == null) {
            return false;
        }
        String s = text.trim();
        // Text that contains a space, e.g. "two words", is never treated as a URL.
        if (s.isEmpty() || s.contains(" ")) {
            return false;
        }
        String lower = s.toLowerCase();
        // Scheme prefixes are checked on the lower-cased copy, so "HTTPS:" also counts; anything
        // else must match the platform WEB_URL pattern.
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("file://")
                || lower.startsWith("about:") || lower.startsWith("javascript:")) {
            return true;
        }
        return Patterns.WEB_URL.matcher(s).matches();
    }

    /** 长度不超过 maxLength 的网址 */
    public static boolean isValidUrl(String url, int maxLength) {
        // The length is checked on the untrimmed text, before the pattern match.
        return url != null && url.length() <= maxLength && isUrl(url);
    }

    /** 去掉首尾空白，没有协议时补 http:// */
    public static String normalizeUrl(Context context, String url) {
        String s = url.trim();
        if (!s.contains("://") && !s.startsWith("about:") && !s.startsWith("javascript:")) {
            s = "http://" + s;
        }
        return s;
    }

    /** 网址的主机名，没有时为 null */
    public static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    public static String getDomain(String url) {
        return getHost(url);
    }

    /** 浏览器自己的首页（本地页面） */
    public static boolean isHomeUrl(String url) {
        return url != null && url.startsWith(HOME_PREFIX);
    }

    public static boolean isZeroWeightUrl(String url) {
        return isHomeUrl(url);
    }

    /** URL 解码，失败时为 null */
    public static String decodeText(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** 默认搜索引擎的主机名 */
    public static String getSearchHost() {
        String url = PrefsManager.getInstance().getDefaultSearchUrl(app());
        String host = Uri.parse(url).getHost();
        // When the stored search URL has no parsable host, the full stored string is returned
        // instead.
        return host == null ? url : host;
    }

    /**
     * 地址栏显示的文字：搜索结果页显示搜索词，本地首页显示空，其他原样
     */
    public static String getDisplayUrl(Context context, String url) {
        if (url == null || isHomeUrl(url)) {
            return "";
        }
        PrefsManager pm = PrefsManager.getInstance();
        // Only these three search prefixes are recognised; they are checked in order, and the
        // first that prefixes url wins.
        String[] engines = {pm.getDefaultSearchUrl(context), pm.getBaiduSearchUrl(context), pm.getSogouSearchUrl(context)};
        for (String engine : engines) {
            if (url.startsWith(engine)) {
                // The search word is the text after the prefix, up to the first '&': for prefix P
                // and url P + "a%20b&page=2" the result is "a b". If decoding fails, the raw word
                // is shown.
                String word = url.substring(engine.length());
                int amp = word.indexOf('&');
                if (amp >= 0) {
                    word = word.substring(0, amp);
                }
                String decoded = decodeText(word);
                return decoded == null ? word : decoded;
            }
        }
        return url;
    }

    /** 把网址变成文件名（MD5） */
    public static String toFileName(String url) {
        // The MD5 hex of the UTF-8 bytes is always 32 lowercase characters and the same for the
        // same URL, so it works as a stable file name; null gives an empty string.
        return url == null ? "" : ByteString.encodeUtf8(url).md5().hex();
    }

    /**
     * 天气接口的结果加上用户选的区县名（currentArea），area 为空时原样返回
     */
    public static String getWeatherJson(String body, String area) {
        if (TextUtils.isEmpty(area) || body == null) {
            return body;
        }
        try {
            JSONObject json = new JSONObject(body);
            // Adds or overwrites the currentArea key; a body that is not a JSON object is returned
            // unchanged.
            json.put("currentArea", area);
            return json.toString();
        } catch (Exception e) {
            return body;
        }
    }

    /** 把响应体写入文件 */
    public static boolean writeBody(ResponseBody body, File file) {
        if (body == null) {
            return false;
        }
        try {
            InputStream in = body.byteStream();
            // writeStream closes the body's stream; only IOException is turned into false.
            StorageUtils.writeStream(file.getPath(), in);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // ---------- 权限与系统 ----------

    /** 所给权限是否全部已授予 */
    public static boolean hasPermission(Context context, String... permissions) {
        // Stops at the first permission that is not granted; with no permissions passed, the
        // result is true.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return hasPermission(context, permissions);
    }

    /** 打开本应用的系统设置页 */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The result comes back to the activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // A null activity counts as destroyed, so callers can use this as their single guard
        // before touching the UI.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** 长时间离开后回到前台的处理已完成：清除回到前台的标记 */
    public static void resetAppState(Activity activity) {
        BrowserApplication.launchState = 0;
    }

    // ---------- 截图 ----------

    /** 网页可见部分的截图 */
    public static Bitmap captureView(Activity activity, View view) {
        // Returns null before layout, while the width or height is still 0.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // RGB_565 uses 2 bytes per pixel and has no alpha, which halves the memory of ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Shifting by the scroll offset places the part currently scrolled into view at the bitmap
        // origin, instead of the top of the content.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    public static Bitmap takeScreenshot(Activity activity, View view) {
        return captureView(activity, view);
    }

    // ---------- 统计 ----------

    public static void trackEvent(Context context, String event) {
        // All three event methods end here; onEvent and reportEvent pass the application context.
        ActivityUtils.recordEvent(context, event);
    }

    public static void onEvent(String event) {
        trackEvent(app(), event);
    }

    public static void reportEvent(String event) {
        trackEvent(app(), event);
    }
}
