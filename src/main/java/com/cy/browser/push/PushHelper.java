/*
 * Stores the city through SettingsStore and the weather text under key name_push_weather in the
 * config preferences; apply writes it in the background.
 */
package com.cy.browser.push;

import android.content.Context;

import com.cy.browser.BrowserApplication;
import com.tormetra.publiccode.util.SettingsStore;

/**
 * 推送/通知用的数据：首页显示天气时记下城市与天气
 */
public class PushHelper {

    public static void saveWeather(String city, String weather) {
        Context context = BrowserApplication.getContext();
        SettingsStore.setPushCity(context, city);
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("name_push_weather", weather).apply();
    }
}
