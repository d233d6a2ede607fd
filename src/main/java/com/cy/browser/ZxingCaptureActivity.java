/*
 * Builds a text field and a confirm button in code. Confirming returns RESULT_SCAN with the
 * trimmed text in the "result" extra and closes the page; back leaves the default canceled result.
 */
package com.cy.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 二维码扫描页的替身（stand-in）：相机是设备，这里不取景，改为输入二维码内容；
 * 确定后按扫描结果的约定返回（resultCode 90，extra "result"），返回键即取消
 */
public class ZxingCaptureActivity extends Activity {
    /**
     * Result code 90 is used instead of RESULT_OK, so callers must test for this value.
     */
    public static final int RESULT_SCAN = 90;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("二维码内容");
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            // The trimmed text may be empty and is returned as it is.
            setResult(RESULT_SCAN, new Intent().putExtra("result", input.getText().toString().trim()));
            finish();
        });
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }
}
