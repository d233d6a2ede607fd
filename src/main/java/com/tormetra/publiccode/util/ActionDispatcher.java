/*
 * Single-slot relay: the screen that last called setCallback receives the integer passed to
 * dispatch, and dispatch does nothing while no callback is set.
 */
package com.tormetra.publiccode.util;

import com.tormetra.publiccode.interfaces.IntCallback;

/**
 * 把弹框里的操作转给当前界面
 */
public class ActionDispatcher {
    private static final ActionDispatcher instance = new ActionDispatcher();
    private IntCallback callback;

    public static ActionDispatcher getInstance() {
        return instance;
    }

    public void setCallback(IntCallback callback) {
        this.callback = callback;
    }

    public void dispatch(int type) {
        if (callback != null) {
            callback.onCallback(type);
        }
    }
}
