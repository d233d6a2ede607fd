/*
 * Passes the type straight to UrlConfig.getUrl as the service key and returns that URL unchanged.
 */
package com.tormetra.publiccode.utils;

import android.content.Context;

import com.tormetra.publiccode.util.UrlConfig;

/**
 * 广告点击等上报地址（同 UrlConfig.getUrl）
 */
public class ReportUrlBuilder {
    public static String build(Context context, String type) {
        return UrlConfig.getUrl(context, type);
    }
}
