/*
 * Holds the title and page URL of one webvideo row as filled by VideoDao; the video URL is not
 * carried.
 */
package com.cy.browser.webViewVideo;

/**
 * 表 webvideo 的一行：播放过视频的网页。
 */
public class WebVideBean {
    private String title;
    private String pageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
