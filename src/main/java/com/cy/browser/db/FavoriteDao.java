/*
 * Reads and writes four SQLite tables through one shared database handle. bookmark holds home-page
 * sites ordered by idx; favorite holds history (type 1) and favorites with folders (type 2,
 * filetype 0 for links, 1 for folders); label holds titles per type; script holds user scripts
 * with a switchtype flag. Entities are built from named columns, so a missing column throws
 * IllegalArgumentException. Only insertAll uses a transaction, every other write is a single
 * statement, and the handle is never closed here.
 */
package com.cy.browser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cy.browser.entity.BookmarkEntity;
import com.cy.browser.entity.ScriptEntity;
import com.cy.browser.entity.VideoEntity;
import com.tormetra.publiccode.entity.UrlEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏库的读写：首页快捷网站、收藏与文件夹、历史记录、用户脚本。
 */
public class FavoriteDao {
    private final SQLiteDatabase db;

    public FavoriteDao(SQLiteDatabase db, Context context) {
        this.db = db;
    }

    // ---------- 首页快捷网站 ----------

    public ArrayList<BookmarkEntity> getAll() {
        ArrayList<BookmarkEntity> list = new ArrayList<>();
        // Ties on idx are broken by id.
        try (Cursor c = db.query("bookmark", null, null, null, null, null, "idx,id")) {
            while (c.moveToNext()) {
                BookmarkEntity e = new BookmarkEntity();
                e.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                e.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                e.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                e.setImage(c.getString(c.getColumnIndexOrThrow("image")));
                e.setIconUrl(c.getString(c.getColumnIndexOrThrow("iconurl")));
                e.setKey(c.getString(c.getColumnIndexOrThrow("key")));
                e.setSiteId(c.getInt(c.getColumnIndexOrThrow("siteid")));
                e.setIndex(c.getInt(c.getColumnIndexOrThrow("idx")));
                list.add(e);
            }
        }
        return list;
    }

    public List<BookmarkEntity> getHomeBookmarks() {
        return getAll();
    }

