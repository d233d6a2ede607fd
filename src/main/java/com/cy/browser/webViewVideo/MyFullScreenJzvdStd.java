/*
 * Extends the JZVD standard player for the full-screen page. When playback fails and the original
 * URL differs from the current one, it switches to that URL once before falling back to the normal
 * error state. It can also hide the replay control on completion, and it sets the host activity's
 * orientation on request.
 */
package com.cy.browser.webViewVideo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JZDataSource;
import cn.jzvd.JzvdStd;

/**
 * 全屏播放页的播放器：本地/缓存地址播放出错时改播原始网址；可隐藏“重播”；全屏方向由调用方给出
 */
public class MyFullScreenJzvdStd extends JzvdStd {

    private String videoOriginalUrl;
    /**
     * Defaults to showing replay; setShowRepeat(null) also keeps it shown.
     */
    private boolean showRepeat = true;

    public MyFullScreenJzvdStd(Context context) {
        super(context);
    }

    public MyFullScreenJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoOriginalUrl(String url) {
        videoOriginalUrl = url;
    }

    public void setShowRepeat(Boolean show) {
        showRepeat = show == null || show;
    }

    /**
     * orientation 为 ActivityInfo.SCREEN_ORIENTATION_* 的值（0 横屏，1 竖屏）
     */
    public void setFullScreenOrientation(int orientation) {
        // Only an Activity context can change orientation; any other context is ignored.
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(orientation);
        }
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        if (!showRepeat && replayTextView != null) {
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStateError() {
        // 播放地址出错且原始网址不同：改播原始网址（只换一次）
        if (jzDataSource != null && videoOriginalUrl != null && !videoOriginalUrl.isEmpty()
                && !videoOriginalUrl.equals(String.valueOf(jzDataSource.getCurrentUrl()))) {
            String url = videoOriginalUrl;
            // Cleared before switching, so a second error goes straight to the standard error
            // handling instead of retrying again.
            videoOriginalUrl = null;
            // Keeps the current title and starts the new source at position 0.
            changeUrl(new JZDataSource(url, jzDataSource.title), 0);
            return;
        }
        super.onStateError();
    }
}
