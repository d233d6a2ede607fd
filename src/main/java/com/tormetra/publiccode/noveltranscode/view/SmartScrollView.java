/*
 * Extends ScrollView to forward scroll changes to a ScrollCallback and to sort taps by screen
 * area. setScanScrollChangedListener must be called after the first child exists: it stores the
 * callback, reads the screen height and takes that child as the content RelativeLayout that
 * onScrollChanged measures. Each scroll change reports the position, a near-bottom event (once
 * until the view leaves that zone), content fully shown, direction beyond 2dp and reaching the
 * top. onTouchEvent records the down point, reports a tap on up when the finger moved under 10px
 * on each axis, then hands the event to ScrollView.
 */
package com.tormetra.publiccode.noveltranscode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tormetra.publiccode.noveltranscode.ScrollCallback;
import com.tormetra.publiccode.util.ActivityUtils;

public class SmartScrollView extends ScrollView {

    private Context context;
    private float downX, downY;
    public int screenHeight = 0;
    public RelativeLayout contentLayout;
    private ScrollCallback scrollListener;
    /**
     * Counts consecutive scroll changes inside the near-bottom zone; only the first fires the
     * bottom callbacks, and leaving the zone resets it to 0.
     */
    private long bottomHitCount;
    private TapListener tapListener;

    public SmartScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldx, int oldy) {
        super.onScrollChanged(scrollX, scrollY, oldx, oldy);

        if (scrollY >= 0) {
            scrollListener.onScrollY(scrollY);
        }

        // 判断内容高度是否到达底部
        if (contentLayout.getMeasuredHeight() <= screenHeight * 3 + scrollY) {
            bottomHitCount++;
            if (bottomHitCount == 1) {
                if (scrollListener != null) {
                    scrollListener.onBottomReached();
                    scrollListener.onBottomLoad();
                }
            }
        } else {
            bottomHitCount = 0L;
        }

        // 判断是否滚动到内容底部
        View firstChild = getChildAt(0);

        // True once the visible bottom edge reaches the child's measured height.
        if (firstChild != null && firstChild.getMeasuredHeight() <= getScrollY() + getHeight()) {
            scrollListener.onContentFits();
        }

        // 上下滚动
        if (oldy < scrollY && scrollY - oldy > ActivityUtils.dp(context, 2)) {
            scrollListener.onScrollUp(scrollY);
        } else if (oldy > scrollY && oldy - scrollY > ActivityUtils.dp(context, 2)) {
            scrollListener.onScrollDown();
        }

        // 判断是否回到顶部
        if (getScrollY() == 0) {
            scrollListener.onScrollTop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getRawX();
                float upY = event.getRawY();

                // The tap threshold is 10 raw pixels, not dp, so it does not scale with density.
                boolean isTap = Math.abs(upX - downX) < 10.0f && Math.abs(upY - downY) < 10.0f;
                if (isTap) {
                    // Integer division sets the boundary: a 2000px screen sends taps below 1500 as
                    // 2 and the rest as 1.
                    if (upY > (screenHeight / 4) * 3) { // 点击手机底部1/4区域
                        tapListener.onTap(2);
                    } else { // 点击手机上方3/4区域
                        tapListener.onTap(1);
                    }
                }

                int dy = (int) (upY - downY); // 滑动偏移量
                if (dy > ActivityUtils.dp(context, 40)) {
                    ActivityUtils.dp(context, 250);
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    public void setMyOnClick(TapListener onClick) {
        tapListener = onClick;
    }

    /**
     * Casts the first child to RelativeLayout, so the content must be a RelativeLayout and must
     * already be added.
     */
    public void setScanScrollChangedListener(ScrollCallback listener) {
        scrollListener = listener;
        screenHeight = ActivityUtils.getScreenHeight(context);
        contentLayout = (RelativeLayout) getChildAt(0);
    }

    public interface TapListener {
        void onTap(int position);
    }
}
