/*
 * Holds only the title shown for one header tab item.
 */
package com.cy.browser.entity;

/**
 * 列表头部的标签项。
 */
public class VideoEntity {
    public String title;
}
