/*
 * Central controller for the browser activity. It owns the tab manager, the WebView manager, the
 * favorites and download DAOs and a bound download service, and most interface callbacks forward
 * straight to the presenter given through setPresenter. The constructor opens the databases, binds
 * the download service, registers the action, network and storage receivers, and loads home sites
 * and weather, so setPresenter has to follow before any presenter-backed callback runs. Downloads
 * go from onDownloadStart through a confirmation dialog into the DAO queue or the service binder,
 * and network broadcasts later resume or pause the queued tasks. Weather, city lookup, ad-block
 * rules and a native library are fetched off the main thread and report back through the
 * main-thread handler.
 */
package com.cy.browser.core.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.DownloadManagerActivity;
import com.cy.browser.FullScreenHelper;
import com.cy.browser.SetDefaultActivity;
import com.cy.browser.ZxingCaptureActivity;
import com.cy.browser.ads.AdManager;
import com.cy.browser.callback.TaskCallback;
import com.cy.browser.db.FavoriteDao;
import com.cy.browser.db.FavoriteDbHelper;
import com.cy.browser.entity.BookmarkEntity;
import com.cy.browser.entity.HistoryEntity;
import com.cy.browser.entity.WeatherInfo;
import com.cy.browser.fragment.HomeFragment;
import com.cy.browser.fragment.WebFragment;
import com.cy.browser.model.PageInfo;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.AppConfig;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.CpuAbiUtils;
import com.cy.browser.utils.FileChooserUtils;
import com.cy.browser.utils.HttpUtils;
import com.cy.browser.utils.MediaUtils;
import com.cy.browser.utils.ServiceUtils;
import com.cy.browser.utils.StorageUtils;
import com.cy.browser.utils.ThemeManager;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.view.dialog.BrowserBottomDialog;
import com.cy.browser.view.dialog.ClearHistoryDialog;
import com.cy.browser.webViewVideo.MyJzvdStd;
import com.cy.browser.message.MessageHandler;
import com.cy.browser.webview.WebViewManager;
import com.cy.browser.webview.WebViewManagerImpl;
import com.cy.browser.yuedu.page.PageView;
import com.cy.browser.yuedu.service.ReadAloudService;
import com.tormetra.publiccode.bean.chapter.ChapterEntity;
import com.tormetra.publiccode.entity.UrlEntity;
import com.tormetra.publiccode.interfaces.LifecycleHost;
import com.tormetra.publiccode.net.http.client.HttpHelper;
import com.tormetra.publiccode.noveltranscode.FictionBean;
import com.tormetra.publiccode.noveltranscode.NovelTranscodeConfig;
import com.tormetra.publiccode.noveltranscode.NovelTranscoder;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.utils.ArchiveUtils;
import com.tormetra.publiccode.utils.ErrorUrls;
import com.tormetra.publiccode.util.ImageModeStore;
import com.tormetra.publiccode.utils.PathConfig;
import com.tormetra.publiccode.util.PermissionNames;
import com.tormetra.publiccode.util.SettingsStore;
import com.tormetra.publiccode.view.BaseDialog;
import com.media.cache.VideoCacheManager;
import com.media.cache.model.VideoTaskItem;
import com.tc.lib.core.DownloadService;
import com.tc.lib.entity.DownloadEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import library.io.file.utils.FileCopier;

import okhttp3.ResponseBody;

import com.cy.browser.R;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import downloads.storage.db.dao.BookmarkDao;
import downloads.storage.db.dao.BookmarkDatabaseHelper;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 浏览器主控制器：协调标签页、下载任务、天气信息与各类广播事件。
 */
public class Controller implements BrowserView, BrowserController, LifecycleHost, ActivityCallbacks, TaskCallback, EasyPermissions.PermissionCallbacks
{
    /**
     * Intent extra keys read by handleLaunchIntent and handleNewIntent: the address URL, the
     * language-change flag, the download-manager flag, the scan result and the default-browser
     * marker.
     */
    private static final String EXTRA_ADDRESS_URL = "url";
    private static final String EXTRA_LANGUAGE_CHANGE = "changeLanguage";
    private static final String EXTRA_DOWNLOAD_FLAG = "godownload";
    private static final String EXTRA_SCAN_RESULT = "zxing_result";
    private static final String EXTRA_DEFAULT_BROWSER = "defaulturl";

    /**
     * Home-page site grid handed to callers by getFavorites and getBookmarkPage. refreshSiteList
     * only appends to it and always ends it with an add-site entry, so every path that rebuilds it
     * clears it first to avoid a doubled list with two add buttons.
     */
    private ArrayList<BookmarkEntity> siteList = new ArrayList<BookmarkEntity>();
    /**
     * Set only when the download service connects and never cleared afterwards. The receivers
     * check it for null before pausing or restarting tasks, while startDownload, startDownloadNow
     * and pauseDownload call through it directly inside their own error handling.
     */
    protected DownloadService.DownloadBinder downloadBinder;
    /**
     * Replaced with a new object by parseWeatherJson on every parse and pushed to the current home
     * fragment through handler message 1001; getWeatherInfo returns whatever is here, which is
     * null before the first parse.
     */
    private WeatherInfo weatherInfo;
    //默认站点json
    private String defaultSitesJson = "{\"siteid\":[\"260\",\"265\",\"588\",\"603\",\"574\",\"589\",\"606\",\"636\",\"593\",\"486\",\"105\",\"587\",\"463\",\"348\",\"577\",\"664\",\"580\",\"484\",\"483\"],\"url\":[\"https://m.baidu.com/\",\"https://wap.sogou.com/?bid=SOGOU_PARTNER_ID\",\"http://m.sohu.com/\",\"https://xw.qq.com/index.htm\",\"https://news.sina.cn\",\"http://3g.163.com/\",\"http://i.ifeng.com/\",\"http://as.site-portal.example/websites/newwebsites.aspx\",\"http://wap.eastmoney.com/\",\"https://www.tmall.com/\",\"http://jump.luna.58.com/i/28xs\",\"https://m.autohome.com.cn/\",\"http://m.jd.com/\",\"http://m.iqiyi.com\",\"https://sports.sina.cn\",\"http://m.budejie.com/\",\"https://m.suning.com/\",\"http://i.meituan.com/\",\"http://www.amazon.cn/\"],\"title\":[\"百度\",\"搜狗\",\"搜狐\",\"腾讯\",\"新浪\",\"网易\",\"凤凰网\",\"网址全\",\"东财\",\"天猫\",\"同城\",\"车之家\",\"京东\",\"爱奇艺\",\"体育\",\"呜笑话\",\"苏宁\",\"美团\",\"亚马逊\"],\"key\":[\"baidu\",\"sina\",\"qq\",\"sohu\",\"163\",\"ifeng\",\"youku\",\"iqiyi\",\"tmall\",\"jd\",\"vip\",\"caipiao\",\"tuniu\",\"58\",\"dongcai\",\"dongman\",\"chuanqi\",\"koudaiyao\",\"pata\"],\"img\":[\"20180919200659_4228\",\"20180919175232_5820\",\"20180919200840_3841\",\"20180919201534_5506\",\"20180919201704_11086\",\"20180919202002_5967\",\"20180919202042_7247\",\"20180919202130_1999\",\"20180919202202_3458\",\"tmall\",\"20180919202328_8584\",\"20180919202418_2401\",\"20180919202505_1980\",\"20180919202532_4200\",\"20180919202619_18889\",\"20180919202651_1750\",\"suning\",\"meituan\",\"amazon\"]}";
    /**
     *  请求 SD 卡读写权限的请求码
     */
    private final int requestCodeCamera = 5002;
    /**
     * Handler message codes. msgSendLifeform is also compared as a request code in
     * onActivityResult, and the literals 5003 and 5004 in onRequestPermissionsResult have the same
     * values as msgSendLifeform and msgCacheDone.
     */
    private final int msgSendLifeform = 5003;
    private final int msgCacheDone = 5004;
    private final int msgRulesLoaded = 5005;
    public String downloadPath = "";
    /**
     * 网络变化广播的 Intent，交给主线程 Handler 延后处理时使用。
     */
    private Intent pendingIntent;
    /**
     * 防止重复提交到 Handler
     */
    private boolean intentPending = false;

    /**
     * Current download confirmation dialog. isDownloadDialogShowing reads it, so
     * showDownloadDialog refuses to stack a second dialog and updateSecurityIcon skips its update
     * while it is on screen.
     */
    private BaseDialog downloadDialog;
    /**
     * Chosen from the Wi-Fi state in showDownloadDialog: 213 dp on Wi-Fi, where the cost-warning
     * row is hidden, and 278 dp otherwise to make room for that row.
     */
    private int dialogHeight;//对话框高度

    private BaseDialog modeDialog;

    /**
     * Set true in onPause and false in onResume.
     */
    private boolean paused;

    /**
     * 已完成的下载队列中是否已有同名文件
     */
    private boolean downloadExists;
    /**
     * Scratch fields written per entry by buildSitesFromSettings; a failed read skips that entry,
     * so values left from the previous entry are never reused for the next one.
     */
    private String siteTitle, siteUrl, siteKey, siteImage;
    private int siteId;
    /**
     * Last PageView created by showPageView; getPageView falls back to it when the WebView has no
     * child or the lookup fails.
     */
    private PageView pageView;
    private BaseDialog imageDialog;
    private TabManager tabManager;
    /**
     * Holds queued and finished download entities and video tasks. It stays null if the download
     * database could not be opened in the constructor, is replaced in onLowMemory, and the storage
     * receiver reopens it when it is missing.
     */
    private BookmarkDao downloadDao;
    /**
     * Favorites and history store. loadSites, handleLaunchIntent and onLowMemory rebuild it from
     * the shared database, while saveHistoryEntry and clearHistory skip their work when it is
     * null.
     */
    private FavoriteDao historyDao;
    private Activity activity;
    /**
     * Reassigned to the current tab's WebView at the start of onPause, onResume and onDestroy
     * before it is paused or resumed.
     */
    private BrowserWebView webView;
    /**
     * Set by the collection_plus broadcast and consumed in onResume, which refreshes the more-menu
     * once and clears it, so several broadcasts while paused lead to a single refresh.
     */
    private boolean pendingCollection = false;
    /**
     * Given after construction through setPresenter. Nearly every interface method here forwards
     * to it, including the theme runnable posted by the constructor, so none of them may run
     * before it is set.
     */
    private BrowserPresenter presenter;

    private WebViewManager webViewManager;
    /**
     * Guards downloadApk so a second call is ignored while one fetch is in flight; it is cleared
     * when an existing package is previewed and when the network call succeeds or fails.
     */
    private boolean apkDownloading;

