/*
 * Checks that WebFindView wires its search box and buttons to a FindListener and colors its result
 * text. The anonymous listener records findAllInPage and onFindAction calls into calls and keeps
 * the EditText passed to bindEditText in bound, so the test sees what the view hands its host.
 * Each test builds a fresh Activity through Robolectric.
 */
package com.tormetra.publiccode.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.browser.R;
import com.tormetra.publiccode.interfaces.FindListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebFindViewTest {
    private final List<String> calls = new ArrayList<>();
    private EditText bound;

    private final FindListener listener = new FindListener() {
        public void findAllInPage(String text) { calls.add("find " + text); }
        public void onFindAction(int action) { calls.add("action " + action); }
        public void bindEditText(EditText text) { bound = text; }
    };

    @Test
    public void typingAndButtonsReachHost() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WebFindView v = new WebFindView(a, listener);
        // The view hands its own search box to the host while it is being constructed.
        assertSame(v.searchEdit, bound);
        // "abc" triggers a find; clearing the box to an empty string reports action 3 instead, as
        // the expected list shows.
        v.searchEdit.setText("abc");
        v.searchEdit.setText("");
        v.findViewById(R.id.find_previous).performClick();
        v.findViewById(R.id.find_next).performClick();
        v.findViewById(R.id.find_close).performClick();
        // The buttons map to actions in this order: previous 1, next 2, close 4.
        assertEquals("[find abc, action 3, action 1, action 2, action 4]", calls.toString());
    }

    @Test
    public void resultShownAndNotFoundMarked() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WebFindView v = new WebFindView(a, listener);
        TextView result = v.findViewById(R.id.find_result);
        // A found result takes views_text_secondary, and a miss switches the same TextView to
        // views_not_found.
        v.updateResult(true, "2/5");
        assertEquals("2/5", result.getText().toString());
        assertEquals(a.getResources().getColor(R.color.views_text_secondary), result.getCurrentTextColor());
        v.updateResult(false, "0/0");
        assertEquals(a.getResources().getColor(R.color.views_not_found), result.getCurrentTextColor());
    }
}
