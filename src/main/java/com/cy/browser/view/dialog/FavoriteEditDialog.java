/*
 * Shows a dialog with one text field for a folder name, titled "new folder" when mode is 1 and
 * "rename folder" for any other mode. The caller's single click listener receives the close,
 * cancel and OK taps and reads the typed name back through getEditText. setTitleText works before
 * or after the dialog is created, because the text is kept in titleText and copied into the field
 * in onCreate.
 */
package com.cy.browser.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.cy.browser.R;
import com.tormetra.publiccode.view.BaseDialog;

/**
 * 文件夹名称输入框。mode 1：新建，2：重命名；关闭、取消、确定的点击交给调用方的监听
 */
public class FavoriteEditDialog extends BaseDialog {
    private final View.OnClickListener listener;
    /**
     * Only the value 1 picks the new-folder title; every other value shows the rename title.
     */
    private final int mode;
    private EditText editText;
    /**
     * Holds the prefill text until onCreate creates the field; setTitleText stores "" instead of
     * null.
     */
    private String titleText = "";

    public FavoriteEditDialog(Context context, View.OnClickListener listener, int mode) {
        super(context, R.style.views_dialog);
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.views_dialog_favorite_edit);
        ((TextView) findViewById(R.id.dialog_title)).setText(mode == 1 ? R.string.views_new_folder : R.string.views_rename_folder);
        editText = findViewById(R.id.et_folder_name);
        editText.setText(titleText);
        findViewById(R.id.iv_dialog_close).setOnClickListener(listener);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(listener);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(listener);
    }

    public EditText getEditText() {
        // Null until onCreate has run, which happens on the first show.
        return editText;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 重命名时先填入原名称
     */
    public void setTitleText(String text) {
        titleText = text == null ? "" : text;
        // Before onCreate the field does not exist yet, so onCreate applies titleText instead.
        if (editText != null) {
            editText.setText(titleText);
        }
    }
}
