/*
 * Provides a service with no binding interface; its static speaking flag is state shared across
 * the whole process.
 */
package com.cy.browser.yuedu.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 朗读服务；朗读进行中音量键留给音量调节，不用来翻页
 */
public class ReadAloudService extends Service {
    /** 正在朗读 */
    public static boolean speaking;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
