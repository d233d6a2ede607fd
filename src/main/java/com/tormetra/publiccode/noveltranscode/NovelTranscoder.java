/*
 * Records the application context, which outlives the activity passed in, and switches reader mode
 * off at startup.
 */
package com.tormetra.publiccode.noveltranscode;

import android.app.Activity;
import android.content.Context;

/**
 * 小说转码入口
 */
public class NovelTranscoder {
    private static Context context;

    /** 启动时调用：记下应用上下文，退出阅读模式 */
    public static void init(Activity activity) {
        context = activity.getApplicationContext();
        NovelTranscodeConfig.enabled = false;
    }
}
