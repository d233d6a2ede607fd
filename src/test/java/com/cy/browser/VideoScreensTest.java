/*
 * Robolectric tests for the video screens. One writes a row straight into the webvideo table, then
 * checks that VideoHistoryActivity opens that row's page URL and that confirming the clear dialog
 * empties the table, as seen through VideoDao. The other starts VideoFullScreenPlayActivity
 * through startFromUrl. It then checks the player's URL, its screen mode and the static
 * Jzvd.WIFI_TIP_DIALOG_SHOWED flag before and after destroy.
 */
package com.cy.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;

import com.cy.browser.webViewVideo.*;
import com.cy.browser.webViewVideo.database.DatabaseManager;

import cn.jzvd.Jzvd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoScreensTest {

    @Test
    public void videoHistoryOpensAndClears() {
        // Resetting the DatabaseManager singleton gives this test a fresh database, so the
        // inserted row sits at position 0.
        ReflectionHelpers.setStaticField(DatabaseManager.class, "instance", null);
        ContentValues cv = new ContentValues();
        cv.put("title", "片一");
        cv.put("pageurl", "http://v.test/1");
        DatabaseManager.getInstance().getDatabase().insert("webvideo", null, cv);
        VideoHistoryActivity a = Robolectric.buildActivity(VideoHistoryActivity.class).setup().get();
        BookmarkScreensTest.row(a.findViewById(R.id.recyclerView), 0).performClick();
        // Clicking the row starts another activity whose "url" extra carries that row's pageurl.
        assertEquals("http://v.test/1", shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        a.showClearDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        assertTrue(new VideoDao(DatabaseManager.getInstance().getDatabase(), a).queryAll().isEmpty());
    }

    @Test
    public void fullScreenPlayerPlaysGivenUrl() {
        VideoFullScreenPlayActivity.startFromUrl(RuntimeEnvironment.getApplication(), "http://v.test/a.mp4", "甲", false);
        // Robolectric records the intent that startFromUrl starts instead of launching it. The
        // test takes that intent and builds the activity with it, so its extras reach the player.
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VideoFullScreenPlayActivity> c = Robolectric.buildActivity(VideoFullScreenPlayActivity.class, in).setup();
        MyFullScreenJzvdStd p = c.get().findViewById(R.id.fullScreenPlayer);
        assertEquals("http://v.test/a.mp4", p.jzDataSource.getCurrentUrl());
        assertEquals(Jzvd.SCREEN_FULLSCREEN, p.screen);
        assertTrue(Jzvd.WIFI_TIP_DIALOG_SHOWED);
        c.destroy();
        // The flag is static, so destroy must reset it to false; otherwise the true value would
        // leak into later tests.
        assertFalse(Jzvd.WIFI_TIP_DIALOG_SHOWED);
    }
}
