/*
 * Keeps app settings and counters in the private "config" SharedPreferences file and holds several
 * server-supplied JSON lists in memory. One lazily created instance is shared through getInstance,
 * and its constructor loads prefs from the application object, so every accessor reads and writes
 * the same file. Each setter writes through an editor and commit(), which finishes writing before
 * it returns. Getters fall back to fixed defaults when a key is absent. The JSON lists are kept
 * only in fields, so they are null until set and are never persisted.
 */
package com.cy.browser.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.AppServer;

import org.json.JSONArray;

public class PrefsManager {

    private SharedPreferences prefs;

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static PrefsManager instance;
    /**
     * Server-supplied list kept only in memory: null until setUrlList runs and lost when the
     * process ends.
     */
    private JSONArray urlList;

    private String whitelistKey = "whitelist_hwz";
    private String blacklistKey = "blacklist_hwz";

    /**
     * Like urlList, these lists live only in fields, stay null until their setter is called and
     * are never written to prefs.
     */
    private JSONArray whiteList;
    private JSONArray blackList;
    private JSONArray adList;
    private JSONArray hotList;

    private PrefsManager() {
        // prefs is always null on a newly built object, so this branch always runs here.
        if (prefs == null) {
            prefs = BrowserApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    public static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager();
        }
        return instance;
    }

    //运行次数
    public long getRunNumber() {
        return prefs.getLong("app_run_number_key", 0);
    }
    /**
     * Reads the current count and stores it plus one, so a fresh install goes from the default 0
     * to 1.
     */
    public void incrementRunNumber() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_run_number_key", getRunNumber() + 1);
        editor.commit();
    }

    //新运行次数
    public long getNewRunNumber() {
        return prefs.getLong("app_new_run_number_key", 0);
    }
    public void incrementNewRunNumber() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_new_run_number_key", getNewRunNumber() + 1);
        editor.commit();
    }
    /**
     * Resets to 1, not 0, so the next incrementNewRunNumber call stores 2.
     */
    public void resetNewRunNumber() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_new_run_number_key", 1);
        editor.commit();
    }


    public long getDefNumber() {
        return prefs.getLong("app_def_number_key", 0);
    }
    public void setDefNumber(long number) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_def_number_key", number);
        editor.commit();
    }
    public void incrementDefNumber() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong("app_def_number_key", getDefNumber() + 1);
        editor.commit();
    }


    public int getSettingNumber() {
        return prefs.getInt("settingnumber_key", 0);
    }
    public void setSettingNumber(int number) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("settingnumber_key", number);
        editor.commit();
    }


    public boolean hasChangedSearchEngine(Context context) {
        initPrefs(context);
        return prefs.getBoolean("hasChangeSearchEngine", false);
    }
    public void setHasChangeSearchEngine(Context context, boolean value) {
        initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("hasChangeSearchEngine", value);
        editor.commit();
    }


    public void setSougouSearchUrl(Context context, String url) {
        initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("sougousearchurl", url);
        editor.commit();
    }
    public void setBaiduSearchUrl(Context context, String url) {
        initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("baidusearchurl", url);
        editor.commit();
    }
    public void setDefaultSearchUrl(Context context, String url) {
        initPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("defaultsearchurl", url);
        editor.commit();
    }

    /**
     * Loads prefs from the given context only while the field is null; because the constructor
     * already sets it, later calls leave it unchanged and ignore the context.
     */
    public void initPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
    }

    /**
     * Each search getter returns the stored URL, or a built-in URL that ends in its query
     * parameter name so the search term can be appended directly.
     */
    public String getSogouSearchUrl(Context context) {
        initPrefs(context);
        return prefs.getString("sougousearchurl", "https://wap.sogou.com/web/sl?bid=YOUR_SOGOU_BID&keyword=");
    }
    public String getBaiduSearchUrl(Context context) {
        initPrefs(context);
        return prefs.getString("baidusearchurl", "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=");
    }
    public String getDefaultSearchUrl(Context context) {
        initPrefs(context);
        return prefs.getString("defaultsearchurl", "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=");
    }
    /**
     * Unlike the other search getters, this one skips initPrefs. Its default is built on every
     * call, even when bdfilmurl is stored, by appending a fixed percent-encoded term to the
     * current Baidu search URL.
     */
    public String getBdFilmUrl(Context context) {
        return prefs.getString("bdfilmurl", getInstance().getBaiduSearchUrl(context) + "%E7%94%B5%E5%BD%B1");
    }

    public void saveString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public String getValidDomain() {
        // Falls back to the first apiDomains entry; AppServer.requestValidDomain stores another
        // domain here when the saved one fails and a later one answers.
        return prefs.getString("validdomain", AppServer.apiDomains[0]);
    }

    /** 代码中写死的服务地址：设置 key 可改指（如本机替代服务器），缺省为代码中的地址 */
    public String getServerUrl(String key, String codeUrl) {
        return prefs.getString(key, codeUrl);
    }

    public String getItaobaoLink() {
        // Returns an empty string while the key has never been written.
        return prefs.getString("itaobaolink", "");
    }


    public JSONArray getUrlList() {
        return urlList;
    }

    public void setUrlList(JSONArray urlList) {
        this.urlList = urlList;
    }

    /**
     * Behaves exactly like saveString: it writes any string under any key and commits.
     */
    public void saveStringPair(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void togglePushNewGameNews() {
        SharedPreferences.Editor editor = prefs.edit();
        // The default is true, so the first toggle stores false and the next stores true again.
        editor.putBoolean("push_new_game_news", !prefs.getBoolean("push_new_game_news", true));
        editor.commit();
    }

    public int getMarketCommentState() {
        // Returns 0 until setMarketCommentState writes a value.
        return prefs.getInt("marketcomment_state", 0);
    }

    public void setMarketCommentState(final int marketCommentState) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("marketcomment_state", marketCommentState);
        editor.commit();
    }

    public void setWhiteList(JSONArray whiteList) {
        this.whiteList = whiteList;
    }

    public void setBlackList(JSONArray blackList) {
        this.blackList = blackList;
    }

    public void setAdList(JSONArray adList) {
        this.adList = adList;
    }

    public void setHotList(JSONArray hotList) {
        this.hotList = hotList;
    }

    public JSONArray getWhiteList() {
        return whiteList;
    }

    public JSONArray getBlackList() {
        return blackList;
    }

    public JSONArray getAdList() {
        return adList;
    }

    public JSONArray getHotList() {
        return hotList;
    }
}
