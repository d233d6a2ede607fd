/*
 * Instances can be made only through the nested builder. The builder copies the listener, style
 * and deleteMode into the dialog's private fields, and onCreate reads them to choose the exit
 * layout or the delete layout. The one click listener is attached to both buttons of the chosen
 * layout, so the caller must tell them apart by id and dismiss the dialog itself.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cy.browser.R;
import com.tormetra.publiccode.view.BaseDialog;

/**
 * 删除确认 / 退出确认对话框。按钮点击原样交给调用方的监听，由调用方按 id 处理并关闭
 * 样式 6：脚本未保存（exitConfirm 保存，exitCancel 不保存）；其余为删除确认（speed_delete_ok / speed_delete_cancel）
 */
public class DeleteConfirmDialog extends BaseDialog {
    private static final int STYLE_EXIT = 6;

    private View.OnClickListener listener;
    private int style;
    /**
     * Read only for the delete layout; it is ignored when style is 6.
     */
    private int deleteMode;

    /**
     * Private, so the only way to get a dialog is ExitConfirmDialogBuilder.create.
     */
    private DeleteConfirmDialog(Context context) {
        super(context, R.style.views_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView message;
        if (style == STYLE_EXIT) {
            setContentView(R.layout.views_dialog_exit);
            // If the listener is null, these buttons do nothing, and the dialog stays open until
            // it is dismissed some other way.
            findViewById(R.id.exitConfirm).setOnClickListener(listener);
            findViewById(R.id.exitCancel).setOnClickListener(listener);
        } else {
            setContentView(R.layout.views_dialog_delete);
            findViewById(R.id.speed_delete_ok).setOnClickListener(listener);
            findViewById(R.id.speed_delete_cancel).setOnClickListener(listener);
            message = findViewById(R.id.dialog_message);
            // 1、2 连同文件夹一起删，4 为小说书签
            if (deleteMode == 1 || deleteMode == 2) {
                message.setText(R.string.views_delete_folder_tips);
            } else if (deleteMode == 4) {
                message.setText(R.string.views_delete_novel_tips);
            } else {
                message.setText(R.string.views_delete_tips);
            }
        }
    }

    public static class ExitConfirmDialogBuilder {
        private final Context context;
        private View.OnClickListener listener;
        private int style;
        private int deleteMode;

        public ExitConfirmDialogBuilder(Context context) {
            this.context = context;
        }

        public ExitConfirmDialogBuilder setOnButtonClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public ExitConfirmDialogBuilder setOnClickListener(View.OnClickListener listener) {
            return setOnButtonClickListener(listener);
        }

        /**
         * Stores the layout style, where 6 selects the exit layout; setStyle calls this method.
         */
        public ExitConfirmDialogBuilder setMessage(int style) {
            this.style = style;
            return this;
        }

        public ExitConfirmDialogBuilder setStyle(int style) {
            return setMessage(style);
        }

        public ExitConfirmDialogBuilder setDeleteMode(int deleteMode) {
            this.deleteMode = deleteMode;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values, so changing the builder
         * later does not affect dialogs already created. Unset values stay 0, which gives the
         * delete layout with the plain message.
         */
        public DeleteConfirmDialog create() {
            DeleteConfirmDialog dialog = new DeleteConfirmDialog(context);
            dialog.listener = listener;
            dialog.style = style;
            dialog.deleteMode = deleteMode;
            return dialog;
        }
    }
}
