/*
 * Reads the first clipboard item once, when constructed, and shows it trimmed next to two buttons
 * labelled from string resources. A tap sends the tapped button's label, a colon and the copied
 * text to the listener, so the receiver tells the actions apart by that label prefix. isEmptyText
 * lets the caller skip showing the bar when there is no text. release clears the listener.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.browser.R;

/**
 * 剪贴板内容条：显示刚复制的文字，点“搜索”或“访问”时以 “搜索:文字” / “访问:文字” 交给监听者
 */
public class TopCopyView extends LinearLayout implements View.OnClickListener {

    public interface OnCopyClickListener {
        void onButtonClick(String imageFlag);
    }

    private final String copyText;
    private OnCopyClickListener listener;

    public TopCopyView(Activity activity) {
        super(activity);
        // Read only here, so later clipboard changes do not show up in this bar.
        copyText = readClipboard(activity);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.views_bar_bg);
        TextView textView = new TextView(activity, null, 0, R.style.views_bar_button);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(copyText);
        // The text takes all the width the buttons leave and ends with an ellipsis when it is too
        // long; each button keeps its natural width.
        addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addButton(activity, R.string.views_action_search);
        addButton(activity, R.string.views_action_visit);
    }

    private void addButton(Activity activity, int textRes) {
        TextView button = new TextView(activity, null, 0, R.style.views_bar_button);
        button.setText(textRes);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private static String readClipboard(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            // A missing clipboard service, clip, item or text all become an empty string instead
            // of null.
            return "";
        }
        ClipData clip = cm.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString().trim();
    }

    public boolean isEmptyText() {
        return TextUtils.isEmpty(copyText);
    }

    public void setOnButtonClickListener(OnCopyClickListener listener) {
        this.listener = listener;
    }

    public void release() {
        listener = null;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The label is read from the clicked view, so copied text abc sends that button's
            // label followed by :abc.
            listener.onButtonClick(((TextView) v).getText() + ":" + copyText);
        }
    }
}
