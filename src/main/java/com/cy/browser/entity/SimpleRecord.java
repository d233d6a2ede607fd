/*
 * Mutable record of a title, a content string and an integer count. count starts at 0 and the
 * strings at null until set, and nothing is checked.
 */
package com.cy.browser.entity;

public class SimpleRecord {
    private int count;
    private String title;
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }
}
