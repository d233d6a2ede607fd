/*
 * Passes the context and exception unchanged to ErrorReporter.report and adds no handling of its
 * own.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

/**
 * 异常上报（同 ErrorReporter.report）
 */
public class CrashReporter {
    public static void report(Context context, Exception e) {
        ErrorReporter.report(context, e);
    }
}
