/*
 * Builds service URLs of the form host/service/key?packagename=…&version=…&browseruserid=…, with
 * the host taken from the "service_host" setting or DEFAULT_HOST.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

/**
 * 服务端地址表：上报、协议等接口都在同一服务下，按 key 区分
 */
public class UrlConfig {
    /** 服务地址：设置 "service_host"，缺省为代码中的地址 */
    public static final String DEFAULT_HOST = "https://service.browser-vendor.example";

    public static String getUrl(Context context, String key) {
        String host = context.getSharedPreferences("config", Context.MODE_PRIVATE).getString("service_host", DEFAULT_HOST);
        // Values are appended as they are. Callers add further parameters starting with '&'.
        // getBrowserUserId may store a new id on first use.
        return host + "/service/" + key + "?packagename=" + context.getPackageName()
                + "&version=" + ActivityUtils.getAppVersion(context)
                + "&browseruserid=" + ImageModeStore.getBrowserUserId(context);
    }
}
