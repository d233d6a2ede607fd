// QQ 互联 SDK 替身（stand-in）：没有 QQ 可调起，登录在主线程异步以 onCancel 结束；
// 测试可先设 loginReply / userInfoReply，登录与取用户信息即以 onComplete 答复该值（UiError 则以 onError 答复）
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    public static Object loginReply;
    public static Object userInfoReply;
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** 在主线程异步答复：预设答复为 UiError 则 onError，其余预设答复则 onComplete，否则 onCancel */
    public static void answer(final IUiListener listener, final Object reply) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (reply instanceof UiError) {
                listener.onError((UiError) reply);
            } else if (reply != null) {
                listener.onComplete(reply);
            } else {
                listener.onCancel();
            }
        });
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        // Unlike the SDK, no QQ or web login is shown; the listener gets loginReply, or onCancel
        // when it is unset.
        answer(listener, loginReply);
        return 0;
    }

    // 替身不启动 QQ，没有要处理的返回结果
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public QQToken getQQToken() {
        return token;
    }
}
