/*
 * Checks that DatabaseManager hands out one shared SQLiteDatabase whose webvideo table accepts a
 * row of title, page URL, video URL, play time and current time, and that a query by page URL
 * reads it back.
 */
package com.cy.browser.webViewVideo.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    // 网页视频库：同一个库，表 webvideo 可写可读
    @Test
    public void webVideoTable() {
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        // assertSame proves that a second call returns the very same database object, not a new
        // connection.
        assertSame(db, DatabaseManager.getInstance().getDatabase());
        ContentValues v = new ContentValues();
        v.put("title", "t");
        v.put("pageurl", "http://a.com/p");
        v.put("videourl", "http://a.com/v.mp4");
        v.put("playtime", 5L);
        v.put("currtime", 7L);
        // insert returns the new row id, or -1 on failure, so a positive value means the row was
        // stored.
        assertTrue(db.insert("webvideo", null, v) > 0);
        Cursor c = db.rawQuery("SELECT videourl, currtime FROM webvideo WHERE pageurl = ?", new String[]{"http://a.com/p"});
        assertTrue(c.moveToFirst());
        assertEquals("http://a.com/v.mp4", c.getString(0));
        assertEquals(7L, c.getLong(1));
        // Only the cursor is closed; the shared database is left open.
        c.close();
    }
}
