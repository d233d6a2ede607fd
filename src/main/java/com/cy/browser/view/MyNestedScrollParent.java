/*
 * Wraps the web area and reports two kinds of change without consuming any input. On each touch
 * move beyond the touch slop, it takes the vertical direction and calls the show/hide callback
 * only when that direction differs from the last one reported. After each layout, it finds the
 * first visible ViewFlipper below it and calls the page callback when the displayed child differs
 * from the previous layout's. Both callbacks are optional.
 */
package com.cy.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

/**
 * 网页区域的外层容器：
 * 观察手指的上下滑动（不拦截），上滑报 1（收起顶部栏），下滑报 0（展开顶部栏），方向变了才报；
 * 布局时查看当前标签的 ViewFlipper 显示第几页（0 首页，1 网页），页变了就报
 */
public class MyNestedScrollParent extends FrameLayout {

    public interface OnChangePageCallback {
        void onPageChanged(int index);
    }

    public interface OnShowHideAnimationCallback {
        void onShowHideAnimation(int flag);
    }

    private OnChangePageCallback changePageCallback;
    private OnShowHideAnimationCallback showHideCallback;
    private final int touchSlop;
    private float lastY;
    /**
     * Starts at 0, so a downward swipe reports nothing until an upward swipe has been reported.
     */
    private int lastFlag = 0;
    /**
     * -1 means no page has been seen yet.
     */
    private int lastPage = -1;

    public MyNestedScrollParent(Context context) {
        this(context, null);
    }

    public MyNestedScrollParent(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnChangePageCallback(OnChangePageCallback callback) {
        changePageCallback = callback;
    }

    public void setOnShowHideAnimationCallback(OnShowHideAnimationCallback callback) {
        showHideCallback = callback;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 顶部栏动画会平移本视图，所以用屏幕坐标
                float dy = lastY - ev.getRawY();
                // Only a move beyond the slop counts, and lastY then moves up to that point, so
                // direction is judged step by step. For example, with a slop of 16, moving from
                // 500 to 480 gives dy = 20 and flag 1.
                if (Math.abs(dy) > touchSlop) {
                    lastY = ev.getRawY();
                    int flag = dy > 0 ? 1 : 0;
                    if (flag != lastFlag) {
                        lastFlag = flag;
                        if (showHideCallback != null) {
                            showHideCallback.onShowHideAnimation(flag);
                        }
                    }
                }
                break;
        }
        // Every event still goes on to the children, so the web view keeps scrolling normally.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Searched again on every layout, because the visible flipper can change when the tab
        // changes.
        ViewFlipper flipper = findFlipper(this);
        if (flipper == null) {
            return;
        }
        int page = flipper.getDisplayedChild();
        // 第一次只记下，之后页变了才通知
        boolean report = lastPage != -1 && page != lastPage;
        lastPage = page;
        if (report && changePageCallback != null) {
            changePageCallback.onPageChanged(page);
        }
    }

    /**
     * Depth-first search that skips views that are not visible, so a flipper in a hidden tab is
     * never found.
     */
    private static ViewFlipper findFlipper(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            if (child instanceof ViewFlipper) {
                return (ViewFlipper) child;
            }
            if (child instanceof ViewGroup) {
                ViewFlipper found = findFlipper((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
