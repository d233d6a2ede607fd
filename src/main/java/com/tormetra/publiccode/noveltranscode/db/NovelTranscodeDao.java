/*
 * Reads, adds and removes rows of the fictionbookmark table, mapping each row to a UrlEntity with
 * id, title, url and timestamp. Rows are deleted by id, so an entity to delete must carry the id
 * that getAll read.
 */
package com.tormetra.publiccode.noveltranscode.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说书签的读取与删除
 */
public class NovelTranscodeDao {
    private final SQLiteDatabase db;

    public NovelTranscodeDao(SQLiteDatabase db, Context context) {
        this.db = db;
    }

    /**
     * 全部书签，最近的在前
     */
    public ArrayList<UrlEntity> getAll() {
        ArrayList<UrlEntity> list = new ArrayList<>();
        try (Cursor c = db.query("fictionbookmark", new String[]{"id", "title", "url", "timestamp"}, null, null, null, null, "timestamp DESC")) {
            while (c.moveToNext()) {
                UrlEntity e = new UrlEntity();
                e.setId(c.getLong(0));
                e.setTitle(c.getString(1));
                e.setUrl(c.getString(2));
                e.setTimestamp(c.getLong(3));
                list.add(e);
            }
        }
        return list;
    }

    /**
     * 加入书签（标题、网址、时间）
     */
    public void insert(String title, String url) {
        // The id is left to the database; the timestamp is the current millisecond time, which
        // getAll sorts on.
        db.execSQL("INSERT INTO fictionbookmark(title,url,timestamp) VALUES(?,?,?)", new Object[]{title, url, System.currentTimeMillis()});
    }

    public void delete(UrlEntity e) {
        db.delete("fictionbookmark", "id=?", new String[]{String.valueOf(e.getId())});
    }

    /**
     * Issues one delete per entity; an empty list does nothing.
     */
    public void deleteRecords(List<UrlEntity> list) {
        for (UrlEntity e : list) {
            delete(e);
        }
    }
}
