/*
 * Formats timestamps given in seconds since the epoch, multiplying by 1000 and using the device's
 * default time zone.
 */
package com.cy.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期时间显示格式化
 */
public class TimeFormatter {

    /**
     * 只显示日期
     */
    public static String formatDate(long time) {
        // Example: 86400 gives 1970-01-02 when the default zone is UTC.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
    }

    /**
     * 显示日期和时间
     */
    public static String formatDateTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time * 1000));
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm:ss").format(new Date(time * 1000));
    }

}
