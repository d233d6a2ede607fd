/*
 * Reads and writes the webvideo table, which maps a web page URL to the video URL last recorded
 * for it. save deletes any row for the page before inserting, so each page keeps one row with its
 * newest time. Queries sort on currtime, so the newest entries come first.
 */
package com.cy.browser.webViewVideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频历史（表 webvideo，见 WebVideoDatabaseHelper）
 */
public class VideoDao {
    private final SQLiteDatabase db;

    public VideoDao(SQLiteDatabase db, Context context) {
        this.db = db;
    }

    /**
     * 最近记录的在前
     */
    public List<WebVideBean> queryAll() {
        List<WebVideBean> list = new ArrayList<>();
        // Loads only title and page URL; the video URL is fetched per page by findVideo.
        // try-with-resources closes the cursor even if reading throws.
        try (Cursor c = db.query("webvideo", new String[]{"title", "pageurl"}, null, null, null, null, "currtime DESC")) {
            while (c.moveToNext()) {
                WebVideBean bean = new WebVideBean();
                bean.setTitle(c.getString(0));
                bean.setPageUrl(c.getString(1));
                list.add(bean);
            }
        }
        return list;
    }

    public List<WebVideBean> getAll() {
        // Returns the same newest-first list as queryAll.
        return queryAll();
    }

    /**
     * 网页最近一次记录的视频地址，没有时为 null
     */
    public String findVideo(String pageUrl) {
        // A limit of 1 with descending time returns the newest row if several exist for the page.
        try (Cursor c = db.query("webvideo", new String[]{"videourl"}, "pageurl=?", new String[]{pageUrl}, null, null, "currtime DESC", "1")) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * 记下网页加载的视频；每个网页一行，保留最新的
     */
    public void save(String title, String pageUrl, String videoUrl) {
        // Removing the page's earlier row first is what keeps a single row per page.
        delete(pageUrl);
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("pageurl", pageUrl);
        values.put("videourl", videoUrl);
        // playtime always starts at 0 for a new row.
        values.put("playtime", 0);
        values.put("currtime", System.currentTimeMillis());
        db.insert("webvideo", null, values);
    }

    public void delete(String pageUrl) {
        db.delete("webvideo", "pageurl=?", new String[]{pageUrl});
    }
}
