/*
 * Texts can be set before or after the dialog is created: each setter stores its value, and
 * applyTexts copies all three into the views once onCreate has found them. The listener is fixed
 * at construction. setContent, setInput and applyStyle call setMessage, setCancelText and
 * initWindow. Listener is just a sub-interface, so either type can be passed.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cy.browser.R;
import com.tormetra.publiccode.view.BaseDialog;

/**
 * 确认对话框：一段提示，取消、确认两个按钮；按下后先关闭，再通知监听者
 */
public class ClearHistoryDialog extends BaseDialog implements View.OnClickListener {

    public interface OnDialogListener {
        void onConfirm();

        void onCancel();
    }

    /** 同一监听的另一个名字 */
    public interface Listener extends OnDialogListener {
    }

    private final OnDialogListener listener;
    private TextView messageView, cancelView, confirmView;
    /**
     * The message starts empty, while the button texts default to the cancel and confirm strings.
     */
    private String message = "";
    private String cancelText, confirmText;

    public ClearHistoryDialog(Context context, OnDialogListener listener, int themeResId) {
        super(context, themeResId);
        this.listener = listener;
        cancelText = context.getString(R.string.views_cancel);
        confirmText = context.getString(R.string.views_confirm);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_dialog_confirm);
        messageView = findViewById(R.id.dialog_message);
        cancelView = findViewById(R.id.dialog_cancel);
        confirmView = findViewById(R.id.dialog_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        applyTexts();
    }

    private void applyTexts() {
        // Before onCreate the views are still null, so the stored values are applied later in
        // onCreate instead.
        if (messageView == null) {
            return;
        }
        messageView.setText(message);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        // 取消文字为空时只留确认按钮
        cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        this.message = message;
        applyTexts();
    }

    public void setContent(String content) {
        setMessage(content);
    }

    public void setCancelText(String text) {
        cancelText = text;
        applyTexts();
    }

    public void setInput(String text) {
        // Same as setCancelText, so an empty value hides the cancel button.
        setCancelText(text);
    }

    public void setConfirmText(String text) {
        confirmText = text;
        applyTexts();
    }

    /**
     * 显示后调用：宽度取屏幕的 85%
     */
    public void initWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 px wide screen gives a dialog 918 px wide.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85f);
        window.setAttributes(lp);
    }

    public void applyStyle() {
        initWindow();
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.dialog_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}
