/*
 * Runs the browser's main screen jobs under Robolectric: home sites and hot words, the menu panel,
 * downloads, HTML5 video, reader mode, file choosing, settings, sites sent to the home grid, and
 * ad reports. setUp points the config hosts at one local HttpServer. That server answers type=27
 * requests with a JSON list of two hot words and every other request with a short text body, and
 * single tests add contexts for the pages they need. The helpers share the activity, controller
 * and server fields. start builds the activity, page simulates a finished load, menu clicks a
 * bottom-menu entry, and await polls while idling the looper. tearDown stops the server and resets
 * the static flags and favorites singleton that tests change.
 */
package com.cy.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cy.browser.core.controller.*;
import com.cy.browser.db.*;
import com.cy.browser.fragment.*;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.*;
import com.cy.browser.view.dialog.BrowserBottomDialog;
import com.cy.browser.view.mainlable.activity.LableActivity;
import com.cy.browser.webViewVideo.WebVideoSettings;
import com.cy.browser.webview.WebViewManagerImpl;
import com.sun.net.httpserver.HttpServer;
import com.tc.lib.core.DownloadService;
import com.tc.lib.entity.DownloadEntity;
import com.tormetra.publiccode.noveltranscode.NovelTranscodeConfig;
import com.tormetra.publiccode.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import downloads.storage.db.dao.*;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * Base page address for paths such as E + "m". Nothing is served there, because page only
     * feeds WebView callbacks.
     */
    private static final String E = "http://example.com/";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<BrowserActivity> ac;
    private BrowserActivity activity;
    private Controller controller;
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Both managers cache static instances. Clearing them makes each test rebuild them from
        // the preferences written below.
        ReflectionHelpers.setStaticField(PrefsManager.class, "instance", null);
        ReflectionHelpers.setStaticField(ThemeManager.class, "instance", null);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A request URI containing type=27 gets the hot-word JSON. Every other path, including
            // pages the tests never inspect, gets the body "x".
            byte[] b = (ex.getRequestURI().toString().contains("type=27") ? "{\"hot\":[\"甲\",\"乙\"]}" : "x").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        SharedPreferences.Editor e = app.getSharedPreferences("config", 0).edit();
        // All four hosts point at the same local server, so any request they trigger stays on this
        // machine during the test.
        for (String k : new String[]{"validdomain", "pclog_host", "city_ip_url", "city_sohu_url"}) e.putString(k, base);
        e.commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // rootDir is the external storage path with a trailing slash, and it is set after the
        // storage state is marked mounted.
        AppConfig.rootDir = Environment.getExternalStorageDirectory().getPath() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The chained assignment sets all four static flags to false. Tests toggle them through
        // the UI, and otherwise they would carry over into the next test.
        BrowserBottomDialog.noCacheMode = BrowserApplication.nightMode = BrowserApplication.fullScreenEnabled = NovelTranscodeConfig.enabled = false;
        // 收藏库是静态单例，测试间不留数据
        ReflectionHelpers.setStaticField(FavoriteDbHelper.class, "instance", null);
    }

    private void start() {
        ac = Robolectric.buildActivity(BrowserActivity.class).setup();
        activity = ac.get();
        controller = ReflectionHelpers.getField(activity, "controller");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Runs up to 150 rounds, sleeping 20 ms and then calling idle() in the loop update, about
        // three seconds in all, then asserts once more.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++, idle()) Thread.sleep(20);
        assertTrue(done.getAsBoolean());
    }

    private Tab tab() {
        return controller.getCurrentTab();
    }

    private String lastUrl() {
        return shadowOf(tab().getWebView()).getLastLoadedUrl();
    }

    /**
     * Loads the URL, fires only onPageStarted and onPageFinished, then drains the looper so work
     * posted by those callbacks runs before the test goes on.
     */
    private WebView page(String url) {
        tab().loadUrl(url);
        WebView w = tab().getWebView();
        shadowOf(w).getWebViewClient().onPageStarted(w, url, null);
        shadowOf(w).getWebViewClient().onPageFinished(w, url);
        idle();
        return w;
    }

    /**
     * The bottom menu shows a dialog, and the entry with the given id is clicked in that latest
     * dialog.
     */
    private void menu(int id) {
        activity.findViewById(R.id.bottom_menu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Unlike the bookmark tests' row helper, this one returns the child at index i after a 1600 by
     * 1600 layout, not the holder for an adapter position.
     */
    private static View row(ViewGroup v, int i) {
        int spec = View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY);
        v.measure(spec, spec);
        v.layout(0, 0, 1600, 1600);
        return v.getChildAt(i);
    }

    private GridView sites() {
        // The site grid is the first child of the view_pager.
        return (GridView) ((ViewPager) activity.findViewById(R.id.view_pager)).getChildAt(0);
    }

    // 内置网站 + “添加”格、快捷按钮、服务器热词
    @Test
    public void homeShowsSitesButtonsAndHotWords() throws Exception {
        start();
        // 20 cells: the built-in sites plus the add cell. Cell 0 opens a fixed address, and the
        // last cell, 19, opens site.aspx on the validdomain server with a siteid list that starts
        // 260,265.
        assertEquals(20, sites().getAdapter().getCount());
        sites().performItemClick(null, 0, 0);
        assertEquals("https://m.baidu.com/", lastUrl());
        sites().performItemClick(null, 19, 19);
        assertTrue(lastUrl().startsWith(base + "/site.aspx?siteid=260,265,"));
        activity.findViewById(R.id.button2).performClick();
        assertTrue(lastUrl().contains("m.jd.com"));
        RecyclerView news = activity.findViewById(R.id.news_scrollview);
        // The news list must reach three rows from the two hot words the server returns. Row 1
        // searches 乙 with the default engine.
        await(() -> news.getAdapter().getItemCount() == 3);
        row(news, 1).performClick();
        assertEquals(PrefsManager.getInstance().getDefaultSearchUrl(activity) + "乙", lastUrl());
    }

    // 菜单面板各项与设置页
    @Test
    public void menuPanelActions() {
        start();
        WebView w = page(E + "m");
        // Each entry changes one thing, and the test checks the static flag, user agent, image
        // mode or WebView call it affects.
        menu(R.id.menu_item_incognito);
        assertTrue(BrowserBottomDialog.noCacheMode);
        menu(R.id.menu_item_night);
        assertTrue(BrowserApplication.nightMode);
        menu(R.id.menu_item_ua);
        assertEquals(ActivityUtils.getPcUserAgent(activity), w.getSettings().getUserAgentString());
        menu(R.id.menu_item_fullscreen);
        assertTrue(BrowserApplication.fullScreenEnabled);
        menu(R.id.menu_item_noimage);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_bottom_image_no).performClick();
        // Choosing no images stores mode "2". The check for blocked network images follows a fresh
        // page load, after which the setting must hold.
        assertEquals("2", ImageModeStore.getImageMode(activity));
        page(E + "i");
        assertTrue(w.getSettings().getBlockNetworkImage());
        // The reload counter is read first, so the check is relative and reloads caused by earlier
        // menu entries do not count.
        int reloads = shadowOf(w).getReloadInvocations();
        menu(R.id.menu_item_refresh);
        assertEquals(reloads + 1, shadowOf(w).getReloadInvocations());
        menu(R.id.menu_item_share);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        menu(R.id.menu_item_settings);
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
    }

    // 网页下载 → 下载框 → 立即下载 → 服务下载
    @Test
    public void pageDownloadRunsThroughTheService() throws Exception {
        // The service is created in-process and registered with the shadow application, so
        // bindService from the download dialog receives its real binder.
        DownloadService svc = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), svc.onBind(null));
        start();
        // Content-Disposition names the file a.txt and the content length is 9. The dialog's
        // download button then queues it.
        shadowOf(tab().getWebView()).getDownloadListener().onDownloadStart(base + "/d/a.txt", "", "attachment; filename=a.txt", "", 9);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        BookmarkDao dao = new BookmarkDao(BookmarkDatabaseHelper.getInstance(app).getDatabase(), app);
        // Once the service takes the job, a row with status 0 must appear in download.db through
        // BookmarkDao, keeping the file name from the header.
        await(() -> !dao.queryByStatus(0).isEmpty());
        assertEquals("a.txt", dao.queryByStatus(0).get(0).FileName);
        assertTrue(ConfigPrefs.isShowDownloadNotice(activity));
    }

    // 网页下载安装包 → 取回后预览，预览框可分享
    @Test
    public void fetchedApkIsPreviewedAndShared() throws Exception {
        start();
        // A .apk address with no Content-Disposition must end with the controller's private
        // imageDialog field set, which the test polls for.
        shadowOf(tab().getWebView()).getDownloadListener().onDownloadStart(base + "/x/app.apk", "", "", "", 1);
        await(() -> ReflectionHelpers.getField(controller, "imageDialog") != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        // Sharing starts a chooser whose EXTRA_INTENT carries the package-archive MIME type.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", share.getType());
    }

    // HTML5 全屏视频、亮度条、视频按钮
    @Test
    public void html5VideoGoesFullscreenWithStrips() {
        start();
        WebView w = page(E + "v");
        boolean[] hidden = {false};
        View video = new View(activity);
        // The lambda is the custom-view callback, and hidden records that onHideCustomView called
        // it.
        shadowOf(w).getWebChromeClient().onShowCustomView(video, () -> hidden[0] = true);
        assertSame(activity.findViewById(R.id.fullscreen_container), video.getParent());
        View left = activity.findViewById(R.id.left_touch_area);
        // A drag on the left strip from y 600 up to y 100 must raise the window brightness above
        // 0.5.
        left.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 600, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 5, 100, 0));
        assertTrue(activity.getWindow().getAttributes().screenBrightness > 0.5f);
        shadowOf(w).getWebChromeClient().onHideCustomView();
        assertTrue(hidden[0]);
        assertNull(video.getParent());
        // 没记下视频时视频按钮不动本页；网页加载视频后播放它
        activity.findViewById(R.id.btnOrientation).performClick();
        assertEquals(E + "v", lastUrl());
        assertFalse(tab().isHomePage());
        // onLoadResource with a .mp4 address records it as the page's video, so the next press of
        // btnOrientation loads that address.
        shadowOf(w).getWebViewClient().onLoadResource(w, E + "v.mp4");
        activity.findViewById(R.id.btnOrientation).performClick();
        assertEquals(E + "v.mp4", lastUrl());
    }

    // 视频站按保存的电脑版标识切换 UA，一致后不再重载
    @Test
    public void videoSiteSwitchesToSavedDesktopUaOnce() throws Exception {
        start();
        // Storing the installed versionName as the review state, then a saved desktop user agent
        // for the mobile video host, sets up the switch. The second load of the same page must add
        // no reload, because the user agent already matches.
        ConfigPrefs.setReviewState(activity, activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
        WebVideoSettings.savePcUaForDomain(activity, "m.youku.com", ActivityUtils.getPcUserAgent(activity));
        WebView w = page("https://m.youku.com/video/id_1");
        assertEquals(ActivityUtils.getPcUserAgent(activity), w.getSettings().getUserAgentString());
        int reloads = shadowOf(w).getReloadInvocations();
        page("https://m.youku.com/video/id_1");
        assertEquals(reloads, shadowOf(w).getReloadInvocations());
    }

    // 菜单进入阅读模式，网页以文字显示，音量键翻页，点屏幕下方加书签（小说书签页列出），再点菜单退出
    @Test
    public void readerModeShowsPageTextPagesAndKeepsBookmarks() throws Exception {
        server.createContext("/book/", ex -> {
            // The page has a title, a style block, a script and 60 paragraphs, made by turning 60
            // NUL characters into <p> elements.
            byte[] b = ("<html><head><title>第一章</title><style>p{}</style></head><body><script>var s;</script>"
                    + new String(new char[60]).replace("\0", "<p>正文段落</p>") + "</body></html>").getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        start();
        page(base + "/book/1");
        menu(R.id.menu_item_read);
        assertTrue(NovelTranscodeConfig.enabled);
        ViewGroup pv = tab().getTranscodeView();
        // Expected text: the title, a blank line, then each paragraph indented by a full-width
        // space. Script and style text must not appear.
        await(() -> shadowOf(pv).innerText().startsWith("第一章\n\n　　正文段落\n"));
        assertFalse(shadowOf(pv).innerText().contains("var") || shadowOf(pv).innerText().contains("{"));
        ScrollView sv = (ScrollView) pv.getChildAt(0);
        // The volume-down key is consumed and scrolls by exactly one viewport height.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertTrue(sv.getScrollY() > 0 && sv.getScrollY() == sv.getHeight());
        // A tap two pixels above the bottom edge of the screen opens a dialog. Item 0 bookmarks
        // the chapter being read.
        int y = app.getResources().getDisplayMetrics().heightPixels - 2;
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, y, 0));
        sv.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 20, y, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        menu(R.id.menu_item_bookmark);
        // The bookmark menu starts BookmarkHistoryActivity, and its fiction tab must list one row
        // containing the chapter title.
        BookmarkHistoryActivity b = Robolectric.buildActivity(BookmarkHistoryActivity.class, next()).setup().get();
        b.findViewById(R.id.tab_fiction).performClick();
        RecyclerView rv = ((BaseFragment) b.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FictionBookmarkFragment).findFirst().get()).recyclerView;
        await(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(shadowOf((ViewGroup) row(rv, 0)).innerText().contains("第一章"));
        // Choosing reader again removes the transcode view and clears the flag.
        menu(R.id.menu_item_read);
        assertNull(tab().getTranscodeView());
        assertFalse(NovelTranscodeConfig.enabled);
    }

    // 首页上阅读模式不动作；阅读中扫码交来的章节显示其文字；返回键退出阅读
    @Test
    public void readerShowsChapterHandedIn() throws Exception {
        server.createContext("/ch/", ex -> {
            byte[] b = "<title>第二章</title><p>章节正文</p>".getBytes("UTF-8");
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        start();
        // Reader is chosen while the home page shows, so no transcode view may appear until a web
        // page is loaded.
        menu(R.id.menu_item_read);
        assertNull(tab().getTranscodeView());
        page(base + "/p");
        menu(R.id.menu_item_read);
        // Request code 0 and result code 90 carry the chapter address in the result extra, and the
        // reader then shows that chapter.
        shadowOf(activity).callOnActivityResult(0, 90, new Intent().putExtra("result", base + "/ch/2"));
        ViewGroup pv = tab().getTranscodeView();
        // The chapter body has no html or body tags, yet the expected text is still the title, a
        // blank line and one indented paragraph.
        await(() -> shadowOf(pv).innerText().equals("第二章\n\n　　章节正文\n"));
        activity.onBackPressed();
        assertNull(tab().getTranscodeView());
        assertFalse(NovelTranscodeConfig.enabled);
    }

    // 网页选文件 → 选择器 → 交回回调
    @Test
    public void fileChooserDeliversPickedUri() {
        start();
        WebView w = page(E + "up");
        Uri[][] got = {null};
        // Minimal FileChooserParams: mode 0, and createIntent returns the image picker intent that
        // the activity must start for result.
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, v -> got[0] = v, new WebChromeClient.FileChooserParams() {
            public int getMode() { return 0; }
            public String[] getAcceptTypes() { return null; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
        });
        // Result code -1 is RESULT_OK. The picked data URI must reach the page's callback as a
        // one-element array.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, -1, new Intent().setData(Uri.parse("content://x/1")));
        assertEquals(Uri.parse("content://x/1"), got[0][0]);
    }

    // 设置页字号、清缓存；默认浏览器提示
    @Test
    public void settingsReachTheTabsAndDefaultPromptOpensSystemSettings() {
        // 调试版才有的设为默认提示条，只在第 0、3、6、9 次启动时出现
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "other.browser";
        // 默认浏览器是别的应用
        Intent about = new Intent(Intent.ACTION_VIEW, Uri.parse("http://browser.example/about/" + AppConfig.channel + ".html"));
        // Only another package resolves this browsable VIEW intent, so the default-browser check
        // fails and the prompt can show.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(about.addCategory(Intent.CATEGORY_BROWSABLE).addCategory(Intent.CATEGORY_DEFAULT), other);
        start();
        // The first launch shows one prompt in dialog_container. The second launch in the same
        // test shows none.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.dialog_container)).getChildCount());
        start();
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.dialog_container)).getChildCount());
        menu(R.id.menu_item_settings);
        ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, r.intent).setup().get();
        s.findViewById(R.id.setting_font_large).performClick();
        s.findViewById(R.id.setting_clear_cache).performClick();
        s.onBackPressed();
        // Passing the settings result back applies it: the large font gives a text zoom of 125,
        // and clear cache must reach the WebView.
        shadowOf(activity).receiveResult(r.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(125, tab().getWebView().getSettings().getTextZoom());
        assertTrue(shadowOf(tab().getWebView()).wasClearCacheCalled());
        // A new intent with defaulturl "1" opens SetDefaultActivity, whose button leads to the
        // system default apps screen.
        ac.newIntent(new Intent().putExtra("defaulturl", "1"));
        SetDefaultActivity d = Robolectric.buildActivity(SetDefaultActivity.class, next()).setup().get();
        d.findViewById(R.id.set_default_go).performClick();
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(d).getNextStartedActivity().getAction());
    }

    // 菜单打开的下载管理、图片页（长按网页图片保存）；标签页（存入的内置网站）
    @Test
    public void downloadPhotoAndLabelScreens() throws Exception {
        // One download row is inserted directly, so the download manager shows a.zip at row 0.
        DownloadEntity e = new DownloadEntity(base + "/a.zip");
        e.FileName = "a.zip";
        new BookmarkDao(BookmarkDatabaseHelper.getInstance(app).getDatabase(), app).insert(e);
        // imageDir points into the app cache, where the picture saved later is counted by the
        // photo screen.
        AppConfig.imageDir = app.getCacheDir() + "/img/";
        start();
        menu(R.id.menu_item_download);
        DownloadManagerActivity dm = Robolectric.buildActivity(DownloadManagerActivity.class, next()).setup().get();
        View item = row(dm.findViewById(R.id.download_recycler_view), 0);
        assertEquals("a.zip", ((TextView) item.findViewById(R.id.download_name)).getText().toString());
        sites().getOnItemLongClickListener().onItemLongClick(sites(), null, 0, 0);
        Intent li = shadowOf(activity).getNextStartedActivityForResult().intent;
        LableActivity la = Robolectric.buildActivity(LableActivity.class, li).setup().get();
        RecyclerView rv = la.findViewById(R.id.lable_recycler_view);
        // The label screen lists 19 entries, one fewer than the grid's 20. Deleting row 0 and
        // returning the result leaves the grid at 19.
        assertEquals(19, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.lable_delete).performClick();
        la.onBackPressed();
        shadowOf(activity).receiveResult(li, shadowOf(la).getResultCode(), shadowOf(la).getResultIntent());
        assertEquals(19, sites().getAdapter().getCount());
        WebView w = page(E + "p");
        // An image-type hit test makes the long press return true and show the save list. Item 0
        // fetches base/p.png from the local server.
        shadowOf(w).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, base + "/p.png"));
        assertTrue(shadowOf(w).getOnLongClickListener().onLongClick(w));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        await(() -> "图片已保存".equals(ShadowToast.getTextOfLatestToast()));
        menu(R.id.menu_item_photo);
        PhotoActivity ph = Robolectric.buildActivity(PhotoActivity.class, next()).setup().get();
        assertEquals(1, ((GridView) ph.findViewById(R.id.photo_grid)).getAdapter().getCount());
    }

    // 发送到首页的网站即时出现在首页，重启后内置网站与它都还在
    @Test
    public void sentSiteShowsAtOnceAndSitesStayAfterRelaunch() throws Exception {
        start();
        // collecttype 2 with a title and URL saves a bookmark, which becomes the only row of the
        // bookmark list.
        Intent add = new Intent(app, AddFavoriteActivity.class).putExtra("collecttype", 2).putExtra("title", "站").putExtra("url", "http://s.example/");
        Robolectric.buildActivity(AddFavoriteActivity.class, add).setup().get().findViewById(R.id.confirmLayout).performClick();
        BookmarkHistoryActivity b = Robolectric.buildActivity(BookmarkHistoryActivity.class, new Intent().putExtra("position", 0)).setup().get();
        RecyclerView rv = ((BaseFragment) b.getSupportFragmentManager().getFragments().get(0)).recyclerView;
        await(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_home).performClick();
        idle();
        // Sending the row to home must add a 21st grid cell at once, and the full relaunch below
        // must keep it.
        assertEquals(21, sites().getAdapter().getCount());
        ac.pause().stop().destroy();
        start();
        assertEquals(21, sites().getAdapter().getCount());
    }

    // 举报本页广告：页面调用 toApp.uploadAdInfo，上报到接口服务器并提示
    @Test
    public void adReportReachesTheApiHost() throws Exception {
        String[] got = {null};
        server.createContext("/uploadAdInfo.ashx", ex -> {
            got[0] = ex.getRequestURI().getQuery();
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        start();
        WebView w = page(E + "ad");
        ((WebViewManagerImpl.AdReport) shadowOf(w).getJavascriptInterface("toApp")).uploadAdInfo(0, 0, "UA", E + "ad");
        await(() -> "举报成功，感谢反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(got[0].endsWith("ua=UA&url=" + E + "ad"));
    }
}
