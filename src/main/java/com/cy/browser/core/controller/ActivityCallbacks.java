/*
 * Lists hooks whose signatures match the Android Activity lifecycle, key, touch, permission-result
 * and activity-result methods. It adds browser ones such as onLaunchIntent, onUserLeave and
 * onPageChanged, so an Activity's events can be handed to a single implementer.
 */
package com.cy.browser.core.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.cy.browser.model.PageInfo;

public interface ActivityCallbacks
{
	void onDestroy();
	void onCreate();
	void onConfigurationChanged(Configuration newConfig);
	void onResume();
	void onPause();
	void onSaveInstanceState(Bundle outState);
	void handleNewIntent(Intent intent);
	/**
	 * The boolean reports whether the key was consumed, as the Activity method of the same name
	 * expects.
	 */
	boolean onKeyDown(int keyCode, KeyEvent event);
	void onLowMemory();
	void onLaunchIntent(Intent intent);

	boolean dispatchTouchEvent(MotionEvent ev);

	void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onUserLeave();

	void onPageChanged(PageInfo info);

	void onBackPressed();
}
