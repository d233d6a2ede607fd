/*
 * Sends the exception's string form, URL-encoded as the errormessage parameter, to the "error"
 * endpoint built by UrlConfig. That URL already carries a query string, hence the leading '&'. Any
 * failure is printed and swallowed.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

import com.tormetra.publiccode.net.http.client.HttpHelper;

import java.net.URLEncoder;

/**
 * 把异常上报到服务端
 */
public class ErrorReporter {
    public static void report(Context context, Exception e) {
        try {
            HttpHelper.sendRequest(context, UrlConfig.getUrl(context, "error") + "&errormessage="
                    + URLEncoder.encode(String.valueOf(e), "utf-8"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
