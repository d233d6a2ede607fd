/*
 * Holds the title and URL of an item to share, each null until set.
 */
package com.cy.browser.entity;

public class ShareInfo {
    private String title;
    private String url;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
