/*
 * Opens the single favorite.db SQLite database at schema version 1 and creates its four tables on
 * first open. Callers get the shared helper from getInstance, then call getDatabase and must
 * handle a null result. Each table has an autoincrement id, and columns left out of an insert take
 * the defaults declared in onCreate.
 */
package com.cy.browser.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.browser.BrowserApplication;

/**
 * 收藏库：收藏与历史(favorite)、首页快捷网站(bookmark)、用户脚本(script)、标签(label)。
 */
public class FavoriteDbHelper extends SQLiteOpenHelper {
    /**
     * Lazily created by getInstance; the class lock keeps two threads from building separate
     * helpers.
     */
    private static FavoriteDbHelper instance;

    FavoriteDbHelper(Context context) {
        super(context, "favorite.db", null, 1);
    }

    public static synchronized FavoriteDbHelper getInstance() {
        if (instance == null) {
            // Built on BrowserApplication.instance as the context, so that field must already be
            // set when this first runs.
            instance = new FavoriteDbHelper(BrowserApplication.instance);
        }
        return instance;
    }

    /**
     * 打开失败（如存储已满）时返回 null
     */
    public SQLiteDatabase getDatabase() {
        try {
            return getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets these statements run again without failing when a table is already
        // there.
        db.execSQL("CREATE TABLE IF NOT EXISTS favorite(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT,timestamp INTEGER,"
                + "type INTEGER,filetype INTEGER DEFAULT 0,parentfileid INTEGER DEFAULT 0,orderby INTEGER DEFAULT 0,weight INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE IF NOT EXISTS bookmark(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT,image TEXT,iconurl TEXT,"
                + "key TEXT,siteid INTEGER DEFAULT 0,idx INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS script(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,domain TEXT,jshtml TEXT,switchtype INTEGER DEFAULT 1)");
        db.execSQL("CREATE TABLE IF NOT EXISTS label(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
