/*
 * Declares the calls a browser controller receives from the screen that hosts it. These cover
 * Activity-style lifecycle steps, key and touch input, activity and permission results, and
 * incoming intents. They also cover user actions such as refresh, home, search, share, a new URL,
 * close and exit. No call order is fixed here.
 */
package com.cy.browser.core.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.cy.browser.share.ShareParams;

public interface BrowserLifecycle {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onDestroy();

    void onSaveInstanceState(Bundle outState);

    /**
     * The boolean lets the implementer report whether it handled the key, as Activity.onKeyDown
     * does.
     */
    boolean onKeyDown(int keyCode, KeyEvent event);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRestart();

    void onIntentReceived(Intent intent);

    void onRefresh();

    void onHome();

    void onSearch(String keyword);

    void onShare(ShareParams share);

    void onNewUrl(String url);

    void onBackPressed();

    void onConfigChanged(Configuration newConfig);

    void onMenuOpened();

    void onClose();

    void onExit();

    void onNewIntent(Intent intent);

    /**
     * Returns whether the touch was consumed, in the shape of Activity.dispatchTouchEvent.
     */
    boolean dispatchTouchEvent(MotionEvent event);

    /**
     * The arrays are parallel, as the platform delivers them: grantResults[i] is the outcome for
     * permissions[i].
     */
    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);
}
