/*
 * Returns the manager from TTAdSdk.getAdManager on every call, without caching it.
 */
package com.tormetra.publiccode.utils;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 广告 SDK 管理对象
 */
public class AdSdkHolder {
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
