/*
 * Opens an HTTP connection with fixed timeouts, rejects error statuses and returns the body
 * stream; get reads that whole stream into memory as text.
 */
package com.cy.browser.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 阻塞式 HTTP 请求（须在子线程调用）
 */
public class HttpUtils {

    /** GET 并以 UTF-8 文本返回响应体 */
    public static String get(String url) throws IOException {
        InputStream in = openStream(url, null);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // All bytes are gathered before decoding, so a multi-byte UTF-8 character split across
            // two 4096-byte reads still decodes correctly.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /** 打开下载流，referer 不为空时带上 Referer 头 */
    public static InputStream openStream(String url, String referer) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (referer != null && referer.length() > 0) {
            conn.setRequestProperty("Referer", referer);
        }
        // getResponseCode sends the request. Any status of 400 or more becomes an IOException
        // naming the code and url. An empty referer is treated like null, and the caller must
        // close the returned stream.
        if (conn.getResponseCode() >= 400) {
            throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
        }
        return conn.getInputStream();
    }
}
