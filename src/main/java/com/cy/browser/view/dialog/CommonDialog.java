/*
 * Shows a message with cancel and confirm buttons in the views_dialog style; type 3 only changes
 * the confirm label to the settings text. A button tap dismisses the dialog and then calls
 * onConfirm or onCancel. Every dismissal also leads to onDismiss, so a button tap produces two
 * callbacks.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cy.browser.R;
import com.tormetra.publiccode.view.BaseDialog;

/**
 * 通用提示对话框；type 3 为去设置页开权限的提示
 */
public class CommonDialog extends BaseDialog implements View.OnClickListener {

    public interface DialogListener {
        void onDismiss();

        void onConfirm();

        void onCancel();
    }

    private final DialogListener listener;
    private final int type;
    private TextView messageView;
    /**
     * Kept so that a message set before onCreate still appears once the view exists.
     */
    private String message = "";

    public CommonDialog(Context context, DialogListener listener, int type) {
        super(context, R.style.views_dialog);
        this.listener = listener;
        this.type = type;
        // Registered in the constructor, so onDismiss also fires when the dialog closes without a
        // button tap, for example from the back key.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (CommonDialog.this.listener != null) {
                    CommonDialog.this.listener.onDismiss();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_dialog_confirm);
        messageView = findViewById(R.id.dialog_message);
        TextView cancel = findViewById(R.id.dialog_cancel);
        TextView confirm = findViewById(R.id.dialog_confirm);
        cancel.setText(R.string.views_cancel);
        confirm.setText(type == 3 ? R.string.views_go_settings : R.string.views_confirm);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        messageView.setText(message);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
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
            // Anything other than the confirm button counts as cancel.
            listener.onCancel();
        }
    }
}
