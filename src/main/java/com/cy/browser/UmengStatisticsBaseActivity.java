package com.cy.browser;

import android.app.Activity;

/**
 * 带页面统计的 Activity 基类（统计 SDK 不在本项目中，这里只是普通 Activity）
 */
public class UmengStatisticsBaseActivity extends Activity {
}
