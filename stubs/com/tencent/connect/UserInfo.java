// QQ 互联 SDK 替身（stand-in）：取用户资料，答复 Tencent.userInfoReply，未设则 onCancel
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // Unlike the SDK, this makes no network request, and the context and token given to the
        // constructor go unused.
        Tencent.answer(listener, Tencent.userInfoReply);
    }
}
