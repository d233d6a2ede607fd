package com.tormetra.publiccode.util;

import android.content.Context;
import android.util.Log;

/**
 * 与界面、设备相关的静态工具
 */
public class ActivityUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 统计事件：没有统计服务，只记日志 */
    public static void recordEvent(Context context, String event) {
        Log.i("ActivityUtils", "event: " + event);
    }
}
