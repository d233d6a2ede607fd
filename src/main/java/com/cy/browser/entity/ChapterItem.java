/*
 * Mutable holder for one chapter entry: url, title, name and cover strings plus the integers
 * total, index, size and position. Access is through plain getters and setters with no checks.
 */
package com.cy.browser.entity;

public class ChapterItem {

    /**
     * Each int field starts at 0 and each String at null until set.
     */
    private int total;
    /**
     * Nothing ties index or position to total, so a setter stores any value as given, even a
     * negative one or one beyond total.
     */
    private int index;
    private String url;
    private String title;
    private int size;
    private int position;
    private String cover;
    private String name;

    public String getName() {
        return name;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public int getIndex() {
        return index;
    }

    public String getUrl() {
        return url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public int getTotal() {
        return total;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getPosition() {
        return position;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
