/*
 * Public title and url fields with no checks.
 */
package com.cy.browser.share;

/**
 * 分享内容（标题、网址）
 */
public class ShareParams {
    public String title;
    public String url;
}
