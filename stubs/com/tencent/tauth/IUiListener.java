// QQ 互联 SDK 替身（stand-in）：回调接口
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
