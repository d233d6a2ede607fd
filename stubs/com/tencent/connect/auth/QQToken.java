// QQ 互联 SDK 替身（stand-in）：登录凭据
package com.tencent.connect.auth;

public class QQToken {
    private String accessToken;
    private String openId;

    public void setAccessToken(String accessToken, String expiresIn) {
        // The expiresIn value is dropped here, whereas the SDK's QQToken also records when the
        // token expires.
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
