/*
 * Singleton that signs login data and pushes the whole local favorites list to the server. Every
 * sync method ends in uploadFavorites. That method runs on the ThreadPoolManager executor, loads
 * all rows through FavoriteDao, turns them into JSON with Gson and posts them as one text part.
 */
package com.cy.browser.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cy.browser.BrowserApplication;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.db.FavoriteDbHelper;
import com.cy.browser.settings.PrefsManager;
import com.google.gson.Gson;
import com.tormetra.publiccode.net.http.client.HttpHelper;
import com.tormetra.publiccode.util.ImageModeStore;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.ByteString;

/**
 * 账号：登录签名，以及把本地收藏同步到服务端
 */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** 登录签名：uid 与用户类型（1 微信，2 QQ）的 MD5 */
    public String createSign(String uid, String userType) {
        // Joins uid and userType with no separator, hashes the UTF-8 bytes with MD5 and returns
        // lower-case hex. So uid "12" with type "1" signs the same as uid "1" with type "21".
        return ByteString.encodeUtf8(uid + userType).md5().hex();
    }

    /**
     * 把全部收藏（JSON）上传到 AppSettings.ashx?type=23；showTip 为 true 时提示同步成功
     */
    public void uploadFavorites(final boolean showTip) {
        final Context ctx = BrowserApplication.context;
        ThreadPoolManager.getInstance().getExecutor().execute(() -> {
            SQLiteDatabase db = FavoriteDbHelper.getInstance().getDatabase();
            // If the database cannot be opened, the upload is skipped with no tip or error.
            if (db == null) {
                return;
            }
            String json = new Gson().toJson(new FavoriteDao(db, ctx).loadAll());
            Map<String, RequestBody> params = new HashMap<>();
            params.put("favorites", RequestBody.create(MediaType.parse("text/plain"), json));
            String url = PrefsManager.getInstance().getValidDomain() + "/AppSettings.ashx?type=23&uid="
                    + ImageModeStore.getUid(ctx) + "&packagename=" + ctx.getPackageName();
            // The success toast is attached only when showTip is true; no failure callback is
            // passed.
            HttpHelper.post(ctx, url, params, showTip ? result -> ToastUtils.showToast("收藏已同步") : null, null);
        });
    }

    public void syncFavorites(boolean showTip) {
        uploadFavorites(showTip);
    }

    /** 用户主动同步 */
    public void syncFavorites() {
        uploadFavorites(true);
    }

    public void syncFavoritesAfterRemove(boolean showTip) {
        uploadFavorites(showTip);
    }

    /** 登录成功后同步用户数据（收藏） */
    public void syncUserData(int type, Object data, Context context, int from) {
        // All four arguments are ignored; this only uploads favorites without a tip.
        uploadFavorites(false);
    }
}
