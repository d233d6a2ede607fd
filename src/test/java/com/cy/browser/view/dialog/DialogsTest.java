/*
 * Drives the app's dialogs in a Robolectric activity by clicking their buttons through
 * findViewById. Each callback is recorded in the calls list, whose string form is compared at the
 * end. ClearHistoryDialog and CommonDialog report to listener interfaces. DeleteConfirmDialog,
 * built through its builder, and FavoriteEditDialog pass the clicked view to a
 * View.OnClickListener, so that test records resource entry names. JUnit creates a new test
 * instance per test, so each test gets its own activity and list.
 */
package com.cy.browser.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cy.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * setup() drives the activity through create, start and resume so dialogs can be shown on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private ClearHistoryDialog.Listener clearListener() {
        return new ClearHistoryDialog.Listener() {
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        };
    }

    @Test
    public void clearHistoryDialogButtonsReachListenerAndClose() {
        ClearHistoryDialog d = new ClearHistoryDialog(activity, clearListener(), R.style.simple_dialog);
        d.setContent("清空？");
        d.show();
        d.applyStyle();
        assertEquals("清空？", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        // Confirm both calls the listener and dismisses the dialog, so it must be shown again
        // before cancel can be clicked.
        d.findViewById(R.id.dialog_confirm).performClick();
        assertEquals(false, d.isShowing());
        d.show();
        d.findViewById(R.id.dialog_cancel).performClick();
        assertEquals("[confirm, cancel]", calls.toString());
    }

    @Test
    public void emptyCancelTextLeavesOnlyConfirm() {
        ClearHistoryDialog d = new ClearHistoryDialog(activity, clearListener(), R.style.simple_dialog);
        // An empty string given to setInput hides the cancel button, leaving confirm alone.
        d.setInput("");
        d.show();
        assertEquals(View.GONE, d.findViewById(R.id.dialog_cancel).getVisibility());
    }

    @Test
    public void commonDialogConfirmAndCancel() {
        CommonDialog d = new CommonDialog(activity, new CommonDialog.DialogListener() {
            public void onDismiss() { calls.add("dismiss"); }
            public void onConfirm() { calls.add("confirm"); }
            public void onCancel() { calls.add("cancel"); }
        }, 3);
        d.show();
        d.setMessage("需要相机权限");
        d.findViewById(R.id.dialog_confirm).performClick();
        // Android delivers dismiss callbacks through the main looper, so it is idled after each
        // click for onDismiss to run before the next step.
        shadowOf(Looper.getMainLooper()).idle();
        d.show();
        d.findViewById(R.id.dialog_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[confirm, dismiss, cancel, dismiss]", calls.toString());
    }

    @Test
    public void confirmDialogsHandButtonsToCaller() {
        // Records the resource entry name of each clicked view, so the expected list reads as the
        // button ids in click order.
        View.OnClickListener l = v -> calls.add(activity.getResources().getResourceEntryName(v.getId()));
        DeleteConfirmDialog exit = new DeleteConfirmDialog.ExitConfirmDialogBuilder(activity).setOnButtonClickListener(l).setMessage(6).create();
        exit.show();
        exit.findViewById(R.id.exitConfirm).performClick();
        exit.findViewById(R.id.exitCancel).performClick();
        // The same builder with setStyle(4) and setDeleteMode(1) gives a delete confirmation that
        // shows the folder-deletion tip and has its own button ids.
        DeleteConfirmDialog del = new DeleteConfirmDialog.ExitConfirmDialogBuilder(activity).setOnClickListener(l).setStyle(4).setDeleteMode(1).create();
        del.show();
        assertEquals(activity.getString(R.string.views_delete_folder_tips), ((TextView) del.findViewById(R.id.dialog_message)).getText().toString());
        del.findViewById(R.id.speed_delete_ok).performClick();
        del.findViewById(R.id.speed_delete_cancel).performClick();
        // The edit dialog's buttons report to the same listener, and the title set before show
        // fills the edit field.
        FavoriteEditDialog edit = new FavoriteEditDialog(activity, l, 2);
        edit.setTitleText("旧名");
        edit.show();
        assertEquals("旧名", edit.getEditText().getText().toString());
        edit.findViewById(R.id.tv_dialog_ok).performClick();
        edit.findViewById(R.id.tv_dialog_cancel).performClick();
        edit.findViewById(2131296337).performClick();
        assertEquals("[exitConfirm, exitCancel, speed_delete_ok, speed_delete_cancel, tv_dialog_ok, tv_dialog_cancel, iv_dialog_close]", calls.toString());
    }
}
