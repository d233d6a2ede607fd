/*
 * Checks that PageProgressView's barRight is the progress percentage of the laid-out width,
 * clamped to the view. On a 200-pixel view, 50 gives 100, 150 gives the full 200, -5 gives 0, and
 * reset returns it to 0.
 */
package com.cy.browser.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageProgressViewTest {

    @Test
    public void barStaysWithinTheView() {
        PageProgressView v = new PageProgressView(Robolectric.buildActivity(Activity.class).get());
        v.layout(0, 0, 200, 4);
        v.setProgress(50);
        assertEquals(100, v.barRight());
        v.setProgress(150);
        assertEquals(200, v.barRight());
        v.setProgress(-5);
        assertEquals(0, v.barRight());
        v.setProgress(80);
        v.reset();
        assertEquals(0, v.barRight());
    }
}
