/*
 * Sets visibility only on a non-null view whose value differs, so repeating the same value does
 * nothing.
 */
package com.tormetra.publiccode.utils;

import android.view.View;

/**
 * 视图小工具
 */
public class ViewHelper {
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
