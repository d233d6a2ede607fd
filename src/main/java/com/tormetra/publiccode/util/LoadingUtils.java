/*
 * Keeps at most one non-cancelable progress dialog in a static field. show first dismisses any
 * dialog still showing and then opens a new one. dismiss clears the field even when the dialog was
 * already closed, and any error while closing is printed and ignored.
 */
package com.tormetra.publiccode.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局的“加载中”对话框：同一时间只显示一个
 */
public class LoadingUtils {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog = null;
    }
}
