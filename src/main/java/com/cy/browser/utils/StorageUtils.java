/*
 * Device file helpers: checking storage and paths, formatting byte counts for display, copying
 * streams to disk, reading the label and icon of an APK file, sharing a file through the system
 * chooser, and caching bitmaps as PNGs. writeStream is the shared write path: saveBase64Image and
 * other callers hand it a stream, and it creates missing parent folders and closes both streams.
 * Both APK helpers go through apkInfo, which returns null for files the package manager cannot
 * parse.
 */
package com.cy.browser.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.tormetra.publiccode.utils.ArchiveUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 存储相关工具
 */
public class StorageUtils {

    /** 外部存储已挂载可读写 */
    public static boolean isExternalStorageReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 同 isExternalStorageReady */
    public static boolean isStorageAvailable() {
        return isExternalStorageReady();
    }

    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /** 文件大小的显示文字，如 512B、1.50KB、2.25MB、1.00GB */
    public static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        // Thresholds are binary: 1536 gives 1.50KB, and 1048575 stays in the KB branch but rounds
        // to 1024.00KB; 3 * 1024^3 gives 3.00GB.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024) + "MB";
        }
        return df.format(size / 1024.0 / 1024 / 1024) + "GB";
    }

    /** 把 zip 解压到 destDir */
    public static void unzip(File zip, String destDir, ArchiveUtils.ExtractListener listener) throws IOException {
        ArchiveUtils.extract(zip, destDir, listener);
    }

    /** 把流写入文件并关闭流 */
    public static void writeStream(String path, InputStream in) throws IOException {
        File file = new File(path);
        // A bare file name has no parent, so mkdirs is skipped; otherwise missing folders are
        // created first.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } finally {
            // Both streams are closed even when reading or writing fails, so callers must not
            // reuse the input stream afterwards.
            out.close();
            in.close();
        }
    }

    /** 保存 data:image/...;base64, 形式的图片 */
    public static boolean saveBase64Image(String dataUrl, String path) {
        try {
            // Everything after the first comma is decoded; with no comma, indexOf gives -1, so the
            // whole string is decoded. Malformed Base64 throws and is returned as false.
            byte[] data = Base64.decode(dataUrl.substring(dataUrl.indexOf(",") + 1), Base64.DEFAULT);
            writeStream(path, new java.io.ByteArrayInputStream(data));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static ApplicationInfo apkInfo(Context context, String path) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // Pointing both source paths at the archive lets loadIcon and loadLabel read resources
        // from the uninstalled file.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        return info.applicationInfo;
    }

    /** 安装包的图标，非安装包时为 null */
    public static Drawable getApkIcon(Context context, String path) {
        ApplicationInfo ai = apkInfo(context, path);
        return ai == null ? null : ai.loadIcon(context.getPackageManager());
    }

    /** 安装包的应用名，非安装包时为文件名 */
    public static String getApkName(Context context, String path) {
        ApplicationInfo ai = apkInfo(context, path);
        // Falls back to the plain file name, e.g. "a.zip", when the file is not a parsable
        // package.
        return ai == null ? new File(path).getName() : ai.loadLabel(context.getPackageManager()).toString();
    }

    /** 调用系统分享发送文件 */
    public static void shareFile(Activity activity, File file) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(file.getName().endsWith(".apk") ? "application/vnd.android.package-archive" : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }

    /** 把网页图标等截图存为缓存目录 screenshot/name.png */
    public static void saveScreenshot(Activity activity, String name, Bitmap bitmap) {
        if (bitmap == null || name == null || name.length() == 0) {
            return;
        }
        // The same name overwrites the earlier image: name "abc" always writes screenshot/abc.png
        // under the cache directory.
        File file = new File(activity.getCacheDir(), "screenshot" + File.separator + name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so compress ignores the quality value 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
