/*
 * Drives the bookmark and history screens under Robolectric against a freshly reset favorites
 * database seeded with one folder and two bookmarks. Each test opens a screen and waits with await
 * until its adapter holds the expected number of rows. It then clicks rows, buttons, dialogs and
 * long-press popups, and checks the result through the same FavoriteDao or through the Intent the
 * screen started. The row and popup helpers lay out a RecyclerView first, so view holders exist
 * before they are clicked.
 */
package com.cy.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.db.*;
import com.cy.browser.fragment.*;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.util.ClickGuard;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BookmarkScreensTest {
    private FavoriteDao dao;

    @Before
    public void setUp() {
        // Clearing the helper singleton forces getInstance to build a new helper for this test.
        // Resetting ClickGuard's last click time means clicks here are not measured against one
        // made in an earlier test.
        ReflectionHelpers.setStaticField(FavoriteDbHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        dao = new FavoriteDao(FavoriteDbHelper.getInstance().getDatabase(), RuntimeEnvironment.getApplication());
        // Orderby values 3, 2 and 1 put the folder at row 0, 甲 at row 1 and 乙 at row 2, as the
        // tests expect. The folder's timestamp becomes 1003, the value the tests pass to queryPage
        // to read its contents.
        add(2, 1, "文件夹", null, 3);
        add(2, 0, "甲", "http://a.test/", 2);
        add(2, 0, "乙", "http://b.test/", 1);
    }

    private void add(int type, int filetype, String title, String url, long order) {
        UrlEntity e = new UrlEntity();
        e.setType(type);
        e.setFiletype(filetype);
        e.setTitle(title);
        e.setUrl(url);
        e.setTimestamp(1000 + order);
        e.setOrderby(order);
        e.setWeight(1);
        dao.insert(e);
    }

    /**
     * Polls up to 150 times with 20 ms sleeps, about three seconds in all. Each round runs pending
     * main-looper tasks so posted adapter updates land, and the test fails if the condition is
     * still false.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static View row(RecyclerView rv, int pos) {
        // An exact 1500 by 1500 measure and layout makes the RecyclerView bind its holders.
        // Without it, findViewHolderForAdapterPosition has nothing to return before the first
        // layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 1500, 1500);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private BaseFragment open(int position, Class<?> c, int count) throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), BookmarkHistoryActivity.class).putExtra("position", position);
        BookmarkHistoryActivity a = Robolectric.buildActivity(BookmarkHistoryActivity.class, in).setup().get();
        // Picks the first fragment of the requested class from among those the activity's fragment
        // manager holds.
        BaseFragment b = (BaseFragment) a.getSupportFragmentManager().getFragments().stream().filter(c::isInstance).findFirst().get();
        await(() -> b.recyclerView.getAdapter().getItemCount() == count);
        return b;
    }

    @Test
    public void listOpensEntryInBrowser() throws Exception {
        BaseFragment f = open(0, BookmarkFragment.class, 3);
        // Row 1 is 甲, so the started activity must carry its URL.
        row(f.recyclerView, 1).performClick();
        Intent next = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals("http://a.test/", next.getStringExtra("url"));
    }

    @Test
    public void editModeMovesAndDeletesThroughDao() throws Exception {
        BaseFragment f = open(0, BookmarkFragment.class, 3);
        f.btnEdit.performClick();
        // Trace: row 1 (甲) is selected and moved into dialog row 0, the folder. The folder's page
        // 1003 gains 甲, and the list drops to the folder and 乙. Row 1 is then 乙, which is deleted
        // after confirming, leaving getAllUrls with one entry.
        row(f.recyclerView, 1).performClick();
        f.btnMove.performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_folders), 0).performClick();
        assertEquals("甲", dao.queryPage(1003).get(0).getTitle());
        await(() -> f.recyclerView.getAdapter().getItemCount() == 2);
        row(f.recyclerView, 1).performClick();
        f.btnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.speed_delete_ok).performClick();
        assertEquals(1, dao.getAllUrls().size());
    }

    @Test
    public void historyClearsAfterConfirm() throws Exception {
        // Type 1 rather than 2 puts this entry on the history tab, which must show exactly one
        // row. After the clear is confirmed, loadAll must come back empty.
        add(1, 0, "历史", "http://h.test/", 0);
        BaseFragment f = open(1, HistoryFragment.class, 1);
        f.btnClearHistory.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(dao.loadAll().isEmpty());
    }

    @Test
    public void addFavoriteIntoChosenFolder() {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), AddFavoriteActivity.class)
                .putExtra("collecttype", 3).putExtra("createfoldername", "收藏");
        AddFavoriteActivity a = Robolectric.buildActivity(AddFavoriteActivity.class, in).setup().get();
        ((EditText) a.findViewById(R.id.favoriteEditText)).setText("丙");
        ((EditText) a.findViewById(R.id.et_search)).setText("c.test/x");
        a.findViewById(R.id.locationLayout).performClick();
        row(a.findViewById(R.id.folderRecyclerView), 0).performClick();
        a.findViewById(R.id.confirmLayout).performClick();
        assertEquals("http://c.test/x", dao.queryPage(1003).get(0).getUrl());
        assertTrue(a.isFinishing() && BaseFragment.pendingRefresh);
    }

    @Test
    public void cancelLeavesEditModeAfterDeletingAll() throws Exception {
        BaseFragment f = open(0, BookmarkFragment.class, 3);
        f.btnEdit.performClick();
        // Selecting all and deleting empties the list. Cancelling edit mode must still hide the
        // container of the edit buttons even though no rows are left.
        f.btnSelectAll.performClick();
        f.btnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.speed_delete_ok).performClick();
        await(() -> f.recyclerView.getAdapter().getItemCount() == 0);
        f.btnCancelEdit.performClick();
        assertEquals(View.GONE, ((View) f.btnCancelEdit.getParent()).getVisibility());
    }

    private void popup(BaseFragment f, int row, int item) {
        // A long press opens a PopupWindow, not a dialog, so the clicked item is found through the
        // application shadow's latest popup.
        row(f.recyclerView, row).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    // 删除对话框被关掉后，再从长按菜单删文件夹，只删这个文件夹；重新加载后只留一个拖动助手
    @Test
    public void popupFolderDeleteSparesEarlierSelection() throws Exception {
        BaseFragment f = open(0, BookmarkFragment.class, 3);
        f.btnEdit.performClick();
        row(f.recyclerView, 1).performClick();
        f.btnDelete.performClick();
        // The dialog is cancelled, not confirmed, so 甲 stays selected but undeleted. The popup
        // delete on row 0 then removes the folder only, and the list falls to two rows.
        ShadowDialog.getLatestDialog().cancel();
        f.btnCancelEdit.performClick();
        popup(f, 0, R.id.tv_delect_favorite);
        ShadowDialog.getLatestDialog().findViewById(R.id.speed_delete_ok).performClick();
        await(() -> f.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(2, dao.getAllUrls().size());
        assertEquals(1, f.recyclerView.getItemDecorationCount());
    }

    // 新建文件夹框按返回关掉后，重命名文件夹仍是改名而不是新建
    @Test
    public void renameAfterClosedNewFolderDialog() throws Exception {
        BaseFragment f = open(0, BookmarkFragment.class, 3);
        f.btnAddMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_new_folder).performClick();
        // Checking both the title and the folder count tells a rename from a create: a create
        // would leave two folders.
        ShadowDialog.getLatestDialog().cancel();
        popup(f, 0, R.id.tv_edit_favorite_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_folder_name)).setText("新名");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertEquals("新名", dao.getFolders().get(0).getTitle());
        assertEquals(1, dao.getFolders().size());
    }
}
