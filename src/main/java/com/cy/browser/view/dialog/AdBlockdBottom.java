/*
 * Inflates a three-button panel into itself. Report runs a script in the web view it was given,
 * help opens SheildAdActivity, and close does nothing more. After any of them, the panel removes
 * itself from its parent and hides the parent.
 */
package com.cy.browser.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cy.browser.R;
import com.cy.browser.SheildAdActivity;
import com.cy.browser.view.BrowserWebView;

/**
 * 广告拦截底部面板：举报本页广告、查看拦截说明、关闭
 */
public class AdBlockdBottom extends LinearLayout implements View.OnClickListener {
    private final Activity activity;
    private final BrowserWebView webView;

    public AdBlockdBottom(Activity activity, BrowserWebView webView) {
        super(activity);
        this.activity = activity;
        this.webView = webView;
        LayoutInflater.from(activity).inflate(R.layout.views_adblock_bottom, this, true);
        findViewById(R.id.adblock_report).setOnClickListener(this);
        findViewById(R.id.adblock_help).setOnClickListener(this);
        findViewById(R.id.adblock_close).setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 容器给的是包裹宽度，面板总是占满整行
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.adblock_report) {
            // 与菜单中的举报广告相同，由页面调用 toApp 上报
            webView.runJavaScript("toApp.uploadAdInfo(0, 0, navigator.userAgent, document.URL);");
        } else if (id == R.id.adblock_help) {
            activity.startActivity(new Intent(activity, SheildAdActivity.class));
        }
        // Every button reaches this point, so any tap closes the panel. Hiding the parent also
        // hides anything else inside it.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
            parent.setVisibility(GONE);
        }
    }
}
