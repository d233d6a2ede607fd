/*
 * Checks address-bar handling in ToastUtils, weather JSON merging, StorageUtils size formatting
 * and zip extraction, and ChineseDateFormatter's lunar dates. The ToastUtils checks cover telling
 * URLs from search words, adding a scheme, and showing the query of a search-result URL. The tests
 * share no state; only the unzip test uses files, created in a TemporaryFolder that JUnit deletes
 * afterwards.
 */
package com.cy.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cy.browser.utils.date.ChineseDateFormatter;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // 地址栏输入：网址与搜索词的区分、补协议、搜索结果页显示搜索词
    @Test
    public void urlRules() {
        assertTrue(ToastUtils.isUrl("m.baidu.com"));
        assertTrue(ToastUtils.isUrl("https://a.example/x?y=1"));
        // An IP address with a port and a path counts as a URL.
        assertTrue(ToastUtils.isUrl("192.168.1.1:8080/a"));
        assertFalse(ToastUtils.isUrl("天气 预报"));
        // A single word without a dot is treated as a search term.
        assertFalse(ToastUtils.isUrl("hello"));
        // The address built here is 1010 characters long (10 plus 1000 x's) and is rejected with
        // 1000 as the second argument.
        assertFalse(ToastUtils.isValidUrl("a.example/" + new String(new char[1000]).replace('\0', 'x'), 1000));
        assertEquals("http://m.baidu.com", ToastUtils.normalizeUrl(null, " m.baidu.com "));
        assertEquals("https://a.example/", ToastUtils.normalizeUrl(null, "https://a.example/"));
        String search = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=";
        // For a URL that starts with the default search prefix, the percent-encoded query is
        // decoded and + becomes a space.
        assertEquals("北京 天气", ToastUtils.getDisplayUrl(RuntimeEnvironment.getApplication(), search + "%E5%8C%97%E4%BA%AC+%E5%A4%A9%E6%B0%94"));
        // The local asset home page is shown as an empty address.
        assertEquals("", ToastUtils.getDisplayUrl(RuntimeEnvironment.getApplication(), "file:///android_asset/home/custompage.html"));
        assertEquals("https://a.example/p", ToastUtils.getDisplayUrl(RuntimeEnvironment.getApplication(), "https://a.example/p"));
    }

    // 天气结果加上所选区县；下载大小的显示；农历日期
    @Test
    public void weatherSizeAndLunarDate() throws Exception {
        assertEquals("海淀", new JSONObject(ToastUtils.getWeatherJson("{\"status\":\"success\"}", "海淀")).getString("currentArea"));
        // With an empty area the JSON comes back exactly as given, with no currentArea field
        // added.
        assertEquals("{\"status\":\"success\"}", ToastUtils.getWeatherJson("{\"status\":\"success\"}", ""));
        assertEquals("512B", StorageUtils.formatSize(512));
        // 1536 / 1024 = 1.5, printed with two decimals. The 512 above stays in bytes, with no
        // decimals.
        assertEquals("1.50KB", StorageUtils.formatSize(1536));
        // 2359296 / 1048576 = 2.25.
        assertEquals("2.25MB", StorageUtils.formatSize(2359296));
        // 3L << 30 is 3 × 2^30, exactly 3 GB; the long shift is needed because the value exceeds
        // the int range.
        assertEquals("3.00GB", StorageUtils.formatSize(3L << 30));
        // GregorianCalendar months are zero-based, so 1 is February, 6 is July and 0 is January.
        assertEquals("农历正月初一", new ChineseDateFormatter(new GregorianCalendar(2024, 1, 10)).toString());
        assertEquals("农历闰六月初一", new ChineseDateFormatter(new GregorianCalendar(2025, 6, 25)).toString());
        assertEquals("农历腊月廿九", new ChineseDateFormatter(new GregorianCalendar(2025, 0, 28)).toString());
    }

    // 广告过滤库压缩包的解压：保留目录结构
    @Test
    public void unzipKeepsDirectories() throws Exception {
        File zip = tmp.newFile("so.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("arm64-v8a/libadblockplus-jni.so"));
            out.write("lib".getBytes());
        }
        File dest = tmp.newFolder("libs");
        // The arm64-v8a folder does not exist beforehand, so extraction has to create it for the
        // file to be found.
        StorageUtils.unzip(zip, dest.getPath() + "/", null);
        assertEquals("lib", new String(Files.readAllBytes(new File(dest, "arm64-v8a/libadblockplus-jni.so").toPath())));
    }
}
