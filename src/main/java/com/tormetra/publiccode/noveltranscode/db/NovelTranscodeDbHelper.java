/*
 * Process-wide SQLite helper for "fiction.db" at schema version 1, whose one table stores title,
 * url and timestamp rows keyed by an autoincrementing id. Callers get the single instance from
 * getInstance and a writable handle from getDatabase, which returns null instead of throwing when
 * opening fails.
 */
package com.tormetra.publiccode.noveltranscode.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 小说书签库
 */
public class NovelTranscodeDbHelper extends SQLiteOpenHelper {
    private static NovelTranscodeDbHelper instance;

    NovelTranscodeDbHelper(Context context) {
        super(context, "fiction.db", null, 1);
    }

    /**
     * Synchronized, so concurrent first calls cannot each create an instance. The application
     * context is stored rather than the caller's context.
     */
    public static synchronized NovelTranscodeDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NovelTranscodeDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 打开失败时返回 null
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
        db.execSQL("CREATE TABLE IF NOT EXISTS fictionbookmark(id INTEGER PRIMARY KEY AUTOINCREMENT,title TEXT,url TEXT,timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
