/*
 * Part of the small working replacement of the download library com.tc.lib (not served):
 * one download task, as the app's callers and its download queue table use it.
 */
package com.tc.lib.entity;

import java.io.Serializable;

public class DownloadEntity implements Serializable {
    public String Url;
    public String FileName;
    /** 0 立即下载(WiFi)，1 等待 WiFi 时下载 */
    public int connectType;
    /** 2 时不更新下载角标 */
    public int downloadType;
    /** 0 下载中/待下载，非 0 已暂停 */
    public int ifPause;
    /** 0 已完成，3 未完成 */
    public int status = 3;
    /** 下载进度：已下载字节数与总字节数（总数未知为 -1），由下载器更新，不入库 */
    public long currentSize;
    public long totalSize = -1;

    public DownloadEntity(String url) {
        Url = url;
    }

    public String getUrl() {
        return Url;
    }

    public String getFileName() {
        return FileName;
    }
}
