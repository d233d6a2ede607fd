/*
 * Classifies URLs and paths by extension, sets up the m3u8 download engine, converts stored video
 * downloads into task items and saves images. The classifiers are plain case-sensitive string
 * tests, and the contains-based variants also match an extension inside a query string. saveImage
 * reports through a MessageHandler: first a start message, then either a success message carrying
 * an ImageDownloadEntity or a failure message. Base64 data URLs are written on the calling thread
 * and other URLs are downloaded on a new thread. On that thread, getImageType can trigger a second
 * download under a corrected extension.
 */
package com.cy.browser.utils;

import android.media.MediaScannerConnection;
import android.os.Looper;
import android.os.Message;

import com.cy.browser.BrowserApplication;
import com.cy.browser.R;
import com.cy.browser.entity.ImageDownloadEntity;
import com.cy.browser.entity.VideoDownloadEntity;
import com.cy.browser.message.MessageHandler;
import com.media.cache.model.VideoTaskItem;
import com.media.cache.u38b1_2;
import com.media.cache.u3d70_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.UUID;

import lib.base.core.app.AppHolder;
import downloads.storage.db.dao.BookmarkDao;

/**
 * 区分各种媒体（图片、视频、音频等）的工具类
 */
public class MediaUtils {

    /**
     * 是否是视频文件
     */
    public static boolean isVideo(String url) {
        // Uses contains, so an extension anywhere counts: "a.mp4?t=1" is true here but false for
        // isPlayableVideo. ".m3u8" is accepted only here.
        return url.contains(".mp4") ||
                url.contains(".avi") ||
                url.contains(".rmvb") ||
                url.contains(".rm") ||
                url.contains(".3gp") ||
                url.contains(".f4v") ||
                url.contains(".mkv") ||
                url.contains(".wmv") ||
                url.contains(".mov") ||
                url.contains(".webm") ||
                url.contains(".flv") ||
                url.contains(".swf") ||
                url.contains(".m3u8");
    }

    public static boolean isPlayableVideo(String url) {
        // Requires the URL to end with the extension and leaves out .m3u8, so "a.m3u8" and
        // "a.mp4?t=1" both return false.
        return url.endsWith(".mp4") ||
                url.endsWith(".avi") ||
                url.endsWith(".rmvb") ||
                url.endsWith(".rm") ||
                url.endsWith(".3gp") ||
                url.endsWith(".f4v") ||
                url.endsWith(".mkv") ||
                url.endsWith(".wmv") ||
                url.endsWith(".mov") ||
                url.endsWith(".webm") ||
                url.endsWith(".flv") ||
                url.endsWith(".swf");
    }

    /**
     * 是否是音频文件
     */
    public static boolean isAudio(String url) {
        // Suffix test; isAudioUrl is the contains form, which also accepts "a.mp3?x=1".
        return url.endsWith(".mp3") || url.endsWith(".wma");
    }

    public static boolean isAudioUrl(String url) {
        return url.contains(".mp3") || url.contains(".wma");
    }

    /**
     * 是否是文档文件
     */
    public static boolean isDocument(String url) {
        // Case-sensitive suffix tests, so "report.PDF" returns false.
        return url.endsWith(".txt") || url.endsWith(".pdf") || url.endsWith(".xls") ||
                url.endsWith(".xlsx") || url.endsWith(".ppt") || url.endsWith(".pptx") ||
                url.endsWith(".doc") || url.endsWith("docx");
    }

    /**
     * 是否是安装包文件
     */
    public static boolean isApk(String url) {
        return url.endsWith(".apk");
    }

    /**
     * 是否压缩包文件
     */
    public static boolean isArchive(String url) {
        return url.endsWith(".zip") || url.endsWith(".rar");
    }

