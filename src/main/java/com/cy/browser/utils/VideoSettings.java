/*
 * Global switch for whether page videos go to the built-in player, and the JZMediaSystem engine
 * class returned for that player.
 */
package com.cy.browser.utils;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaSystem;

/**
 * 视频播放设置
 */
public class VideoSettings {
    /** 网页视频由自带播放器接管时为 true */
    public static boolean enabled;

    /** 播放内核：系统 MediaPlayer */
    public static Class<? extends JZMediaInterface> getMediaInterface() {
        return JZMediaSystem.class;
    }
}
