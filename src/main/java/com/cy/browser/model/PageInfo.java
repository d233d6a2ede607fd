/*
 * Pairs a page's url with its title; both fields are public and mutable.
 */
package com.cy.browser.model;

/**
 * 当前页面的地址与标题，页面变化时交给界面
 */
public class PageInfo {
    public String url;
    public String title;

    public PageInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
