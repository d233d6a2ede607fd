// 广告 SDK 替身（stand-in）：展示广告的 ecpm
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getEcpm();
}
