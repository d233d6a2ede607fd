/*
 * Sets its own height to the tallest child's measured height whenever the parent does not fix the
 * height exactly.
 */
package com.cy.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 首页头部的翻页视图：高度按最高的一页自适应（普通 ViewPager 不支持 wrap_content）
 */
public class HeadViewpager extends ViewPager {

    public HeadViewpager(Context context) {
        super(context);
    }

    public HeadViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // Each child is measured with an unspecified height so it reports its natural
                // height. Only pages that already exist as children are counted.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            // The result becomes an exact spec for ViewPager. For example, children 120 px and 200
            // px tall make the pager 200 px tall.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
