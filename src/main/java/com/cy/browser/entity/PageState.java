/*
 * Public-field record of one page's load state, built from a URL and favicon and then updated
 * field by field.
 */
package com.cy.browser.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;

public class PageState {

    public SslError sslError;
    public String url;
    public String title;
    public Bitmap favicon;
    public String originalUrl;
    public int progress;
    public boolean canGoBack;
    public boolean canGoForward;
    public boolean newWindow;
    public boolean loading;
    /**
     * 主页面加载出错
     */
    public boolean errorFlag;
    public SecurityState securityState;

    /**
     * title starts equal to url, so until it is reassigned the title reads as the address. Fields
     * not assigned here keep their defaults: false, 0 or null.
     */
    public PageState(Context context, boolean newWindow, String url, Bitmap favicon) {
        this.url = url;
        this.newWindow = newWindow;
        this.title = url;
        this.favicon = favicon;
    }
}
