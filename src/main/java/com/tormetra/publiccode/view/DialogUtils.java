/*
 * Shows a two-button prompt after saving. Only the positive button calls the listener. The content
 * argument is not used in the dialog.
 */
package com.tormetra.publiccode.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 通用提示框
 */
public class DialogUtils {

    /**
     * 保存后询问是否把内容反馈给我们（type 2 为自定义脚本），选“去反馈”时回调 onSaveComplete
     */
    public static void showFeedbackDialog(Context context, String content, int type, OnSaveCompleteListener listener) {
        // The listener is used only when the positive button is clicked, so a null listener fails
        // at that click, not here.
        new AlertDialog.Builder(context)
                .setMessage(type == 2 ? "脚本已保存。愿意把这段脚本反馈给我们吗？" : "已保存。愿意把内容反馈给我们吗？")
                .setPositiveButton("去反馈", (d, w) -> listener.onSaveComplete())
                .setNegativeButton("不用了", null)
                .show();
    }

    public interface OnSaveCompleteListener {
        void onSaveComplete();
    }
}
