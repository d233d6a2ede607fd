/*
 * Fills the webvideo table of an in-memory database directly with ContentValues, then checks three
 * VideoDao operations: lookup by page URL, the newest-first listing, and deletion by page URL. Two
 * rows are stored for one page, and the dao is expected to pick the one with the larger currtime.
 */
package com.cy.browser.webViewVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.cy.browser.webViewVideo.database.WebVideoDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDaoTest {

    // 视频历史：按网页找最近的视频地址，列表最近的在前，按网页删除
    @Test
    public void lookupListAndDelete() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        new WebVideoDatabaseHelper(RuntimeEnvironment.getApplication()).onCreate(db);
        add(db, "p1", "http://a.com/1", "http://a.com/old.mp4", 1);
        add(db, "p2", "http://a.com/2", "http://a.com/2.mp4", 2);
        add(db, "p1", "http://a.com/1", "http://a.com/new.mp4", 3);
        VideoDao dao = new VideoDao(db, RuntimeEnvironment.getApplication());

        assertEquals("http://a.com/new.mp4", dao.findVideo("http://a.com/1"));
        assertNull(dao.findVideo("http://b.com/"));
        // queryAll lists each page once, newest first: page 1 (time 3) before p2 (time 2).
        assertEquals("http://a.com/1", dao.queryAll().get(0).getPageUrl());
        assertEquals("p2", dao.queryAll().get(1).getTitle());

        // Deleting by page URL removes both rows of page 1, leaving the single p2 row in getAll.
        dao.delete("http://a.com/1");
        assertEquals(1, dao.getAll().size());
        assertEquals("http://a.com/2", dao.queryAll().get(0).getPageUrl());
        db.close();
    }

    private static void add(SQLiteDatabase db, String title, String page, String video, long time) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("pageurl", page);
        v.put("videourl", video);
        v.put("currtime", time);
        db.insert("webvideo", null, v);
    }
}