    /**
     * Resolves the download root, creates its m3u8Downloader subdirectory and applies the engine
     * configuration. When a DAO is given, it then restores saved tasks.
     */
    public static void initM3u8Downloader(BookmarkDao bookmarkDao) {
        String downloadPath = "";
        try {
            // Without a storage dir, the root is sdRoot + dataDir + /packageName/; otherwise the
            // app's storage path is used.
            if (AppHolder.getInstance().getApp().getStorageDir() == null) {
                downloadPath = AppConfig.sdRoot + AppConfig.dataDir + File.separator
                        + AppHolder.getInstance().getApp().getPackageName() + File.separator;
            } else {
                downloadPath = AppHolder.getInstance().getApp().getStoragePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, ToastUtils is initialised with the application and the same
            // resolution is retried once; if that also throws, downloadPath keeps its initial
            // value.
            ToastUtils.init(BrowserApplication.getInstance());
            try {
                if (AppHolder.getInstance().getApp().getStorageDir() == null) {
                    downloadPath = AppConfig.sdRoot + AppConfig.dataDir + File.separator
                            + AppHolder.getInstance().getApp().getPackageName() + File.separator;
                } else {
                    downloadPath = AppHolder.getInstance().getApp().getStoragePath();
                }
            } catch (Exception ex) {
                e.printStackTrace();
            }
        }

        try {
            File storePath = new File(downloadPath + "/m3u8Downloader");
            if (!storePath.exists()) {
                // mkdirs also creates missing parent directories; its result is not checked.
                storePath.mkdirs();
            }

            // The builder is given the store directory, false, three millisecond values (30000,
            // 30000, 60000), the count 3 and true; its built result is then passed to
            // u38b1_2.ⵝ().㸦.
            u3d70_2 config = new u38b1_2.u1cee(BrowserApplication.getInstance())
                    .㵰(storePath)//文件存储目录。
                    .ᳮ(false)
                    .ᵳ(30 * 1000, 30 * 1000, 60 * 1000)
                    .ỉ(3)
                    .㢱(true)
                    .㕃();

            u38b1_2.ⵝ().㸦(config);
            // Saved tasks are restored only after the config is applied; a null DAO skips this
            // step.
            if (bookmarkDao != null) {
                DownloadUtilKt.initDownloadTasks(bookmarkDao);
            }
        } catch (Exception e) {
            // Failures here are printed and swallowed, so callers cannot tell whether setup
            // succeeded.
            e.printStackTrace();
        }
    }

    public static VideoTaskItem toVideoTaskItem(VideoDownloadEntity videoDownloadEntity) {
        // 初始化
        VideoTaskItem item = new VideoTaskItem(videoDownloadEntity.getUrl(), 1);
        // Only stored state 4 keeps the downloaded size and maps to task state 5; every other
        // state maps to 7 with the pause flag set to 1.
        if (videoDownloadEntity.getState() == 4) {
            item.setTaskState(5);
            item.setDownloadSize(videoDownloadEntity.getDownloadSize());
        } else {
            item.setTaskState(7);
            item.setIfPause(1);
        }
        item.setFileName(videoDownloadEntity.getFileName());
        item.setFirstTimestamp(videoDownloadEntity.getFirstTimestamp());
        item.setDownloadTime(videoDownloadEntity.getDownloadTime());
        item.setFullScreenOrientation(videoDownloadEntity.getFullScreenOrientation());
        return item;
    }

    /**
     * 图片保存
     */
    public static void saveImage(final MessageHandler messageHandler, final String referer,
                                 final String url, final String path) {
        // With no handler there is nowhere to report, so nothing is saved.
        if (messageHandler == null) {
            return;
        }

        messageHandler.notifyWhat(R.integer.msg_save_image_start);
        final ImageDownloadEntity downloadEntity = new ImageDownloadEntity();
        downloadEntity.setUrl(url);
        // Keeps the text after the last "/", so "/sdcard/img/a.jpg" gives "a.jpg"; a path with no
        // "/" is used whole, because lastIndexOf returns -1.
        downloadEntity.setFileName(path.substring(path.lastIndexOf("/") + 1));

        // Only jpeg, png and jpg base64 data URLs take this synchronous branch; any other URL,
        // including other data URLs, goes to the network branch.
        if (url.startsWith("data:image/jpeg;base64") ||
                url.startsWith("data:image/png;base64") ||
                url.startsWith("data:image/jpg;base64")) {
            //base64图片
            if (StorageUtils.saveBase64Image(url, path)) {
                Message m = new Message();
                m.what = R.id.save_image_success;
                m.obj = downloadEntity;
                messageHandler.notifyMessage(m);
                //调用系统方法刷新相册资源
                MediaScannerConnection.scanFile(BrowserApplication.context, new String[]{path}, null, null);
            } else {
                messageHandler.notifyWhat(R.id.save_image_failed);
            }
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    try {
                        InputStream inputStream = HttpUtils.openStream(url, referer);
                        StorageUtils.writeStream(path, inputStream);

                        String savedPath = path;
                        // For bdimg.com images the saved bytes are sniffed. If the detected type
                        // is not the path's suffix, the file is deleted and the image is fetched
                        // again into imageDir under a random UUID name. Example: path x.jpg with a
                        // GIF header becomes imageDir/<uuid>.gif.
                        if (url.contains("bdimg.com")) {
                            String type = MediaUtils.getImageType(path);
                            if (!path.endsWith(type)) {
                                File f = new File(path);
                                f.delete();

                                String newPath = AppConfig.imageDir + UUID.randomUUID().toString() + "." + type;
                                InputStream inputStream2 = HttpUtils.openStream(url, referer);
                                StorageUtils.writeStream(newPath, inputStream2);
                                savedPath = newPath;
                                // The entity's file name follows the new path, so the success
                                // message names the file that was kept.
                                downloadEntity.setFileName(newPath.substring(newPath.lastIndexOf("/") + 1));
                            }
                        }
                        //调用系统方法刷新相册资源
                        MediaScannerConnection.scanFile(BrowserApplication.context, new String[]{savedPath}, null, null);

                        // Success is reported only after writing and scanning finish; any
                        // exception in this branch sends save_image_failed instead.
                        Message m = new Message();
                        m.what = R.id.save_image_success;
                        m.obj = downloadEntity;
                        messageHandler.notifyMessage(m);
                    } catch (Exception e) {
                        messageHandler.notifyWhat(R.id.save_image_failed);
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Sniffs the image type from the file's first 10 bytes, returning jpg on read errors, short
     * reads and unrecognised headers.
     */
    public static String getImageType(String filePath) {
        byte[] b = new byte[10];
        int count = -1;

        try {
            FileInputStream fis = new FileInputStream(filePath);
            // A single read; if it returns fewer than 10 bytes, as for a short file, the check
            // below falls back to jpg.
            count = fis.read(b);
            fis.close();
        } catch (Exception e) {
            return "jpg";
        }

        if (count != 10) {
            return "jpg";
        }

        int b0 = b[0];
        int b1 = b[1];
        int b2 = b[2];
        int b3 = b[3];
        int b2left = b[6];
        int b3left = b[7];

        int b4 = b[8];
        int b5 = b[9];

        // GIF is matched at bytes 0 to 2 and PNG at bytes 1 to 3; everything else yields jpg.
        if (b0 == 'G' && b1 == 'I' && b2 == 'F') {
            return "gif";
        } else if (b1 == 'P' && b2 == 'N' && b3 == 'G') {
            return "png";
        } else {
            return "jpg";
        }
    }
}
