// 下载库 com.tc.lib 的小型可用替身（small working replacement）：前台服务，经 Binder 交出下载器
package com.tc.lib.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class DownloadService extends Service {
    private static Downloader downloader;
    private final DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {
        public Downloader getDownloader() {
            return downloader;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (downloader == null) {
            downloader = new Downloader(getApplicationContext());
        }
        downloader.onIdle = () -> new Handler(Looper.getMainLooper()).post(this::stopIfIdle);
    }

    /** 没有进行中的传输时退出前台并结束（仍被绑定时服务保留） */
    private void stopIfIdle() {
        if (!downloader.isBusy()) {
            stopForeground(true);
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    // 调用方用 startForegroundService 启动，须转为前台
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel("download", "下载", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "download");
        } else {
            builder = new Notification.Builder(this);
        }
        startForeground(1, builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle("正在下载").build());
        stopIfIdle();
        return START_NOT_STICKY;
    }
}
