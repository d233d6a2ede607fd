/*
 * A PopupWindow subclass that only passes its content view to the superclass constructor.
 */
package com.tormetra.publiccode.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 长按弹出的菜单窗口
 */
public class PopupMenuWindow extends PopupWindow {
    public PopupMenuWindow(View contentView) {
        super(contentView);
    }
}
