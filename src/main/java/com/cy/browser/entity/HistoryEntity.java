package com.cy.browser.entity;

/**
 * 当前页面的历史信息；skip 为 true 时不写入历史。
 */
public class HistoryEntity {
    public boolean skip;
    public String title;
    public String url;
}
