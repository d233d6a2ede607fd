/*
 * Copies a file, or a whole directory tree, into a target directory, creating that directory
 * first.
 */
package library.io.file.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制：文件复制进目标目录，目录则把其中内容逐个复制进去
 */
public class FileCopier {

    public static void copy(File src, File destDir) throws IOException {
        destDir.mkdirs();
        if (src.isDirectory()) {
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A subdirectory recurses into a folder of the same name under destDir, while
                    // a plain file goes straight into destDir, so the tree shape is kept.
                    copy(child, child.isDirectory() ? new File(destDir, child.getName()) : destDir);
                }
            }
            return;
        }
        // The copy keeps the source file's name and overwrites any file already there. Both
        // streams close even if a read or a write throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(new File(destDir, src.getName()))) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        }
    }
}
