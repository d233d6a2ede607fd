/*
 * Adds to the standard JZVD player a way to restart a paused video.
 */
package com.cy.browser.webViewVideo;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * 网页内全屏播放用的播放器
 */
public class MyJzvdStd extends JzvdStd {

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 从其他页面回来后，继续播放暂停中的视频 */
    public void resume() {
        // Only a paused player that has a media backend resumes; the UI is switched to playing
        // before the backend starts.
        if (state == STATE_PAUSE && mediaInterface != null) {
            onStatePlaying();
            mediaInterface.start();
        }
    }
}
