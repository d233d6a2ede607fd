package com.cy.browser;

import android.app.Application;
import android.content.Context;

/**
 * 浏览器的 Application：全局单例与全局状态
 */
public class BrowserApplication extends Application {
    public static BrowserApplication instance;
    public static Context context;

    public static BrowserApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }
}
