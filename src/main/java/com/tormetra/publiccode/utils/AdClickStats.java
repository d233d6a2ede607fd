/*
 * Increments a per-type counter named "ad_click_" plus the type in the "config" preferences. For
 * example, the first call with type 2 moves ad_click_2 from 0 to 1.
 */
package com.tormetra.publiccode.utils;

import android.content.Context;

/**
 * 广告点击计数（按类型）
 */
public class AdClickStats {
    public static void record(Context context, int type) {
        android.content.SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        sp.edit().putInt("ad_click_" + type, sp.getInt("ad_click_" + type, 0) + 1).apply();
    }
}
