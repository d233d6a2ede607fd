package com.cy.browser.webViewVideo;

/**
 * 倍速菜单项：aFloat 为速度，bgId 为 1 表示当前选中
 */
public class WebVideoDoubleSpeed {
    private Float aFloat;
    private int bgId;

    public void setaFloat(Float aFloat) {
        this.aFloat = aFloat;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }
}
