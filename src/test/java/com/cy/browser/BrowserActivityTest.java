/*
 * Exercises the browser main screen end to end under Robolectric: the startup layout, address and
 * search input, tabs and their restore after the activity is destroyed, VIEW intents, history
 * saving, and tool-menu actions. start builds and resumes BrowserActivity, reads its private
 * Controller by reflection and drains the main looper. The other helpers reach the current tab's
 * WebView through its shadow. Page loads are simulated by calling the WebViewClient and
 * WebChromeClient callbacks directly, because the shadow WebView loads nothing itself.
 */
package com.cy.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cy.browser.core.controller.Controller;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.db.FavoriteDbHelper;
import com.cy.browser.fragment.HomeFragment;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.view.TitleBar;
import com.cy.browser.view.dialog.BrowserBottomDialog;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.widget.WebFindView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {
    private ActivityController<BrowserActivity> ac;
    private BrowserActivity activity;
    private Controller controller;

    @Before
    public void resetPrefs() {
        // PrefsManager caches itself in a static field, and clearing it makes each test read
        // preferences from scratch.
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
    }

    private void start(Intent intent) {
        ac = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = ac.get();
        // Reflection reads the activity's private controller field so the tests can inspect tabs
        // directly.
        controller = ReflectionHelpers.getField(activity, "controller");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Tab tab() {
        return controller.getCurrentTab();
    }

    private String lastUrl() {
        return shadowOf(tab().getWebView()).getLastLoadedUrl();
    }

    private void typeAndGo(String text) {
        ((EditText) activity.findViewById(R.id.url_input)).setText(text);
        activity.findViewById(R.id.go_button).performClick();
        // 前往键延时 200 毫秒处理
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** 模拟网页加载完成 */
    private void finishPage(String url, String title) {
        tab().loadUrl(url);
        WebView w = tab().getWebView();
        WebViewClient client = shadowOf(w).getWebViewClient();
        // The callbacks fire in the order of a real load: page started, title received, page
        // finished.
        client.onPageStarted(w, url, null);
        shadowOf(w).getWebChromeClient().onReceivedTitle(w, title);
        client.onPageFinished(w, url);
    }

    @Test
    public void opensWithTitleBarHomePageAndBottomBar() {
        start(null);
        assertTrue(((ViewGroup) activity.findViewById(R.id.header_container)).getChildAt(0) instanceof TitleBar);
        assertEquals(1, controller.getTabManager().getTabCount());
        assertTrue(tab().isHomePage());
        // The home fragment is tagged with "home" plus the tab's hashCode, so each tab has its
        // own.
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag("home" + tab().hashCode());
        assertTrue(home instanceof HomeFragment && home.isVisible());
        assertTrue(activity.findViewById(R.id.bottom_tabs).isShown());
    }

    @Test
    public void typedAddressOpensInCurrentTab() {
        start(null);
        typeAndGo("example.com/a");
        assertEquals("http://example.com/a", lastUrl());
        assertFalse(tab().isHomePage());
        assertEquals(1, controller.getTabManager().getTabCount());
    }

    @Test
    public void wordsAreSearchedWithTheChosenEngine() {
        start(null);
        typeAndGo("天气");
        // 天气 is sent as the percent-encoded UTF-8 bytes of its two characters, appended to the
        // engine's URL prefix. Choosing the second engine in the search dialog switches the prefix
        // for the next search.
        assertEquals(PrefsManager.getInstance().getBaiduSearchUrl(activity) + "%E5%A4%A9%E6%B0%94", lastUrl());
        controller.showHome();
        idle();
        activity.findViewById(R.id.search_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sogou_rl).performClick();
        typeAndGo("天气");
        assertEquals(PrefsManager.getInstance().getSogouSearchUrl(activity) + "%E5%A4%A9%E6%B0%94", lastUrl());
    }

    @Test
    public void searchedWordsKeepTheirSigns() {
        start(null);
        typeAndGo("c# 50%&more?");
        // Every sign is encoded: # becomes %23, a space becomes %20 rather than +, % becomes %25,
        // & becomes %26 and ? becomes %3F. That way # cannot start a fragment and & cannot start a
        // new parameter.
        assertEquals(PrefsManager.getInstance().getBaiduSearchUrl(activity) + "c%23%2050%25%26more%3F", lastUrl());
    }

    @Test
    public void tabsAreCreatedSwitchedClosedAndRestored() {
        start(null);
        // Trace: tab 0 loads a and tab 1 loads b, while tab 2 is left blank. Closing list child 2
        // removes the blank tab, and clicking child 0's title makes a current again, leaving two
        // tabs.
        typeAndGo("a.example.com/");
        activity.findViewById(R.id.bottom_tabs).performClick();
        activity.findViewById(R.id.tab_new).performClick();
        idle();
        assertEquals(2, controller.getTabManager().getTabCount());
        assertEquals(1, controller.getTabManager().getCurrentIndex());
        typeAndGo("b.example.com/");
        activity.findViewById(R.id.bottom_tabs).performClick();
        activity.findViewById(R.id.tab_new).performClick();
        idle();
        activity.findViewById(R.id.bottom_tabs).performClick();
        ViewGroup list = activity.findViewById(R.id.tab_list);
        list.getChildAt(2).findViewById(R.id.tab_close).performClick();
        list.getChildAt(0).findViewById(R.id.tab_title).performClick();
        idle();
        assertEquals(2, controller.getTabManager().getTabCount());
        assertEquals("http://a.example.com/", tab().getUrl());
        // Destroying the activity and starting a new one checks that both tabs come back: the
        // current tab reloads a and tab 1 still holds b.
        ac.pause().stop().destroy();

        start(null);
        assertEquals(2, controller.getTabManager().getTabCount());
        assertEquals("http://a.example.com/", lastUrl());
        assertEquals("http://b.example.com/", controller.getTabManager().getTab(1).getUrl());
    }

    @Test
    public void viewIntentUrlOpens() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/v")));
        assertEquals("http://example.com/v", lastUrl());
        // newIntent delivers a second VIEW intent to the running activity, which must load it in
        // the current tab.
        ac.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/n")));
        idle();
        assertEquals("http://example.com/n", lastUrl());
    }

    @Test
    public void finishedPageIsSavedInHistoryButNotInIncognito() {
        start(null);
        finishPage("http://example.com/h", "Example");
        try {
            // noCacheMode is static, so the finally block resets it to keep a failed assertion
            // from leaving incognito on for later tests.
            BrowserBottomDialog.noCacheMode = true;
            finishPage("http://example.com/secret", "Secret");
        } finally {
            BrowserBottomDialog.noCacheMode = false;
        }
        // Only the page finished outside incognito is stored, with the title delivered through
        // onReceivedTitle.
        List<UrlEntity> history = new FavoriteDao(FavoriteDbHelper.getInstance().getDatabase(), activity).loadAll();
        assertEquals(1, history.size());
        assertEquals("http://example.com/h", history.get(0).getUrl());
        assertEquals("Example", history.get(0).getTitle());
    }

    /** 菜单面板 → 工具 → 选项框里的第 item 项 */
    private void toolsOption(int item) {
        activity.findViewById(R.id.bottom_menu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_item_tools).performClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    // 切换电脑版 UA 时网盘地址原样交给页面
    @Test
    public void desktopAgentPassesPanAddressAsString() {
        start(null);
        // The apostrophe and the encoded %2F in the address check that it is quoted as a JSON
        // string for location.replace rather than pasted raw into script. The expected target
        // swaps the /wap/ segment for /disk/.
        finishPage("https://pan.baidu.com/wap/share/Tom's?path=%2F&vmode=list", "网盘");
        activity.findViewById(R.id.bottom_menu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_item_ua).performClick();
        assertEquals("location.replace(" + JSONObject.quote("https://pan.baidu.com/disk/share/Tom's?path=%2F&vmode=list") + ")",
                shadowOf(tab().getWebView()).getLastEvaluatedJavascript());
    }

    // 工具选项里的页内查找与添加书签
    @Test
    public void toolsOptionsFindInPageAndAddBookmark() {
        start(null);
        finishPage("http://example.com/f", "F");
        toolsOption(0);
        WebFindView findView = (WebFindView) ((ViewGroup) activity.findViewById(R.id.fvFindContainer)).getChildAt(0);
        findView.searchEdit.setText("abc");
        // Reflection reaches the user find listener held inside the WebView's private
        // mFindListener field.
        WebView.FindListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(tab().getWebView(), "mFindListener"), "mUserFindListener");
        listener.onFindResultReceived(1, 3, true);
        // onFindResultReceived passes a zero-based active match, so match 1 of 3 shows as 2/3.
        // With no matches the text is 0/0, not 1/0.
        assertEquals("2/3", ((TextView) findView.findViewById(R.id.find_result)).getText().toString());
        listener.onFindResultReceived(0, 0, true);
        assertEquals("0/0", ((TextView) findView.findViewById(R.id.find_result)).getText().toString());

        toolsOption(1);
        // Option 1 hands the finished page's URL and title to AddFavoriteActivity as extras.
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddFavoriteActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("http://example.com/f", add.getStringExtra("url"));
        assertEquals("F", add.getStringExtra("title"));
    }
}
