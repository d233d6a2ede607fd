/*
 * Defines the SQLite schema for the webvideo table, holding a title, page URL, video URL, playtime
 * and currtime per row. The database file is placed in the app's external files directory when
 * external storage is ready; otherwise the bare name is resolved by SQLiteOpenHelper in the app's
 * private database directory.
 */
package com.cy.browser.webViewVideo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.StorageUtils;

import java.io.File;

public class WebVideoDatabaseHelper extends SQLiteOpenHelper {
    private static int currentDatabaseVersion = 2;
    private static String databaseName = "webvideoinfo.db";

    static {
        // Runs once when the class loads, so the path chosen then applies to every helper
        // instance.
        if (StorageUtils.isExternalStorageReady()) {
            databaseName = BrowserApplication.instance.getExternalFilesDir("") + File.separator + databaseName;
        }
    }

    public WebVideoDatabaseHelper(Context context) {
        super(context, databaseName, null, currentDatabaseVersion);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // Fresh installs get all five columns directly and, at the current version, onUpgrade is
        // not called.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS webvideo(title varchar(500),pageurl varchar(3000),videourl varchar(3000),playtime long,currtime long)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        try {
            // Both columns are added on any version change; if one already exists, the exception
            // is printed and the second statement is skipped.
            sqLiteDatabase.execSQL("ALTER TABLE webvideo ADD title varchar(500) default ''");
            sqLiteDatabase.execSQL("ALTER TABLE webvideo ADD currtime long default 0");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
