/*
 * Inflates a two-button bar into itself: go opens SetDefaultActivity and then closes the bar, and
 * close only closes it. Closing removes the bar from its parent and hides the parent.
 */
package com.cy.browser.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cy.browser.R;
import com.cy.browser.SetDefaultActivity;

/**
 * 设为默认浏览器的底部提示条：“去设置”打开设置页，“关闭”收起提示
 */
public class BottomDialog extends LinearLayout implements View.OnClickListener {
    private final Activity activity;

    public BottomDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater.from(activity).inflate(R.layout.views_bottom_dialog, this, true);
        findViewById(R.id.default_go).setOnClickListener(this);
        findViewById(R.id.default_close).setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 容器给的是包裹宽度，面板总是占满整行
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.default_go) {
            activity.startActivity(new Intent(activity, SetDefaultActivity.class));
        }
        // Runs for both buttons, so the bar is also gone once the settings screen has started.
        close();
    }

    // 从所在容器移除，并隐藏容器
    private void close() {
        ViewGroup parent = (ViewGroup) getParent();
        // getParent returns null once the bar has been removed, so a later tap does nothing.
        if (parent != null) {
            parent.removeView(this);
            parent.setVisibility(GONE);
        }
    }
}
