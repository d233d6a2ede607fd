/*
 * Builds one equal-width button for each string in the views_quick_inputs array, and a tap passes
 * that button's text to the current listener. dismiss clears the listener and hides the bar, so
 * taps after it do nothing.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.browser.R;

/**
 * 键盘上方的快捷输入条：点按钮把对应文字交给监听者插入地址栏
 */
public class InputQuickView extends LinearLayout {

    public interface OnButtonClickListener {
        void onButtonClick(String text);
    }

    private OnButtonClickListener listener;

    public InputQuickView(Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.color.views_bar_bg);
        // Each click handler captures the final loop variable, so the listener receives exactly
        // the string shown on the tapped button.
        for (final String text : getResources().getStringArray(R.array.views_quick_inputs)) {
            TextView button = new TextView(activity, null, 0, R.style.views_bar_button);
            button.setText(text);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onButtonClick(text);
                    }
                }
            });
            // A width of zero with weight 1 splits the row evenly among all the buttons.
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        listener = null;
        setVisibility(GONE);
    }
}
