/*
 * Forwards a tag and a message to Android's debug-level log.
 */
package lib.common.core.utils;

import android.util.Log;

/**
 * 公共库的日志输出
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
