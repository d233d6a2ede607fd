/*
 * Debounces clicks with one timestamp shared across the process: a click is allowed when at least
 * 500 ms have passed since the last allowed one, or when the clock has moved backwards.
 */
package com.tormetra.publiccode.util;

import android.content.Context;

public class ClickGuard {
	private static long lastClickTime = 0l;

	/**
	 * 距上次允许的点击不足500毫秒时返回false
	 */
	public static boolean allowClick(Context context) {
		boolean result = false;

		try {
			long now = System.currentTimeMillis();
			if (now - lastClickTime >= 500 || now - lastClickTime < 0) {
				result = true;
				lastClickTime = now;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
