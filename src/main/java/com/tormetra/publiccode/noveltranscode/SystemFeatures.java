/*
 * Compares the running Android API level with a given minimum.
 */
package com.tormetra.publiccode.noveltranscode;

import android.os.Build;

/**
 * 引导层用到的系统特性判断
 */
public class SystemFeatures {
    /** 系统版本不低于 api（如 23：状态栏可透明，引导层按全屏计算） */
    public static boolean isFeatureEnabled(int api) {
        // Equal counts as supported: on API 23, isFeatureEnabled(23) is true and
        // isFeatureEnabled(24) is false.
        return Build.VERSION.SDK_INT >= api;
    }
}
