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
        long date = time * 1000;
        Date d = new Date(date);
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /**
     * 显示日期和时间
     */
    public static String formatDateTime(long time) {
        long date = time * 1000;
        Date d = new Date(date);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    public static String formatTime(long time) {
        long date = time * 1000;
        Date d = new Date(date);
        return new SimpleDateFormat("HH:mm:ss").format(d);
    }

}
