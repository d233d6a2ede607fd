// com.media.cache 的小型可用替代（视频缓存库未提供）：视频下载管理器。
// 普通视频整文件下载（可续传）；m3u8 下载各分片并写出指向本地分片的 m3u8。
package com.media.cache;

import com.media.cache.model.VideoTaskItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoCacheManager {
    public static final int STATE_DOWNLOADING = 3, STATE_SUCCESS = 5, STATE_ERROR = 6, STATE_PAUSE = 7;

    private static final VideoCacheManager instance = new VideoCacheManager();
    private u3d70_2 config = new u3d70_2();
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<String, VideoTaskItem> running = new ConcurrentHashMap<>();

    public static VideoCacheManager getInstance() {
        return instance;
    }

    /** 设置配置（initConfig） */
    public void 㸦(u3d70_2 config) {
        this.config = config;
        executor = Executors.newFixedThreadPool(Math.max(1, config.concurrentCount));
    }

    public void start(final VideoTaskItem item) {
        item.setIfPause(0);
        item.setTaskState(STATE_DOWNLOADING);
        running.put(item.getUrl(), item);
        executor.execute(() -> {
            try {
                File dir = new File(config.cacheRoot, Integer.toHexString(item.getUrl().hashCode()));
                dir.mkdirs();
                if (item.getUrl().contains(".m3u8")) {
                    downloadM3u8(item, dir);
                } else {
                    item.setFilePath(download(item, item.getUrl(), new File(dir, "video")).getPath());
                }
                if (running.remove(item.getUrl()) != null) {
                    item.setTaskState(STATE_SUCCESS);
                }
            } catch (IOException e) {
                if (running.remove(item.getUrl()) != null) {
                    item.setTaskState(STATE_ERROR);
                }
            }
        });
    }

    public void pause(VideoTaskItem item) {
        running.remove(item.getUrl());
        item.setIfPause(1);
        item.setTaskState(STATE_PAUSE);
    }

    private void downloadM3u8(VideoTaskItem item, File dir) throws IOException {
        List<String> lines = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new URL(item.getUrl()).openStream(), "UTF-8"))) {
            String line;
            while ((line = r.readLine()) != null) {
                lines.add(line);
            }
        }
        StringBuilder local = new StringBuilder();
        int n = 0;
        for (String line : lines) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                local.append(line).append('\n');
                continue;
            }
            String name = "seg" + (n++) + ".ts";
            download(item, new URL(new URL(item.getUrl()), line.trim()).toString(), new File(dir, name));
            local.append(name).append('\n');
        }
        File out = new File(dir, "local.m3u8");
        try (OutputStream os = new FileOutputStream(out)) {
            os.write(local.toString().getBytes("UTF-8"));
        }
        item.setFilePath(out.getPath());
    }

    /** 下载到 file：先写 .part（已有部分时续传），完成后改名；已下完的直接跳过；暂停时抛出 IOException */
    private File download(VideoTaskItem item, String url, File file) throws IOException {
        if (file.exists()) {
            return file;
        }
        File part = new File(file.getPath() + ".part");
        long have = part.exists() ? part.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(config.connTimeout);
        conn.setReadTimeout(config.readTimeout);
        if (have > 0) {
            conn.setRequestProperty("Range", "bytes=" + have + "-");
        }
        int code = conn.getResponseCode();
        if (code >= 400) {
            throw new IOException("HTTP " + code);
        }
        // 服务端不支持续传时从头写
        try (InputStream in = conn.getInputStream(); OutputStream os = new FileOutputStream(part, code == 206)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                if (!running.containsKey(item.getUrl())) {
                    throw new IOException("paused");
                }
                os.write(buf, 0, len);
                item.setDownloadSize(item.getDownloadSize() + len);
            }
        }
        part.renameTo(file);
        return file;
    }
}
