package com.cy.browser.yuedu.page;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * 阅读模式的页面层：铺在网页（WebView）上方，挡住原网页，作为阅读页的底
 */
public class PageView extends FrameLayout {

    public PageView(Context context) {
        super(context);
        // 护眼的米黄纸色
        setBackgroundColor(Color.parseColor("#F5EBD3"));
        setClickable(true);
    }

    /** 屏幕尺寸变化（如横竖屏切换）后重新排版 */
    public void relayout() {
        requestLayout();
        invalidate();
    }
}
