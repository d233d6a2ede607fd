/*
 * Hands out one shared writable SQLiteDatabase through a process-wide singleton. init can supply
 * the helper before first use; otherwise getInstance creates one with WebVideoDatabaseHelper. All
 * entry points are synchronized.
 */
package com.cy.browser.webViewVideo.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cy.browser.BrowserApplication;

import java.util.concurrent.atomic.AtomicInteger;

import lib.common.core.utils.LogUtils;

public class DatabaseManager {
    private final String tag = DatabaseManager.class.getSimpleName();
    private AtomicInteger openCounter = new AtomicInteger();
    private static DatabaseManager instance;
    private SQLiteOpenHelper openHelper;

    private SQLiteDatabase db;

    private DatabaseManager(SQLiteOpenHelper helper) {
        openHelper = helper;
    }

    public static synchronized void init(SQLiteOpenHelper helper) {
        // A later init call is ignored once an instance exists.
        if (instance == null) {
            instance = new DatabaseManager(helper);
        }
    }

    private synchronized SQLiteDatabase openDatabase() {
        // The counter rises on every call; the database is opened on the first call or whenever no
        // handle is held yet.
        if (openCounter.incrementAndGet() == 1) {
            db = openHelper.getWritableDatabase();
        } else if (db == null) {
            db = openHelper.getWritableDatabase();
        }
        LogUtils.log(tag, "Database open counter: " + openCounter.get());
        return db;
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager(new WebVideoDatabaseHelper(BrowserApplication.instance));
        }
        return instance;
    }

    public synchronized SQLiteDatabase getDatabase() {
        SQLiteDatabase db = null;
        // Opening failures are swallowed, so callers receive null and must check for it.
        try {
            db = openDatabase();
        } catch (Exception e) {
        }
        return db;
    }
}
