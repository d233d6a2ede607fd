// 下载库 com.tc.lib 的小型可用替身（small working replacement）：HTTP 下载到文件，带进度，可暂停与断点续传
package com.tc.lib.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.cy.browser.BrowserApplication;
import com.cy.browser.utils.AppConfig;
import com.cy.browser.utils.ConfigPrefs;
import com.tc.lib.entity.DownloadEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloads.storage.db.dao.BookmarkDao;
import downloads.storage.db.dao.BookmarkDatabaseHelper;

public class Downloader {
    private final Context context;
    // 加入过的任务与正在传输的任务，均以 Url 为键
    private final Map<String, DownloadEntity> tasks = new LinkedHashMap<>();
    private final Map<String, Worker> running = new HashMap<>();
    private final ExecutorService pool = Executors.newFixedThreadPool(3);
    /** 全部传输结束时调用（服务借此退出前台） */
    Runnable onIdle;

    Downloader(Context context) {
        this.context = context;
    }

    /** 下载保存位置：download_position 为 1 时在存储卡目录，否则在应用缓存目录 */
    public static File fileOf(Context context, DownloadEntity entity) {
        String dir = ConfigPrefs.getDownloadPosition(context) == 1
                ? AppConfig.rootDir + AppConfig.appDir + File.separator + AppConfig.subDir + File.separator
                : BrowserApplication.cacheRoot + AppConfig.downloadSubDir;
        return new File(dir, entity.FileName);
    }

    /** 开始下载；新任务记入下载表（未完成），文件已有一部分时从断点续传 */
    public synchronized void add(DownloadEntity entity, Context ctx) {
        SQLiteDatabase db = BookmarkDatabaseHelper.getInstance(context).getDatabase();
        if (!tasks.containsKey(entity.Url) && db != null) {
            new BookmarkDao(db, context).insert(entity);
        }
        tasks.put(entity.Url, entity);
        if (!running.containsKey(entity.Url)) {
            Worker worker = new Worker(entity);
            running.put(entity.Url, worker);
            pool.execute(worker);
        }
    }

    public void resume(DownloadEntity entity, Context ctx) {
        add(entity, ctx);
    }

    /** 停止传输，已下载部分留在文件里；ifPause 由调用方记下 */
    public synchronized void pause(DownloadEntity entity, Context ctx) {
        Worker worker = running.remove(entity.Url);
        if (worker != null) {
            worker.stopped = true;
        }
    }

    public synchronized boolean isBusy() {
        return !running.isEmpty();
    }

    public synchronized boolean isRunning(DownloadEntity entity) {
        return running.containsKey(entity.Url);
    }

    /** 继续所有未完成且未被暂停的任务 */
    public synchronized void resumeAll() {
        for (DownloadEntity entity : tasks.values()) {
            if (entity.ifPause == 0 && entity.status != 0) {
                add(entity, context);
            }
        }
    }

    private synchronized void finished(Worker worker) {
        if (running.get(worker.entity.Url) == worker) {
            running.remove(worker.entity.Url);
        }
        if (running.isEmpty() && onIdle != null) {
            onIdle.run();
        }
    }

    private class Worker implements Runnable {
        final DownloadEntity entity;
        volatile boolean stopped;

        Worker(DownloadEntity entity) {
            this.entity = entity;
        }

        @Override
        public void run() {
            // 同一地址的旧传输退出后才开始写文件
            synchronized (entity.Url.intern()) {
                try {
                    if (!stopped && download()) {
                        entity.status = 0;
                        SQLiteDatabase db = BookmarkDatabaseHelper.getInstance(context).getDatabase();
                        if (db != null) {
                            new BookmarkDao(db, context).updateStatus(entity.Url, 0);
                        }
                    }
                } catch (Exception e) {
                    // 失败的任务留作未完成，之后可再继续
                    e.printStackTrace();
                } finally {
                    finished(this);
                }
            }
        }

        /** 传输到文件末尾返回 true，被暂停返回 false */
        private boolean download() throws IOException {
            File file = fileOf(context, entity);
            file.getParentFile().mkdirs();
            long done = file.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(entity.Url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            try {
                int code = conn.getResponseCode();
                // 416：断点已在文件末尾
                if (code != 416) {
                    if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                        throw new IOException("HTTP " + code);
                    }
                    boolean append = code == HttpURLConnection.HTTP_PARTIAL;
                    if (!append) {
                        done = 0;
                    }
                    String length = conn.getHeaderField("Content-Length");
                    entity.totalSize = length == null ? -1 : done + Long.parseLong(length);
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while (!stopped && (n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            entity.currentSize = done;
                        }
                    }
                }
            } finally {
                conn.disconnect();
            }
            entity.currentSize = done;
            if (stopped) {
                return false;
            }
            entity.totalSize = done;
            return true;
        }
    }
}
