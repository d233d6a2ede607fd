/*
 * Inserts three rows directly into the fictionbookmark table with timestamps 1 to 3. It then
 * checks that NovelTranscodeDao lists them newest first and that single and batch deletes remove
 * only the chosen rows.
 */
package com.tormetra.publiccode.noveltranscode.db;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NovelTranscodeDaoTest {

    // 小说书签：最近的在前，单条删除与批量删除
    @Test
    public void listAndDelete() {
        SQLiteDatabase db = NovelTranscodeDbHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        for (int i = 1; i <= 3; i++) {
            ContentValues v = new ContentValues();
            v.put("title", "c" + i);
            v.put("url", "http://n.com/" + i);
            v.put("timestamp", i);
            db.insert("fictionbookmark", null, v);
        }
        NovelTranscodeDao dao = new NovelTranscodeDao(db, RuntimeEnvironment.getApplication());
        assertEquals("c3", dao.getAll().get(0).getTitle());
        // getAll gives [c3, c2, c1]; deleting c3 leaves [c2, c1], where index 1 is c1, so only c2
        // with url .../2 should remain.
        dao.delete(dao.getAll().get(0));
        dao.deleteRecords(Collections.singletonList(dao.getAll().get(1)));
        assertEquals(1, dao.getAll().size());
        assertEquals("http://n.com/2", dao.getAll().get(0).getUrl());
    }
}
