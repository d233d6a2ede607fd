/*
 * Drives two custom views with synthetic scrolls and touches. The first test puts 10000 px of
 * content in a 1000 px SmartScrollView and records each ScrollCallback and tap into calls in
 * order. The second test checks that MyGuideShadowView clicks only on a release inside its hole
 * for guide type 1, and on any release once the type is 3. ev builds single-pointer events at time
 * 0, and exactly builds EXACTLY measure specs.
 */
package com.tormetra.publiccode.noveltranscode.view;

import static org.junit.Assert.*;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.tormetra.publiccode.noveltranscode.ScrollCallback;
import com.tormetra.publiccode.util.ActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NovelViewsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    private static MotionEvent ev(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    private static int exactly(int px) {
        return View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void smartScrollViewReportsScrollsAndTaps() {
        SmartScrollView sv = new SmartScrollView(ctx);
        RelativeLayout content = new RelativeLayout(ctx);
        // With 10000 px of content in a 1000 px view, the maximum scroll is 10000 - 1000 = 9000,
        // which is the bottom used below.
        content.addView(new View(ctx), new RelativeLayout.LayoutParams(100, 10000));
        sv.addView(content);
        sv.measure(exactly(300), exactly(1000));
        sv.layout(0, 0, 300, 1000);
        sv.setScanScrollChangedListener(new ScrollCallback() {
            public void onScrollY(int y) { calls.add("y" + y); }
            public void onBottomReached() { calls.add("bottom"); }
            public void onBottomLoad() { calls.add("load"); }
            public void onContentFits() { calls.add("end"); }
            public void onScrollUp(int y) { calls.add("up"); }
            public void onScrollDown() { calls.add("down"); }
            public void onScrollTop() { calls.add("top"); }
        });
        sv.setMyOnClick(p -> calls.add("tap" + p));

        sv.scrollTo(0, 500);
        // The asserts show that moving to a larger y reports up and moving to a smaller y reports
        // down, each after the y callback.
        assertEquals("[y500, up]", calls.toString());
        calls.clear();
        sv.scrollTo(0, 9000); // 到底（最大 9000）
        assertEquals("[y9000, bottom, load, end, up]", calls.toString());
        calls.clear();
        // 8990 is 10 px short of the maximum, so bottom must not fire again while the view is
        // still near the end.
        sv.scrollTo(0, 8990); // 仍在底部区内：底部回调不再触发
        assertFalse(calls.contains("bottom"));
        calls.clear();
        sv.scrollTo(0, 0);
        assertEquals("[y0, down, top]", calls.toString());
        calls.clear();

        int h = ActivityUtils.getScreenHeight(ctx);
        // Each pair gives the down y and up y at x 50. The third pair moves 190 px, so it counts
        // as a drag, and only the first two report taps, numbered 1 and 2.
        float[][] taps = {{10, 15}, {h - 5, h - 5}, {10, 200}}; // 上方点击、底部 1/4 点击、滑动（不算）
        for (float[] t : taps) {
            sv.onTouchEvent(ev(MotionEvent.ACTION_DOWN, 50, t[0]));
            sv.onTouchEvent(ev(MotionEvent.ACTION_UP, 50, t[1]));
        }
        assertEquals("[tap1, tap2]", calls.toString());
    }

    @Test
    public void guideShadowClicksOnlyInsideHoleForTypeOne() {
        MyGuideShadowView v = new MyGuideShadowView(ctx);
        v.setMyOnClickListener(() -> calls.add("click"));
        View anchor = new View(ctx);
        anchor.measure(exactly(40), exactly(50));
        // The anchor is measured as 40×50 before this call, so its measured size feeds the hole
        // bounds.
        v.setViewXYCoordinate(anchor);
        v.setGuideType(1);
        int w = ActivityUtils.getScreenWidth(ctx), h = ActivityUtils.getScreenHeight(ctx);
        // 洞口：x 在 [宽-宽/5+11dp, 宽-11dp]，y 在锚点高度内（屏幕底部）
        int holeX = w - ActivityUtils.dp(ctx, 11) - 2;
        // holeX is 2 px inside the hole's right edge, and h - 25 lies within the 50 px anchor
        // height at the screen bottom; the down is consumed but does not click.
        assertTrue(v.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, holeX, h - 25)));
        assertTrue(calls.isEmpty());
        // A release at x 10, outside the hole, does not click even though the down was inside it.
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 10, h - 25));
        assertTrue(calls.isEmpty());
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, holeX, h - 25));
        assertEquals(1, calls.size());

        v.setGuideType(3); // 3 及以上：任意位置抬起都算
        v.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, 10, 10));
        assertEquals(2, calls.size());
    }
}
