// com.media.cache 的小型可用替代（视频缓存库未提供）：视频下载任务
package com.media.cache.model;

import java.io.Serializable;

public class VideoTaskItem implements Serializable {
    private final String url;
    private final int mode;
    private int taskState;
    private long downloadSize;
    private int ifPause;
    private String fileName;
    private long firstTimestamp;
    private long downloadTime;
    private int fullScreenOrientation;
    private String filePath;

    public VideoTaskItem(String url, int mode) {
        this.url = url;
        this.mode = mode;
    }

    public String getUrl() { return url; }

    /** 5 完成，7 暂停（见 VideoCacheManager） */
    public int getTaskState() { return taskState; }

    public void setTaskState(int taskState) { this.taskState = taskState; }

    public long getDownloadSize() { return downloadSize; }

    public void setDownloadSize(long downloadSize) { this.downloadSize = downloadSize; }

    public int getIfPause() { return ifPause; }

    public void setIfPause(int ifPause) { this.ifPause = ifPause; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public long getFirstTimestamp() { return firstTimestamp; }

    public void setFirstTimestamp(long firstTimestamp) { this.firstTimestamp = firstTimestamp; }

    public long getDownloadTime() { return downloadTime; }

    public void setDownloadTime(long downloadTime) { this.downloadTime = downloadTime; }

    public int getFullScreenOrientation() { return fullScreenOrientation; }

    public void setFullScreenOrientation(int fullScreenOrientation) { this.fullScreenOrientation = fullScreenOrientation; }

    /** 下载到的本地文件 */
    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }
}
