/*
 * Checks that WebVideoSettings values read back as written through the application context, and
 * that WebVideoConfirmDialog reports a confirm click and closes.
 */
package com.cy.browser.webViewVideo;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;

import com.cy.browser.R;
import com.cy.browser.webViewVideo.view.WebVideoConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class WebVideoSettingsTest {

    @Test
    public void settingsPersist() {
        Context c = RuntimeEnvironment.getApplication();
        WebVideoSettings.setSpeed(c, 2f);
        WebVideoSettings.setFullScreen(c, true);
        assertEquals(2f, WebVideoSettings.getSpeed(c), 0);
        assertTrue(WebVideoSettings.isFullScreen(c));
        WebVideoSettings.savePcUaForDomain(c, "v.youku.com", "ua;pcua");
        // The stored key is the middle label of the host, not the full host name.
        assertEquals("ua;pcua", WebVideoSettings.getPcDomainMap(c).get("youku"));
        WebVideoSettings.addNoticeDomain(c, "a.com");
        WebVideoSettings.addNoticeDomain(c, "b.com");
        // Adding a.com a second time does not duplicate it; the result is a comma-joined list in
        // first-added order.
        WebVideoSettings.addNoticeDomain(c, "a.com");
        assertEquals("a.com,b.com", WebVideoSettings.getNoticeDomain(c));
    }

    @Test
    public void confirmDialogReportsChoice() {
        boolean[] got = new boolean[2];
        WebVideoConfirmDialog d = new WebVideoConfirmDialog(Robolectric.setupActivity(Activity.class), new WebVideoConfirmDialog.ConfirmListener() {
            public void onConfirm() { got[0] = true; }
            public void onCancel() { got[1] = true; }
        });
        d.show();
        d.findViewById(R.id.confirm_dialog_confirm).performClick();
        // Confirm must call only onConfirm and must dismiss the dialog.
        assertTrue(got[0] && !got[1] && !d.isShowing());
    }
}
