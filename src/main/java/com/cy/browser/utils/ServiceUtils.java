/*
 * Answers whether a service with the given fully qualified class name is in the system's list of
 * running services, by scanning that list for an exact class-name match.
 */
package com.cy.browser.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务状态工具
 */
public class ServiceUtils {
    /** 指定类名的服务是否在运行 */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for the whole list; a missing service manager or a null list both
        // count as not running.
        List<ActivityManager.RunningServiceInfo> list = am.getRunningServices(Integer.MAX_VALUE);
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : list) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
