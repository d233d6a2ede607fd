/*
 * Data access over an already opened SQLiteDatabase for two tables: "download" for file downloads
 * and "videotask" for video cache tasks, both matched by their url column. Download rows are
 * inserted with status 3 and later set to 0 through updateStatus, and queryByStatus splits them by
 * that value in rowid order. Video tasks are updated or inserted by url, and queryVideoTasks
 * returns those whose taskstate is not 5. Pause flags and connection type for either table are
 * built by the shared stateValues helper.
 */
package downloads.storage.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.media.cache.model.VideoTaskItem;
import com.tc.lib.entity.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载队列与视频缓存任务的读写（名为 Bookmark，实为下载）
 */
public class BookmarkDao {
    private final SQLiteDatabase db;

    public BookmarkDao(SQLiteDatabase db, Context context) {
        this.db = db;
    }

    /**
     * 加入队列；同一地址已有记录时重新排队（未完成）
     */
    public void insert(DownloadEntity e) {
        ContentValues cv = new ContentValues();
        cv.put("url", e.Url);
        cv.put("filename", e.FileName);
        cv.put("connecttype", e.connectType);
        cv.put("downloadtype", e.downloadType);
        cv.put("ifpause", e.ifPause);
        // Every insert resets status to 3. CONFLICT_REPLACE deletes any row that violates a unique
        // constraint before inserting, so the replaced row gets a new rowid and moves to the end
        // of rowid order.
        cv.put("status", 3);
        db.insertWithOnConflict("download", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        // The in-memory entity is updated to match the stored status.
        e.status = 3;
    }

    /**
     * 按状态查询：0 已完成，3 未完成
     */
    public ArrayList<DownloadEntity> queryByStatus(int status) {
        ArrayList<DownloadEntity> list = new ArrayList<>();
        try (Cursor c = db.query("download", new String[]{"url", "filename", "connecttype", "downloadtype", "ifpause", "status"},
                "status=?", new String[]{String.valueOf(status)}, null, null, "rowid")) {
            while (c.moveToNext()) {
                // Column indexes follow the projection order: url 0, filename 1, connecttype 2,
                // downloadtype 3, ifpause 4, status 5.
                DownloadEntity e = new DownloadEntity(c.getString(0));
                e.FileName = c.getString(1);
                e.connectType = c.getInt(2);
                e.downloadType = c.getInt(3);
                e.ifPause = c.getInt(4);
                e.status = c.getInt(5);
                list.add(e);
            }
        }
        return list;
    }

    /**
     * 记下暂停标志；ifWifi 不为空时一并记下联网方式（WiFi 为 0，否则 1）
     */
    public void updateState(int ifPause, String url, Boolean ifWifi) {
        // Only existing rows with this url change. No row is inserted when none matches.
        db.update("download", stateValues(ifPause, ifWifi), "url=?", new String[]{url});
    }

    /**
     * 记下任务状态：0 已完成，3 未完成（下载器在传输结束时调用）
     */
    public void updateStatus(String url, int status) {
        ContentValues cv = new ContentValues();
        cv.put("status", status);
        db.update("download", cv, "url=?", new String[]{url});
    }

    /**
     * 未完成的视频缓存任务
     */
    public List<VideoTaskItem> queryVideoTasks() {
        List<VideoTaskItem> list = new ArrayList<>();
        try (Cursor c = db.query("videotask", new String[]{"url", "filename", "taskstate", "ifpause", "downloadsize", "firsttimestamp",
                "downloadtime", "orientation"}, "taskstate<>5", null, null, null, "rowid")) {
            while (c.moveToNext()) {
                // Each item is rebuilt with the constant 1 as its second constructor argument,
                // then filled from the projection in column order.
                VideoTaskItem item = new VideoTaskItem(c.getString(0), 1);
                item.setFileName(c.getString(1));
                item.setTaskState(c.getInt(2));
                item.setIfPause(c.getInt(3));
                item.setDownloadSize(c.getLong(4));
                item.setFirstTimestamp(c.getLong(5));
                item.setDownloadTime(c.getLong(6));
                item.setFullScreenOrientation(c.getInt(7));
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 保存任务；没有记录时新增
     */
    public void updateVideoTask(VideoTaskItem item) {
        ContentValues cv = new ContentValues();
        cv.put("filename", item.getFileName());
        cv.put("taskstate", item.getTaskState());
        cv.put("ifpause", item.getIfPause());
        cv.put("downloadsize", item.getDownloadSize());
        cv.put("firsttimestamp", item.getFirstTimestamp());
        cv.put("downloadtime", item.getDownloadTime());
        cv.put("orientation", item.getFullScreenOrientation());
        // update returns the number of matched rows. A result of 0 means no row has this url, so
        // the url is added to the same values and a new row is inserted. An existing row never has
        // its url rewritten.
        if (db.update("videotask", cv, "url=?", new String[]{item.getUrl()}) == 0) {
            cv.put("url", item.getUrl());
            db.insert("videotask", null, cv);
        }
    }

    public void updateVideoState(int ifPause, String url, Boolean ifWifi) {
        // Same values as updateState, applied to videotask rows with this url.
        db.update("videotask", stateValues(ifPause, ifWifi), "url=?", new String[]{url});
    }

    private ContentValues stateValues(int ifPause, Boolean ifWifi) {
        ContentValues cv = new ContentValues();
        cv.put("ifpause", ifPause);
        // ifWifi is a Boolean so that null can mean "keep connecttype". The update then changes
        // only ifpause. True stores 0 and false stores 1.
        if (ifWifi != null) {
            cv.put("connecttype", ifWifi ? 0 : 1);
        }
        return cv;
    }
}
