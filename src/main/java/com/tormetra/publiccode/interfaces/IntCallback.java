package com.tormetra.publiccode.interfaces;

/**
 * 带一个 int 参数的回调
 */
public interface IntCallback {
    void onCallback(int type);
}
