// 广告 SDK 替身（stand-in）：聚合全屏广告状态
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationFullScreenManager {
    boolean isReady();

    MediationAdEcpmInfo getShowEcpm();
}
