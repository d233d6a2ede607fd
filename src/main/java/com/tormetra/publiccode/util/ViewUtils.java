/*
 * Delegates to ViewHelper.setVisibility, which ignores null views and skips unchanged values.
 */
package com.tormetra.publiccode.util;

import android.view.View;

import com.tormetra.publiccode.utils.ViewHelper;

/**
 * 视图小工具（同 ViewHelper）
 */
public class ViewUtils {
    public static void setVisibility(View view, int visibility) {
        ViewHelper.setVisibility(view, visibility);
    }
}
