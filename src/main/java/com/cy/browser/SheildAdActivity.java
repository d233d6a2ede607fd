/*
 * Shows a server-hosted page for cancelling ad shielding in a WebView, with a cancel button that
 * closes the activity. The page address is read from the preferences when the activity object is
 * created, and a mode query parameter tells the page whether night mode is on.
 */
package com.cy.browser;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.cy.browser.settings.PrefsManager;

public class SheildAdActivity extends RootActivity implements View.OnClickListener{
	
	/**
	 * Built from the shieldad_host server setting, which falls back to a default host, with a
	 * fixed page path appended.
	 */
	String cancelUrl = PrefsManager.getInstance().getServerUrl("shieldad_host", "http://app.example") + "/image/shield_ad_cancel.html";
	private WebView webView;

	private void initWebView(){
		webView.setHorizontalScrollBarEnabled(false);//水平不显示滚动条
		webView.setVerticalScrollBarEnabled(false);  //垂直不显示滚动条
		WebSettings webSetting =  webView.getSettings();
		// A wide viewport combined with overview mode makes the page fit the screen width.
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
        //webView的缓存模式，使用默认选择
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		// mode=2 is requested in night mode and mode=1 otherwise.
		if(BrowserApplication.nightMode){
			webView.loadUrl(cancelUrl+"?mode=2");
		}else {
			webView.loadUrl(cancelUrl+"?mode=1");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		TextView back = findViewById(R.id.cancelbtn);
		back.setOnClickListener(this);
		
		// initWebView needs webView, so the lookup has to come first.
		webView = findViewById(R.id.canceladwebview);
		initWebView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelbtn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_sheild_layout;
	}

}