    /**
     * 订阅下载进度
     */
    protected ServiceConnection downloadConnection = new ServiceConnection()
    {
        // Casts the binder to the service's own binder type and then resumes queued downloads. A
        // failed cast is only logged and leaves downloadBinder null, so the resume attempts that
        // follow end in startDownload's error handling.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            try
            {
                //转型成DownloadService内部类
                downloadBinder = (DownloadService.DownloadBinder) service;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            //继续上次未完成的下载
            resumePendingDownloads();
        }

        // Nothing is cleared on disconnect, so downloadBinder keeps referring to the last binder
        // received.
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
        }
    };

    /**
     * Both receivers are created and registered in registerReceivers and unregistered in
     * onDestroy.
     */
    private StorageStateReceiver storageReceiver;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Applies the saved theme through the presenter. The constructor posts it only after the decor
     * view has run its own post, so it executes once the constructor has returned and the
     * presenter can be in place.
     */
    private Runnable initRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            presenter.applyThemeFromPreference();
        }

    };
    // Action
    private BroadcastReceiver actionReceiver = new BroadcastReceiver()
    {
        // Dispatches on the actions registered in registerReceivers; a broadcast with no action is
        // ignored.
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action == null)
            {
                return;
            }
            switch (action)
            {
                // Queues an update package for later instead of starting it: the file name is the
                // text after the last slash, so a URL ending in /b.apk gives b.apk, and the entity
                // is only inserted into the DAO, where the network receiver or
                // resumePendingDownloads can pick it up. The show-notice flag and badge are
                // updated at once.
                case "com.popapk.update":
                    String url = intent.getStringExtra("url");
                    DownloadEntity downLoadEntity = new DownloadEntity(url);
                    ToastUtils.showToast(activity, "下载任务已创建，将在接入WIFI后下载", 3000L);
                    Boolean wifiConnected = ToastUtils.isWifiConnected(activity);
                    downLoadEntity.FileName = url.substring(url.lastIndexOf("/") + 1);
                    // connectType becomes 1 whenever the Wi-Fi state is known, whether Wi-Fi is up
                    // or not; an unknown state leaves the entity's default.
                    if (wifiConnected != null)
                    {
                        downLoadEntity.connectType = 1;
                    }
                    downloadDao.insert(downLoadEntity);
                    ConfigPrefs.setShowDownloadNotice(activity, true);
                    presenter.updateDownloadBadge();
                    break;
                case "com.popapkPlugin.down_app"://启动下载
                    String urlDownApp = intent.getStringExtra("url");
                    if (urlDownApp != null && !"".equals(urlDownApp))
                    {
                        // Sets the force flag before opening the confirmation dialog, so a
                        // finished task with the same name does not block this download; files
                        // already on disk still do.
                        forceDownload = true;
                        startDownloadFromUrl(urlDownApp);
                    }
                    break;
                case "download_file_redownload_fast":
                    // Restarts a task from the download list; type 1 makes startDownload reinsert
                    // the entity into the DAO and broadcast action type 3 instead of 1.
                    DownloadEntity downloadEntity = (DownloadEntity) intent.getSerializableExtra("downloadEntity");
                    startDownload(downloadEntity, Boolean.TRUE, 1);
                    break;
                // Leaves full-screen: hides the page progress, shows the bars, restores the system
                // UI, shows the find bar, sets the application exit flag and clears the input
                // target. The action is registered as the package name plus .quitFull, so this
                // case is reached only when that prefix equals the literal here; the same holds
                // for HideTitlBar below.
                case "com.moying.browserplus.quitFull":
                    presenter.hidePageProgress();
                    presenter.setBarsVisible(true);
                    FullScreenHelper.restoreSystemUi(activity);
                    presenter.showFindBar();
                    BrowserApplication.exitRequested = true;
                    presenter.setInputTarget(null);
                    break;
                case "com.moying.browserplus.HideTitlBar":
                    presenter.hideChrome();
                    break;
                case "collection_plus":
                    pendingCollection = true;
                    break;
                // Marks every tab's home header for update, then reloads only the current tab's
                // home fragment, found by the tag home plus the tab's hash code; tabs without an
                // attached home fragment are skipped.
                case "com.tormetra.label.refresh":
                    enableHomeHeaderUpdate();
                    HomeFragment fragment = (HomeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("home" + getCurrentTab().hashCode());
                    if (fragment != null)
                    {
                        fragment.reloadHeader();
                    }
                    break;
                default:
                    break;
            }
        }


    };
    /**
     * When true, showDownloadDialog ignores a same-name finished task but still refuses if the
     * file is already in either download directory. It is reset only when that refusal is shown,
     * so after an accepted forced download it stays set for the next dialog.
     */
    private boolean forceDownload = false;


    /**
     * Main-thread handler through which background threads and delayed work reach the UI;
     * refresh() removes all of its pending messages and callbacks before finishing the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Builds a call to the page's buildLable function from the bundle and runs it in
                // the current tab: index "2" with json X gives buildLable('X',2);. The index is
                // parsed before the try, so a non-numeric value throws out of the handler, while a
                // failure inside loadJs is swallowed.
                case 100:
                    Bundle bundle = (Bundle) msg.obj;
                    int index = Integer.parseInt(bundle.getString("index"));
                    String lableJson = bundle.getString("json");
                    String jsUrl = "buildLable('" + lableJson + "'," + index + ");";
                    try
                    {
                        getCurrentTab().getWebView().loadJs(jsUrl);
                    }
                    catch (Exception e)
                    {
                    }
                    break;
                // Pushes the parsed weather into the current tab's home fragment if one is
                // attached under the home-plus-hash tag; otherwise the data waits in weatherInfo
                // for getWeatherInfo.
                case 1001:
                    HomeFragment fragment = (HomeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("home" + getCurrentTab().hashCode());
                    if (fragment != null)
                    {
                        fragment.setHomeData(weatherInfo);
                    }
                    break;
                case 103:
                    int speedResult = (int) msg.obj;
                    break;
                // Both codes send the same local broadcast, with empty file name and path and
                // requestCodeCamera as its filetype value.
                case msgSendLifeform:
                case msgRulesLoaded:
                    Intent intent = new Intent("MY_NEW_LIFEFORM");
                    intent.putExtra("filename", "");
                    intent.putExtra("filepath", "");
                    intent.putExtra("filetype", requestCodeCamera);
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                    break;
                // Posted 1300 ms after a successful library or rules download, 1000 ms after the
                // first success message, so the current tab refreshes its ad-block state after the
                // broadcast has gone out.
                case msgCacheDone:
                    tabManager.getCurrentTab().onAdblockUpdated();
                    break;
                // Posted from the feedback-check thread so the badge update runs on the main
                // thread.
                case 104:
                    presenter.updateDownloadBadge();
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * When true, the next refreshSiteList call resets the current home fragment's header and
     * clears the flag.
     */
    private boolean pendingHomeRefresh;




    @Override
    public Context getContext()
    {
        return activity;
    }

    /**
     * Controller()
     * ├── 打开收藏与下载数据库
     * ├── 创建 TabManager、WebViewManager
     * ├── 绑定下载服务 (DownloadService)
     * ├── 注册广播监听器、网络与存储变化监听
     * └── 加载主题、站点与天气信息
     *
     * @param activity
     */
    public Controller(Activity activity)
    {
        this.activity = activity;
        // Either database may be null; the matching DAO is then left null, and later code checks
        // it or rebuilds it.
        SQLiteDatabase database = FavoriteDbHelper.getInstance().getDatabase();
        SQLiteDatabase downloadDb = BookmarkDatabaseHelper.getInstance(this.activity).getDatabase();
        // 首页收藏
        if (database != null)
        {
            historyDao = new FavoriteDao(database, BrowserApplication.getAppContext());

        }
        // 下载管理
        if (downloadDb != null)
        {
            downloadDao = new BookmarkDao(downloadDb, BrowserApplication.getAppContext());
        }
        // The M3U8 downloader receives the same download DAO, even when it is null; onLowMemory
        // runs this again after rebuilding the DAO.
        MediaUtils.initM3u8Downloader(downloadDao);

        // TabManager takes this controller as its callback and the WebView manager needs the
        // finished tab manager, so the order of these two lines matters.
        tabManager = new TabManager(this);
        webViewManager = new WebViewManagerImpl(activity, this, tabManager);
        MessageHandler.bind(this, this.activity);
        // 绑定 DownloadService，用于控制和观察下载过程
        Intent downloadIntent = new Intent(BrowserApplication.getAppContext(), DownloadService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives later through
        // downloadConnection, which then resumes queued downloads, so no download method can use
        // the binder during this constructor.
        this.activity.bindService(downloadIntent, downloadConnection, Context.BIND_AUTO_CREATE);
        // 网络、存储与自定义广播事件注册
        registerReceivers(this.activity);

        //应用启动时加载上次主题
        this.activity.getWindow().getDecorView().post(new Runnable()
        {
            @Override
            public void run()
            {
                // The double post defers the theme runnable until the decor view's queue is
                // processed and the constructor has long returned, giving the caller time to set
                // the presenter the runnable calls.
                handler.post(initRunnable);
            }
        });

        ThemeManager.getInstance().register(this);
        // 加载网页和天气信息
        loadSites();
        // Fresh cached weather is parsed at once; otherwise a request goes out. In both cases a
        // successful parse reaches the home fragment through handler message 1001.
        loadWeather();
        //计算视频区域的宽高
        computeVideoSize();

        NovelTranscoder.init(this.activity);
    }

    /**
     * Second step of the city fallback chain: an IP lookup that fails or returns empty text leads
     * here, and a failure or empty result here leads on to fetchAppSettings. The lookup URL comes
     * from server configuration with a built-in default.
     */
    private void requestSohuCity()
    {
        HttpHelper.getAsync(activity, PrefsManager.getInstance().getServerUrl("city_sohu_url", "https://pv.sohu.com/cityjson"), result -> onCityJsonReceived(result), err -> onSohuCityFailed(err));
    }

    /**
     * Bottom sheet for choosing between the two built-in search engines. The current choice is
     * marked by whether the default search URL contains the first engine's domain, and night mode
     * shows an overlay. A pick stores that engine's search URL, sets the changed flag, updates the
     * title and switches the current home fragment's header to mode 1 or 2 before closing.
     */
    private void showSearchEngineDialog()
    {
        modeDialog = new BaseDialog(activity, R.style.MyDialogStyle);
        modeDialog.setCancelable(true);
        modeDialog.show();
        Window dialogWindow = modeDialog.getWindow();
        Display display = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获得对话框当前布局的参数
        // The sheet spans the full display width and has a fixed height of 141 dp, anchored at the
        // bottom.
        layoutParams.width = (int) (display.getWidth() * 1.0); // 宽度设置为屏幕宽度
        layoutParams.height = ToastUtils.dpToPx(141);
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.BOTTOM); // 设置显示位置
        dialogWindow.setContentView(R.layout.search_engine_dialog);
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        final ImageView baidu_image_btn = dialogWindow.findViewById(R.id.baidu_image_btn);
        final ImageView sogou_image_btn = dialogWindow.findViewById(R.id.sogou_image_btn);
        RelativeLayout nightOverlay = dialogWindow.findViewById(R.id.view_black);
        // Night mode is read from the browser_model preference, defaulting to day.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String currentModel = sharedPreferences.getString("browser_model", "day");
        if (currentModel.equals("night"))
        {
            nightOverlay.setVisibility(View.VISIBLE);
        }
        else
        {
            nightOverlay.setVisibility(View.GONE);
        }
        if (PrefsManager.getInstance().getDefaultSearchUrl(activity).contains("baidu.com"))
        {
            // 设置当前搜索引擎图标选中
            baidu_image_btn.setVisibility(View.VISIBLE);
            sogou_image_btn.setVisibility(View.GONE);
        }
        else
        {
            // 设置当前搜索引擎图标选中
            baidu_image_btn.setVisibility(View.GONE);
            sogou_image_btn.setVisibility(View.VISIBLE);
        }
        final FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        final RelativeLayout baidu_rl = dialogWindow.findViewById(R.id.baidu_rl);
        baidu_rl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 设置当前搜索引擎图标选中
                baidu_image_btn.setVisibility(View.VISIBLE);
                sogou_image_btn.setVisibility(View.GONE);
                // 当前搜索引擎
                PrefsManager.getInstance().setDefaultSearchUrl(activity, PrefsManager.getInstance().getBaiduSearchUrl(activity));
                PrefsManager.getInstance().setHasChangeSearchEngine(activity, true);
                // 搜索框变化
                presenter.setTitle("百度");
                HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home" + getCurrentTab().hashCode());
                // 首页搜索框变化
                homeFragment.setHeaderMode(1);
                modeDialog.cancel();
            }
        });
        final RelativeLayout sogou_rl = dialogWindow.findViewById(R.id.sogou_rl);
        sogou_rl.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 设置当前搜索引擎图标选中
                baidu_image_btn.setVisibility(View.GONE);
                sogou_image_btn.setVisibility(View.VISIBLE);
                // 当前搜索引擎
                PrefsManager.getInstance().setDefaultSearchUrl(activity, PrefsManager.getInstance().getSogouSearchUrl(activity));
                PrefsManager.getInstance().setHasChangeSearchEngine(activity, true);
                // 搜索框变化
                presenter.setTitle("搜狗");
                HomeFragment homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home" + getCurrentTab().hashCode());
                // 首页搜索框变化
                homeFragment.setHeaderMode(2);
                modeDialog.cancel();
            }
        });

    }

    /**
     * Error branch of the IP lookup; it takes the same next step as an empty IP result.
     */
    private void onIpLookupFailed(String err)
    {
        requestSohuCity();
    }

    /**
     * Shows the download confirmation bottom sheet for a URL. It returns early when storage is
     * unavailable or a dialog is already showing, and shows nothing when the Wi-Fi state is
     * unknown, the download DAO is missing or the activity is finishing. The file name comes from
     * the URL and Content-Disposition, and a same-name task among status 0 tasks sets
     * downloadExists. On Wi-Fi the second button only closes the sheet; off Wi-Fi it queues the
     * task until Wi-Fi is available.
     */
    private void showDownloadDialog(final String currentUrl, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        if (!StorageUtils.isStorageAvailable())
        {
            Toast.makeText(activity, activity.getString(R.string.file_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (isDownloadDialogShowing())
        {
            return;
        }
        // Asks the presenter to dismiss any previous download dialog before a new one is built.
        dismissDownloadDialog();
        if (activity == null)
        {
            return;
        }
        final Activity context = activity;

        // The result is a Boolean that can be null for an unknown network state; null suppresses
        // the whole dialog below.
        Boolean wifiConnected = ToastUtils.isWifiConnected(getActivity());

        // 显示对话框
        downloadDialog = new BaseDialog(activity, R.style.MyDialogStyle);
        // Not cancelable, so the sheet closes only through its own buttons, each of which also
        // shows the URL bar again.
        downloadDialog.setCancelable(false);

        if (wifiConnected != null && downloadDao != null && activity != null && !activity.isFinishing())
        {
            downloadDialog.show();
            ImageModeStore.markDialogShown(activity);

            final Button downloadBtn;
            final Button onWifiBtn;
            TextView cancelBtn;
            final TextView tvTitle;
            final TextView tvFileSize;
            final TextView tvDialogContent;
            RelativeLayout rl_parent;

            Window dialogWindow = downloadDialog.getWindow();
            Display display = this.activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的布局参数
            layoutParams.width = (int) (display.getWidth() * 1.0); // 宽度设置为屏幕宽度
            // Safe to unbox here because the condition above excludes null; the height is 213 dp
            // on Wi-Fi and 278 dp otherwise.
            if (wifiConnected)
            {
                dialogHeight = ToastUtils.dpToPx(213);
            }
            else
            {
                dialogHeight = ToastUtils.dpToPx(278);
            }
            layoutParams.height = dialogHeight;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setGravity(Gravity.BOTTOM); // 设置显示位置
            dialogWindow.setContentView(R.layout.download_dialog);
            dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
            tvTitle = dialogWindow.findViewById(R.id.tv_title);
            tvFileSize = dialogWindow.findViewById(R.id.tv_file_size);
            tvDialogContent = dialogWindow.findViewById(R.id.text_content);
            rl_parent = dialogWindow.findViewById(R.id.rl_parent);
            onWifiBtn = dialogWindow.findViewById(R.id.btn_on_wifi);
            downloadBtn = dialogWindow.findViewById(R.id.btn_download);
            cancelBtn = dialogWindow.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    downloadDialog.cancel();
                    getCurrentTab().showUrlBar();
                }
            });
            // A content length of zero or less, as sent by startDownloadFromUrl, shows 未知 and
            // drops the data-cost clause from the message; a positive length is formatted and
            // inserted into it.
            String sizeInfo = "";
            if (contentLength <= 0)
            {
                sizeInfo = "未知";
            }
            else
            {
                sizeInfo = StorageUtils.formatSize(contentLength);
            }
            if (sizeInfo != null)
            {
                tvFileSize.setText("" + sizeInfo);
                tvDialogContent.setText("当前为非WIFI网络，" + (sizeInfo.equals("未知") ? "" : "下载会耗费" + sizeInfo + "流量，") +
                        "确认下载吗？");
            }

            final Uri uri = Uri.parse(currentUrl);
            // The entity is keyed by the parsed URL string; downloadType 0 is not the type 2 that
            // startDownload excludes from badge updates.
            final DownloadEntity downLoadEntity = new DownloadEntity(uri.toString());
            downLoadEntity.downloadType = 0;
            // 根据链接和 Content-Disposition 生成文件名
            String urlFileName = ActivityUtils.getDownloadName(currentUrl, contentDisposition);
            tvTitle.setText(urlFileName);
            downLoadEntity.FileName = urlFileName;

            // 查询已完成的下载队列中，遍历FileName
            ArrayList<DownloadEntity> list = downloadDao.queryByStatus(0);
            downloadExists = false;
            for (int i = 0; i < list.size(); i++)
            {
                if (list.get(i).FileName.equals(downLoadEntity.FileName))
                {
                    downloadExists = true;
                    break;
                }
            }
            // On Wi-Fi the cost warning and cancel button are hidden and the second button simply
            // closes the sheet.
            if (wifiConnected)
            {
                rl_parent.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.GONE);
                onWifiBtn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        downloadDialog.cancel();
                        getCurrentTab().showUrlBar();
                    }
                });
            }
            else
            {
                // Off Wi-Fi the second button becomes wait-for-Wi-Fi: the task is refused if the
                // file exists or a same-name finished task blocks it, and otherwise inserted into
                // the DAO queue without starting, for the network receiver to start when Wi-Fi
                // connects.
                rl_parent.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.VISIBLE);
                onWifiBtn.setText("等待WIFI时下载");
                onWifiBtn.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        downloadDialog.cancel();
                        // Wi-Fi is read again at click time, since the network may have changed
                        // while the sheet was open.
                        Boolean wifiConnected = ToastUtils.isWifiConnected(context);
                        // 文件已存在，或已下载过且不是强制下载时，只提示
                        String pathChecked = AppConfig.rootDir + AppConfig.appDir + File.separator + AppConfig.subDir +
                                File.separator;
                        String pathChecked2 = BrowserApplication.cacheRoot + AppConfig.downloadSubDir;
                        // Checks the external app download directory and the cache download
                        // directory; a hit in either, or a finished same-name task without
                        // forceDownload, shows the already-exists message instead of queueing.
                        if (StorageUtils.fileExists(pathChecked + downLoadEntity.FileName) || StorageUtils.fileExists(pathChecked2 +
                                downLoadEntity.FileName) || (downloadExists && !forceDownload))
                        {
                            forceDownload = false;

                            final ClearHistoryDialog clearDialog;
                            // Both listener callbacks are empty, so this dialog only informs and
                            // changes nothing.
                            clearDialog = new ClearHistoryDialog(activity, new ClearHistoryDialog.Listener()
                            {
                                @Override
                                public void onConfirm()
                                {
                                }

                                @Override
                                public void onCancel()
                                {
                                }
                            }, R.style.simple_dialog);
                            clearDialog.setMessage(activity.getString(R.string.md5match));
                            clearDialog.setInput("");
                            clearDialog.setConfirmText("确认");
                            clearDialog.setCancelable(true);
                            clearDialog.show();
                        }
                        else
                        {//加入等待wifi的队列
                            ToastUtils.showToast(activity, "下载任务已创建，将在接入WIFI后下载", 4000L);
                            if (wifiConnected != null)
                            {
                                // connectType is 0 when Wi-Fi is up at click time and 1 otherwise.
                                downLoadEntity.connectType = wifiConnected ? 0 : 1;
                            }
                            downloadDao.insert(downLoadEntity);
                            ConfigPrefs.setShowDownloadNotice(activity, true);
                            presenter.updateDownloadBadge();
                        }
                        getCurrentTab().showUrlBar();
                    }
                });
            }
            // 立即下载
            downloadBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The sheet is closed first, whatever the duplicate check decides.
                    downloadDialog.cancel();

                    String pathChecked = AppConfig.rootDir + AppConfig.appDir + File.separator + AppConfig.subDir +
                            File.separator;
                    String pathChecked2 = BrowserApplication.cacheRoot + AppConfig.downloadSubDir;
                    // Same duplicate rules as the wait-for-Wi-Fi button; when they pass, the task
                    // goes straight to the downloader through startDownloadNow.
                    if (StorageUtils.fileExists(pathChecked + downLoadEntity.FileName) || StorageUtils.fileExists(pathChecked2 +
                            downLoadEntity.FileName) || (downloadExists && !forceDownload))
                    {
                        forceDownload = false;
                        final ClearHistoryDialog clearDialog;
                        clearDialog = new ClearHistoryDialog(activity, new ClearHistoryDialog.Listener()
                        {
                            @Override
                            public void onConfirm()
                            {
                            }

                            @Override
                            public void onCancel()
                            {
                            }
                        }, R.style.simple_dialog);
                        clearDialog.setMessage(activity.getString(R.string.md5match));
                        clearDialog.setInput("");
                        clearDialog.setConfirmText("确认");
                        clearDialog.setCancelable(true);
                        clearDialog.show();
                    }
                    else
                    {
                        startDownloadNow(downLoadEntity);
                    }
                    getCurrentTab().showUrlBar();
                }
            });
        }
    }

    /**
     * 创建新标签页；超出数量限制时由 presenter 提示（silent 为 true 时不提示）
     */
    private Tab obtainTab(boolean incognito, boolean freshTab, boolean changeModel)
    {
        Tab tab;
        // When a tab can be added, a blank tab is created and, if freshTab is set, made current
        // through switchToTab. At the limit no tab is created and null is returned; the
        // presenter's limit notice is shown unless changeModel is true, so callers must accept a
        // null tab.
        if (tabManager.canAddTab())
        {
            tab = tabManager.createBlankTab();
            if (freshTab)
            {
                switchToTab(tab);
            }
        }
        else
        {
            if (!changeModel)
            {
                presenter.onTabLimitReached();
            }
            tab = null;
        }
        return tab;
    }

    /**
     * Last step of the city fallback chain after both lookups have failed.
     */
    private void onSohuCityFailed(String err)
    {
        fetchAppSettings();
    }

    /**
     * 请求天气接口，结果交给 parseWeatherResponse 处理
     */
    private void fetchWeather(String serverUrl, String cityName, boolean shouldSaveCurrentCity)
    {
        // The city name and the save flag are carried unchanged into parseWeatherResponse when the
        // body arrives.
        HttpHelper.fetchAsync(activity, serverUrl, responseBody -> parseWeatherResponse(cityName, shouldSaveCurrentCity, responseBody));
    }

    /**
     * 用于传递当前任务 (DownloadEntity 或 VideoTaskItem) 的状态变化，通知界面刷新
     */
    private void broadcastEntityUpdate(Object obj, int actionType)
    {
        // Sends a global broadcast with the action type and the task as a Serializable extra; the
        // cast throws if obj is not Serializable. Callers pass 1 for a normal start, 3 for a
        // redownload and 2 for a pause.
        Intent intent = new Intent("cy.browser.core.controller.sendbroadrefreshui");
        intent.putExtra("type", actionType);
        intent.putExtra("entity", (Serializable) obj);
        activity.sendBroadcast(intent);
    }

    /**
     * Extracts the weather JSON for the city from the raw body. Only content containing a success
     * status is parsed and cached, and the cache stays valid for ten minutes: a response at time T
     * sets the next refresh to T plus 600000 ms. When asked, the content is saved as the current
     * city even if the status check failed. Any exception, including one from a null content, is
     * logged and dropped.
     */
    private void parseWeatherResponse(String cityName, boolean shouldSaveCurrentCity, String responseBody)
    {
        try
        {
            String content = ToastUtils.getWeatherJson(responseBody, cityName);
            // 对请求结果进行处理
            if (content.contains("\"status\":\"success\""))
            {
                parseWeatherJson(content);
                long currentTime = System.currentTimeMillis();
                // 缓存天气数据
                ConfigPrefs.setStringPref(activity, "weather_json", content);
                // 10分钟内不再重新请求
                ConfigPrefs.setWeatherTime(activity, currentTime + 10 * 60 * 1000);
            }

            if (shouldSaveCurrentCity)
            {
                ConfigPrefs.setSpCurrentCity(activity, content);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**处理网易ip接口查询的城市，没查询到请求搜狐城市*/
    private void onIpLocationResult(String result)
    {
        if (TextUtils.isEmpty(result))
        {//搜狐城市查询
            requestSohuCity();
        }
        else
        {//保存当前城市相关信息
            ConfigPrefs.setSpCurrentCity(activity, result);
        }
    }

    /**
     * Acts only when no tab exists yet, marked by a current index of -1: it restores saved tabs
     * when allowed, otherwise opens one blank tab, then loads a URL from the intent. In every case
     * it clears the can-restore flag and sets the title from the current default search engine.
     */
    private void handleLaunchIntent(Intent intent)
    {
        if (tabManager.getCurrentIndex() == -1)
        {
            // Restoring needs the test counter at 0, which refresh() sets to 1, and the restore
            // setting on; the saved string has the form ^url1^url2 written by saveTabUrls.
            if (ConfigPrefs.getTestNum(activity) == 0 && ConfigPrefs.isRestoreWebView(activity))
            {
                // 尝试恢复上次打开的标签页
                String savedUrls = ConfigPrefs.getWebUrls(activity);
                //截取字符
                savedUrls = savedUrls.substring(1);
                //按 ^ 分割URL
                String[] arrUrl = savedUrls.split("\\^");
                //检查是否可以恢复，并且确保存储的Url数量与标签数量一致
                if (ConfigPrefs.isCanRestore(activity) && arrUrl.length == ConfigPrefs.getTabCount(activity))
                {
                    // Dropping the leading ^ and splitting ^a^b^c gives [a, b, c], and restore
                    // proceeds only if that length equals the saved tab count. Tabs are created in
                    // saved order; the saved current position becomes a selected new tab, with
                    // file URLs and the text null left unloaded so the home page stays, and every
                    // other non-empty URL opens as a background tab.
                    for (int i = 0; i < arrUrl.length; i++)
                    {
                        String savedUrl = arrUrl[i];
                        //如果当前位置与存储的位置匹配，则创建并恢复标签页
                        if (ConfigPrefs.getCurrentPosition(activity) == i)
                        {
                            ConfigPrefs.setCurrentPosition(activity, i);
                            Tab tab = createNewTab();
                            //恢复原来的url
                            boolean validUrl = savedUrl != null && !savedUrl.equals("null") && !savedUrl.equals("") &&
                                    !savedUrl.startsWith("file://");
                            if (validUrl)
                            {
                                tab.restoreUrl(savedUrl);
                            }
                        } else
                        {
                            //如果当前存储的Url有效，则在后台加载该标签页
                            boolean validUrl = savedUrl != null && !savedUrl.equals("null") && !savedUrl.equals("");
                            if (validUrl)
                            {
                                openTabInBackground(savedUrl);
                            }
                        }
                    }
                    //更新存储的标签页数量
                    ConfigPrefs.setTabCount(activity, arrUrl.length);
                } else
                {
                    // 无法恢复时，创建一个空白标签页，并重置当前标签页位置和标签页数量
                    createNewTab();
                    // A count mismatch or a disabled restore discards the saved tabs and resets
                    // the saved position to 0 and the tab count to 1.
                    ConfigPrefs.setCurrentPosition(activity, 0);
                    ConfigPrefs.setTabCount(activity, 1);
                }
            } else
            {
                // 创建一个默认的标签页，并将位置和数量设置为初始状态
                createNewTab();
                ConfigPrefs.setCurrentPosition(activity, 0);
                ConfigPrefs.setTabCount(activity, 1);
            }

            //重新打开收藏数据库
            SQLiteDatabase database = FavoriteDbHelper.getInstance().getDatabase();
            if (database != null)
            {
                historyDao = new FavoriteDao(database, BrowserApplication.getAppContext());
            }
            if (intent != null)
            {
                //获取从通知栏点击的url
                String url = intent.getStringExtra(EXTRA_ADDRESS_URL);
                // A notification URL wins over the intent's data URI; any push id it carries is
                // reported through handlePushNewsId before loading.
                if (url != null)
                {
                    this.handlePushNewsId(url);
                    tabManager.getCurrentTab().loadUrl(url, null);
                }
                else
                {
                    String data = intent.getDataString();
                    if (data != null)
                    {
                        // 来自外部的链接打开
                        tabManager.getCurrentTab().loadUrl(data, null);
                    }
                }
            }
        }
        // Clearing the flag limits each save to at most one restore; saveTabUrls sets it again.
        ConfigPrefs.setCanRestore(activity, false);
        // The title is the first engine's name when the default search URL contains its domain,
        // otherwise the second engine's; onResume repeats the same check.
        if (PrefsManager.getInstance().getDefaultSearchUrl(activity).contains("baidu.com"))
        {
            presenter.setTitle("百度");
        }
        else
        {
            presenter.setTitle("搜狗");
        }
    }

    /**
     * 刷新网站列表，增加添加按钮
     */
    private void refreshSiteList(ArrayList<BookmarkEntity> sites)
    {
        siteList.addAll(sites);
        //拼接站点id
        String siteIdStr = "";
        for (int i = 0; i < sites.size(); i++)
        {
            int siteIdInt = sites.get(i).getSiteId();
            String siteIdStrTemp = "" + siteIdInt;
            if (!siteIdStrTemp.equals("0"))
            {
                siteIdStr += "" + siteIdInt + ",";
            }
        }
        if (!siteIdStr.equals(""))
        {
            siteIdStr = siteIdStr.substring(0, siteIdStr.length() - 1);
        }
        //构造添加站点的URL
        String url = PrefsManager.getInstance().getValidDomain() + "/site.aspx?siteid=" + siteIdStr;
        //添加添加按钮
        BookmarkEntity siteEntity = new BookmarkEntity();
        siteEntity.setTitle("添加");
        siteEntity.setUrl(url);
        siteEntity.setImage("addweburl");
        siteList.add(siteEntity);

        //需要时刷新首页头部
        if (pendingHomeRefresh)
        {
            HomeFragment fragment = (HomeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("home" + getCurrentTab().hashCode());
            if (fragment != null)
            {
                fragment.resetHeader();
            }
            pendingHomeRefresh = false;
        }
    }

    /**下载 so 文件，校验 md5 后解压并复制到 libs 目录，最多尝试三次*/
    private void downloadSoFile(String soName, String downloadDir, String soMd5, String fileName, File soFilePath, Context context)
    {
        if (activity == null)
        {
            return;
        }
        // Up to three attempts: the first over https and later ones over http to the configured
        // host. Each attempt deletes any old zip, streams the archive in 1 KB chunks and compares
        // its MD5 with the expected value. On a match it unzips into the download directory,
        // copies the extracted file at fileName into the private libs directory and posts the two
        // success messages. A mismatch or exception counts an attempt, waits 3 s before the next
        // one, and the third failure sends an error report.
        boolean isSuccess = false;
        int count = 0;
        while (!isSuccess && count < 3)
        {
            String urlContact = "https://";
            if (count != 0)
            {
                urlContact = "http://";
            }
            String url = urlContact + PrefsManager.getInstance().getServerUrl("abp_host", "abp.browser-vendor.example") + "/so/" + soName + ".zip";
            //下载后，zip完整路径
            String zipFileStr = downloadDir + soName + ".zip";
            File zipFile = new File(zipFileStr);
            if (zipFile.exists())
            {
                zipFile.delete();
            }
            try
            {
                URLConnection con = new URL(url).openConnection();
                byte[] bs = new byte[1024];
                int len;
                // try-with-resources closes both streams even when the read fails, so the next
                // attempt can delete and rewrite the zip.
                try (InputStream is = con.getInputStream(); OutputStream os = new FileOutputStream(zipFileStr))
                {
                    while ((len = is.read(bs)) != -1)
                    {
                        os.write(bs, 0, len);
                    }
                }

                String md5 = ActivityUtils.getFileMd5(zipFile);
                if (md5.equals(soMd5))
                {//md5相等的情况下
                    StorageUtils.unzip(zipFile, downloadDir, null);
                    FileCopier.copy(new File(fileName), soFilePath);
                    isSuccess = true;
                    // 下载成功，发送成功消息
                    handler.sendEmptyMessageDelayed(msgSendLifeform, 300);
                    handler.sendEmptyMessageDelayed(msgCacheDone, 1300);
                    // continue re-tests the loop condition, which ends the loop now that isSuccess
                    // is true.
                    continue;
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                count++;
                if (count >= 3)
                {
                    try
                    {
                        // The exception message is URL-encoded into the report; a null message
                        // makes encode throw, which is only logged.
                        HttpHelper.sendRequest(context, ErrorUrls.buildUrl(context, "sofiledownloaderror") + "&errormessage=" + URLEncoder.encode(e.getMessage(), "utf-8"));
                    } catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                    continue;
                }
                try
                {
                    // This sleep blocks the background thread started by downloadAdblockLibrary,
                    // never the main thread.
                    Thread.sleep(3000);
                } catch (Exception e3)
                {
                    e3.printStackTrace();
                }
                continue;
            }
            // md5 不一致
            count++;
            if (count >= 3)
            {
                try
                {
                    HttpHelper.sendRequest(context, ErrorUrls.buildUrl(context, "sofiledownloaderror") + "&errormessage=" + "下载失败");
                } catch (Exception e2)
                {
                    e2.printStackTrace();
                }
            } else
            {
                try
                {
                    Thread.sleep(3000);
                } catch (Exception e3)
                {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * Used by tab restore for every saved tab other than the one at the saved current position.
     */
    private void openTabInBackground(String url)
    {
        tabManager.addTab(url, false);
    }

    /**
     * 启动或继续下载任务，按 downloadType 发送状态广播并刷新 UI。
     */
    private void startDownload(DownloadEntity downloadEntity, Boolean ifWifi, int downloadType)
    {
        try
        {
            if (activity == null)
            {
                Toast.makeText(activity, "下载失败，请重新下载", Toast.LENGTH_SHORT).show();
                return;
            }
            // When the service is not running, the entity is added through the binder and the
            // service is then started, in the foreground on Android O and later. When it is
            // running, a task the downloader reports as busy and running is resumed, and any other
            // task is added.
            if (!ServiceUtils.isServiceRunning(activity, DownloadService.class.getName()))
            {
                downloadBinder.getDownloader().add(downloadEntity, activity);
                Intent intentService = new Intent(activity.getApplicationContext(), DownloadService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    activity.startForegroundService(intentService);
                }
                else
                {
                    activity.startService(intentService);
                }
            }
            // Download service is running.
            else
            {
                if (downloadBinder.getDownloader().isBusy() && downloadBinder.getDownloader().isRunning(downloadEntity))
                {
                    downloadBinder.getDownloader().resume(downloadEntity, activity);
                }
                else
                {
                    downloadBinder.getDownloader().add(downloadEntity, activity);
                }
            }
            // downloadType 0 broadcasts action 1; type 1 first reinserts the entity into the DAO
            // and broadcasts action 3; any other value broadcasts nothing.
            if (downloadType == 0)
            {
                // 广播
                broadcastEntityUpdate(downloadEntity, 1);
            }
            else if (downloadType == 1)
            { //重新下载
                downloadDao.insert(downloadEntity);
                broadcastEntityUpdate(downloadEntity, 3);
            }

            // Tasks whose own downloadType is 2 leave the badge alone. The DAO state is written
            // last with the task's pause flag and the given Wi-Fi value; any failure, such as a
            // missing binder, is logged and shown as a failure toast.
            if (downloadEntity.downloadType != 2)
            {
                presenter.updateDownloadBadge();
            }
            downloadDao.updateState(downloadEntity.ifPause, downloadEntity.Url, ifWifi);
        } catch (Exception e)
        {
            e.printStackTrace();
            if (activity != null)
            {
                Toast.makeText(activity, "下载失败，请重新下载", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 读取缓存的天气数据，过期时重新请求
     */
    private void loadWeather()
    {
        String currentCity = ConfigPrefs.getCurrentCity(activity);
        // 检查天气数据是否超过有效期
        long currentTime = System.currentTimeMillis();
        long nextTime = ConfigPrefs.getWeatherTime(activity);
        // Before the stored next-refresh time the cached JSON is parsed with no network call, so a
        // fetch at time T serves the cache until T plus ten minutes.
        if (currentTime < nextTime)
        {
            String weatherJson = ConfigPrefs.getStringPref(activity, "weather_json");
            parseWeatherJson(weatherJson);
        }
        else
        {
            // A saved city of the form A,B sends city=B and area=A and uses A to pick the weather
            // out of the response; a value without a comma is used for both the city parameter and
            // the pick. An IP lookup then runs, whose result replaces the saved city for later
            // requests.
            if (!currentCity.isEmpty())
            {
                // 根据当前城市的信息获取天气信息
                String weatherUrl = PrefsManager.getInstance().getValidDomain() + "/AppSettings.ashx?type=19";
                String cityOnly = "";
                if (currentCity.contains(","))
                {
                    String[] str = currentCity.split(",");
                    weatherUrl += "&city=" + str[1] + "&area=" + str[0];
                    cityOnly = str[0];
                }
                else
                {
                    weatherUrl += "&city=" + currentCity;
                    cityOnly = currentCity;
                }
                //从API获取天气数据并处理
                fetchWeather(weatherUrl, cityOnly, false);
                requestIpLocation();
            }
            else
            {
                // 当前没有城市信息，请求后保存返回的城市
                String weatherUrl = PrefsManager.getInstance().getValidDomain() + "/AppSettings.ashx?type=19";
                // With no saved city the request carries no city parameter, and the returned
                // content is saved as the current city.
                fetchWeather(weatherUrl, "", true);
            }
        }
    }

    /**
     * 下载服务连接后，继续等待中的下载任务
     */
    private void resumePendingDownloads()
    {
        if (downloadDao == null)
        {
            return;
        }
        // Stamps the last check time; the network receiver ignores broadcasts while this is 0 or
        // less than 3 s old, so it stays silent until the service has connected and briefly
        // afterwards.
        AppConfig.lastCheckTime = System.currentTimeMillis();
        Boolean wifiConnected = ToastUtils.isWifiConnected(activity);
        // Status 3 tasks whose pause flag is 0 restart only when Wi-Fi is known to be connected.
        // Unpaused video tasks start on Wi-Fi; off Wi-Fi with a known state they are set to state
        // 7 and saved, and an unknown state leaves them untouched.
        for (DownloadEntity downloadEntity : downloadDao.queryByStatus(3))
        {
            if (downloadEntity.ifPause == 0 && wifiConnected != null && wifiConnected)
            {
                startDownload(downloadEntity, wifiConnected, 0);
            }
        }
        for (VideoTaskItem video : downloadDao.queryVideoTasks())
        {
            if (video.getIfPause() == 0)
            {
                if (wifiConnected != null && wifiConnected)
                {
                    startVideoTask(video, wifiConnected);
                    continue;
                }
                if (wifiConnected != null)
                {
                    // State 7 is the same value pauseDownload assigns to paused video tasks.
                    video.setTaskState(7);
                    downloadDao.updateVideoTask(video);
                }
            }
        }
    }

    /**
     * Starts a confirmed download at once: it refreshes the tab, records whether Wi-Fi is up as
     * connectType 0 or 1, adds the entity to the downloader and, if the service is not running,
     * binds and starts it, in the foreground on Android O and later. The show-notice flag and
     * badge are then updated; any exception, such as from a missing binder, ends in the failure
     * toast.
     */
    private void startDownloadNow(DownloadEntity downloadEntity)
    {
        try
        {
            if (activity == null)
            {
                Toast.makeText(activity, "下载失败，请重新下载", Toast.LENGTH_SHORT).show();
                return;
            }
            // 启动任务
            presenter.refreshTab();
            Boolean wifiConnected = ToastUtils.isWifiConnected(activity);
            if (wifiConnected != null)
            {
                downloadEntity.connectType = wifiConnected ? 0 : 1;
            }
            downloadBinder.getDownloader().add(downloadEntity, activity);
            //开启下载服务
            if (!ServiceUtils.isServiceRunning(activity.getApplicationContext(), DownloadService.class.getName()))
            {
                Intent intentService = new Intent(activity.getApplicationContext(), DownloadService.class);
                activity.bindService(intentService, downloadConnection, Context.BIND_AUTO_CREATE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    activity.startForegroundService(intentService);
                }
                else
                {
                    activity.startService(intentService);
                }
            }
            ConfigPrefs.setShowDownloadNotice(activity, true);
            presenter.updateDownloadBadge();
        } catch (Exception e)
        {
            if (activity != null)
            {
                Toast.makeText(activity, "下载失败，请重新下载", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 加载首页站点：收藏为空时写入默认站点，否则合并设置中的站点
     */
    private void loadSites()
    {
        if (historyDao == null)
        {
            SQLiteDatabase database = FavoriteDbHelper.getInstance().getDatabase();
            // 初始化收藏数据库
            historyDao = new FavoriteDao(database, BrowserApplication.getAppContext());
        }
        FavoriteDao favoriteDao = historyDao;
        if (favoriteDao == null)
        {
            return;
        }
        ArrayList<BookmarkEntity> favoriteList = favoriteDao.getAll();
        // 获取设置中的默认网址列表
        ArrayList<BookmarkEntity> dfSites = buildSitesFromSettings();
        String key = favoriteList.size() + "_" + dfSites.size();
        // 如果收藏列表为空
        if (favoriteList.size() == 0)
        {
            // With no favorites, the settings sites are inserted when there are any, else the
            // sites parsed from the built-in default JSON, and the list is read back from the DAO
            // either way.
            if (dfSites.size() > 0)
            {
                // 插入默认网址到收藏
                historyDao.insertAll(dfSites);
                // 重新读取收藏列表
                favoriteList = historyDao.getAll();
            }
            else
            {
                // 默认网址也为空，则写入内置的默认站点并重新读取
                historyDao.insertAll(new ArrayList<>(parseDefaultSites(defaultSitesJson)));
                favoriteList = historyDao.getAll();
            }
        }

        // 如果收藏列表已经存在，且默认网址不为空
        else if (dfSites.size() > 0)
        {
            // With existing favorites, the settings sites are inserted again only if at least one
            // favorite has a non-null key; only the first such key is collected, and it serves
            // purely as that test. Each settings site is then passed to insertEntry one by one
            // before the list is read back.
            List<String> first = new ArrayList<>();
            // 查找第一个带 key 的收藏
            for (int i = 0; i < favoriteList.size(); i++)
            {
                if (favoriteList.get(i).getKey() != null)
                {
                    first.add(favoriteList.get(i).getKey());
                    break;
                }
            }
            if (first.size() > 0)
            {
                // 写入默认网址数据
                for (int i = 0; i < dfSites.size(); i++)
                {
                    String url = dfSites.get(i).getUrl();
                    String title = dfSites.get(i).getTitle();
                    String image = dfSites.get(i).getImage();
                    String key1 = dfSites.get(i).getKey();
                    int siteId = dfSites.get(i).getSiteId();
                    historyDao.insertEntry(title, url, image, key1, siteId);
                }
                //重新读取收藏列表
                favoriteList = historyDao.getAll();
            }
        }

        // siteList is appended to rather than replaced, so callers clear it first, as
        // getBookmarkPage does.
        refreshSiteList(favoriteList);
    }

    /**
     *  处理搜狐返回的城市Json
     * @param result 返回结果
     */
    private void onCityJsonReceived(String result)
    {
        if (TextUtils.isEmpty(result))
        {
            fetchAppSettings();
        }
        else
        {
            ConfigPrefs.setSpCurrentCity(activity, result);
        }
    }

    /**
     * 构建默认站点的集合，从设置中获取相关数据
     */
    private ArrayList<BookmarkEntity> buildSitesFromSettings()
    {
        ArrayList<BookmarkEntity> sites = new ArrayList<>();
        //获取标题、网址、图标、关键字、站点ID列表
        JSONArray titles = PrefsManager.getInstance().getHotList();
        JSONArray urls = PrefsManager.getInstance().getAdList();
        JSONArray images = PrefsManager.getInstance().getWhiteList();
        JSONArray keys = PrefsManager.getInstance().getBlackList();
        JSONArray siteIds = PrefsManager.getInstance().getUrlList();
        // Five parallel arrays from PrefsManager supply url, title, image, key and site id by
        // index, and all five must be non-null or the result is empty. The loop runs over the
        // title array's length, so an array shorter than the titles throws JSONException at the
        // missing index and that site is skipped.
        if (titles != null && urls != null && images != null && keys != null && siteIds != null)
        {
            //创建站点entity，并填充信息
            for (int i = 0; i < titles.length(); i++)
            {
                BookmarkEntity siteEntity = new BookmarkEntity();
                siteEntity.setIndex(i);
                try
                {
                    siteUrl = (String) urls.get(i);
                    siteTitle = (String) titles.get(i);
                    siteImage = (String) images.get(i);
                    siteKey = (String) keys.get(i);
                    siteId = siteIds.getInt(i);
                } catch (JSONException | ClassCastException e)
                {
                    //缺项或类型不对的站点跳过，不用上一个站点留下的值
                    e.printStackTrace();
                    continue;
                }
                siteEntity.setUrl(siteUrl);
                // The host extracted from the title is used when it is non-null; otherwise the raw
                // title is kept.
                String title = ToastUtils.getHost(siteTitle);
                siteEntity.setTitle(title == null ? siteTitle : title);
                siteEntity.setImage(siteImage);
                siteEntity.setKey(siteKey);
                // The site id serves as both the entity id and the site id.
                siteEntity.setId(siteId);
                siteEntity.setSiteId(siteId);
                sites.add(siteEntity);
            }
        }
        return sites;
    }

    /**
     * 检查反馈消息
     * 用户ID不为空时，请求接口检查是否有新的反馈消息
     */
    private void checkFeedbackMessages()
    {
        if (ActivityUtils.getFeedbackUserId(activity) != null)
        {
            // 在新线程中执行请求任务
            new Thread()
            {
                @Override

                public void run()
                {
                    super.run();
                    try
                    {
                        // 构建请求URL并获取响应
                        String str = HttpUtils.get(PrefsManager.getInstance().getServerUrl("service_host", "https://service.browser-vendor.example") + "/feedback/hasmessage?userid=" +
                                ActivityUtils.getUserId(activity) + "&packagename=" + activity.getPackageName() + "&browseruserid=" +
                                ImageModeStore.getBrowserUserId(activity) + "&currentversion=" + ActivityUtils.getAppVersion(activity));
                        // 判断响应中是否包含未读反馈消息
                        String hasMessage = "\"showfeedbackrot\":1";
                        // A response containing showfeedbackrot set to 1 sets the application-wide
                        // feedback flag and posts message 104 so the badge refresh runs on the
                        // main thread; network errors are only logged.
                        if (str.contains(hasMessage))
                        {
                            BrowserApplication.feedbackPending = true;
                            handler.sendEmptyMessage(104);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * 城市信息都未获取到时，请求应用设置接口
     */
    private void fetchAppSettings()
    {
        String url = PrefsManager.getInstance().getValidDomain() + "/AppSettings.ashx?type=1919";
        // Any non-empty text that comes back is stored as the current city by saveSettingsJson.
        HttpHelper.fetchAsync(activity, url, result -> saveSettingsJson(result));
    }

    /**
     * 注册广播接收器
     *
     * @param context 上下文对象，用于注册广播接收器
     */
    private void registerReceivers(Context context)
    {
        try
        {
            //创建IntentFilter，指定要监听的广播事件
            IntentFilter intentFilter = new IntentFilter();
            // The custom actions go to actionReceiver registered as not exported, so only
            // broadcasts from this app reach it; four of the actions are prefixed with the package
            // name.
            intentFilter.addAction("com.popapkPlugin.down_app");
            intentFilter.addAction("com.popapk.update");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            intentFilter.addAction("collection_plus");
            intentFilter.addAction("download_file_redownload_fast");
            intentFilter.addAction("com.tormetra.label.refresh");
            String packageName = context.getPackageName();
            intentFilter.addAction(packageName + ".quitFull");
            intentFilter.addAction(packageName + ".showTitlBar");
            intentFilter.addAction(packageName + ".closeFictionView");
            intentFilter.addAction(packageName + ".HideTitlBar");

            //注册接收器
            ContextCompat.registerReceiver(context, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            // Net
            IntentFilter net = new IntentFilter();
            net.addAction("android.net.wifi.STATE_CHANGE");
            net.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            net.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            networkReceiver = new NetworkChangeReceiver();
            // Of these three actions, NetworkChangeReceiver acts only on CONNECTIVITY_CHANGE; the
            // Wi-Fi actions reach it and are ignored.
            context.registerReceiver(networkReceiver, net);
            // SdCard
            IntentFilter sd = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
            sd.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
            sd.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            sd.addAction(Intent.ACTION_MEDIA_REMOVED);
            sd.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
            sd.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
            // Media broadcasts carry a file URI, so the filter needs the file scheme to match
            // them.
            sd.addDataScheme("file");
            storageReceiver = new StorageStateReceiver();
            context.registerReceiver(storageReceiver, sd);
        } catch (Exception e)
        {
        }
    }

    /**
     * 解析天气JSON数据，并通知界面更新
     *
     * @param json 天气信息的JSON数据字符串
     */
    private void parseWeatherJson(String json)
    {
        try
        {
            // 初始化天气信息对象
            weatherInfo = new WeatherInfo();
            // 解析根JSON对象
            JSONObject jsonObject = new JSONObject(json);
            // 获取results数组的第一个对象，该对象包含天气信息
            JSONObject results = jsonObject.optJSONArray("results").optJSONObject(0);
            // Reads results[0].currentCity and the root-level currentArea, falling back to the
            // city when the area is empty; pm25 and results[0].weather_data[0] supply the
            // remaining fields.
            String city = results.optString("currentCity");
            String area = jsonObject.optString("currentArea");
            if (area == null || area.isEmpty())
            {
                area = city;
            }
            int pm25 = results.optInt("pm25");
            JSONObject today = results.optJSONArray("weather_data").optJSONObject(0);
            String date = today.optString("date");
            String weather = today.optString("weather");
            String dayPicture = today.optString("dayPictureUrl");
            String nightPicture = today.optString("nightPictureUrl");
            // 将解析后的数据存储到weatherInfo对象中
            weatherInfo.area = area;
            weatherInfo.city = city;
            weatherInfo.pm = pm25;
            // The date field of the day entry is stored into temperature.
            weatherInfo.temperature = date;
            weatherInfo.weather = weather;
            weatherInfo.picDay = dayPicture;
            weatherInfo.picNight = nightPicture;
            // 发送消息，更新UI界面
            handler.sendEmptyMessage(1001);
        } catch (JSONException e)
        {
            // weatherInfo has already been replaced by a new object, so a parse failure leaves it
            // empty rather than holding the previous data, and message 1001 is not sent.
            e.printStackTrace();
        }
    }

    /**
     * 暂停下载任务 (DownloadEntity 或 VideoTaskItem) 并广播状态
     */
    private void pauseDownload(Object obj)
    {
        // Anything that is not a DownloadEntity is cast to VideoTaskItem. File tasks pause through
        // the binder, video tasks through VideoCacheManager with state 7; both then store their
        // pause flag with the Wi-Fi value TRUE, and broadcast action 2 follows.
        if (obj instanceof DownloadEntity)
        {
            DownloadEntity downloadEntity = (DownloadEntity) obj;
            downloadBinder.getDownloader().pause(downloadEntity, activity);
            downloadDao.updateState(downloadEntity.ifPause, downloadEntity.Url, Boolean.TRUE);
        }
        else
        {
            VideoTaskItem videoTaskItem = (VideoTaskItem) obj;
            VideoCacheManager.getInstance().pause(videoTaskItem);
            videoTaskItem.setTaskState(7);
            downloadDao.updateVideoState(videoTaskItem.getIfPause(), videoTaskItem.getUrl(), Boolean.TRUE);
        }
        broadcastEntityUpdate(obj, 2);//发送广播通知下载状态变化
    }

    /**
     * Runs on the handler with the newest stored intent, not necessarily the one that scheduled
     * it, then clears intentPending so the next broadcast can schedule again.
     */
    private void dispatchPendingIntent(PendingIntentCallback callback)
    {
        callback.handle(pendingIntent);
        intentPending = false;
    }

    /**
     * 启动视频下载任务，并刷新下载角标
     */
    private void startVideoTask(VideoTaskItem video, Boolean ifWifi)
    {
        // Errors from the video cache manager are logged, and the badge update is skipped for that
        // task.
        try
        {
            //启动视频下载任务
            VideoCacheManager.getInstance().start(video);
            presenter.updateDownloadBadge();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void saveSettingsJson(String result)
    {
        // Final step of the city chain; an empty result leaves the saved city as it was.
        if (!TextUtils.isEmpty(result))
        {//不为空时保存
            ConfigPrefs.setSpCurrentCity(activity, result);
        }
    }

    /**
     * 下载广告过滤规则压缩包并解压到指定路径，
     * 成功后发送 Handler 消息，三次失败后上报错误
     */
    private void downloadAdblockRules(String storageRoot, Context context)
    {
        if (activity == null)
        { //没有宿主，直接返回
            return;
        }
        boolean isSuccess = false;
        int count = 0;
        // Same three-attempt loop as the native library, but https only and with no checksum: the
        // zip is streamed, extracted into the rules directory and deleted, and the update time is
        // stored so updateAdblockRules waits four hours before fetching again. Only exceptions
        // count as failures, with a 3 s pause between attempts and an error report after the
        // third.
        while (!isSuccess && count < 3)
        {
            // 规则不做校验，重试也只走 https，不降为 http
            String urlContact = "https://";

            String hosts = PrefsManager.getInstance().getServerUrl("abp_host", "abp.browser-vendor.example");
            String urlPath = "/abprules.zip";
            String url = urlContact + hosts + urlPath;
            //下载后，zip完整路径
            String patternAdblock = storageRoot + "/" + "abprules.zip";
            File patternAdblockFile = new File(patternAdblock);
            if (patternAdblockFile.exists())
            {
                patternAdblockFile.delete();
            }
            try
            {
                URLConnection con = new URL(url).openConnection();
                byte[] bs = new byte[1024];
                int len;
                try (InputStream is = con.getInputStream(); OutputStream os = new FileOutputStream(patternAdblock))
                {
                    while ((len = is.read(bs)) != -1)
                    {
                        os.write(bs, 0, len);
                    }
                }
                // 解压
                ArchiveUtils.extract(patternAdblockFile, storageRoot + "/", null);
                // 删除下载的 zip
                ArchiveUtils.deleteFile(patternAdblockFile);
                SettingsStore.setAdblockTime(context);
                isSuccess = true;
                // 下载成功，发送成功消息
                handler.sendEmptyMessageDelayed(msgRulesLoaded, 300);
                handler.sendEmptyMessageDelayed(msgCacheDone, 1300);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                count++;
                if (count >= 3)
                {//失败上报
                    try
                    {
                        HttpHelper.sendRequest(context, ErrorUrls.buildUrl(context, "inifiledownloaderror") + "&errormessage=" + URLEncoder.encode(e.getMessage(), "utf-8"));
                    }
                    catch (Exception e2)
                    {
                        e2.printStackTrace();
                    }
                    continue;
                }
                try
                {
                    Thread.sleep(3000);
                }
                catch (Exception e3)
                {
                    e3.printStackTrace();
                }
            }
        }
    }

    /**
     * 解析默认站点的JSON数据
     */
    private List<BookmarkEntity> parseDefaultSites(String json)
    {
        // Builds entries from the parallel title, url, img, key and siteid arrays by index,
        // looping over the title count; the opt getters give empty text or 0 for a missing index.
        // A parse error is logged and the entries built so far are returned.
        List<BookmarkEntity> list = new ArrayList<>();
        try
        {
            JSONObject obj = new JSONObject(json);
            //获取各个字段的JSON数据
            JSONArray titles = obj.optJSONArray("title");
            JSONArray urls = obj.optJSONArray("url");
            JSONArray imgs = obj.optJSONArray("img");
            JSONArray keys = obj.optJSONArray("key");
            JSONArray sites = obj.optJSONArray("siteid");
            //将数据填充到BookmarkEntity对象中并添加到列表
            for (int i = 0; i < titles.length(); i++)
            {
                BookmarkEntity e = new BookmarkEntity();
                e.setTitle(titles.optString(i));
                e.setUrl(urls.optString(i));
                e.setImage(imgs.optString(i));
                e.setKey(keys.optString(i));
                e.setSiteId(sites.optInt(i));
                e.setId(sites.optInt(i));
                list.add(e);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Coalesces bursts of network broadcasts: each call stores the latest intent, but only a call
     * made while intentPending is false posts a dispatch, so three broadcasts before the handler
     * runs are handled once, with the third intent. With no handler the callback runs at once, and
     * an exception hands the stored intent to the callback directly.
     */
    private void deferIntent(Intent intent, PendingIntentCallback callback)
    {
        try
        {
            pendingIntent = intent;
            if (intentPending)
            {
                return;
            }
            Handler handler = this.handler;
            if (handler == null)
            {
                callback.handle(intent);
                return;
            }
            intentPending = true;
            // A zero delay still moves the work to a later turn of the main-thread loop, which is
            // what lets later broadcasts replace the stored intent.
            handler.postDelayed(() -> dispatchPendingIntent(callback), 0);
        } catch (Exception e)
        {
            e.printStackTrace();
            callback.handle(pendingIntent);
        }
    }

    /**
     * 按屏幕宽度计算 16:9 的视频区域尺寸
     */
    private void computeVideoSize()
    {
        // Width is the screen width minus 30 dp and height is width times 9/16 in integer math: if
        // 30 dp is 90 px on a 1080 px screen, this gives 990 by 556. The shared sizes are written
        // only when the height is positive.
        int width = AppConfig.screenWidth - ToastUtils.dpToPx(30);
        int height = width * 9 / 16;
        if (height > 0)
        {
            AppConfig.videoHeight = height;
            AppConfig.videoWidth = width;
        }
    }

    /**
     * 通过 IP 查询当前城市
     */
    private void requestIpLocation()
    {//网易接口，获取ip
        // First step of the city fallback chain; the lookup URL comes from server configuration
        // with a built-in default.
        HttpHelper.getAsync(activity, PrefsManager.getInstance().getServerUrl("city_ip_url", "http://ip.ws.126.net/ipquery"), result -> onIpLocationResult(result), err -> onIpLookupFailed(err));
    }

    /**
     * 显示已下载安装包的预览对话框
     */
    private void showPreviewDialog(File outFile)
    {
        // Bottom sheet for a downloaded package: the icon and name are shown when they can be read
        // from the file, and both the close and share buttons dismiss the sheet and clear
        // imageDialog. In night mode an extra full-size layer with a fixed background colour is
        // added on top of the dialog's decor view.
        imageDialog = new BaseDialog(activity, R.style.MyDialogStyle);
        imageDialog.setCancelable(false);
        imageDialog.show();
        Window dialogWindow = imageDialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获得对话框当前布局的参数
        layoutParams.width = (int) (display.getWidth() * 1.0); // 宽度设置为屏幕宽度
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setGravity(Gravity.BOTTOM); // 设置显示位置
        dialogWindow.setContentView(R.layout.image_preview_dialog);
        Drawable icon = StorageUtils.getApkIcon(activity, outFile.getPath());
        String title = StorageUtils.getApkName(activity, outFile.getPath());

        TextView tvTitle = dialogWindow.findViewById(R.id.preview_title);
        ImageView ivImage = dialogWindow.findViewById(R.id.iv_image);
        if (icon != null)
        {
            ivImage.setImageDrawable(icon);
        }
        if (title != null)
        {
            tvTitle.setText(title);
        }
        dialogWindow.findViewById(R.id.preview_close).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                imageDialog.dismiss();
                imageDialog = null;
            }
        });
        dialogWindow.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                StorageUtils.shareFile(activity, outFile);
                imageDialog.dismiss();
                imageDialog = null;
            }
        });
        RelativeLayout nightOverlay = new RelativeLayout(activity);
        nightOverlay.setBackgroundColor(Color.parseColor("#B3141416"));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup decorView = (ViewGroup) dialogWindow.getDecorView();
        String currentModel = PreferenceManager.getDefaultSharedPreferences(activity).getString("browser_model", "day");
        if (currentModel.equals("night"))
        {
            decorView.addView(nightOverlay, params);
        }
    }

    private void loadUrlInTab(Tab tab, String url)
    {
        tab.loadUrl(url, null);
    }

    @Override
    public void clearHistory()
    {
        if (historyDao != null)
        {
            // Passes 1 to the DAO's delete; saveHistoryEntry writes its history rows with type 1.
            historyDao.delete(1);
        }
    }

    @Override
    public Activity getActivity()
    {
        return activity;
    }

    /**
     * Callback when the activity's
     * onActivityResult is invoked
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        Tab tab = getCurrentTab();
        // 文件选择被取消
        if (requestCode == 111 && resultCode != Activity.RESULT_OK)
        {
            if (tab.getUploadMessage() != null)
            {
                tab.getUploadMessage().onReceiveValue(null);
            }
            if (tab.getFilePathCallback() != null)
            {
                tab.getFilePathCallback().onReceiveValue(null);
            }
        }
        else if (requestCode == 111)
        {
            ValueCallback<Uri[]> results = tab.getFilePathCallback();  //处理5.0以上
            ValueCallback<Uri> result = tab.getUploadMessage(); // 处理5.0以下
            Intent pictureTakenIntent = tab.getFileChooserIntent(); // 选图intent
            String path = tab.getPhotoPath(); // 存储路径
            try
            {
                //android 5.0-
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                {
                    if (result == null)
                    {
                        return;
                    }
                    String finalPath = FileChooserUtils.getPathFromIntent(activity, pictureTakenIntent, intent);
                    if (TextUtils.isEmpty(finalPath) || !new File(finalPath).exists())
                    {
                        return;
                    }
                    result.onReceiveValue(Uri.fromFile(new File(finalPath)));
                }
                else
                {
                    if (results == null)
                    {
                        return;
                    }
                    if (TextUtils.isEmpty(path))
                    {
                        // 选图
                        if (intent != null)
                        {
                            String dataString = intent.getDataString();
                            if (dataString != null)
                            {
                                results.onReceiveValue(new Uri[]{Uri.parse(dataString)});
                            }
                        }
                    }
                    else
                    {
                        results.onReceiveValue(new Uri[]{Uri.fromFile(new File(path))});
                    }
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                results.onReceiveValue(new Uri[]{});
            }
        }

        // Results 88/89 and 88/99999 both push the saved font size to every tab; the settings
        // return also clears every tab's cache when its cache extra is true.
        if (requestCode == 88 && resultCode == 89)
        {//设置字体大小
            int fontSize = ConfigPrefs.getFontSize(activity);
            for (int i = 0; i < tabManager.getTabCount(); i++)
            {
                tabManager.getTab(i).setFontSize(fontSize);
            }
        }
        if (requestCode == 1070 && resultCode == 1070)
        {
            presenter.refreshMoreMenu();
        }
        if (requestCode == 88 && resultCode == 99999)
        {//从设置页面返回
            //文字大小的变化
            int fontSize = ConfigPrefs.getFontSize(activity);
            for (int i = 0; i < tabManager.getTabCount(); i++)
            {
                tabManager.getTab(i).setFontSize(fontSize);
            }
            if (intent != null)
            {//清除缓存命令
                boolean clearCache = intent.getBooleanExtra("cache", false);
                if (clearCache)
                {
                    for (int i = 0; i < tabManager.getTabCount(); i++)
                    {
                        tabManager.getTab(i).clearCache();
                    }
                }
            }
        }
        // A scan result goes to the reader as a single new chapter when novel transcoding is on,
        // otherwise the current tab loads it as a URL; a missing or empty result shows an
        // invalid-code toast.
        if (requestCode == 0 && resultCode == ZxingCaptureActivity.RESULT_SCAN)
        {//二维码扫描结果
            String result = "";
            if (intent != null)
            {
                result = intent.getStringExtra("result");
            }
            if (result == null || "".equals(result))
            {
                Toast.makeText(activity, "二维码无效", Toast.LENGTH_SHORT).show();
            }
            else
            {
                if (NovelTranscodeConfig.enabled)
                {
                    ChapterEntity chapter = new ChapterEntity();
                    chapter.setLink(result);
                    chapter.setTitle("");
                    tabManager.getCurrentTab().getNovelController().reset();
                    tabManager.getCurrentTab().getNovelController().addChapter(chapter);
                }
                else
                {
                    loadUrlInTab(tab, result);
                }
            }

        }
        // Request 102 moves the current home header to the returned index, or to 0 when the result
        // has no extras.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK)
        {
            int position = 0;
            if (intent.getExtras() != null)
            {
                position = (Integer) intent.getExtras().get("index");
            }
            HomeFragment fragment = (HomeFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("home" + getCurrentTab().hashCode());
            fragment.setHeaderOffset(position);
        }

        // 从城市选择返回
        if (requestCode == 108 && resultCode == Activity.RESULT_OK && intent.getExtras() != null)
        {
            // Request 108 refetches weather for the picked city and district, using the district
            // to pick the result unless it is empty.
            String city = intent.getStringExtra("city");
            String area = intent.getStringExtra("district");
            String weatherUrl = PrefsManager.getInstance().getValidDomain() + "/AppSettings.ashx?type=19&city=" + city + "&area=" + area;
            String cityUpdated = !area.isEmpty() ? area : city;
            fetchWeather(weatherUrl, cityUpdated, false);
        }

        if (requestCode == requestCodeCamera)
        {//从相机权限设置页返回
            // Scanning starts only if the read permission is now held.
            if (ToastUtils.hasPermission(activity, PermissionNames.PERMISSION_READ))
            {
                presenter.startScan();
            }
        }
        else if (requestCode == msgSendLifeform)
        {
            tab.applySettings();
        }

        // Request 6009 resumes the full-screen player when it exists and playback is allowed.
        if (requestCode == 6009)
        {
            MyJzvdStd fullView = presenter.getVideoView();
            if (fullView != null && ActivityUtils.isPlayerAllowed(activity))
            {
                fullView.resume();
            }
        }

    }

    @Override
    public void onCreate()
    {
        // 只有在开关打开时，才检查反馈消息
        if (ConfigPrefs.isFeedbackEnabled(activity))
        {
            checkFeedbackMessages();
        }
    }

    @Override
    public void onDestroy()
    {
        try
        {
            // The current WebView is resumed with its timers; since WebView timers are shared by
            // every WebView in the process, this undoes the pause made in onPause.
            webView = tabManager.getCurrentTab().webView;
            if (webView != null)
            {
                webView.onResume();
                webView.resumeTimers();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        // Unbinds the service and unregisters the three receivers that the constructor registered.
        activity.unbindService(downloadConnection);
        activity.unregisterReceiver(actionReceiver);
        activity.unregisterReceiver(networkReceiver);
        activity.unregisterReceiver(storageReceiver);
        FullScreenHelper.releaseSystemUi(activity);

        AdManager.getInstance().clearFullScreenAd();
    }

    @Override
    public void onDownloadStart(String currentUrl, String userAgent, String contentDisposition, String mimetype, long contentLength)
    {
        // Every download request, including startDownloadFromUrl and the down_app broadcast, goes
        // through the confirmation dialog.
        showDownloadDialog(currentUrl, userAgent, contentDisposition, mimetype, contentLength);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // With novel transcoding on and read-aloud idle, volume up and down are consumed and
        // passed to onVolumeKey as 1 and 0; all other keys go to the presenter.
        if (NovelTranscodeConfig.enabled && !ReadAloudService.speaking)
        {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
            {
                onVolumeKey(1);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
            {
                onVolumeKey(0);
                return true;
            }
        }
        return presenter.handleKeyDown(keyCode, event);
    }

    @Override
    public void onPause()
    {
        try
        {
            // Pauses the current WebView and the process-wide WebView timers, then the presenter,
            // restores the system UI and marks the controller paused.
            webView = tabManager.getCurrentTab().webView;
            if (webView != null)
            {
                webView.onPause();
                webView.pauseTimers();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        presenter.onPause();
        FullScreenHelper.restoreSystemUi(activity);
        paused = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // The camera code goes to the presenter; 5003 and 5004 go to the current tab, and 5004 is
        // also passed to EasyPermissions so onPermissionsGranted can reset the weather city.
        switch (requestCode)
        {
            case requestCodeCamera:
                presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            case 5003:
            case 5004:
            {
                getCurrentTab().onRequestPermissionsResult(requestCode, permissions, grantResults);
                if (requestCode == 5004)
                {
                    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            webView = tabManager.getCurrentTab().webView;
            if (webView != null)
            {
                // A suspended tab keeps its WebView paused, but timers resume regardless, and the
                // saved user-agent mode is reapplied on every resume.
                if (!getCurrentTab().isSuspended())
                {
                    webView.onResume();
                }
                webView.resumeTimers();
                // UA设置
                int uaStatus = ConfigPrefs.getUaStatus(activity);
                tabManager.getCurrentTab().setUserAgentMode(uaStatus, true);
            }
            if (PrefsManager.getInstance().getDefaultSearchUrl(activity).contains("baidu.com"))
            {
                presenter.setTitle("百度");
            }
            else
            {
                presenter.setTitle("搜狗");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        paused = false;

        if (pendingCollection)
        {
            presenter.refreshMoreMenu();
            pendingCollection = false;
        }
        presenter.onResume();

        // 底部菜单显示
        if (ConfigPrefs.getOriStatus(activity) == 2)
        {
            presenter.showBottomBar();
        }
        // 广告
        try
        {
            // In launch state 2 a return hit may be reported. If the app was paused longer than
            // the configured idle minutes, where 5 means more than 300000 ms, the pause time is
            // cleared, an ad of kind 2 is shown, a non-suspended current tab refreshes, the hash
            // ids of all other tabs are saved, and the app state is reset.
            if (BrowserApplication.launchState == 2)
            {
                if (ImageModeStore.shouldShowReturn(activity))
                {
                    HttpHelper.sendRequest(activity, ErrorUrls.buildUrl(activity, "return"));
                }
                long pauseTime = ConfigPrefs.getPauseTime(getActivity());
                if (pauseTime > 0 && System.currentTimeMillis() - pauseTime > ImageModeStore.getIdleMinutes(activity) * 60000)
                {
                    ConfigPrefs.clearPauseTime(getActivity());
                    AdManager.getInstance().showAd(activity, 2);

                    try
                    {
                        if (!getCurrentTab().isSuspended())
                        {
                            getCurrentTab().refreshContent();
                            List<String> idList = new ArrayList<>();
                            for (int i = 0; i < tabManager.getTabCount(); i++)
                            {
                                // Tabs are identified by hash code, the same value used in the
                                // home fragment tags.
                                String tabId = "" + tabManager.getTab(i).hashCode();
                                if (!("" + getCurrentTab().hashCode()).equals(tabId))
                                {
                                    idList.add(tabId);
                                }
                            }
                            ConfigPrefs.setStringList(getActivity(), idList);
                        }
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    ToastUtils.resetAppState(activity);
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void showFindResult(boolean found, String text)
    {
        presenter.onFindResultChanged(found, text);
    }

    @Override
    public void deliverResult(String result)
    {
        getCurrentTab().deliverResult(result);
    }

    @Override
    public void applyDefaultOrientation()
    {
        presenter.setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void showHome()
    {
        if (presenter != null)
        {
            presenter.pauseWebFragment();
        }
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState)
    {
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void setTabLoading(Tab tab, boolean inLoad)
    {
        presenter.updateTabBars(tab, inLoad);
        // Each loading-state change also tries to save the current page to history.
        saveHistoryEntry();
    }

    @Override
    public void findAllInPage(String find)
    {
        presenter.findAllInPage(find);
    }

    @Override
    public void reloadNovel()
    {
        getCurrentTab().getNovelController().reload();
    }

    @Override
    public void showHomePage()
    {
        presenter.onFindDismissed();
        presenter.setBarsVisible(true);
        FullScreenHelper.releaseSystemUi(activity);
        presenter.hidePageProgress();
    }

    @Override
    public void showFavorites()
    {
        presenter.showFavorites();
    }

    @Override
    public void onPageChanged(PageInfo info)
    {
        presenter.updatePageInfo(info);
    }

    @Override
    public void showErrorView(Tab tab)
    {
        presenter.showErrorView();
    }

    @Override
    public void refresh()
    {
        // Tears down for a restart: drops pending handler work, sets the test counter to 1 so the
        // next launch skips tab restore, reattaches a home fragment to each tab and finishes the
        // activity.
        handler.removeCallbacksAndMessages(null);
        ConfigPrefs.setTestNum(activity, 1);
        FullScreenHelper.releaseSystemUi(activity);
        for (int i = 0; i < getTabManager().getTabCount(); i++)
        {
            try
            {
                presenter.attachHomeFragment(getTabManager().getTab(i));
            } catch (Exception exception)
            {
                exception.printStackTrace();
            }

        }
        activity.finish();
    }

    public void refreshTab()
    {
        presenter.refreshTab();
    }

    @Override
    public void setFullscreenMode(boolean ok)
    {
        // prepareFullscreen always receives true, whatever ok is; ok is passed on to
        // applyFullscreen.
        presenter.prepareFullscreen(true);
        presenter.applyFullscreen(ok);
    }

    @Override
    public void setProgress(int progress)
    {
        // The presenter is cast to PhoneController to reach its current tab, so this requires that
        // presenter type; refreshUrlTitle does the same.
        presenter.updateTabProgress(((PhoneController) presenter).getCurrentTab(), progress);
    }

    public void reloadSites()
    {
        // Rebuilds siteList from settings only when settings provide sites; an empty result keeps
        // the current list.
        ArrayList<BookmarkEntity> sites = buildSitesFromSettings();
        if (sites.size() > 0)
        {
            siteList.clear();
            refreshSiteList(sites);
        }
    }

    public void openMenuPanel()
    {
        presenter.showMenuPanel();
    }

    @Override
    public void exitNovelFullscreen()
    {
        // Acts only with novel transcoding on; setFullscreen checks the same flag again.
        if (NovelTranscodeConfig.enabled)
        {
            setFullscreen(false);
        }
    }

    @Override
    public void showFindBarIfNeeded()
    {
        presenter.showFindBarIfNeeded();
    }

    @Override
    public void onTabSelected(Tab tab)
    {
        presenter.hideErrorAndEmpty();
    }

    public void reloadWeather()
    {
        loadWeather();
    }

    @Override
    public Tab newTab(boolean incognito, boolean freshTab, boolean changeModel)
    {
        return obtainTab(incognito, freshTab, changeModel);
    }

    @Override
    public void handleNewIntent(Intent intent)
    {
        // Handles intents in priority order: default-browser setup, an address URL, a scan result,
        // a data URI, then the language-change restart or the download-manager flag. Each earlier
        // case returns, so only one applies.
        if (intent != null && intent.getStringExtra(EXTRA_DEFAULT_BROWSER) != null)
        {
            Intent defaultIntent = new Intent(activity, SetDefaultActivity.class);
            defaultIntent.putExtra("from", "1");
            ActivityUtils.startActivity(activity, defaultIntent);
            return;
        }
        if (intent != null && intent.getStringExtra(EXTRA_ADDRESS_URL) != null)
        {
            String url = intent.getStringExtra(EXTRA_ADDRESS_URL);
            handlePushNewsId(url);
            // Type 1 shows the web page before the URL loads.
            if (intent.getIntExtra("type", 0) == 1)
            {
                presenter.showWebPage();
            }
            loadUrlInTab(getCurrentTab(), url);
            return;
        }
        String scanResult = intent.getStringExtra(EXTRA_SCAN_RESULT);
        if (scanResult != null && !"".equals(scanResult))
        {
            // The scan text is appended directly to the default search URL as the query.
            String searchUrl = PrefsManager.getInstance().getDefaultSearchUrl(activity) + scanResult;
            loadUrlInTab(getCurrentTab(), searchUrl);
            return;
        }
        if (intent.getData() != null)
        {
            String dataString = intent.getDataString();
            loadUrlInTab(getCurrentTab(), dataString);
            return;
        }
        Intent restartIntent = new Intent();
        if (intent.getBooleanExtra(EXTRA_LANGUAGE_CHANGE, false))
        {
            // refresh() finishes this activity; a fresh BrowserActivity is then started.
            refresh();
            restartIntent.setClass(BrowserApplication.getAppContext(), BrowserActivity.class);
            ActivityUtils.startActivity(activity, restartIntent);
        }
        else if (intent.getBooleanExtra(EXTRA_DOWNLOAD_FLAG, false))
        {
            Intent downloadIntent = new Intent();
            downloadIntent.setClass(activity, DownloadManagerActivity.class);
            ActivityUtils.startActivity(activity, downloadIntent);
        }
    }

    @Override
    public void updateDownloadBadge()
    {
        presenter.updateDownloadBadge();
    }

    @Override
    public WebFragment getWebFragment()
    {
        return presenter.getWebFragment();
    }

    /**
     * 链接中带有推送ID时，上报推送消息已打开
     */
    public void handlePushNewsId(String url)
    {
        //从URL中提取hwzpushnewsid参数
        String param = "&hwzpushnewsid=";
        // Everything after the &hwzpushnewsid= marker is sent as the push queue id: a URL ending
        // in &hwzpushnewsid=42 reports PushQueueID=42, and parameters after the id are carried
        // along too. URLs without the marker, including ones where it follows ? instead of &,
        // report nothing.
        if (url.contains(param)){
            int newsId = url.indexOf(param);
            url = url.substring(newsId + param.length());
            //构造推送消息的URL
            String pushUrl = PrefsManager.getInstance().getValidDomain() + "/AppSettings.ashx?type=7&PushQueueID=" + url;
            try
            {
                HttpHelper.sendRequest(activity, pushUrl);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void switchToTab(Tab tab)
    {
        // A null tab, as obtainTab returns at the tab limit, is ignored; otherwise the presenter
        // switches first and the tab manager selects second.
        if (tab != null)
        {
            presenter.switchTab(tab);
            tabManager.selectTab(tab);
        }
    }

    @Override
    public void showAddBookmark()
    {
        presenter.showAddBookmark();
    }

    @Override
    public void closeTabs()
    {
        presenter.closeTabs();
    }

    @Override
    public void updateCurrentTab()
    {
        presenter.updateTab(tabManager.getCurrentTab());
    }

    @Override
    public void sendToCurrentTab(String message)
    {
        getCurrentTab().onMessage(message);
    }

    public void setPresenter(BrowserPresenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * 保存所有标签页的网址，用于下次启动时恢复
     */
    @Override
    public void saveTabUrls()
    {
        // Joins one URL per tab, each preceded by ^, in tab order: a home tab uses its home URL, a
        // web tab its page URL, and an empty one falls back to the bundled custom home page. Two
        // tabs give ^u1^u2, which handleLaunchIntent splits back apart, and the restore flag is
        // then set; a ^ inside a URL would add an extra entry and fail the count check there.
        String urls = "";
        for (int i = 0; i < getTabManager().getTabCount(); i++)
        {
            boolean isHome = getTabManager().getTab(i).isHomePage();
            String defaultUrl = "file:///android_asset/home/custompage.html";
            if (isHome)
            {
                StringBuilder builder = new StringBuilder().append(urls).append("^");
                if (!getTabManager().getTab(i).getHomeUrl().equals(""))
                {
                    defaultUrl = getTabManager().getTab(i).getHomeUrl();
                }
                urls = builder.append(defaultUrl).toString();
            }
            else
            {
                StringBuilder builder = new StringBuilder().append(urls).append("^");
                if (!getTabManager().getTab(i).getUrl().equals(""))
                {
                    defaultUrl = getTabManager().getTab(i).getUrl();
                }
                urls = builder.append(defaultUrl).toString();
            }
        }
        ConfigPrefs.setWebUrls(activity, urls);
        ConfigPrefs.setCanRestore(activity, true);
    }

    @Override
    public void clearCache()
    {
        presenter.clearWebState();
    }

    @Override
    public void addTab(Tab tab)
    {
        presenter.addTab(tab);
    }

    @Override
    public ArrayList<BookmarkEntity> getBookmarkPage(int index)
    {
        // Page 1 clears and reloads from the favorites DAO; any other index rebuilds from
        // settings, which keeps the old list if settings give nothing. The live siteList is
        // returned to the caller.
        if (index == 1)
        {
            siteList.clear();
            loadSites();
        }
        else
        {
            reloadSites();
        }
        return siteList;
    }

    @Override
    public void refreshUrlTitle()
    {
        presenter.updateUrlTitle(((PhoneController) presenter).getCurrentTab());
    }

    public void refreshHomePage()
    {
        presenter.refreshHomePage();
    }

    /**
     * 重新打开数据库并刷新相关数据
     */
    @Override
    public void onLowMemory()
    {
        // Reopens both databases and rebuilds the DAOs and the M3U8 downloader, reloads the
        // current tab's data, resumes all downloads, refreshes and rebuilds the presenter UI and
        // posts a sticky refreshLable event; a failure at any step stops the rest and is logged.
        try
        {
            SQLiteDatabase database = BookmarkDatabaseHelper.getInstance(activity).getDatabase();
            downloadDao = new BookmarkDao(database, BrowserApplication.getAppContext());
            SQLiteDatabase favoriteDb = FavoriteDbHelper.getInstance().getDatabase();
            if (favoriteDb != null)
            {
                historyDao = new FavoriteDao(favoriteDb, BrowserApplication.getAppContext());
            }
            tabManager.getCurrentTab().reloadData();
            MediaUtils.initM3u8Downloader(downloadDao);
            downloadBinder.getDownloader().resumeAll();
            presenter.onDataChanged();
            presenter.rebuildUi();
            EventBus.getDefault().postSticky("refreshLable");
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setCurrentTabProgress(Tab tab, int progress)
    {
        presenter.updateTabBars(tab, false);
    }

    @Override
    public void hideChrome()
    {
        presenter.hideChrome();
    }

    @Override
    public FictionBean getFictionBean()
    {
        return tabManager.getCurrentTab().getFictionBean();
    }

    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback paramCustomViewCallback)
    {
        presenter.showCustomView(view, paramCustomViewCallback);
    }

    @Override
    public void showReadMode()
    {
        presenter.showReadMode();
    }

    @Override
    public void hidePageProgress()
    {
        presenter.hidePageProgress();
    }

    @Override
    public Tab getCurrentTab()
    {
        return tabManager.getCurrentTab();
    }

    @Override
    public void setHomeMode(boolean isHome)
    {
        presenter.setBarsVisible(isHome);
    }

    @Override
    public void onUserLeave()
    {
        tabManager.getCurrentTab().resetTitleProgress();
        tabManager.getCurrentTab().refreshUrlBar();
    }

    /**
     * 检查广告过滤 so 库是否存在，不存在时按 CPU 架构异步下载
     */
    @Override
    public void downloadAdblockLibrary(Context context)
    {
        // Fetches the ad-blocking native library only on Lollipop or later and only when it is
        // absent from the private libs directory. The expected MD5 depends on the CPU ABI, with
        // one value for arm64-v8a and another for all others, and the archive name comes from
        // CpuAbiUtils. The zip goes to a public app directory when storage permission is held,
        // otherwise to an app-specific external cache path, and the download runs on a new thread.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return;
        }
        // 获取.so文件所在的路径
        File dir = context.getDir("libs", Context.MODE_PRIVATE);

        // 检查.so文件是否存在
        String path = dir.getAbsolutePath() + "/libadblockplus-jni.so";
        File soFileName = new File(path);
        //如果文件存在，直接返回
        if (soFileName.exists())
        {
            return;
        }

        // 根据CPU架构获取.so文件的MD5值
        String soMd5 = "f9d5d0e633c23bc7646ecf7fb6d8c6ea";
        String cpuAbi = Build.CPU_ABI;
        if (cpuAbi.contains("arm64-v8a"))
        {
            soMd5 = "985826d8cc51c9d6a03d3afb6435d8db";
        }
        //获取.so文件所在的路径
        File soFilePath = context.getDir("libs", Context.MODE_PRIVATE);
        // 获取.so文件的名字
        String soName = CpuAbiUtils.getSoFileName(cpuAbi);

        String downloadDir = "";
        // 有存储权限时使用公共目录
        if (ToastUtils.hasPermission(context, PermissionNames.PERMISSION_STORAGE))
        {
            // With scoped storage the public Downloads directory is used, otherwise the external
            // storage root; both paths end in the app directory and the package name.
            if (ActivityUtils.isScopedStorage(context))
            {
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                        File.separator + AppConfig.appDir + File.separator +
                        context.getPackageName() + File.separator;
            }
            else
            {
                downloadDir = Environment.getExternalStorageDirectory() +
                        File.separator + AppConfig.appDir + File.separator +
                        context.getPackageName() + File.separator;
            }
        }
        else
        {
            downloadDir = context.getExternalFilesDir("") + "/" + PathConfig.cacheDirName + "/packagename/";
        }

        String fileName = downloadDir + soName;
        File soFile = new File(fileName);
        if (!soFile.exists())
        {
            soFile.mkdirs();
        }

        String finalSoMd5 = soMd5;
        String finalDownloadDir = downloadDir;

        new Thread(() -> {
            downloadSoFile(soName, finalDownloadDir, finalSoMd5, fileName, soFilePath, context);
        }).start();
    }

    @Override
    public void onPageStarted(Tab tab, WebView webView, Bitmap bitmapFav)
    {
        // Saves the favicon bitmap under a file name derived from the WebView's current URL.
        String fname = ToastUtils.toFileName(webView.getUrl());
        StorageUtils.saveScreenshot(activity, fname, bitmapFav);
    }

    @Override
    public void showToastMessage()
    {
        presenter.showToastMessage();
    }

    @Override
    public void updateTitle(Tab tab, String url)
    {
        presenter.updateUrlTitle(tab);
    }

    @Override
    public void stopLoading()
    {
        presenter.stopCurrentPage();
    }

    @Override
    public void onLaunchIntent(Intent intent)
    {
        handleLaunchIntent(intent);
    }

    @Override
    public void saveState()
    {
        presenter.saveState();
    }

    @Override
    public void hideDialogContainer()
    {
        presenter.hideDialogContainer();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms)
    {
        // Zeroing the refresh time and clearing the city makes reloadWeather request at once and
        // save the returned city.
        ConfigPrefs.setWeatherTime(activity, 0L);
        ConfigPrefs.setCurrentCity(activity, "");
        reloadWeather();
    }

    @Override
    public BrowserPresenter getPresenter()
    {
        return presenter;
    }

    @Override
    public void hideBarsInstantly()
    {
        presenter.hideBarsInstantly();
    }

    /**
     * 通知所有标签页的首页刷新头部
     */
    @Override
    public void enableHomeHeaderUpdate()
    {
        // Home fragments are found by the tag home plus each tab's hash code; tabs without one are
        // skipped.
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        for (int i = 0; i < getTabManager().getTabCount(); i++)
        {
            HomeFragment fragment = (HomeFragment) fragmentManager.findFragmentByTag("home" + getTabManager().getTab(i).hashCode());
            if (fragment != null)
            {
                fragment.enableHeaderUpdate();
            }
        }
    }

    /**
     * 在当前网页上覆盖阅读页面
     */
    @Override
    public void showPageView()
    {
        // Adds a PageView over the current WebView only when the WebView has no children,
        // scrolling to the top first and hiding the chrome; getPageView and removePageView rely on
        // it being child 0.
        try
        {
            WebView realWebView = tabManager.getCurrentTab().getWebView();
            if (realWebView.getChildCount() == 0)
            {
                FrameLayout.LayoutParams topItem = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                FrameLayout.LayoutParams fillTopItem = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                pageView = new PageView(getContext());
                realWebView.scrollTo(0, 0);
                realWebView.addView(pageView, topItem);
                hideChrome();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void setFullscreen(boolean enabled)
    {
        // Acts only with novel transcoding on: hides the find bar and passes the flag to the web
        // fragment with false as the second argument.
        if (NovelTranscodeConfig.enabled)
        {
            presenter.hideFindBar();
            presenter.getWebFragment().setFullscreen(enabled, false);
        }
    }

    @Override
    public void removeTab(Tab tab)
    {
        presenter.removeTabHistory(tab);
    }

    @Override
    public boolean isDownloadDialogShowing()
    {
        Dialog dialog = downloadDialog;
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void onBackPressed()
    {
        presenter.handleBackPress();
    }

    @Override
    public void restoreState()
    {
        presenter.getWebFragment().refreshVisibility();
    }

    @Override
    public BrowserWebView getWebView()
    {
        return tabManager.getCurrentTab().getWebView();
    }

    protected void loadUrl(Tab tab, String uri, Map<String, String> headers)
    {
        // With a tab, loads in it and then calls removeTabHistory for that tab; a null tab loads
        // in the current tab with no such call.
        if (tab != null)
        {
            tab.loadUrl(uri, headers);
            presenter.removeTabHistory(tab);
        }
        else
        {
            getCurrentTab().loadUrl(uri, headers);
        }
    }

    @Override
    public void removePageView()
    {
        try
        {
            // Removes every child of the current WebView, not only the PageView.
            tabManager.getCurrentTab().getWebView().removeAllViews();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 下载安装包，已存在时直接显示预览对话框
     */
    @Override
    public void downloadApk(String url)
    {
        // Saves a package to the app directory under the last path segment without its query, so a
        // URL ending in /app.apk?v=2 is saved as app.apk. An existing file that parses as a
        // package is previewed without downloading; otherwise the body is fetched asynchronously
        // and previewed only after an HTTP 200 response has been written. Calls made while a fetch
        // is in flight are ignored.
        if (apkDownloading)
        {
            return;
        }
        apkDownloading = true;
        String name = url.substring(url.lastIndexOf("/") + 1);
        if (name.contains("?"))
        {
            name = name.substring(0, name.indexOf("?"));
        }
        String localPath = AppConfig.rootDir + AppConfig.appDir + File.separator + AppConfig.subDir + File.separator + name;
        File localFile = new File(localPath);
        if (localFile.exists())
        {
            // getPackageArchiveInfo returns null for a partial or invalid file, which then falls
            // through to a fresh download over the same path.
            PackageInfo packageInfo = this.activity.getPackageManager().getPackageArchiveInfo(localFile.getPath(), PackageManager.GET_ACTIVITIES);
            if (packageInfo != null)
            {
                this.showPreviewDialog(localFile);
                apkDownloading = false;
                return;
            }
        }
        final File outFile = localFile;
        HttpHelper.getApi(activity).service.getFile(url).enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t)
            {
                apkDownloading = false;
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
            {
                try
                {
                    // writeBody must report success before the preview appears; a non-200 code or
                    // a write failure just clears the guard.
                    if (response.code() == HttpURLConnection.HTTP_OK && ToastUtils.writeBody(response.body(), outFile))
                    {
                        showPreviewDialog(outFile);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                apkDownloading = false;
            }
        });
    }

    @Override
    public void onPageProgress(Tab tab, String url, int progress)
    {
        presenter.updateUrlProgress(url, progress);
    }

    @Override
    public void updateSecurityIcon()
    {
        if (!isDownloadDialogShowing())
        {
            presenter.updateSecurityIcon();
        }
    }

    public Tab createNewTab()
    {
        // Opens a selected, non-incognito tab; it returns null at the tab limit after the limit
        // notice is shown.
        return newTab(false, true, false);
    }

    @Override
    public void refreshMoreMenu()
    {
        presenter.refreshMoreMenu();
    }

    @Override
    public void onWebViewReady(WebView webView)
    {
        presenter.attachWebView(webView);
    }

    @Override
    public TabManager getTabManager()
    {
        return tabManager;
    }

    /**
     * 下载指定链接
     */
    public void startDownloadFromUrl(String url)
    {
        // Passes a zero length, so the dialog shows an unknown size and omits the data-cost
        // clause.
        onDownloadStart(url, null, null, null, 0);
    }

    @Override
    public PageView getPageView()
    {
        // Returns the WebView's first child cast to PageView when it has children, else the last
        // created pageView; any failure also falls back to the field.
        try
        {
            WebView realWebView = tabManager.getCurrentTab().getWebView();
            if (realWebView.getChildCount() == 0)
            {
                return pageView;
            }
            return (PageView) realWebView.getChildAt(0);
        } catch (Exception e)
        {
            return pageView;
        }
    }

    @Override
    public void enterNovelMode()
    {
        presenter.getWebFragment().setNovelMode(true);
        presenter.closeTabs();
    }

    @Override
    public ArrayList<BookmarkEntity> getFavorites()
    {
        // Loads sites lazily on first use; while the list stays empty, every call tries again.
        if (siteList.size() == 0)
        {
            loadSites();
        }
        return siteList;
    }

    @Override
    public WebViewManager getWebViewManager()
    {
        return webViewManager;
    }

    @Override
    public void onComplete()
    {
        // Clears every tab's cache when the completion callback fires.
        for (int i = 0; i < tabManager.getTabCount(); i++)
        {
            tabManager.getTab(i).clearCache();
        }
    }

    @Override
    public void onFindAction(int id)
    {
        presenter.onFindAction(id);
    }

    @Override
    public void goBack()
    {
        getCurrentTab().goBack();
    }

    @Override
    public void goForward()
    {
        getCurrentTab().goForward();
    }

    @Override
    public void hideCustomView()
    {
        presenter.hideCustomView();
    }

    @Override
    public void showSearch()
    {
        presenter.goHome();
    }

    @Override
    public void dismissDownloadDialog()
    {
        presenter.dismissDownloadDialog();
    }

    @Override
    public void loadUrl(Tab tab, String url)
    {
        loadUrl(tab, url, null);
    }

    @Override
    public WeatherInfo getWeatherInfo()
    {
        return weatherInfo;
    }

    @Override
    public void showFindBar()
    {
        presenter.showFindBar();
    }

    @Override
    public void onTabFocus(Tab tab)
    {
        presenter.updateTabProgress(tab, 0);
    }

    @Override
    public void bindEditText(EditText text)
    {
        presenter.bindEditText(text);
    }

    /**
     * 广告过滤规则超过四小时未更新时，异步下载新规则
     */
    @Override
    public void updateAdblockRules(Context context)
    {
        // 小于5.0老版本不支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            return;
        }

        // 规则文件所在的路径
        String libPath = context.getDir("adblock", Context.MODE_PRIVATE).getAbsolutePath();

        // Without patterns.ini the download starts at once; with it, a refresh is needed only
        // after four hours, 14400000 ms, have passed since the stored update time.
        File filterFile = new File(libPath + "/patterns.ini");
        if (filterFile.exists())
        {
            final long currentTimeMillis = System.currentTimeMillis();
            // 规则文件四小时内不重复下载
            long adblockTimeSpan = 4 * 60 * 60 * 1000;
            final long adblockFileTime = SettingsStore.getAdblockTime(context) + adblockTimeSpan;
            if (currentTimeMillis < adblockFileTime)
            {
                // 继续使用现有的广告过滤规则文件
                return;
            }
        }

        // The download runs on a plain thread, and success reaches the UI only through the handler
        // messages it posts.
        new Thread(() -> {
            downloadAdblockRules(libPath, context);
        }).start();
    }

    /**
     * 保存当前页面到历史记录
     */
    public void saveHistoryEntry()
    {
        // Saves the current tab's entry unless it is marked skip, has an empty title or fails the
        // URL check; home URLs get weight 0 and others 1. Nothing is stored in no-cache mode or
        // for the add-site page built by refreshSiteList, and a null favorites database shows a
        // storage-full toast instead.
        HistoryEntity entry = getCurrentTab().getHistoryEntry();
        try
        {
            if (!entry.skip)
            {
                if (entry.title != null && !entry.title.equals("") && AppConfig.isValidUrl(entry.url))
                {
                    UrlEntity urlEntity = new UrlEntity();
                    urlEntity.setUrl(entry.url);
                    urlEntity.setTitle(entry.title);
                    urlEntity.setTimestamp(System.currentTimeMillis());
                    urlEntity.setType(1);
                    if (ToastUtils.isHomeUrl(urlEntity.getUrl()))
                    {
                        urlEntity.setWeight(0);
                    }
                    else
                    {
                        urlEntity.setWeight(1);
                    }
                    urlEntity.setOrderby(0L);
                    SQLiteDatabase database = FavoriteDbHelper.getInstance().getDatabase();
                    // 如果数据库为空
                    if (database == null)
                    {
                        Toast.makeText(activity, "存储空间已满，请及时清理", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String url = urlEntity.getUrl();
                    //不记录模式或添加站点页面时不保存
                    String prefix = PrefsManager.getInstance().getValidDomain() + "/site.aspx";
                    if (!BrowserBottomDialog.noCacheMode && !url.startsWith(prefix))
                    {
                        if (historyDao != null)
                        {
                            historyDao.save(urlEntity, false);
                        }
                    }
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void startFindInPage()
    {
        presenter.startFindInPage(this);
    }

    @Override
    public void resumeFullscreen()
    {
        // 系统 UI 已隐藏时不重复执行
        if (!FullScreenHelper.isSystemUiHidden())
        {
            presenter.setBarsVisible(false);
            FullScreenHelper.applySystemUi(activity);
            presenter.hideBarsForFullscreen();
        }
    }

    @Override
    public void setTitle(String title)
    {
        presenter.showUrl(title);
    }

    @Override
    public void resetTitleProgress()
    {
        presenter.resetTitleProgress();
    }

    @Override
    public void openSearchEngineDialog()
    {
        showSearchEngineDialog();
    }

    @Override
    public void setOrientation(int orientation)
    {
        presenter.setOrientation(orientation);
    }

    @Override
    public void onPageFinished()
    {
        tabManager.getCurrentTab().closeNovel();
    }

    /**
     * 清除所有Cookie
     */
    @Override
    public void clearCookies()
    {
        // Uses the legacy CookieSyncManager path: session cookies and then all cookies are
        // removed, and the store is synced.
        CookieSyncManager.createInstance(activity);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    public void onVolumeKey(int type)
    {
        // Called from onKeyDown with 1 for volume up and 0 for volume down.
        presenter.onProgressChanged(type);
    }

    public void dismissPanels()
    {
        presenter.dismissPanels();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Never consumes touch events, so they continue to normal dispatch.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms)
    {
    }

    int getTabLimit()
    {
        return 20;
    }

    /**
     * Lets deferIntent hand a network intent to handleNetworkChange either at once or later on the
     * handler.
     */
    interface PendingIntentCallback
    {
        void handle(Intent intent);
    }

    /**
     * 存储状态广播接收器：存储卸载时暂停当前目录下的下载任务
     */
    class StorageStateReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Mount and scanner events set the storage level to 100; removal, unmount or bad
            // removal set it to 0 and the download position to 2. If the current download
            // directory is the external app directory, every status 3 task is paused through the
            // binder and stored with state 2, reopening the download DAO first when it is missing.
            String action = intent.getAction();
            // SD Card Plugged/Removed
            if (Intent.ACTION_MEDIA_MOUNTED.equals(action) || Intent.ACTION_MEDIA_SCANNER_STARTED.equals(action) ||
                    Intent.ACTION_MEDIA_SCANNER_FINISHED.equals(action))
            {
                BrowserApplication.storagePercent = 100.0F;
            }
            else if (Intent.ACTION_MEDIA_REMOVED.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action) ||
                    Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action))
            {
                BrowserApplication.storagePercent = 0.0F;
                ConfigPrefs.setDownloadPosition(activity, 2);
                // The comparison is plain string equality on the full path, including the trailing
                // separator.
                if ((AppConfig.rootDir + AppConfig.appDir + File.separator).equals(AppConfig.currentDir))
                {
                    //SD 卡被移除时，暂停该目录下正在下载的任务
                    if (downloadDao == null)
                    {
                        SQLiteDatabase downloadDb = BookmarkDatabaseHelper.getInstance(activity).getDatabase();
                        if (downloadDb != null)
                        {
                            downloadDao = new BookmarkDao(downloadDb, activity);
                        }
                    }
                    if (downloadDao == null)
                    {
                        return;
                    }
                    ArrayList<DownloadEntity> downloadEntityArrayList = downloadDao.queryByStatus(3);
                    for (DownloadEntity downloadEntity : downloadEntityArrayList)
                    {
                        if (downloadBinder != null)
                        {
                            downloadBinder.getDownloader().pause(downloadEntity, activity);
                            // Paused tasks are stored with state 2 whatever their previous pause
                            // flag was.
                            downloadDao.updateState(2, downloadEntity.Url, Boolean.TRUE);
                        }
                    }
                    AppConfig.currentDir = AppConfig.rootDir + AppConfig.appDir + File.separator;
                }
            }
        }

    }

    /**
     * 网络变化广播接收器：WiFi 连上时继续等待中的下载，断开时暂停下载并提示
     */
    class NetworkChangeReceiver extends BroadcastReceiver
    {
        /**
         * Set during a pause pass when any paused task had been running; it decides whether the
         * disconnect toast is shown and is cleared afterwards.
         */
        private boolean needResume = false;

        /**
         * 根据当前网络状态暂停或恢复下载任务。
         *
         * @param context       应用上下文，用于获取系统服务。
         * @param netintent     包含网络变化信息的Intent。
         */
        private void handleNetworkChange(final Context context, final Intent netintent)
        {
            // 获取系统中的连接管理器
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取WiFi和移动网络的信息
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // 从intent中获取当前连接的网络信息
            NetworkInfo info = netintent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // The network info carried by the intent decides the event; broadcasts without it are
            // ignored.
            if (info == null)
            {
                return;
            }

            // 判断WiFi或移动网络是否断开
            boolean wifiDisconnected = false;
            boolean mobileDisconnected = false;
            // 如果网络类型为WiFi，并且WiFi未连接
            if (info.getType() == ConnectivityManager.TYPE_WIFI && (wifiInfo == null || !wifiInfo.isConnected()))
            {
                wifiDisconnected = true;
            }
            // 如果网络类型为移动网络，并且移动网络未连接
            if (info.getType() == ConnectivityManager.TYPE_MOBILE && (mobileInfo == null || !mobileInfo
                    .isConnected()))
            {
                mobileDisconnected = true;
            }

            // WiFi 连接时，恢复下载任务
            if (NetworkInfo.State.CONNECTED == info.getState() && wifiInfo != null &&
                    wifiInfo.isConnected())
            {
                // When this event reports connected and Wi-Fi is connected, every status 3 task
                // with pause flag 0 restarts, provided a binder exists, and every unpaused video
                // task starts.
                for (DownloadEntity downloadEntity : downloadDao.queryByStatus(3))
                {
                    int ifPause = downloadEntity.ifPause;
                    if (ifPause == 0 && downloadBinder != null)
                    {
                        startDownload(downloadEntity, Boolean.TRUE, 0);
                    }
                }
                //resume video tasks
                for (VideoTaskItem video : downloadDao.queryVideoTasks())
                {
                    int ifPause = video.getIfPause();
                    if (ifPause == 0)
                    {
                        startVideoTask(video, Boolean.TRUE);
                    }
                }
            }
            // 网络断开（移动网络断开而 WiFi 仍连着时不算）
            else if (wifiDisconnected || (mobileDisconnected && (wifiInfo == null || !wifiInfo.isConnected())))
            {
                // A Wi-Fi loss, or a mobile loss with no Wi-Fi, pauses every status 3 task when a
                // binder exists and every video task, including ones already paused. The toast
                // appears only if a running task was paused and Wi-Fi is still not connected, and
                // it reads no-network for a mobile loss or Wi-Fi-off otherwise.
                for (DownloadEntity downloadEntity : downloadDao.queryByStatus(3))
                {
                    int ifPause = downloadEntity.ifPause;
                    if (downloadBinder != null)
                    {
                        pauseDownload(downloadEntity);
                        if (ifPause == 0)
                        {//正在下载的任务被暂停
                            needResume = true;
                        }
                    }
                }
                //处理视频下载
                for (VideoTaskItem video : downloadDao.queryVideoTasks())
                {
                    pauseDownload(video);
                    if (video.getIfPause() == 0)
                    {
                        needResume = true;
                    }
                }
                if (needResume)
                {
                    String message = mobileDisconnected ? "无网络，已暂停下载" : "WIFI关闭，已暂停下载";
                    Boolean wifiConnected = ToastUtils.isWifiConnected(activity);
                    if (wifiConnected != null && wifiConnected)
                    {
                        needResume = false;
                        return;
                    }

                    ToastUtils.showToast(activity, message, 4000L);
                    needResume = false;
                }
            }
        }

        /**
         * Ignores broadcasts until resumePendingDownloads has stamped lastCheckTime and for 3 s
         * after it, so a broadcast 2 s after the stamp is dropped. Only CONNECTIVITY_CHANGE is
         * handled, and only with a download DAO; it goes through deferIntent so a burst collapses
         * into one handleNetworkChange call.
         */
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            try
            {
                if (AppConfig.lastCheckTime == 0 || System.currentTimeMillis() - AppConfig.lastCheckTime < 3000L)
                {
                    return;
                }
                //网络状态改变
                if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
                {
                    if (downloadDao == null)
                    {
                        return;
                    }
                    deferIntent(intent, (deferred) -> this.handleNetworkChange(context, deferred));
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

}
