/*
 * Extracts every zip entry beneath a destination directory, notifying a listener for each file
 * written, and deletes files or whole directory trees recursively.
 */
package com.tormetra.publiccode.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 压缩包解压与文件删除
 */
public class ArchiveUtils {

    /** 每解出一个文件回调一次 */
    public interface ExtractListener {
        void onExtracted(File file);
    }

    /** 把 zip 解压到 destDir（保留目录结构，覆盖同名文件） */
    public static void extract(File zip, String destDir, ExtractListener listener) throws IOException {
        // try-with-resources closes the zip even when a write fails. The IOException then
        // propagates, and files already written stay in place.
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Entry names resolve relative to destDir, so entry a/b.txt lands in
                // destDir/a/b.txt, replacing any existing file.
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent directories are created here because a zip need not list a directory
                // entry before the files inside it.
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = in.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                }
                // Called once per file, after that file's streams are closed. Directory entries
                // never trigger it.
                if (listener != null) {
                    listener.onExtracted(out);
                }
            }
        }
    }

    /** 删除文件或整个目录 */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, which then goes straight to delete. Directories
        // are emptied first because File.delete fails on a non-empty directory. Delete results are
        // ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }
}
