/*
 * Lets the user pick a page font size from four radio buttons, each saved straight to ConfigPrefs
 * when checked, and mark the cache for clearing. Leaving by the back key or the back arrow returns
 * result code 99999 with a boolean "cache" extra carrying that mark.
 */
package com.cy.browser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.utils.ConfigPrefs;

/**
 * 设置页：字体大小与清除缓存。返回码 99999，extra "cache" 表示要清除各标签页缓存（Controller 处理）
 */
public class SettingActivity extends RootActivity {

    /**
     * Parallel to FONT_SIZES: the button at index i stands for the size at index i, so the large
     * button means 125.
     */
    private static final int[] FONT_IDS = {R.id.setting_font_small, R.id.setting_font_normal,
            R.id.setting_font_large, R.id.setting_font_huge};
    private static final int[] FONT_SIZES = {75, 100, 125, 150};

    private boolean clearCache = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_title_tv)).setText("设置");
        findViewById(R.id.backLay).setOnClickListener(v -> onBackPressed());
        RadioGroup group = findViewById(R.id.setting_font_group);
        int size = ConfigPrefs.getFontSize(this);
        // A stored size that matches none of the four leaves no button checked.
        for (int i = 0; i < FONT_SIZES.length; i++) {
            if (FONT_SIZES[i] == size) {
                group.check(FONT_IDS[i]);
            }
        }
        // Registered after the initial check, so restoring the saved choice does not write it
        // back.
        group.setOnCheckedChangeListener((g, checkedId) -> {
            for (int i = 0; i < FONT_IDS.length; i++) {
                if (FONT_IDS[i] == checkedId) {
                    ConfigPrefs.setFontSize(this, FONT_SIZES[i]);
                }
            }
        });
        findViewById(R.id.setting_clear_cache).setOnClickListener(this::onClearCache);
    }

    private void onClearCache(View v) {
        // Nothing is deleted here; the flag is only reported when the page closes.
        clearCache = true;
        Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("cache", clearCache);
        setResult(99999, data);
        finish();
    }
}
