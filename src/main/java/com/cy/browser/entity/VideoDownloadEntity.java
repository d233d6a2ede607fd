/*
 * Read-only record of one video download. The fields have getters but no setters or constructor in
 * this class, so outside code can read them but not change them.
 */
package com.cy.browser.entity;

/**
 * 视频下载记录（state 4 为已完成）
 */
public class VideoDownloadEntity {
    private String url;
    private int state;
    private long downloadSize;
    private String fileName;
    private long firstTimestamp;
    private long downloadTime;
    private int fullScreenOrientation;

    public String getUrl() {
        return url;
    }

    public int getState() {
        return state;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFirstTimestamp() {
        return firstTimestamp;
    }

    public long getDownloadTime() {
        return downloadTime;
    }

    public int getFullScreenOrientation() {
        return fullScreenOrientation;
    }
}
