/*
 * Returns UrlConfig.getUrl for the given action, so the result has the same host and query
 * parameters.
 */
package com.tormetra.publiccode.utils;

import android.content.Context;

import com.tormetra.publiccode.util.UrlConfig;

/**
 * 错误与事件上报地址（同 UrlConfig.getUrl）
 */
public class ErrorUrls {
    public static String buildUrl(Context context, String action) {
        return UrlConfig.getUrl(context, action);
    }
}
