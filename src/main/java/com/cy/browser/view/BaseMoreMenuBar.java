/*
 * Base bottom panel for the "more" menu: the inflated menu sits at the bottom of this frame, and
 * an optional dim layer closes it when tapped. Hiding slides the menu down by its own height, then
 * sets the panel GONE and resets the offset, so the next show starts from its resting place.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cy.browser.R;

/**
 * 底部“更多”菜单面板的基类：加载菜单布局，配一层半透明遮罩，点遮罩或 dismiss() 时滑出隐藏
 */
public class BaseMoreMenuBar extends FrameLayout {
    protected Context context;
    protected View rootView;
    protected boolean showing;
    private View alphaView;

    public BaseMoreMenuBar(Activity activity) {
        super(activity);
        context = activity;
        rootView = LayoutInflater.from(activity).inflate(R.layout.bottom_more_menu_bar, this, false);
        addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 遮罩层：点击即关闭菜单
     */
    public void setAlphaView(View view) {
        alphaView = view;
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        hideWithAnimation(200);
    }

    /**
     * 菜单向下滑出，结束后隐藏；遮罩随即隐藏
     */
    public void hideWithAnimation(int millis) {
        showing = false;
        // The dim layer is hidden at once, before the slide, even when the panel is already
        // hidden.
        if (alphaView != null) {
            alphaView.setVisibility(GONE);
        }
        // When the panel is already hidden, no animation starts, so repeated dismiss calls do
        // nothing more.
        if (getVisibility() != VISIBLE) {
            return;
        }
        rootView.animate().translationY(rootView.getHeight()).setDuration(millis).withEndAction(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                rootView.setTranslationY(0);
            }
        }).start();
    }
}
