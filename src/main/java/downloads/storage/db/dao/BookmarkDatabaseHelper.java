/*
 * Keeps one process-wide SQLiteOpenHelper for the file download.db at schema version 1. On first
 * open it creates the download queue table and the videotask table. Callers get the shared helper
 * through getInstance and then call getDatabase, which returns the writable database, or null when
 * opening throws.
 */
package downloads.storage.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载库：文件下载队列(download)与视频缓存任务(videotask)
 */
public class BookmarkDatabaseHelper extends SQLiteOpenHelper {
    private static BookmarkDatabaseHelper instance;

    BookmarkDatabaseHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    /**
     * Synchronized so that two first callers cannot build two helpers. The application context is
     * stored so the helper does not keep the calling component alive.
     */
    public static synchronized BookmarkDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new BookmarkDatabaseHelper(context.getApplicationContext());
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
        // url is the primary key, so each URL has at most one row in the queue.
        db.execSQL("CREATE TABLE IF NOT EXISTS download(url TEXT PRIMARY KEY,filename TEXT,connecttype INTEGER DEFAULT 0,"
                + "downloadtype INTEGER DEFAULT 0,ifpause INTEGER DEFAULT 0,status INTEGER DEFAULT 3)");
        db.execSQL("CREATE TABLE IF NOT EXISTS videotask(url TEXT PRIMARY KEY,filename TEXT,taskstate INTEGER DEFAULT 0,ifpause INTEGER DEFAULT 0,"
                + "downloadsize INTEGER DEFAULT 0,firsttimestamp INTEGER DEFAULT 0,downloadtime INTEGER DEFAULT 0,orientation INTEGER DEFAULT 0,"
                + "connecttype INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
