/*
 * Builds an alert dialog whose text and buttons depend on the type set on the Builder. Type 3 gets
 * a positive button that forwards the type through ActionDispatcher to the screen that registered
 * a callback. Every other type gets a notice with one dismiss button. build only creates the
 * dialog and does not show it.
 */
package com.tormetra.publiccode.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tormetra.publiccode.util.ActionDispatcher;

/**
 * 第三方登录时服务器给出的账号提示：
 * type 3 账号注销中——“撤销注销并登录”经 ActionDispatcher 交回登录页；type 2 账号暂不能登录，只提示。
 */
public class AccountTipDialog extends AlertDialog {

    private AccountTipDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int type;
        private int loginType;
        private Activity owner;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setOwner(Activity owner) {
            this.owner = owner;
            return this;
        }

        /**
         * 1 微信，2 QQ
         */
        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public AccountTipDialog build() {
            // The owner activity, when set, is used as the dialog's context instead of the
            // builder's context.
            AccountTipDialog dialog = new AccountTipDialog(owner != null ? owner : context);
            if (type == 3) {
                dialog.setMessage("该账号正在注销中，继续登录将撤销注销申请。");
                dialog.setButton(BUTTON_POSITIVE, "撤销注销并登录", (d, w) -> ActionDispatcher.getInstance().dispatch(type));
                dialog.setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
            } else {
                // loginType 1 picks one account name. Every other value, including the unset 0,
                // picks the other.
                dialog.setMessage("该" + (loginType == 1 ? "微信" : "QQ") + "账号暂时不能登录，请换一个账号登录。");
                dialog.setButton(BUTTON_POSITIVE, "知道了", (DialogInterface.OnClickListener) null);
            }
            return dialog;
        }
    }
}
