/*
 * Sets the layout from getLayoutId() in onCreate, so subclasses can find views right after
 * super.onCreate.
 */
package com.cy.browser;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 二级页面的基类：按 getLayoutId() 设置布局
 */
public abstract class RootActivity extends FragmentActivity {

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }
}
