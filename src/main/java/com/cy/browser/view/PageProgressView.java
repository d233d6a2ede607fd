/*
 * Fills a rectangle from the left edge whose width is the progress percentage of the view width,
 * and redraws after each setProgress.
 */
package com.cy.browser.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.cy.browser.R;

/**
 * 页面加载进度条：按 0~100 的进度画一条横线
 */
public class PageProgressView extends View {
    private final Paint paint = new Paint();
    private int progress;

    public PageProgressView(Context context) {
        this(context, null);
    }

    public PageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.views_progress));
    }

    /**
     * 设置进度，超出范围的值按 0 或 100 处理
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /**
     * 进度归零
     */
    public void reset() {
        setProgress(0);
    }

    // 进度条右端位置
    int barRight() {
        // Multiplying before dividing keeps integer precision. For example, a width of 1080 at 37
        // gives 39960 / 100 = 399.
        return getWidth() * progress / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar fills the full height, so its thickness is the view's height.
        canvas.drawRect(0, 0, barRight(), getHeight(), paint);
    }
}
