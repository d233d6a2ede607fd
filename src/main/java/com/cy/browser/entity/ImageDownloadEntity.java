/*
 * Carries the source url and the saved fileName of one image, set and read through plain getters
 * and setters.
 */
package com.cy.browser.entity;

/**
 * 保存图片的结果（随消息带给界面）
 */
public class ImageDownloadEntity {
    private String url;
    private String fileName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