    public void insertAll(ArrayList<BookmarkEntity> list) {
        // All inserts share one transaction. endTransaction in finally rolls back if an exception
        // escapes before setTransactionSuccessful, and commits otherwise.
        db.beginTransaction();
        try {
            for (BookmarkEntity e : list) {
                ContentValues cv = siteValues(e.getTitle(), e.getUrl(), e.getImage(), e.getKey(), e.getSiteId());
                cv.put("idx", e.getIndex());
                db.insert("bookmark", null, cv);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 服务器站点：已有相同 key 的更新，否则加到末尾
     */
    public void insertEntry(String title, String url, String image, String key, int siteId) {
        ContentValues cv = siteValues(title, url, image, key, siteId);
        // Sites are matched by key. When no row was updated, the new site gets idx equal to the
        // current row count: with 5 sites it gets idx 5 and sorts last.
        if (db.update("bookmark", cv, "key=?", new String[]{String.valueOf(key)}) == 0) {
            cv.put("idx", siteCount());
            db.insert("bookmark", null, cv);
        }
    }

    /**
     * 发送到首页：加到末尾
     */
    public boolean addHomeBookmark(BookmarkEntity e) {
        ContentValues cv = siteValues(e.getTitle(), e.getUrl(), e.getImage(), e.getKey(), e.getSiteId());
        cv.put("iconurl", e.getIconUrl());
        cv.put("idx", siteCount());
        // insert returns -1 on failure, which becomes false here.
        return db.insert("bookmark", null, cv) != -1;
    }

    /**
     * 标签编辑页删除一个首页网站
     */
    public void deleteHomeBookmark(BookmarkEntity e) {
        // Deletes by id only; the remaining sites keep their idx values.
        db.delete("bookmark", "id=?", new String[]{String.valueOf(e.getId())});
    }

    private int siteCount() {
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM bookmark", null)) {
            // An empty table gives 0, so the first site gets idx 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    private ContentValues siteValues(String title, String url, String image, String key, int siteId) {
        ContentValues cv = new ContentValues();
        cv.put("title", title);
        cv.put("url", url);
        cv.put("image", image);
        cv.put("key", key);
        cv.put("siteid", siteId);
        return cv;
    }

    // ---------- 收藏、文件夹与历史 ----------

    /**
     * 保存历史：同一网址只留一条，再次访问时更新标题、时间与权重
     */
    public void save(UrlEntity e, boolean sync) {
        ContentValues cv = new ContentValues();
        cv.put("title", e.getTitle());
        cv.put("timestamp", e.getTimestamp());
        cv.put("weight", e.getWeight());
        // type and url together identify an entry, so visiting a URL again updates its row instead
        // of adding one; a full insert happens only when no row matched.
        if (db.update("favorite", cv, "type=? AND url=?", new String[]{String.valueOf(e.getType()), e.getUrl()}) == 0) {
            insert(e);
        }
    }

    public void insert(UrlEntity e) {
        ContentValues cv = new ContentValues();
        cv.put("title", e.getTitle());
        cv.put("url", e.getUrl());
        cv.put("timestamp", e.getTimestamp());
        cv.put("type", e.getType());
        cv.put("filetype", e.getFiletype());
        cv.put("parentfileid", e.getParentfileid());
        cv.put("orderby", e.getOrderby());
        cv.put("weight", e.getWeight());
        // insertOrThrow throws on a failed insert instead of returning -1, and the new row id is
        // written back to the entity.
        e.setId(db.insertOrThrow("favorite", null, cv));
    }

    public void insertUrl(UrlEntity e, boolean sync) {
        insert(e);
    }

    /**
     * 全部收藏网址（不含文件夹），用于查重
     */
    public List<UrlEntity> getAllUrls() {
        return queryUrls("type=2 AND filetype=0", null, "orderby DESC");
    }

    public ArrayList<UrlEntity> getFolders() {
        return queryUrls("type=2 AND filetype=1", null, "orderby DESC");
    }

    /**
     * 某文件夹（0 为顶层）下的收藏与文件夹
     */
    public ArrayList<UrlEntity> queryPage(long parentId) {
        // A parentId of 0 gives the top level; both links and folders under that parent come back,
        // highest orderby first.
        return queryUrls("type=2 AND parentfileid=?", new String[]{String.valueOf(parentId)}, "orderby DESC");
    }

    /**
     * 历史记录，最近的在前；权重为 0 的（首页）不列出
     */
    public ArrayList<UrlEntity> loadAll() {
        return queryUrls("type=1 AND weight>0", null, "timestamp DESC");
    }

    /**
     * Shared by all favorite-table queries. where and args go straight to the query, so args must
     * follow the order of the ? placeholders.
     */
    private ArrayList<UrlEntity> queryUrls(String where, String[] args, String order) {
        ArrayList<UrlEntity> list = new ArrayList<>();
        try (Cursor c = db.query("favorite", null, where, args, null, null, order)) {
            while (c.moveToNext()) {
                UrlEntity e = new UrlEntity();
                e.setId(c.getLong(c.getColumnIndexOrThrow("id")));
                e.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                e.setUrl(c.getString(c.getColumnIndexOrThrow("url")));
                e.setTimestamp(c.getLong(c.getColumnIndexOrThrow("timestamp")));
                e.setType(c.getInt(c.getColumnIndexOrThrow("type")));
                e.setFiletype(c.getInt(c.getColumnIndexOrThrow("filetype")));
                e.setParentfileid(c.getLong(c.getColumnIndexOrThrow("parentfileid")));
                e.setOrderby(c.getLong(c.getColumnIndexOrThrow("orderby")));
                e.setWeight(c.getInt(c.getColumnIndexOrThrow("weight")));
                list.add(e);
            }
        }
        return list;
    }

    /**
     * mode 2 只改排序；其他改标题、网址与所在文件夹
     */
    public void updateUrl(UrlEntity e, int mode) {
        ContentValues cv = new ContentValues();
        // Mode 2 is a reorder and writes only orderby; any other mode overwrites title, URL and
        // folder but leaves orderby unchanged.
        if (mode == 2) {
            cv.put("orderby", e.getOrderby());
        } else {
            cv.put("title", e.getTitle());
            cv.put("url", e.getUrl());
            cv.put("parentfileid", e.getParentfileid());
        }
        updateById(e, cv);
    }

    public void updateOrder(UrlEntity e, int mode) {
        updateUrl(e, mode);
    }

    public void updateTitle(UrlEntity e) {
        ContentValues cv = new ContentValues();
        cv.put("title", e.getTitle());
        updateById(e, cv);
    }

    public void moveToFolder(List<UrlEntity> list, long parentId) {
        ContentValues cv = new ContentValues();
        cv.put("parentfileid", parentId);
        // Each entity's parentfileid is also changed in memory, and every row gets its own UPDATE
        // by id.
        for (UrlEntity e : list) {
            e.setParentfileid(parentId);
            updateById(e, cv);
        }
    }

    private void updateById(UrlEntity e, ContentValues cv) {
        db.update("favorite", cv, "id=?", new String[]{String.valueOf(e.getId())});
    }

    /**
     * 删除某类全部记录（1 清空历史）
     */
    public void delete(int type) {
        // Type 1 clears all history; type 2 would remove every favorite and folder.
        db.delete("favorite", "type=?", new String[]{String.valueOf(type)});
    }

    public void delete(UrlEntity e) {
        db.delete("favorite", "id=?", new String[]{String.valueOf(e.getId())});
    }

    public void deleteHistory(UrlEntity e) {
        delete(e);
    }

    public void deleteEntities(List<UrlEntity> list) {
        for (UrlEntity e : list) {
            delete(e);
        }
    }

    /**
     * 删除文件夹及其中的收藏
     */
    public void deleteFolders(List<Long> timestamps) {
        // Each value is matched against a child's parentfileid and against a folder's own
        // timestamp, so children point at a folder by its timestamp. Only direct children are
        // removed.
        for (Long t : timestamps) {
            String ts = String.valueOf(t);
            db.delete("favorite", "type=2 AND (parentfileid=? OR (filetype=1 AND timestamp=?))", new String[]{ts, ts});
        }
    }

    public List<VideoEntity> getLabels(String type) {
        List<VideoEntity> list = new ArrayList<>();
        // Only the title column is read, ordered by id; the other VideoEntity fields keep their
        // defaults.
        try (Cursor c = db.query("label", new String[]{"title"}, "type=?", new String[]{type}, null, null, "id")) {
            while (c.moveToNext()) {
                VideoEntity e = new VideoEntity();
                e.title = c.getString(0);
                list.add(e);
            }
        }
        return list;
    }

    // ---------- 用户脚本 ----------

    /**
     * onlyEnabled 为 true 时只取启用的脚本
     */
    public List<ScriptEntity> getAllScripts(boolean onlyEnabled) {
        List<ScriptEntity> list = new ArrayList<>();
        // switchtype 1 marks an enabled script; with onlyEnabled false, no filter is applied.
        try (Cursor c = db.query("script", null, onlyEnabled ? "switchtype=1" : null, null, null, null, "id")) {
            while (c.moveToNext()) {
                ScriptEntity s = new ScriptEntity();
                s.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                s.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
                s.setDomain(c.getString(c.getColumnIndexOrThrow("domain")));
                s.setJshtml(c.getString(c.getColumnIndexOrThrow("jshtml")));
                s.setSwitchtype(c.getInt(c.getColumnIndexOrThrow("switchtype")));
                list.add(s);
            }
        }
        return list;
    }

    public void insertScript(ScriptEntity s) {
        db.insert("script", null, scriptValues(s));
    }

    public void updateScript(ScriptEntity s, int id) {
        // The row is chosen by the id argument, not by the entity's own id.
        db.update("script", scriptValues(s), "id=?", new String[]{String.valueOf(id)});
    }

    public void deleteScript(int id) {
        db.delete("script", "id=?", new String[]{String.valueOf(id)});
    }

    private ContentValues scriptValues(ScriptEntity s) {
        ContentValues cv = new ContentValues();
        cv.put("title", s.getTitle());
        cv.put("domain", s.getDomain());
        cv.put("jshtml", s.getJshtml());
        cv.put("switchtype", s.getSwitchtype());
        return cv;
    }
}
