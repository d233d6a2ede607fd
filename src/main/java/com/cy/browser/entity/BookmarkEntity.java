/*
 * Plain data holder for one row of the bookmark table in favorite.db, with one field per column.
 * Each getter and setter reads or writes its field with no checks or conversion. Field names
 * follow the columns, except iconUrl for iconurl, siteId for siteid and index for idx.
 */
package com.cy.browser.entity;

/**
 * 首页快捷网站（导航）。key/siteId 来自服务器下发的站点，index 为排列位置。
 */
public class BookmarkEntity {
    private int id;
    private String title;
    private String url;
    private String image;
    private String iconUrl;
    private String key;
    private int siteId;
    /**
     * Stored in column idx, which defaults to 0 when a row is inserted without it.
     */
    private int index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
