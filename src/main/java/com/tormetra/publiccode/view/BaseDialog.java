/*
 * A Dialog subclass that only forwards its context and theme resource to the superclass
 * constructor.
 */
package com.tormetra.publiccode.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 对话框基类：按给定主题创建
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
