/*
 * Turns a file chooser or camera result into a local path string, or null when no path can be
 * found.
 */
package com.cy.browser.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 网页上传文件：从选择结果中取出本地文件路径
 */
public class FileChooserUtils {

    /**
     * result 带数据时取所选文件的路径；否则取拍照 intent 中 EXTRA_OUTPUT 指定的文件
     */
    public static String getPathFromIntent(Activity activity, Intent chooserIntent, Intent result) {
        Uri uri = result != null ? result.getData() : null;
        if (uri == null && chooserIntent != null) {
            uri = chooserIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        if (uri == null) {
            return null;
        }
        // A file Uri already holds the path; any other Uri is looked up in the content resolver's
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // An empty cursor gives null, and the finally block closes the cursor on every path.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
