/*
 * Shows a non-cancelable confirmation dialog with a message, a close icon and confirm and cancel
 * buttons, reporting the user's choice through ConfirmListener. Views exist only after onCreate
 * has run, so showMessage must follow show(). Each button first dismisses the dialog, then
 * notifies the listener.
 */
package com.cy.browser.webViewVideo.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.browser.R;
import com.cy.browser.utils.ToastUtils;
import com.tormetra.publiccode.view.BaseDialog;

/**
 * 提示弹窗
 */
public class WebVideoConfirmDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Found in initViews; null until onCreate has run.
     */
    private TextView messageView;
    // 顶部图标
    private ImageView closeIcon;

    // 底部确定按钮
    private Button confirmButton;
    // 底部取消按钮
    private Button cancelButton;

    /**
     * Only stored by setMessage; the text on screen is changed through showMessage.
     */
    public String message;
    private Context context;
    /**
     * Must be non-null, because both button paths call it without a check.
     */
    private ConfirmListener listener;

    public WebVideoConfirmDialog(@NonNull Context context, ConfirmListener listener) {
        super(context, R.style.CustomDialogStyle);
        this.context = context;
        this.listener = listener;
    }

    private void initViews() {
        messageView = findViewById(R.id.confirm_dialog_arsenal_code);
        cancelButton = findViewById(R.id.confirm_dialog_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.confirm_dialog_confirm);
        confirmButton.setOnClickListener(this);
        closeIcon = findViewById(R.id.confirm_dialog_close_icon);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
        // Changes the existing layout params in place, moving the close icon 108 dp from the left
        // before the first layout pass.
        layoutParams.leftMargin = ToastUtils.dpToPx(108);
    }

    public void cancel() {
        // Dismissing before notifying means the listener runs with the dialog already closing.
        dismiss();
        listener.onCancel();
    }

    private void confirm() {
        dismiss();
        listener.onConfirm();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view, including the close icon, which has no listener set, fall
        // through without effect.
        switch (v.getId()) {
            // 关闭弹窗
            case R.id.confirm_dialog_cancel:
                cancel();
                break;
            // 确定
            case R.id.confirm_dialog_confirm:
                confirm();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor touches outside close it, so one of the two buttons is the way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.dialog_confirm_second_level);
        // Must follow setContentView, because findViewById only finds views once the layout is
        // inflated.
        initViews();
    }

    public void showMessage(String message) {
        try {
            // Called before the dialog is shown, messageView is still null; the resulting
            // exception is printed and the text is dropped.
            messageView.setText(message);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
