/*
 * Exercises BookmarkDao on the app's download database. DownloadEntity rows are inserted, their
 * status is changed by URL and they are queried by status. VideoTaskItem rows are inserted or
 * updated through one call and then listed. Later asserts depend on the rows that earlier steps
 * leave behind.
 */
package downloads.storage.db.dao;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.media.cache.model.VideoTaskItem;
import com.tc.lib.entity.DownloadEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookmarkDaoTest {

    // 下载队列：按状态查询，重新下载回到未完成，暂停标志与联网方式按地址更新
    @Test
    public void downloadQueue() {
        SQLiteDatabase db = BookmarkDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getDatabase();
        BookmarkDao dao = new BookmarkDao(db, RuntimeEnvironment.getApplication());
        DownloadEntity a = new DownloadEntity("http://127.0.0.1/a.apk");
        a.FileName = "a.apk";
        a.connectType = 1;
        dao.insert(a);
        // b is inserted with its default status, which the later query shows is 3; a's row is then
        // moved to status 0.
        dao.insert(new DownloadEntity("http://127.0.0.1/b.zip"));
        dao.updateStatus(a.Url, 0);

        assertEquals("a.apk", dao.queryByStatus(0).get(0).FileName);
        assertEquals(1, dao.queryByStatus(0).get(0).connectType);
        assertEquals("http://127.0.0.1/b.zip", dao.queryByStatus(3).get(0).Url);

        // After updateState(1, ..., FALSE), b reads ifPause 1 and connectType 1; updateState(0,
        // ..., TRUE) then leaves connectType 0.
        dao.updateState(1, "http://127.0.0.1/b.zip", Boolean.FALSE);
        DownloadEntity b = dao.queryByStatus(3).get(0);
        assertEquals(1, b.ifPause);
        assertEquals(1, b.connectType);
        dao.updateState(0, b.Url, Boolean.TRUE);
        assertEquals(0, dao.queryByStatus(3).get(0).connectType);

        // Re-inserting a's URL resets its row rather than adding a copy: status 0 becomes empty
        // and status 3 holds two rows.
        dao.insert(a);
        assertEquals(0, dao.queryByStatus(0).size());
        assertEquals(2, dao.queryByStatus(3).size());

        // 视频任务：没有记录时新增，已完成的不再列出
        VideoTaskItem v = new VideoTaskItem("http://127.0.0.1/v.m3u8", 1);
        v.setFileName("v");
        v.setTaskState(7);
        v.setIfPause(1);
        // Neither URL has a row yet, so each call inserts one.
        dao.updateVideoTask(v);
        dao.updateVideoTask(new VideoTaskItem("http://127.0.0.1/w.mp4", 1));
        // The stored row of v then reads ifPause 0 while keeping task state 7.
        dao.updateVideoState(0, v.getUrl(), Boolean.TRUE);
        List<VideoTaskItem> tasks = dao.queryVideoTasks();
        assertEquals(2, tasks.size());
        assertEquals("v", tasks.get(0).getFileName());
        assertEquals(0, tasks.get(0).getIfPause());
        assertEquals(7, tasks.get(0).getTaskState());
        // Storing task state 5 for v drops it from queryVideoTasks, leaving only w.
        v.setTaskState(5);
        dao.updateVideoTask(v);
        assertEquals(1, dao.queryVideoTasks().size());
    }
}
