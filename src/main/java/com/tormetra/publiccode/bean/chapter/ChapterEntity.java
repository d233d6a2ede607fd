/*
 * Holds a novel chapter's link and title; only the link can be read back.
 */
package com.tormetra.publiccode.bean.chapter;

/**
 * 小说章节
 */
public class ChapterEntity {
    private String link;
    private String title;

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
