package com.cy.browser.utils;

import android.os.Environment;

/**
 * 存储相关工具
 */
public class StorageUtils {

    /** 外部存储已挂载可读写 */
    public static boolean isExternalStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
