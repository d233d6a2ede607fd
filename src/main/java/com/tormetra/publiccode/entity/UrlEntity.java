/*
 * Plain data holder for one stored record, Serializable so instances can be serialized.
 */
package com.tormetra.publiccode.entity;

import java.io.Serializable;

/**
 * 收藏、文件夹、历史与小说书签的一条记录。
 * type: 1 历史, 2 收藏; filetype: 0 网址, 1 文件夹（文件夹以 timestamp 作 id）; parentfileid: 所在文件夹, 0 为顶层。
 */
public class UrlEntity implements Serializable {
    /**
     * NovelTranscodeDao fills this from the id column and deletes rows by it.
     */
    private long id;
    private String title;
    private String url;
    private long timestamp;
    private int type;
    private int filetype;
    private long parentfileid;
    private long orderby;
    private int weight;
    /**
     * Selection state held in memory only; it is public and also settable through setCheck.
     */
    public boolean isCheck;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public long getParentfileid() {
        return parentfileid;
    }

    public void setParentfileid(long parentfileid) {
        this.parentfileid = parentfileid;
    }

    public long getOrderby() {
        return orderby;
    }

    public void setOrderby(long orderby) {
        this.orderby = orderby;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
