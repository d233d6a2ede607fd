/*
 * Inflates the find bar, wires its three buttons and its text field to a FindListener, and sends
 * each action as a numbered code: 1 previous, 2 next, 3 on an emptied field, 4 close. Each edit
 * sends the whole current text to findAllInPage. At construction the listener receives the edit
 * text through bindEditText, and the host later reports results back through updateResult.
 */
package com.tormetra.publiccode.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.browser.R;
import com.tormetra.publiccode.interfaces.FindListener;

/**
 * 页内查找栏：输入即查找全部，上一个 / 下一个 / 关闭交给 FindListener，结果由 updateResult 显示
 */
public class WebFindView extends LinearLayout implements View.OnClickListener {
    public EditText searchEdit;
    private final TextView resultView;
    private final FindListener findListener;

    public WebFindView(Context context, FindListener findListener) {
        super(context);
        this.findListener = findListener;
        LayoutInflater.from(context).inflate(R.layout.views_web_find, this, true);
        searchEdit = findViewById(R.id.find_edit);
        resultView = findViewById(R.id.find_result);
        findViewById(R.id.find_previous).setOnClickListener(this);
        findViewById(R.id.find_next).setOnClickListener(this);
        findViewById(R.id.find_close).setOnClickListener(this);
        // afterTextChanged receives the final text once per edit, so a paste triggers one search
        // for the whole text.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.isEmpty()) {
                    // 清空输入即清除匹配
                    resultView.setText("");
                    WebFindView.this.findListener.onFindAction(3);
                } else {
                    WebFindView.this.findListener.findAllInPage(text);
                }
            }
        });
        // Focus goes to the field at construction, before the listener gets the field.
        searchEdit.requestFocus();
        findListener.bindEditText(searchEdit);
    }

    /**
     * 显示查找结果；没有匹配时文字标红
     */
    public void updateResult(boolean success, String message) {
        resultView.setText(message);
        resultView.setTextColor(getResources().getColor(success ? R.color.views_text_secondary : R.color.views_not_found));
    }

    /**
     * The width spec is rebuilt as EXACTLY with the incoming size, so AT_MOST or wrap_content
     * still measures at that full width. The height spec passes through unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 查找栏总是占满父布局的宽度
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any view other than the three buttons are ignored.
        int id = v.getId();
        if (id == R.id.find_previous) {
            findListener.onFindAction(1);
        } else if (id == R.id.find_next) {
            findListener.onFindAction(2);
        } else if (id == R.id.find_close) {
            findListener.onFindAction(4);
        }
    }
}
