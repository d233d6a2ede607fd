/*
 * Robolectric tests for the script settings screen, driving SetupScriptActivity by clicks and
 * checking the results through FavoriteDao. Each test first clears the FavoriteDbHelper singleton
 * by reflection, so that FavoriteDbHelper.getInstance() builds a fresh database for that test. The
 * first test adds, edits and deletes one script through the list rows. The second stores a script
 * before the activity starts and waits for the loading dialog to close.
 */
package com.cy.browser;

import static org.junit.Assert.*;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cy.browser.db.*;
import com.cy.browser.entity.ScriptEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScriptScreenTest {

    /**
     * Fills the three edit fields and taps save. The same helper serves both a new script and an
     * edit; which one happens depends on what was tapped before it (shortcut_ib for a new script,
     * a row's script_content for an edit).
     */
    private static void save(SetupScriptActivity a, String title) {
        ((EditText) a.findViewById(R.id.titleEdit)).setText(title);
        ((EditText) a.findViewById(R.id.domainEdit)).setText("a.test");
        ((EditText) a.findViewById(R.id.scriptEdit)).setText("alert(1)");
        a.findViewById(R.id.title_save_tv).performClick();
    }

    @Test
    public void newEditDeleteScript() throws Exception {
        // Without clearing the static instance, a database left by an earlier test could carry
        // scripts over and upset the row count of 1 that is awaited below.
        ReflectionHelpers.setStaticField(FavoriteDbHelper.class, "instance", null);
        FavoriteDao dao = new FavoriteDao(FavoriteDbHelper.getInstance().getDatabase(), RuntimeEnvironment.getApplication());
        SetupScriptActivity a = Robolectric.buildActivity(SetupScriptActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.slideRcyView);
        a.findViewById(R.id.shortcut_ib).performClick();
        save(a, "甲");
        // Polls until the list holds exactly one row instead of asserting at once, so that the row
        // exists before row(rv, 0) is clicked.
        BookmarkScreensTest.await(() -> rv.getAdapter().getItemCount() == 1);
        BookmarkScreensTest.row(rv, 0).findViewById(R.id.script_content).performClick();
        save(a, "乙");
        // Tapping the row and then saving again updates the stored script's title from 甲 to 乙.
        assertEquals("乙", dao.getAllScripts(false).get(0).getTitle());
        BookmarkScreensTest.row(rv, 0).findViewById(R.id.script_delete).performClick();
        assertTrue(dao.getAllScripts(false).isEmpty());
    }

    @Test
    public void loadingClosesOverSavedScripts() throws Exception {
        ReflectionHelpers.setStaticField(FavoriteDbHelper.class, "instance", null);
        ScriptEntity s = new ScriptEntity();
        s.setTitle("甲");
        s.setDomain("a.test");
        new FavoriteDao(FavoriteDbHelper.getInstance().getDatabase(), RuntimeEnvironment.getApplication()).insertScript(s);
        Robolectric.buildActivity(SetupScriptActivity.class).setup();
        // Passes only once the latest dialog is no longer showing, so loading a non-empty script
        // list must end by dismissing it.
        BookmarkScreensTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
