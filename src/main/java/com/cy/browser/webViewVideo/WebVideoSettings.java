/*
 * Stores and reads the web video player's preferences (playback speed, full-screen flag, a list of
 * notice domains and a domain-to-user-agent map) in the private "config" SharedPreferences. It
 * also recognises two Youku video URL patterns and, for those pages, compares the WebView's
 * current user agent with the one saved for "youku", switching the tab's user-agent mode and
 * reloading when they differ. The speed choices shown to the user are built once from the saved
 * speed and cached in a static map.
 */
package com.cy.browser.webViewVideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.cy.browser.BrowserApplication;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.utils.AppConfig;
import com.cy.browser.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebVideoSettings {
    /**
     * Built on the first getSpeedOptions call and reused afterwards, so its selection marks
     * reflect the speed saved at that moment.
     */
    private static HashMap<Integer, WebVideoDoubleSpeed> webVideoSpeeds;

    public static float getSpeed(Context context) {
        // Defaults to 1 when no speed has been saved.
        return getPreferences(context).getFloat("WEBVIDEODOUBLESPEED", 1);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static void setSpeed(Context context, float speed) {
        getPreferences(context).edit().putFloat("WEBVIDEODOUBLESPEED", speed).apply();
    }

    public static Map<String, String> getPcDomainMap(Context context) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        // An empty string means nothing is saved yet, and an empty map is returned.
        String pcMap = getPreferences(context).getString("get_pc_with_domain", "");
        if (!pcMap.equals(""))
            map = gson.fromJson(pcMap, map.getClass());
        return map;
    }

    public static void addNoticeDomain(Context context, String domain) {
        // Domains are kept as one comma-separated string.
        String noticeDomain = getNoticeDomain(context);
        if (noticeDomain.isEmpty()) {
            noticeDomain = domain;
        } else if (!("," + noticeDomain + ",").contains("," + domain + ",")) {
            noticeDomain = noticeDomain + "," + domain;
        }
        getPreferences(context).edit().putString("notice_video_domain", noticeDomain).apply();
    }

    public static String getNoticeDomain(Context context) {
        return getPreferences(context).getString("notice_video_domain", "");
    }


    public static void savePcUaForDomain(Context context, String domain, String model) {
        // Every Youku host is stored under the single key "youku", which is the key
        // switchYoukuUserAgent looks up.
        if (domain.contains("youku")) {
            domain = "youku";
        }
        // Read-modify-write of the whole JSON map; a repeated domain overwrites its earlier value.
        Map<String, String> map = getPcDomainMap(context);
        map.put(domain, model);
        String mapStr = new Gson().toJson(map);
        getPreferences(context).edit().putString("get_pc_with_domain", mapStr).apply();
    }

    public static void setFullScreen(Context context, boolean isFullScreen) {
        getPreferences(context).edit().putBoolean("ISFULLSCREEN", isFullScreen).apply();
    }

    public static boolean isFullScreen(Context context) {
        return getPreferences(context).getBoolean("ISFULLSCREEN", false);
    }

    public static boolean isYoukuMobileUrl(String url) {
        String regex = "m.youku.com/(|alipay_)video/([\\s\\S]*?)";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(url);
        // find() matches the pattern anywhere in the URL, and the lazy trailing group can match
        // nothing, so this is effectively a substring test.
        return matcher.find();
    }


    public static boolean isYoukuShowUrl(String url) {
        String regex = "v.youku.com/v_show/([\\s\\S]*?)";
        Pattern p = Pattern.compile(regex);
        Matcher matcher = p.matcher(url);
        return matcher.find();
    }


    public static boolean isVideoUrl(String url) {
        // Only the two Youku URL shapes count as video URLs here.
        if (isYoukuMobileUrl(url) || isYoukuShowUrl(url)) {
            return true;
        }
        return false;
    }


    public static void switchYoukuUserAgent(String url, WebView webView, Tab tabItem) {
        try {
            // Each early return leaves the WebView and tab untouched.
            if(url.startsWith("javascript")){
                return;
            }
            if(AppConfig.isFeatureDisabled()){
                return;
            }
            if (!isVideoUrl(url)) {
                return;
            }
            Map<String, String> pcDomainMap = getPcDomainMap(BrowserApplication.instance);
            if (pcDomainMap.size() == 0) {
                return;
            }
            String domain = ToastUtils.getDomain(url);
            String userAgentString = webView.getSettings().getUserAgentString();
            // The marker ";pcua" in a user-agent string is what distinguishes the PC agent, both
            // in the live WebView and in the saved value.
            boolean isCurrPC = userAgentString.contains(";pcua");
            if (domain.contains("youku")) {
                if (!pcDomainMap.containsKey("youku")) {
                    return;
                }
                String savedUa = pcDomainMap.get("youku");
                boolean isSavePC = savedUa.contains(";pcua");
                // Mode 1 is set when the page runs with the PC marker but the saved agent lacks
                // it, mode 2 in the opposite case; when both agree nothing reloads.
                if (isCurrPC == true && isSavePC == false) {
                    tabItem.setUserAgentMode(1);
                    // Stopping the current load before reload makes the page load again under the
                    // new user-agent mode.
                    webView.stopLoading();
                    webView.reload();
                } else if (isCurrPC == false && isSavePC == true) {
                    tabItem.setUserAgentMode(2);
                    webView.stopLoading();
                    webView.reload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static HashMap<Integer, WebVideoDoubleSpeed> getSpeedOptions() {
        if (webVideoSpeeds == null) {
            float selSpeed = getSpeed(BrowserApplication.instance);
            List<Float> list = new ArrayList<>();
            list.add(0.5f);
            list.add(1f);
            list.add(1.5f);
            list.add(2f);
            list.add(2.5f);
            list.add(3f);
            webVideoSpeeds = new HashMap<>();
            // Keys 0 to 5 follow list order; with a saved speed of 1.5, key 2 gets bgId 1 and the
            // rest get 0.
            for (int i = 0; i < list.size(); i++) {
                WebVideoDoubleSpeed webVideoDoubleSpeed = new WebVideoDoubleSpeed();
                Float speed = list.get(i);
                webVideoDoubleSpeed.setSpeed(speed);
                webVideoDoubleSpeed.setBgId(selSpeed == speed.floatValue() ? 1 : 0);
                webVideoSpeeds.put(i, webVideoDoubleSpeed);
            }
        }
        return webVideoSpeeds;
    }
}
