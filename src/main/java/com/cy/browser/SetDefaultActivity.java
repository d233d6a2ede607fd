/*
 * Prompts the user to make this app the default browser. The go button opens the system
 * default-apps settings screen, while back and cancel just close the page.
 */
package com.cy.browser;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 设为默认浏览器的提示页：“去设置”打开系统默认应用设置
 */
public class SetDefaultActivity extends RootActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_default;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_title_tv)).setText("默认浏览器");
        findViewById(R.id.backLay).setOnClickListener(v -> finish());
        findViewById(R.id.set_default_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.set_default_go).setOnClickListener(v -> {
            try {
                // The page closes only if the launch succeeds. When no activity handles this
                // settings action, the page stays open and a toast tells the user to choose
                // manually.
                startActivity(new Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS));
                finish();
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "请在系统设置中选择默认浏览器", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
