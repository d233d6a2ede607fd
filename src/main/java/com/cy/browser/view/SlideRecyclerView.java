/*
 * Lets one row at a time be slid left to show its last child as a menu. On a down event,
 * onInterceptTouchEvent picks the row under the finger and closes any other open row. It takes
 * over the gesture once the horizontal movement passes the slop and beats the vertical movement.
 * onTouchEvent then scrolls that row between 0 and the menu width and snaps it open or shut on
 * release; rows with a single child never slide.
 */
package com.cy.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可左滑露出删除按钮的列表：每行最后一个子视图是藏在右侧的菜单，左滑过半即停在打开位置
 */
public class SlideRecyclerView extends RecyclerView {
    private final int touchSlop;
    /**
     * The row under the last down event; it stays set after snapping, so the next touch on another
     * row can close it.
     */
    private ViewGroup slideRow;
    private int menuWidth;
    private float downX, downY, lastX;
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        float x = e.getX(), y = e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                sliding = false;
                View child = findChildViewUnder(x, y);
                if (slideRow != null && slideRow != child) {
                    // 按到别的行，先收起已打开的行
                    resetSlide();
                }
                if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() > 1) {
                    slideRow = (ViewGroup) child;
                    // The width comes from the menu's current layout, so a menu that has not been
                    // laid out yet gives 0, and the row cannot open.
                    menuWidth = slideRow.getChildAt(slideRow.getChildCount() - 1).getWidth();
                } else {
                    slideRow = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - x, dy = downY - y;
                // Returning true takes the rest of the gesture away from the children, so later
                // events go to onTouchEvent.
                if (slideRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!sliding || slideRow == null) {
            return super.onTouchEvent(e);
        }
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises scrollX, and the clamp keeps it between 0 and the
                // menu width. For example, with a 200 px menu at scrollX 150, a move 80 px left
                // gives 230, which is clamped to 200.
                int target = (int) (slideRow.getScrollX() + lastX - x);
                slideRow.scrollTo(Math.max(0, Math.min(menuWidth, target)), 0);
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu width the row opens fully; otherwise it closes. With a 200 px
                // menu, 101 opens and 100 closes.
                slideRow.scrollTo(slideRow.getScrollX() > menuWidth / 2 ? menuWidth : 0, 0);
                sliding = false;
                break;
        }
        return true;
    }

    /**
     * 收起已打开的行
     */
    public void resetSlide() {
        if (slideRow != null && slideRow.getScrollX() != 0) {
            slideRow.scrollTo(0, 0);
        }
    }
}
