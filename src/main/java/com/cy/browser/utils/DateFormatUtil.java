/*
 * Formats Unix timestamps given in seconds as date, date-time or time strings. Each method
 * multiplies by 1000 to get the milliseconds Date expects and formats in the device's default time
 * zone.
 */
package com.cy.browser.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil {

    /**
     * 获取时间戳的日期:****-**-**
     * @return
     */
    public static String formatDate(long timestamp){
        SimpleDateFormat dateFormat =   new SimpleDateFormat("yyyy-MM-dd");
        // Input is in seconds: 86400 becomes 86400000 ms, which formats as "1970-01-02" in UTC.
        return dateFormat.format(new Date(timestamp*1000));
    }

    /**
     * 获取时间戳的：****-**-** **:**:**
     * @param timestamps
     * @return
     */
    public static String formatDateTime(long timestamps){
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(new Date(timestamps*1000));
    }

    /**
     * 获取时间戳的时间:**:**:**
     * @param timestamps
     * @return
     */
    public static String formatTime(long timestamps){
        SimpleDateFormat dateFormat=new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(new Date(timestamps*1000));
    }
}
