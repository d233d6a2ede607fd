/*
 * Holds one eagerly created AppHolder whose App wraps the application context and exposes the
 * package name and external files directory. getApp returns null until init runs, and each later
 * init call replaces the App.
 */
package lib.base.core.app;

import android.content.Context;

import java.io.File;

/**
 * 公共库持有的应用对象；init 之前 getApp() 为 null
 */
public class AppHolder {
    private static final AppHolder instance = new AppHolder();
    private App app;

    public static AppHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        app = new App(context.getApplicationContext());
    }

    public App getApp() {
        return app;
    }

    public static class App {
        private final Context context;

        App(Context context) {
            this.context = context;
        }

        public String getPackageName() {
            return context.getPackageName();
        }

        /** 应用的外部文件目录，外部存储不可用时为 null */
        public File getStorageDir() {
            return context.getExternalFilesDir(null);
        }

        public String getStoragePath() {
            return getStorageDir().getPath();
        }
    }
}
