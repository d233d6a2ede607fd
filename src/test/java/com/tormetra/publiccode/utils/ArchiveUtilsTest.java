/*
 * Builds a small zip with a directory entry, a nested file and a top-level file, then extracts it
 * with ArchiveUtils. The test checks that the folder tree and file contents survive and that the
 * callback sees each file but not the directory entry. It also checks that deleteFile removes both
 * a folder tree and a single file.
 */
package com.tormetra.publiccode.utils;

import static org.junit.Assert.*;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ArchiveUtilsTest {

    @Test
    public void extractKeepsTreeAndDeleteRemovesIt() throws Exception {
        File dir = Files.createTempDirectory("arch").toFile();
        File zip = new File(dir, "rules.zip");
        // Closing the stream finishes the zip before it is read, and each putNextEntry closes the
        // previous entry.
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip))) {
            zos.putNextEntry(new ZipEntry("abp/"));
            zos.putNextEntry(new ZipEntry("abp/easylist.txt"));
            zos.write("||ads.example^".getBytes("UTF-8"));
            zos.putNextEntry(new ZipEntry("top.txt"));
            zos.write("x".getBytes("UTF-8"));
        }
        File out = new File(dir, "out");
        List<String> got = new ArrayList<>();
        // The target path ends in /, so the extracted files go under out, for example
        // out/abp/easylist.txt.
        ArchiveUtils.extract(zip, out.getPath() + "/", f -> got.add(f.getName()));
        assertEquals("||ads.example^", new String(Files.readAllBytes(new File(out, "abp/easylist.txt").toPath()), "UTF-8"));
        assertEquals("[easylist.txt, top.txt]", got.toString());

        // This call uses a path without the trailing slash and a null callback, and it must not
        // fail on files that already exist.
        ArchiveUtils.extract(zip, out.getPath(), null); // 再解一次覆盖同名文件
        // out is not empty here, since it still holds the abp folder, so deleteFile must remove
        // the whole tree.
        ArchiveUtils.deleteFile(out);
        assertFalse(out.exists());
        ArchiveUtils.deleteFile(zip);
        assertFalse(zip.exists());
    }
}
