/*
 * Holds one playback-speed menu entry, the speed and the selected marker, with setters only.
 */
package com.cy.browser.webViewVideo;

/**
 * 倍速菜单项：speed 为速度，bgId 为 1 表示当前选中
 */
public class WebVideoDoubleSpeed {
    private Float speed;
    private int bgId;

    public void setSpeed(Float speed) {
        this.speed = speed;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }
}
