/*
 * Exercises FavoriteDao against a fresh in-memory SQLite database, whose tables
 * FavoriteDbHelper.onCreate builds before each test, so every test starts empty. All entities come
 * from one helper. It sets type, file type, title, url, parent and weight, and copies the given
 * time into both timestamp and orderby. The tests use type 2 entries as favorites and type 1 as
 * history, with file type 1 marking a folder. Home-page sites and scripts share the same database,
 * and list queries check that an operation on one kind leaves the others as expected.
 */
package com.cy.browser.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.cy.browser.entity.BookmarkEntity;
import com.cy.browser.entity.ScriptEntity;
import com.tormetra.publiccode.entity.UrlEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest {
    private SQLiteDatabase db;
    private FavoriteDao dao;

    @Before
    public void setUp() {
        // create(null) opens a database that lives only in memory and is discarded when tearDown
        // closes it.
        db = SQLiteDatabase.create(null);
        // onCreate is called directly on the in-memory database, so the schema exists without the
        // helper opening a database file of its own.
        new FavoriteDbHelper(RuntimeEnvironment.getApplication()).onCreate(db);
        dao = new FavoriteDao(db, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
    }

    private UrlEntity entity(int type, int filetype, String title, String url, long time, long parent, int weight) {
        UrlEntity e = new UrlEntity();
        e.setType(type);
        e.setFiletype(filetype);
        e.setTitle(title);
        e.setUrl(url);
        e.setTimestamp(time);
        // orderby starts equal to the time, so top-level lists sort by creation time until
        // updateOrder changes it.
        e.setOrderby(time);
        e.setParentfileid(parent);
        e.setWeight(weight);
        return e;
    }

    // 收藏：文件夹新建、改名、移动、排序、查重与删除文件夹
    @Test
    public void favoritesAndFolders() {
        // The folder's timestamp (100) doubles as its id: moveToFolder is given it as the parent,
        // and queryPage(100) lists the entries stored under it.
        UrlEntity folder = entity(2, 1, "news", null, 100, 0, 1);
        dao.insert(folder);
        UrlEntity a = entity(2, 0, "a", "http://a.com", 200, 0, 1);
        dao.insertUrl(a, false);
        dao.insertUrl(entity(2, 0, "b", "http://b.com", 300, 0, 1), false);
        // A history entry. The favorite queries queryPage and getAllUrls below must not count it,
        // while loadAll at the end still returns it.
        dao.save(entity(1, 0, "h", "http://h.com", 400, 0, 1), false);

        folder.setTitle("read");
        dao.updateTitle(folder);
        assertEquals("read", dao.getFolders().get(0).getTitle());
        assertEquals(1, dao.getFolders().size());

        // 顶层按 orderby 倒序；up 之后排到最前
        assertEquals("b", dao.queryPage(0).get(0).getTitle());
        // Raising orderby from 200 to 500 puts a above b (300) and the folder (100), and
        // updateOrder persists the new value.
        a.setOrderby(500);
        dao.updateOrder(a, 2);
        assertEquals("a", dao.queryPage(0).get(0).getTitle());

        // After the move, a is only listed under parent 100. The top level keeps b (orderby 300)
        // ahead of the renamed folder (100).
        dao.moveToFolder(Collections.singletonList(a), folder.getTimestamp());
        assertEquals(Arrays.asList("a"), titles(dao.queryPage(100)));
        assertEquals(Arrays.asList("b", "read"), titles(dao.queryPage(0)));
        // 查重看全部收藏网址，含文件夹中的，不含历史
        assertEquals(2, dao.getAllUrls().size());

        // 编辑：改标题与所在文件夹，网址不变
        a.setTitle("a2");
        // Parent 0 saved through updateUrl brings a back to the top level, where its orderby of
        // 500 keeps it first.
        a.setParentfileid(0);
        dao.updateUrl(a, 1);
        assertEquals(Arrays.asList("a2", "b", "read"), titles(dao.queryPage(0)));

        // a goes back into the folder before the folder is deleted. Afterwards only b remains in
        // queryPage and getAllUrls, and loadAll still holds the single history row h.
        dao.moveToFolder(Collections.singletonList(a), 100);
        dao.deleteEntities(Collections.singletonList(folder));
        dao.deleteFolders(Collections.singletonList(100L));
        assertEquals(Arrays.asList("b"), titles(dao.queryPage(0)));
        assertEquals(1, dao.getAllUrls().size());
        assertEquals(1, dao.loadAll().size());
    }

    // 历史：同一网址只留一条并排到最前，权重 0 不列出，清空历史不动收藏
    @Test
    public void history() {
        dao.save(entity(1, 0, "a", "http://a.com", 1, 0, 1), false);
        dao.save(entity(1, 0, "b", "http://b.com", 2, 0, 1), false);
        // Stored with weight 0, so loadAll must leave it out even though it is the newest row at
        // this point.
        dao.save(entity(1, 0, "home", "http://home", 3, 0, 0), false);
        // Same url as a, saved with time 4. It must be the only row for that url and list ahead of
        // b (time 2).
        dao.save(entity(1, 0, "a2", "http://a.com", 4, 0, 1), false);
        assertEquals(Arrays.asList("a2", "b"), titles(dao.loadAll()));

        // Index 1 is b, the older of the two listed entries.
        dao.deleteHistory(dao.loadAll().get(1));
        assertEquals(Arrays.asList("a2"), titles(dao.loadAll()));

        dao.insertUrl(entity(2, 0, "f", "http://f.com", 5, 0, 1), false);
        // delete(1) clears type 1 rows, so the favorite f inserted just before must survive in
        // queryPage(0).
        dao.delete(1);
        assertEquals(0, dao.loadAll().size());
        assertEquals(1, dao.queryPage(0).size());
    }

    // 首页网站：服务器站点按 key 更新不重复，发送到首页的加在末尾
    @Test
    public void homeSites() {
        // Two server sites with keys k0 and k1, site ids 10 and 11, at indices 0 and 1.
        ArrayList<BookmarkEntity> sites = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            BookmarkEntity e = new BookmarkEntity();
            e.setTitle("s" + i);
            e.setUrl("http://s" + i + ".com");
            e.setKey("k" + i);
            e.setSiteId(10 + i);
            e.setIndex(i);
            sites.add(e);
        }
        dao.insertAll(sites);
        // Key k1 already exists, so this row is updated in place with the new title and url
        // instead of added. Key k2 is new and becomes the third row.
        dao.insertEntry("s1new", "http://s1.cn", "img", "k1", 11);
        dao.insertEntry("s2", "http://s2.com", "img", "k2", 12);
        BookmarkEntity mine = new BookmarkEntity();
        mine.setTitle("mine");
        mine.setUrl("http://m.com");
        // A site without a key, sent to the home page by the user, is appended after the server
        // sites as the fourth of four.
        dao.addHomeBookmark(mine);

        ArrayList<BookmarkEntity> all = dao.getAll();
        assertEquals(4, all.size());
        assertEquals("s1new", all.get(1).getTitle());
        assertEquals("http://s1.cn", all.get(1).getUrl());
        assertEquals("s2", all.get(2).getTitle());
        assertEquals("mine", dao.getHomeBookmarks().get(3).getTitle());
    }

    // 脚本：按 id 修改与删除
    @Test
    public void scripts() {
        ScriptEntity s = new ScriptEntity();
        s.setTitle("t");
        s.setDomain("a.com");
        s.setJshtml("alert(1)");
        s.setSwitchtype(1);
        dao.insertScript(s);
        // The same entity is inserted twice to get two rows, so the update and delete by id can be
        // shown to touch only one of them.
        dao.insertScript(s);
        // The row at index 0 here is the one the update below changes, and its id is used for both
        // the update and the delete.
        int id = dao.getAllScripts(false).get(0).getId();
        s.setJshtml("alert(2)");
        dao.updateScript(s, id);
        assertEquals("alert(2)", dao.getAllScripts(false).get(0).getJshtml());
        assertEquals("alert(1)", dao.getAllScripts(false).get(1).getJshtml());
        dao.deleteScript(id);
        assertEquals(1, dao.getAllScripts(false).size());
    }

    /**
     * Reduces entities to titles so whole lists, including their order, can be compared with one
     * assertEquals.
     */
    private static java.util.List<String> titles(java.util.List<UrlEntity> list) {
        java.util.List<String> t = new ArrayList<>();
        for (UrlEntity e : list) {
            t.add(e.getTitle());
        }
        return t;
    }
}
