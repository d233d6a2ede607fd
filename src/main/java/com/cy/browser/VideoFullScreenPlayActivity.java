/*
 * Plays a single video full screen with the Jzvd player. Each of the three static start methods
 * packs a play path, title, orientation and original URL into intent extras. onCreate binds
 * MyFullScreenJzvdStd and calls playVideo, which reads those extras, configures the player and
 * starts it. Pause and resume are forwarded to the Jzvd statics, and onDestroy resets the static
 * state that playVideo and the player leave behind.
 */
package com.cy.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.cy.browser.utils.VideoSettings;
import com.cy.browser.webViewVideo.MyFullScreenJzvdStd;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.CrashReporter;
import com.media.cache.model.VideoTaskItem;
import com.tc.lib.entity.DownloadEntity;

public class VideoFullScreenPlayActivity extends UmengStatisticsBaseActivity {

    private MyFullScreenJzvdStd fullScreenPlayer;

    /**
     * For a plain URL, both the play path and the original URL are the same url. Orientation is 0,
     * and showRepeat becomes mShowRepeatIv.
     */
    public static void startFromUrl(Context context, String url, String title, boolean showRepeat) {
        Intent intent = new Intent(context, VideoFullScreenPlayActivity.class);
        intent.putExtra("AbsolutePath", url);
        intent.putExtra("videoTitle", title);
        intent.putExtra("videoOrientation", 0);
        intent.putExtra("videoUrl", url);
        intent.putExtra("mShowRepeatIv", showRepeat);
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Plays playUrl while keeping the entity's URL as the original. No mShowRepeatIv extra is set,
     * so playVideo falls back to true.
     */
    public static void startFromDownload(Context context, DownloadEntity item, String playUrl) {
        Intent intent = new Intent(context, VideoFullScreenPlayActivity.class);
        intent.putExtra("AbsolutePath", playUrl);
        intent.putExtra("videoTitle", item.getFileName());
        intent.putExtra("videoOrientation", 0);
        intent.putExtra("videoUrl", item.getUrl());
        ActivityUtils.startActivity(context, intent);
    }

    /**
     * Unlike the other two starters, this takes the full-screen orientation from the task item
     * instead of 0.
     */
    public static void startFromTask(Context context, VideoTaskItem item, String playUrl) {
        Intent intent = new Intent(context, VideoFullScreenPlayActivity.class);
        intent.putExtra("AbsolutePath", playUrl);
        intent.putExtra("videoTitle", item.getFileName());
        intent.putExtra("videoOrientation", item.getFullScreenOrientation());
        intent.putExtra("videoUrl", item.getUrl());
        ActivityUtils.startActivity(context, intent);
    }

    @Override
    public void onBackPressed() {
        // A true result from backPress() consumes the back press, and the activity stays.
        if (fullScreenPlayer != null && Jzvd.backPress()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_layout);
        fullScreenPlayer = findViewById(R.id.fullScreenPlayer);
        playVideo();
    }

    /**
     * Missing extras give null strings, orientation 0 and showRepeat true. The original URL and
     * repeat flag are set before setUp and the orientation after it; then the player goes full
     * screen and starts. Any exception is logged and reported, and the activity stays open.
     */
    private void playVideo() {
        try {
            String playUrl = getIntent().getStringExtra("AbsolutePath");
            String videoTitle = getIntent().getStringExtra("videoTitle");
            int videoOrientation = getIntent().getIntExtra("videoOrientation", 0);
            String videoUrl = getIntent().getStringExtra("videoUrl");
            Boolean showRepeat = getIntent().getBooleanExtra("mShowRepeatIv", true);
            JZDataSource data = new JZDataSource(playUrl, videoTitle);
            fullScreenPlayer.setVideoOriginalUrl(videoUrl);
            fullScreenPlayer.setShowRepeat(showRepeat);
            fullScreenPlayer.setUp(data, 1, VideoSettings.getMediaInterface());
            fullScreenPlayer.setFullScreenOrientation(videoOrientation);
            // Marks the Wi-Fi tip as already shown so playback starts without that prompt;
            // onDestroy sets it back to false.
            Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
            fullScreenPlayer.setScreenFullscreen();
            fullScreenPlayer.startVideo();
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.report(VideoFullScreenPlayActivity.this, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume go through Jzvd's static methods, which act on the current player
        // instead of this field.
        Jzvd.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Clears the static container list and resets the WIFI_TIP_DIALOG_SHOWED flag set in playVideo before the
        // static teardown call.
        if (Jzvd.CONTAINER_LIST != null) {
            Jzvd.CONTAINER_LIST.clear();
        }
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
        // Releases every video only after the container list is cleared, and before
        // super.onDestroy.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }
}
