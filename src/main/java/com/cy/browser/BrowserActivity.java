/*
 * Main browser screen: creates a Controller with a PhoneController presenter and forwards
 * lifecycle, key, touch, result and permission callbacks to it. onCreate registers the WeChat and
 * QQ SDK objects in static fields, builds the controller, starts ad-block rule and library
 * downloads, and then hands over the launch intent. Later intents, pauses and state saves go to
 * the same controller, which owns the browsing state. onStop also records the pause time and marks
 * the app as returning from background.
 */
package com.cy.browser;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.cy.browser.core.controller.Controller;
import com.cy.browser.core.controller.PhoneController;
import com.cy.browser.fragment.HomeFragment;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.ConfigPrefs;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

/**
 * 浏览器主界面：建立 Controller 与界面（PhoneController），并把 Activity 的事件交给 Controller
 */
public class BrowserActivity extends FragmentActivity implements HomeFragment.HomeListener {
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    /**
     * 微信接口；weixinApi、shareApi 是同一个对象
     */
    public static IWXAPI wxApi;
    /**
     * Assigned the same instance as wxApi in onCreate; null until the first onCreate.
     */
    public static IWXAPI weixinApi;
    public static IWXAPI shareApi;
    public static Tencent sTencent;

    private Controller controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These static fields are replaced on every onCreate, so other screens see the objects
        // from the latest creation.
        wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        weixinApi = wxApi;
        shareApi = wxApi;
        sTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());

        controller = new Controller(this);
        // The presenter is set before controller.onCreate, so setup can already reach the UI
        // layer.
        controller.setPresenter(new PhoneController(this, controller));
        controller.onCreate();
        // 广告过滤：规则超过四小时重新下载，so 库缺失时下载
        controller.updateAdblockRules(this);
        controller.downloadAdblockLibrary(this);
        // Runs last, so the launch intent is handled after the controller and the ad-block work
        // are in place.
        controller.onLaunchIntent(getIntent());
        // 正常启动后，下次启动恢复标签（重启浏览器时 Controller.refresh 置为 1）
        ConfigPrefs.setTestNum(this, 0);
        // 启动次数（设为默认提示按它出现）
        PrefsManager.getInstance().incrementRunNumber();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Updating the stored intent makes later getIntent calls return this one rather than the
        // launch intent.
        setIntent(intent);
        controller.handleNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
        // State is saved on every pause, after controller.onPause has run.
        controller.saveState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 回到前台时按离开的时长决定是否展示广告
        ConfigPrefs.recordPauseTime(this);
        // Value 2 means returning from background, as documented on
        // BrowserApplication.launchState.
        BrowserApplication.launchState = 2;
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down before the activity's own destruction.
        controller.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling runs only when the controller does not consume the key.
        return controller.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return controller.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the default Back action of finishing the activity happens only
        // if the controller does it.
        controller.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        controller.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        controller.onRestoreState(savedInstanceState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        controller.onLowMemory();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        controller.onUserLeave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        controller.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 首页中点选的网址在当前标签打开
     */
    @Override
    public void onUrlSelected(String url) {
        // Loads into whichever tab the controller reports as current rather than opening a new
        // one.
        controller.loadUrl(controller.getCurrentTab(), url);
    }
}
