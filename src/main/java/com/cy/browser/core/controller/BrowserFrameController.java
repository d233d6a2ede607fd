/*
 * Builds the browser's main window on top of the activity's content view and drives its title bar,
 * bottom bar, menus, find-in-page, error and empty views, fullscreen video and soft-keyboard
 * helpers. The constructor inflates the layout, looks up every container and wires listeners, and
 * subclasses then call the FrameCallbacks methods as tabs load, switch and change mode. State is
 * shared through the currentTab field, the input target view and static flags on
 * BrowserApplication such as fullScreenEnabled, findActive, progressHidden and keyboardPending.
 * switchTab must run before methods that dereference currentTab, and startFindInPage must run
 * before the find actions that use its captured web view.
 */
package com.cy.browser.core.controller;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.jzvd.Jzvd;

import com.cy.browser.BrowserApplication;
import com.cy.browser.FullScreenHelper;
import com.cy.browser.R;
import com.cy.browser.entity.TitleEnum;
import com.cy.browser.fragment.WebFragment;
import com.cy.browser.message.MessageHandler;
import com.cy.browser.utils.AppConfig;
import com.cy.browser.utils.AnimUtils;
import com.cy.browser.utils.DayNightTheme;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.utils.VideoSettings;
import com.cy.browser.utils.ViewUtils;
import com.cy.browser.view.BottomBar;
import com.cy.browser.view.BottomMoreMenuBar;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.view.FlyEvaluator;
import com.cy.browser.view.FlyPosition;
import com.cy.browser.view.InputQuickView;
import com.cy.browser.view.MyNestedScrollParent;
import com.cy.browser.view.PageProgressView;
import com.cy.browser.view.TitleBar;
import com.cy.browser.view.TopCopyView;
import com.cy.browser.view.dialog.AdBlockdBottom;
import com.cy.browser.view.dialog.BottomDialog;
import com.cy.browser.view.dialog.BrowserBottomDialog;
import com.cy.browser.webViewVideo.VideoDao;
import com.cy.browser.webViewVideo.database.DatabaseManager;
import com.ld.error.view.ErrorView;
import com.tormetra.publiccode.interfaces.FindListener;
import com.tormetra.publiccode.noveltranscode.NovelTranscodeConfig;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.SettingsStore;
import com.tormetra.publiccode.utils.ViewHelper;
import com.tormetra.publiccode.widget.WebFindView;

import java.util.List;

/**
 * 浏览器基础控制类
 * <p>
 * 定义浏览器页面控制接口
 * 提供浏览器页面控制基础实现
 */
public abstract class BrowserFrameController implements FrameCallbacks {
    /**
     * Source of the tab manager and of the current tab read by the page-change and
     * header-animation callbacks.
     */
    BrowserController browserController;
    TabManager tabManager;
    public Activity activity;
    MessageHandler tipManager;
    /**
     * Shown or hidden by onBottomBarAnimation; its visibility depends on the video and player
     * settings.
     */
    public ImageView secondaryButton;
    public ImageView orientationButton;
    //更多
    public BottomMoreMenuBar moreMenuBar;
    protected TitleBar titleBar;
    protected BottomBar bottomBar;
    private InputMethodManager inputMethodManager;
    RelativeLayout headerContainer;
    RelativeLayout contentOverlay;
    private ValueAnimator flyAnimator;
    protected FrameLayout bottomContainer;
    protected RelativeLayout findBarLayout;
    protected FrameLayout findContainer;
    protected FrameLayout adBlockContainer;
    /**
     * Tab whose flipper is attached to the web fragment; set only by switchTab and null before the
     * first switch. setTabFullscreen, onBottomBarAnimation, showAdBlockDialog and the error-view
     * retry dereference it without a null check.
     */
    Tab currentTab;
    private ImageView indicatorImage;
    protected RelativeLayout quickInputContainer;
    private InputQuickView quickInputView;
    private TopCopyView topCopyView;
    protected RelativeLayout topCopyContainer;
    protected FrameLayout pageContainer;
    /**
     * Window brightness captured by showCustomView and written back by hideCustomView, so swipe
     * changes made during video do not outlive it.
     */
    private float savedBrightness;
    /**
     * Non-null exactly while a WebChromeClient custom view is in fullscreenContainer;
     * showCustomView refuses a second view while it is set.
     */
    private View customVideoView;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * View whose window token and focus are used to show or hide the soft keyboard; setInputTarget
     * falls back to quickInputView when nothing was ever set.
     */
    private View inputTargetView;
    /**
     * Zero means no height recorded yet; adjustBottomBarForKeyboard only records on its first
     * pass.
     */
    private int lastFrameHeight;
    private FrameLayout contentLayout;
    private FlyPosition startPosition;
    private ErrorView errorView;
    private View emptyView;
    protected FrameLayout extraViewContainer;
    private FrameLayout secondaryFrame;
    private RelativeLayout toolbarOverlay;
    private RelativeLayout tipLayout;
    private RelativeLayout volumeIndicator;
    private RelativeLayout brightnessIndicator;
    private ProgressBar volumeBar;
    private ProgressBar brightnessBar;
    private PageProgressView pageProgressView;
    public DayNightTheme themeManager;
    private View dimOverlay;
    private FrameLayout leftTouchArea;
    private FrameLayout rightTouchArea;
    /**
     * -1 marks that no baseline has been read for the current swipe; hideGestureIndicators resets
     * both sentinels on ACTION_UP so each swipe starts from the value at its start.
     */
    private int initialVolume = -1;
    private float initialBrightness = -1;
    private GestureDetector volumeDetector;
    private GestureDetector brightnessDetector;
    private FrameLayout fullscreenContainer;
    private LinearLayout browserChrome;
    private WebFragment webFragment;
    private FragmentManager fragmentManager;
    protected FrameLayout loadingContainer;
    /**
     * Registered on the content view in the constructor and kept for the controller's lifetime.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    private EditText searchInput;
    /**
     * 底部菜单
     */
    private final BrowserBottomDialog menuPanel;
    //底部提示框
    protected FrameLayout dialogContainer;
    private BottomDialog bottomDialog;
    private MyNestedScrollParent nestedScrollParent;
    private ImageView flyImage;
    /**
     * Web view captured when find starts, so later find operations act on that page even if the
     * current tab changes; cleared when find is closed.
     */
    private BrowserWebView findTargetWebView;
    private WebFindView webFindView;
    /**
     * Last keyboard height seen by the global layout listener; quick input views change only when
     * this value changes.
     */
    private int keyboardHeight = 0;
    /**
     * Used only as the data URI when asking the package manager which activity handles web links.
     */
    private String aboutUrl="http://browser.example/about/"+ AppConfig.channel+".html";
    private VideoDao historyStore = null;
    /**
     * Resolves the handler for an ACTION_VIEW intent with browsable and default categories,
     * restricted to default matches. An empty string is returned when nothing resolves, which
     * never equals this app's package name.
     */
    private String getDefaultBrowserPackage() {
        final PackageManager packageManager = activity.getPackageManager();
        // 先生成一个Intent with ACTION_VIEW and HTTP scheme Uri
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        final Uri uri = Uri.parse(aboutUrl);
        intent.setData(uri);
        // 查找匹配的Activity
        final ResolveInfo defaultResolveInfo = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // 获取Activity应用程序包名称，如果没有默认的Activity返回空字符串
        return (defaultResolveInfo != null && defaultResolveInfo.activityInfo != null) ? defaultResolveInfo.activityInfo.packageName : "";
    }
    /**
     * Step order matters: the layout must be inflated into android.R.id.content before any
     * findViewById, dimOverlay must exist before moreMenuBar receives it, and dialogContainer and
     * bottomDialog must be assigned before checkPromotion may add one to the other. The activity
     * must be a FragmentActivity because of the cast below.
     */
    public BrowserFrameController(Activity activity, BrowserController browserController) {
        this.activity = activity;
        this.browserController = browserController;
        this.tabManager = browserController.getTabManager();
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        themeManager = new DayNightTheme(this.activity);
        contentLayout = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
        LayoutInflater.from(this.activity).inflate(R.layout.activity_browser_frame, contentLayout);
        headerContainer = contentLayout.findViewById(R.id.header_container);
        quickInputContainer = contentLayout.findViewById(R.id.quick_input_container);
        contentOverlay = contentLayout.findViewById(R.id.content_overlay);
        pageContainer = contentLayout.findViewById(R.id.page_container);
        nestedScrollParent = contentLayout.findViewById(R.id.nested_scroll_parent);
        flyImage = contentLayout.findViewById(R.id.iv_fly);
        // Page 0 of the nested scroll parent disables navigation on the current tab; any other
        // page enables it and refreshes it before the onPageSelected hook runs.
        nestedScrollParent.setOnChangePageCallback(new com.cy.browser.view.MyNestedScrollParent.OnChangePageCallback() {
            @Override
            public void onPageChanged(int index) {
                if (index == 0) {
                    BrowserFrameController.this.browserController.getCurrentTab().disableNavigation();
                } else {
                    BrowserFrameController.this.browserController.getCurrentTab().enableNavigation();
                    BrowserFrameController.this.browserController.getCurrentTab().updateNavigation();
                }
                onPageSelected();
            }
        });
        //动态控制头部和底部显示/隐藏效果
        nestedScrollParent.setOnShowHideAnimationCallback(flag -> onBottomBarAnimation(flag));
        secondaryFrame = contentLayout.findViewById(R.id.flFragmentSub);
        indicatorImage = contentLayout.findViewById(R.id.iv_indicator);
        toolbarOverlay = contentLayout.findViewById(R.id.rl_toolbar);
        volumeIndicator = contentLayout.findViewById(R.id.rl_volume);
        brightnessIndicator = contentLayout.findViewById(R.id.rl_brightness);
        tipLayout = contentLayout.findViewById(R.id.guide_layout);
        tipLayout.setOnClickListener(view -> onTipClick(view));

        //添加首页和WebView
        fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        // webFragment is assigned inline, so it is non-null immediately even though commit only
        // schedules the transaction and the fragment is attached later.
        fragmentManager.beginTransaction().add(R.id.pFragment, webFragment = WebFragment.newInstance(browserController)).commit();
        //页面进度条
        pageProgressView = contentLayout.findViewById(R.id.progressView);

        findBarLayout = contentLayout.findViewById(R.id.is_action_mode);
        topCopyContainer = contentLayout.findViewById(R.id.top_copy_container);
        findBarLayout.setOnClickListener(view -> {
            onFindCloseClick(view);
        });

        // Brightness swipes go to the left touch area and volume swipes to the right; both inner
        // listeners write the outer baseline fields.
        brightnessDetector = new GestureDetector(activity, new BrightnessGestureListener(activity));
        volumeDetector = new GestureDetector(activity, new VolumeGestureListener(activity));
        extraViewContainer = contentLayout.findViewById(R.id.extra_view_container);
        bottomContainer = contentLayout.findViewById(R.id.bottom_container);
        leftTouchArea = contentLayout.findViewById(R.id.left_touch_area);
        rightTouchArea = contentLayout.findViewById(R.id.right_touch_area);
        fullscreenContainer = contentLayout.findViewById(R.id.fullscreen_container);
        browserChrome = contentLayout.findViewById(R.id.browser_chrome);
        volumeBar = contentLayout.findViewById(R.id.progressBarVol);
        brightnessBar = contentLayout.findViewById(R.id.progressBarBri);
        // Both bars use a 0 to 100 range so they can take the percentages computed by
        // adjustBrightness and adjustVolume directly.
        brightnessBar.setMax(100);
        volumeBar.setMax(100);
        loadingContainer = contentLayout.findViewById(R.id.loading_container);
        errorView = contentLayout.findViewById(R.id.noNetWork);
        emptyView = contentLayout.findViewById(R.id.empty);
        // A plain TextView serves only as a full-size tinted layer; it stays GONE until the
        // more-menu bar shows it.
        dimOverlay = new TextView(activity);
        //添加透明层效果，用于点击取消菜单后使用
        dimOverlay.setBackgroundColor(Color.parseColor("#64000000"));
        //通用 width & height
        dimOverlay.setLayoutParams(createFullLayoutParams());
        dimOverlay.setVisibility(View.GONE);

        // Both bars receive this controller as their callback host and pageContainer as their
        // content area.
        titleBar = new TitleBar(activity, browserController, this, pageContainer);
        bottomBar = new BottomBar(activity, browserController, this, pageContainer);
        moreMenuBar = new BottomMoreMenuBar(activity, browserController, this);
        //底部菜单
        menuPanel = new BrowserBottomDialog(activity, this.browserController, this);
        // The overlay is handed to the menu bar first and then added to pageContainer, and the
        // menu bar starts hidden.
        moreMenuBar.setAlphaView(dimOverlay);
        addDimOverlay();
        moreMenuBar.setVisibility(View.GONE);

        dialogContainer = contentLayout.findViewById(R.id.dialog_container);
        bottomDialog = new BottomDialog(activity);

        // Runs after dialogContainer and bottomDialog exist, because showBottomDialogIfNeeded may
        // add the dialog to the container.
        checkPromotion();

        addHeaderView(titleBar);
        findContainer = contentLayout.findViewById(R.id.fvFindContainer);//页面查找布局
        adBlockContainer = contentLayout.findViewById(R.id.adblock_container);
        //消息提示
        tipManager = MessageHandler.getInstance();

        //添加键盘监控
        addKeyboardListener(contentLayout);
        // Retry reloads the tab held in currentTab, so it needs switchTab to have run at least
        // once.
        errorView.setErrorListener(new ErrorView.ErrorListener() {
            @Override
            public void refresh() {
                getCurrentTab().reload();
            }
        });
        orientationButton = contentLayout.findViewById(R.id.btnOrientation);
        secondaryButton = contentLayout.findViewById(R.id.btnSecondary);
        orientationButton.setOnClickListener(view -> onOrientationButtonClick(view));
        // Opens the video store on the shared database; onOrientationButtonClick looks up stored
        // video addresses for the current page through it.
        SQLiteDatabase db = DatabaseManager.getInstance().getDatabase();
        historyStore = new VideoDao(db, BrowserApplication.getContext());
    }

    /**
     * On every layout pass the keyboard height is the display height minus the bottom of the
     * visible window frame. For example, a 2000 px display with a frame bottom at 1300 gives 700
     * and shows the quick input row; a frame bottom at 2000 gives 0 and removes it. Views change
     * only when the height differs from the last value.
     */
    private void addKeyboardListener(View rootView) {
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Get the height of the current visible screen
                int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
                // Get the height of the current view's visible area
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Calculate the height of the keyboard
                int heightDifference = screenHeight - (r.bottom);
                if (heightDifference != keyboardHeight) {
                    keyboardHeight = heightDifference;
                    if (heightDifference > 0) {
                        // Keyboard shown
                        showQuickInput();
                    } else {
                        // Keyboard hidden
                        removeQuickInputView();
                    }
                }
                // Runs on every layout pass, not just on height changes, because
                // adjustBottomBarForKeyboard keeps its own record of frame height.
                adjustBottomBarForKeyboard(rootView);
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * A null tab is ignored; otherwise the tab's flipper is handed to the web fragment for
     * display.
     */
    private void attachTabView(Tab tab) {
        if (tab == null) {
            return;
        }
        webFragment.attachFlipper(tab.getFlipper());
    }

    /**
     * Empty here; called after each page change of the nested scroll parent, once navigation has
     * been updated.
     */
    public void onPageSelected() {

    }

    /**
     * Nothing happens while novel transcoding is enabled. A nonzero flag marks the current tab
     * fullscreen and slides the header out over 300 ms. Afterwards the orientation button is shown
     * only while the header is hidden, and only if the bottom bar reports a video and the app's
     * own player is enabled.
     */
    private void onBottomBarAnimation(int flag) {
        if(NovelTranscodeConfig.enabled){
            return;
        }
        if (0 == flag) {
            // The tab's fullscreen flag is read before setTabFullscreen(false) overwrites it. The
            // header is shown again only if the tab was not already fullscreen. Needs a non-null
            // currentTab.
            boolean isCurrentFullscreen = currentTab.isFullscreen();
            setTabFullscreen(false);
            if (!isCurrentFullscreen) {
                AnimUtils.showHeader(nestedScrollParent, headerContainer, 300);
            }
        } else {
            setTabFullscreen(true);
            AnimUtils.slideHeader(nestedScrollParent, headerContainer, 300, browserController.getCurrentTab(), false);
        }
        //判断是否屏幕滑动 更新全屏按钮
        boolean showExit = flag != 0;
        if (this.bottomBar != null && this.bottomBar.videoAvailable) {
            //管理全屏按钮
            if (SettingsStore.isOpenOurVideoPlayer(activity)) {
                ViewUtils.setVisible(orientationButton, showExit);
            }
        }
    }

    public void onPageUrlSet(String url) {
    }

    /**
     * Uses the input target's window token; any exception, including one from a null target, is
     * caught and printed.
     */
    private void hideKeyboard() {
        try {
            inputMethodManager.hideSoftInputFromWindow(inputTargetView.getWindowToken(), 0);
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    @Override
    public void onPause() {
    }

    /**
     * Handles a tap on the find bar: pauses the page, sets the scroll parent's top margin to 48
     * and hides the bottom bar. When find is active, its container is hidden and input is
     * retargeted to searchInput; with no searchInput the method returns before the fullscreen
     * toggle and before the find bar is hidden. Fullscreen is then toggled through
     * FullScreenHelper and progressHidden is cleared.
     */
    private void onFindCloseClick(View view) {
        BrowserWebView currentWV = getCurrentBrowserView();
        if(null == currentWV){
            return;
        }
        currentWV.pause();
        setBarsVisible(false);
        hideBottomBar();
        if (BrowserApplication.findActive && findContainer.getVisibility() == View.VISIBLE) {
            findContainer.setVisibility(View.GONE);
            if (null == searchInput) {
                return;
            }
            setInputTarget(searchInput);
        }
        if (!FullScreenHelper.isFullScreenOn()) {
            FullScreenHelper.enterFullScreen(activity);
        } else {
            FullScreenHelper.exitFullScreen(activity);
        }
        findBarLayout.setVisibility(View.GONE);
        BrowserApplication.progressHidden = false;
    }

    private FrameLayout.LayoutParams createFullLayoutParams() {
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * The ConfigPrefs list holds tab hash codes as decimal strings. If the given tab's code is
     * listed, the tab is reloaded and its entry is removed and saved. switchTab calls this, so a
     * listed tab reloads the first time it becomes current.
     */
    public void removeTabHistory(Tab tab) {
        List<String> tabs = com.cy.browser.utils.ConfigPrefs.getStringList(activity);
        if (tabs.size() > 0) {
            for (int i = 0; i < tabs.size(); i++) {
                String value = "" + tab.hashCode();
                if (value.equals(tabs.get(i))) {
                    tab.reload();
                    tabs.remove("" + tab.hashCode());
                    com.cy.browser.utils.ConfigPrefs.setStringList(activity, tabs);
                }
            }
        }
    }

    private void onTipClick(View v) {
        hideTip();
    }

    /**
     * The dialog appears only on run numbers divisible by 3 and below 10, namely 0, 3, 6 and 9;
     * for example 6 passes while 7 and 12 do not. It then also requires that the resolved default
     * browser package is not this app.
     */
    private void showBottomDialogIfNeeded() {
        long runNumber = com.cy.browser.settings.PrefsManager.getInstance().getRunNumber();
        if ((runNumber % 3 == 0L) && runNumber < 10) {
            // 本应用不是默认浏览器时显示底部提示框
            if (!activity.getPackageName().equals(getDefaultBrowserPackage())) {
                dialogContainer.setVisibility(View.VISIBLE);
                dialogContainer.addView(bottomDialog, createBottomLayoutParams());
            }
        }
    }

    /**
     * Only the novel transcode view is relaid out, and only while transcoding is enabled; a
     * missing tab or view just prints the exception.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (NovelTranscodeConfig.enabled) {
            try {
                tabManager.getCurrentTab().getTranscodeView().relayout();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds a new 600 ms curved path for flyImage. It starts near the web view's bottom-right
     * (its static size minus 20 dp in y), ends at the bottom bar's last tab-icon x and 48 dp above
     * the window bottom, and bends through a control point halfway along x and 100 dp above the
     * start. For example, start (1080, 1800) and end (200, 2300) give control x 640.
     */
    private void prepareFlyAnimation() {
        int[] location = new int[2];
        flyImage.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        //重新修改起点位置
        startPosition = new FlyPosition((int) com.cy.browser.view.BrowserWebView.viewWidth, (int) com.cy.browser.view.BrowserWebView.viewHeight - ToastUtils.dp(20));
        FlyPosition endPosition = new FlyPosition(bottomBar.getAnimationLastLeftPlace(), ActivityUtils.getWindowHeight(activity) - ToastUtils.dp(48));
        FlyPosition flyPosition = new FlyPosition((startPosition.x + endPosition.x) / 2, startPosition.y - ToastUtils.dp(100));
        //估值器
        FlyEvaluator evaluator = new FlyEvaluator(flyPosition);
        flyAnimator = ValueAnimator.ofObject(evaluator, startPosition, endPosition);
        flyAnimator.setDuration(600);
        flyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                FlyPosition currentPosition = (FlyPosition) animation.getAnimatedValue();
                flyImage.setX(currentPosition.x);
                flyImage.setY(currentPosition.y);
            }
        });
        flyAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // After landing, the image is hidden and the tab count and icon are refreshed, so the
            // count changes only when the flight ends.
            @Override
            public void onAnimationEnd(Animator animation) {
                flyImage.setVisibility(View.GONE);
                updateTabCount();
                //重新绘制一下图标
                bottomBar.redrawTabIcon();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Converts a vertical drag on the left touch area into a brightness change, expressed as a
     * fraction of the display height.
     */
    private class BrightnessGestureListener extends GestureDetector.SimpleOnGestureListener {
        private Activity activity;

        BrightnessGestureListener(Context context) {
            this.activity = (Activity) context;
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            adjustBrightness(((downEvent.getY() - (int) moveEvent.getRawY()) / activity.getWindowManager().getDefaultDisplay().getHeight()));
            return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
        }

        /**
         * The baseline is read once per swipe. A window brightness of 0 or below (the window
         * follows the system value) becomes 0.5, and positive values under 0.01 are raised to
         * 0.01. The result is clamped to 0.01 to 1.0. For example, baseline 0.5 plus 0.3 gives 0.8
         * and progress 80, while plus 0.7 clamps to 1.0 and progress 100.
         */
        private void adjustBrightness(float change) {
            if (initialBrightness < 0) {
                initialBrightness = activity.getWindow().getAttributes().screenBrightness;
                if (initialBrightness <= 0.0f) {
                    initialBrightness = 0.5f; // 默认亮度
                }
                if (initialBrightness < 0.01f) { // 防止亮度过低
                    initialBrightness = 0.01f;
                }
            }
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.screenBrightness = initialBrightness + change;
            //max=1,min=0.01
            if (attributes.screenBrightness > 1.0f) {
                attributes.screenBrightness = 1.0f;
            } else if (attributes.screenBrightness < 0.01f) {
                attributes.screenBrightness = 0.01f;
            }
            activity.getWindow().setAttributes(attributes);
            brightnessIndicator.setVisibility(View.VISIBLE);
            brightnessBar.setProgress((int) (attributes.screenBrightness * 100));
        }
    }

    /**
     * Converts a vertical drag on the right touch area into a music-stream volume change.
     */
    private class VolumeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private AudioManager audioManager;
        private int maxVolume;
        private Activity activity;

        VolumeGestureListener(Context context) {
            this.activity = (Activity) context;
            initAudioManager();
        }

        /**
         * The stream maximum is read once, when the listener is constructed.
         */
        private void initAudioManager() {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }

        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            adjustVolume((downEvent.getY() - (int) moveEvent.getRawY()) / activity.getWindowManager().getDefaultDisplay().getHeight());
            return super.onScroll(downEvent, moveEvent, distanceX, distanceY);
        }

        /**
         * The change fraction is scaled by the stream maximum and truncated, then clamped to
         * 0..max. For example, max 15, baseline 7 and change 0.3 give (int) 4.5 = 4, so volume 11
         * and progress 11 * 100 / 15 = 73. Flags of 0 set the volume without showing the system
         * volume UI.
         */
        private void adjustVolume(float change) {
            if (initialVolume == -1) {
                initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (initialVolume < 0) {
                    initialVolume = 0; // 默认音量
                }
            }
            int volumeChange = (int) (change * maxVolume);
            int newVolume = initialVolume + volumeChange;
            if (newVolume > maxVolume) {
                newVolume = maxVolume;
            } else if (newVolume < 0) {
                newVolume = 0;
            }

            int progress = (newVolume * 100) / maxVolume;
            volumeIndicator.setVisibility(View.VISIBLE);
            volumeBar.setProgress(progress);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        }
    }

    /**
     * Does nothing when the quick input view was never created. Otherwise both helper views are
     * dismissed or released, removed and nulled, so the next showQuickInput creates fresh ones,
     * and the container height returns to 48.
     */
    private void removeQuickInputView() {
        if (null != quickInputView) {
            try {
                this.quickInputView.dismiss();
                this.topCopyView.release();
                this.quickInputContainer.removeView(this.quickInputView);
                this.topCopyContainer.removeView(this.topCopyView);
                this.quickInputView = null;
                this.topCopyView = null;
                this.topCopyContainer.setVisibility(View.GONE);
                AnimUtils.setHeight(this.quickInputContainer, 48);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The animated value becomes a negative bottom margin, so a value of 48 dp pushes the bar 48
     * dp below its resting position.
     */
    private void updateBottomBarMargin(ValueAnimator animation) {
        int margin = (int) animation.getAnimatedValue();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
        params.bottomMargin = -margin;
        bottomBar.setLayoutParams(params);
    }

    /**
     * Called on ACTION_UP from either touch area; clearing the sentinels makes the next swipe read
     * a new baseline.
     */
    private void hideGestureIndicators() {
        initialVolume = -1;
        initialBrightness = -1;
        volumeIndicator.setVisibility(View.GONE);
        brightnessIndicator.setVisibility(View.GONE);
    }

    /**
     * Reads the tab from the tab manager rather than from currentTab; returns null when there is
     * no tab or no web view.
     */
    private BrowserWebView getCurrentBrowserView() {
        Tab currentTab = this.tabManager.getCurrentTab();
        if (currentTab == null) {
            return null;
        }
        BrowserWebView currentWV = currentTab.getWebView();
        if (currentWV == null) {
            return null;
        }
        return currentWV;
    }

    /**
     * Exceptions, such as those from a null tab, are caught and printed.
     */
    private void detachTabView(Tab tab) {
        try {
            webFragment.detachFlipper(tab.getFlipper());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void addHeaderView(View header) {
        headerContainer.addView(header);
    }

    /**
     * 添加透明层
     */
    private void addDimOverlay() {
        pageContainer.addView(dimOverlay);
    }

    /**
     * Height of the window area not covered by system UI or the soft keyboard.
     */
    private int getVisibleFrameHeight(View contentView) {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }

    /**
     * Returns at once if the bar is already visible or transcoding is on. Otherwise the bar is
     * made visible when the 10 ms animation starts, and its bottom margin goes from -48 dp back to
     * 0.
     */
    private void animateShowBottomBar() {
        if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
            return;
        }
        if (NovelTranscodeConfig.enabled) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofInt(ToastUtils.dp(48), 0);
        animator.setDuration(10);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int margin = (int) animation.getAnimatedValue();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
                params.bottomMargin = -margin;
                bottomBar.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                bottomBar.setVisibility(View.VISIBLE);
            }
        });
        animator.start();
    }

    /**
     * The default-browser prompt is considered only in non-production builds.
     */
    private void checkPromotion() {
        if (!AppConfig.isProduction()) {
            showBottomDialogIfNeeded();
        }
    }

    /**
     * Skipped in fullscreen; the first call only records the height. The threshold is a quarter of
     * the root height. Example: root 2000 gives threshold 500. Frame 1900 to 1100 gives a diff of
     * 900, so the keyboard is up and the margin becomes -48 dp. Going back to 1900 gives a diff of
     * 100 but a change of 800, so the margin returns to 0. A small change such as 1900 to 1850
     * matches neither case and leaves the record unchanged.
     */
    private void adjustBottomBarForKeyboard(View contentView) {
        if (BrowserApplication.fullScreenEnabled) {
            return;
        }
        int currentFrameHeight = getVisibleFrameHeight(contentView);
        // 判断键盘是否弹出或收起
        if (lastFrameHeight == 0) {
            lastFrameHeight = currentFrameHeight;
            return;
        }
        if (currentFrameHeight != lastFrameHeight) {
            int activityHeight = contentView.getRootView().getHeight();
            int heightDiff = activityHeight - currentFrameHeight;
            int keyboardHeightThreshold = activityHeight / 4;
            boolean isKeyboardVisible = heightDiff >= keyboardHeightThreshold;
            boolean isKeyboardStateChanged = Math.abs(currentFrameHeight - lastFrameHeight) >= keyboardHeightThreshold;
            if (isKeyboardVisible || isKeyboardStateChanged) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
                if (isKeyboardVisible) {
                    // 键盘弹出，将 bottom_bar 移出屏幕
                    params.bottomMargin = -ToastUtils.dp(48);
                } else {
                    // 键盘收起，恢复 bottom_bar 的原始位置
                    params.bottomMargin = ToastUtils.dp(0);
                }
                bottomBar.setLayoutParams(params);
                // 更新上一次记录的屏幕高度
                lastFrameHeight = currentFrameHeight;
            }
        }
    }

    /**
     * Wrap-content params anchored to the bottom; used for the promotion dialog, the ad-block
     * panel and the find view.
     */
    private FrameLayout.LayoutParams createBottomLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM;
        return params;
    }

    /**
     * Uses SHOW_IMPLICIT on the input target; exceptions, such as those from a null target, are
     * caught and printed.
     */
    private void showKeyboard() {
        try {
            inputMethodManager.showSoftInput(inputTargetView, InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception es) {
            es.printStackTrace();
        }
    }

    /**
     * Acts only when VideoSettings.enabled is false and the app's own player is enabled. It forces
     * portrait, looks up the stored video address for the current tab's URL, marks the tab for
     * reload and loads that address. Any failure, such as a missing record, is caught and printed.
     */
    private void onOrientationButtonClick(View view) {
        try {
            //切换模式，重置地址后刷新
            if (!VideoSettings.enabled) {
                if (SettingsStore.isOpenOurVideoPlayer(activity)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    String url = historyStore.findVideo(browserController.getCurrentTab().getUrl());
                    browserController.getCurrentTab().needsReload = true;
                    browserController.getCurrentTab().loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the tab display in the bottom bar, then resumes the current tab's web view if a
     * tab has been switched in.
     */
    @Override
    public void onResume() {
        bottomBar.refreshTabs();
        if (null != currentTab) {
            currentTab.resumeWebView();
        }
    }

    /**
     * Only an attached tab may update the title bar.
     */
    @Override
    public void onTitleUpdated(Tab tab, int visibleIndex) {
        if (!tab.isAttached()) {
            return;
        }
        titleBar.updateForTab(tab);
    }

    /**
     * Shows the bar immediately without the margin animation, and not at all while transcoding.
     */
    @Override
    public void showBottomBar() {
        if (NovelTranscodeConfig.enabled) {
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);
    }

    /**
     * Order within the switch: bars are shown, FullScreenHelper leaves fullscreen, page progress
     * is hidden, the tab prepares to switch, and finally the find bar is hidden.
     */
    public void handleTabSwitch() {
        Tab current = getCurrentTab();
        // Switching is skipped while full-screen mode is on, when tab switching is
        // disallowed, or when there is no current tab.
        if (BrowserApplication.fullScreenEnabled || !BrowserApplication.tabSwitchAllowed || current == null) {
            return;
        }
        // 更新UI状态
        setBarsVisible(true);
        FullScreenHelper.exitForTabSwitch(activity);
        hidePageProgress();
        // 执行标签切换准备
        current.prepareSwitch();
        hideFindBarIfVisible();
    }

    @Override
    public void hideFindBarIfVisible() {
        if (findBarLayout.getVisibility() == View.VISIBLE) {
            findBarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void pauseWebFragment() {
        webFragment.pause();
    }

    /**
     * The find bar is shown only while full-screen mode is on; otherwise its visibility is left
     * alone.
     */
    @Override
    public void showFindBarIfNeeded() {
        if (BrowserApplication.fullScreenEnabled) {
            findBarLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no tab, only the find bar is hidden. Otherwise the web view's focus is refreshed and
     * the bottom bar is animated in before the find bar is hidden.
     */
    @Override
    public void onFindDismissed() {
        Tab tab = this.tabManager.getCurrentTab();
        if (tab == null) {
            findBarLayout.setVisibility(View.GONE);
            return;
        }
        BrowserWebView w = tab.getWebView();
        if (w != null) {
            w.refreshFocus();
        }
        animateShowBottomBar();
        findBarLayout.setVisibility(View.GONE);
    }

    boolean isCustomViewShowing() {
        return customVideoView != null;
    }

    /**
     * Creates both quick input helpers. A top-copy click string is split with characters 0 and 1
     * as the flag and everything from index 3 as the keyword, skipping index 2. For example,
     * "ab:news" gives flag "ab" and keyword "news"; strings shorter than 3 are ignored, and "abc"
     * gives an empty keyword.
     */
    public void initQuickInputViews() {
        quickInputView = new InputQuickView(activity);
        topCopyView = new TopCopyView(activity);
        topCopyView.setOnButtonClickListener(new TopCopyView.OnCopyClickListener() {
            @Override
            public void onButtonClick(String imageFlag) {
                if (imageFlag.isEmpty() || imageFlag.length() < 3) {
                    return;
                }
                String flag = imageFlag.substring(0, 2);
                String keyword = imageFlag.substring(3, imageFlag.length());
                titleBar.handleQuickAction(flag, keyword);
            }
        });
        // Quick input buttons insert their text into the title bar's URL field.
        quickInputView.setOnButtonClickListener(new InputQuickView.OnButtonClickListener() {
            @Override
            public void onButtonClick(String text) {
                titleBar.insertUrlText(text);
            }
        });
    }

    /**
     * Page progress is forwarded only to the web fragment; the title bar progress is handled by
     * updateProgress.
     */
    @Override
    public void onProgressChanged(int progress) {
        webFragment.setProgress(progress);
    }

    /**
     * Relies on currentTab being set. A new panel is added to the container on each call, and
     * nothing happens when the tab has no web view.
     */
    public void showAdBlockDialog() {
        BrowserWebView web = getCurrentTab().getWebView();
        if (web == null) {
            return;
        }
        ViewHelper.setVisibility(adBlockContainer, View.VISIBLE);
        AdBlockdBottom bottom = new AdBlockdBottom(activity, web);
        adBlockContainer.addView(bottom, createBottomLayoutParams());
    }

    /**
     * Creates the helper views if needed. Each view is removed before it is added back, because
     * adding a view that already has a parent throws. The top-copy row and the 96 height are used
     * only when topCopyView.isEmptyText() returns true and keyboardPending is set; keyboardPending
     * is cleared on every successful pass.
     */
    public void showQuickInput() {
        if (quickInputView == null || topCopyView == null) {
            initQuickInputViews();
        }
        try {
            topCopyContainer.removeView(topCopyView);
            boolean isEmpty = topCopyView.isEmptyText();
            quickInputContainer.removeView(quickInputView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT
            );
            quickInputContainer.addView(quickInputView, layoutParams);
            if (isEmpty) {
                if (BrowserApplication.keyboardPending) {
                    this.topCopyContainer.setVisibility(View.VISIBLE);
                    topCopyContainer.addView(topCopyView, layoutParams);
                    AnimUtils.setHeight(this.quickInputContainer, 96);
                }
            }
            BrowserApplication.keyboardPending = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Nothing is shown without a web view, a URL or an attached tab. When the page is neither
     * loading nor in error, the title is shown (falling back to the URL when empty), converted to
     * display form if the URL is on the search host. While loading or after an error, the display
     * form of the URL is shown instead.
     */
    @Override
    public void updateUrlTitle(Tab tab) {
        WebView w = tab.getWebView();
        if (w == null) {
            return;
        }
        String url = w.getUrl();
        String title = w.getTitle();

        if (url == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = url;
        }
        if (!tab.isAttached()) {
            return;
        }

        if (!tab.getState().errorFlag && !tab.getState().loading) {
            //存在url加载自动处理
            if (url.contains(ToastUtils.getSearchHost())) {
                //需要通过搜索地址得到最终内容
                String showTitle = ToastUtils.getDisplayUrl(activity, title);
                titleBar.setUrlTitle(showTitle);
            } else {
                // 更新显示标题
                titleBar.setUrlTitle(title);
            }
        } else {
            // 否则显示 URL
            String showTitle = ToastUtils.getDisplayUrl(activity, url);
            titleBar.setUrlTitle(showTitle);
        }
    }

    @Override
    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Closing only detaches the tab's flipper from the fragment.
     */
    public void closeTabView(Tab tab) {
        detachTabView(tab);
    }

    /**
     * Normally returns the fragment created in the constructor; a new instance is created only if
     * the field is null.
     */
    @Override
    public WebFragment getWebFragment() {
        if (null == webFragment) {
            webFragment = WebFragment.newInstance(browserController);
        }
        return webFragment;
    }

    /**
     * A null tab is ignored, and the previous tab is detached only if it differs, so re-selecting
     * the same tab just re-attaches it. currentTab is set before attaching, because later steps
     * read it. The tab's fullscreen state is then copied to BrowserApplication.fullscreenTab.
     */
    @Override
    public void switchTab(Tab tab) {
        if (tab == null) {
            return;
        }
        Tab prev = currentTab;
        if (tab != prev) {
            if (prev != null) {
                detachTabView(prev);
            }
        }
        currentTab = tab;
        attachTabView(tab);
        titleBar.bringToFront();
        updateTabUi(tab);
        updateProgress(tab);
        removeTabHistory(currentTab);
        BrowserApplication.fullscreenTab = tab.isFullscreen();
    }

    @Override
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    /**
     * A null argument keeps the previous target; with no target at all, the quick input view
     * (possibly null) is used. When the quick input row is visible, the keyboard is hidden on the
     * UI thread.
     */
    @Override
    public void setInputTarget(View v) {
        if (v != null) {
            inputTargetView = v;
        }
        if (inputTargetView == null) {
            inputTargetView = quickInputView;
        }
        if (quickInputView != null && quickInputView.getVisibility() == View.VISIBLE && inputMethodManager != null) {
            activity.runOnUiThread(() -> hideKeyboard());
        }
    }

    /**
     * Pauses the current page and slides the bottom bar away; nothing happens when there is no web
     * view.
     */
    @Override
    public void hideBarsForFullscreen() {
        BrowserWebView wv = getCurrentBrowserView();
        if (wv == null) {
            return;
        }
        wv.pause();
        hideBottomBar();
    }

    @Override
    public void refreshMoreMenu() {
        moreMenuBar.updateLoginState();
    }

    @Override
    public void updateFullScreenIcon() {
        if(moreMenuBar!=null){
            moreMenuBar.updateFullScreenIcon();
        }
    }

    /**
     * A null argument keeps the previous target; without any target the call does nothing. The
     * keyboard is shown on the UI thread.
     */
    public void showKeyboardFor(View v) {
        if (v != null) {
            inputTargetView = v;
        }
        if (inputTargetView == null) {
            return;
        }
        if (inputMethodManager != null) {
            activity.runOnUiThread(() -> showKeyboard());
        }
    }

    /**
     * The error view is chosen by errorCode alone, and the empty view is hidden so both cannot
     * show together.
     */
    @Override
    public void showLoadError(String desc, int errorCode) {
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.showError(this.activity, errorCode);
    }

    public void updateTabCount() {
        this.bottomBar.setTabCount(browserController.getTabManager().getTabCount());
    }

    /**
     * The header is shown at once, while the bottom bar is hidden and the scroll parent's top
     * margin is set to 48.
     */
    @Override
    public void hideChrome() {
        showBarsInstantly();
        hideBottomBar();
        setBarsVisible(false);
    }

    public void addExtraView(View extraView) {
        extraViewContainer.addView(extraView);
    }

    /**
     * The request is declined, by calling onCustomViewHidden immediately, when a Jzvd player is
     * active or a custom view is already showing. Otherwise the screen goes landscape, brightness
     * is saved, the view is added while the containers are hidden, and touch handling is
     * installed. The guide tip is shown once per stored preference, and the window then enters
     * fullscreen.
     */
    @Override
    public void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        //视频播放模式，禁用
        if (Jzvd.CURRENT_JZVD != null) {
            callback.onCustomViewHidden();
            return;
        }
        if (customVideoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        fullscreenContainer.setVisibility(View.GONE);
        browserChrome.setVisibility(View.GONE);
        // The window brightness is saved so that hideCustomView can restore it after side-swipe
        // changes.
        savedBrightness = activity.getWindow().getAttributes().screenBrightness;
        fullscreenContainer.addView(view);
        customVideoView = view;
        // Both listeners return true so they consume every touch; ACTION_UP hides the indicators
        // and clears the swipe baselines.
        leftTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                brightnessDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideGestureIndicators();
                }
                return true;
            }
        });
        rightTouchArea.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                volumeDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideGestureIndicators();
                }
                return true;
            }
        });
        customViewCallback = callback;
        fullscreenContainer.setVisibility(View.VISIBLE);
        browserChrome.setVisibility(View.VISIBLE);
        if (!com.cy.browser.utils.ConfigPrefs.isVideoGuide(activity)) {
            //需要进行引导效果
            com.cy.browser.utils.ConfigPrefs.setVideoGuide(activity, true);
            tipLayout.setVisibility(View.VISIBLE);
            tipManager.show(R.integer.msg_video_guide, 5000L);
        }
        setFullscreenFlags(false);
    }

    @Override
    public void hideDialogContainer() {
        dialogContainer.setVisibility(View.GONE);
    }

    /**
     * Safe to call before the view is found; only a visible bar is changed.
     */
    @Override
    public void hidePageProgress() {
        if (pageProgressView == null) {
            return;
        }
        if (pageProgressView.getVisibility() == View.VISIBLE) {
            pageProgressView.setVisibility(View.GONE);
        }
    }

    /**
     * Only a tab that is fullscreen causes a change: the header is slid out with zero duration.
     */
    public void applyTabFullscreen(Tab tab) {
        if (tab == null) {
            return;
        }
        boolean userRequestedFullscreen = tab.isFullscreen();
        if (userRequestedFullscreen) {
            setBarsAnimated(false);
        }
    }

    @Override
    public void updateTabUi(Tab tab) {
        if (!tab.isAttached()) {
            return;
        }
        titleBar.updateForTab(tab);
        bottomBar.updateForTab(tab, false);
    }

    /**
     * Layout params are written only when the margin changes, which avoids a needless layout
     * request. The cast requires pageContainer to sit in a LinearLayout.
     */
    public void setContentTopMargin(int topMarginPx) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pageContainer.getLayoutParams();
        if (lp.topMargin != topMarginPx) {
            lp.topMargin = topMarginPx;
            pageContainer.setLayoutParams(lp);
        }
    }

    /**
     * true sets the scroll parent's top margin to 0, false to 48, in whatever unit
     * AnimUtils.setTopMargin applies.
     */
    @Override
    public void setBarsVisible(boolean visible) {
        activity.getWindow().getAttributes();
        if (visible) {
            AnimUtils.setTopMargin(nestedScrollParent, 0);
        } else {
            AnimUtils.setTopMargin(nestedScrollParent, 48);
        }
    }

    @Override
    public void showUrlInput() {
        titleBar.switchMode(TitleEnum.INPUTURL, 1);
    }

    @Override
    public void resetTitleProgress() {
        if (titleBar != null) {
            titleBar.resetProgress();
        }
    }

    /**
     * Empty URLs are ignored; URLs on the search host are converted to their display form before
     * being shown.
     */
    @Override
    public void showUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String showTitle = url;
        //存在url加载自动处理
        if (url.contains(ToastUtils.getSearchHost())) {
            //需要通过搜索地址得到最终内容
            showTitle = ToastUtils.getDisplayUrl(activity, url);
        }
        titleBar.setUrlTitle(showTitle);
    }

    /**
     * Returns if the bar is already GONE. Otherwise the margin goes from 0 to -48 dp over 10 ms
     * through updateBottomBarMargin, and the bar becomes GONE only when the animation ends.
     */
    @Override
    public void hideBottomBar() {
        if (bottomBar != null && bottomBar.getVisibility() == View.GONE) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, ToastUtils.dp(48));
        animator.setDuration(10);
        animator.addUpdateListener(this::updateBottomBarMargin);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomBar.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Despite the name, this resumes the current web view, animates the bottom bar in and hides
     * the find bar. It expects the tab manager to have a current tab.
     */
    @Override
    public void stopCurrentPage() {
        BrowserWebView w = tabManager.getCurrentTab().getWebView();
        if (w != null) {
            w.resume();
        }
        animateShowBottomBar();
        if (findBarLayout.getVisibility() == View.VISIBLE) {
            findBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverses showCustomView: orientation returns to the user's setting, WebView is told the view
     * is hidden, and the view is removed and the field cleared so a new custom view is accepted.
     * Saved brightness is restored and fullscreen window flags are cleared. Any failure, such as a
     * missing callback, is caught and printed.
     */
    @Override
    public void hideCustomView() {
        try {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            fullscreenContainer.setVisibility(View.GONE);
            browserChrome.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            fullscreenContainer.setVisibility(View.GONE);
            if (customVideoView != null) {
                fullscreenContainer.removeView(customVideoView);
                customVideoView = null;
            }
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.screenBrightness = savedBrightness;
            activity.getWindow().setAttributes(params);
            setFullscreenFlags(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A fresh animator is built from the current bar and view positions on every call, before the
     * image is shown.
     */
    public void startFlyAnimation() {
        prepareFlyAnimation();
        flyImage.setVisibility(View.VISIBLE);
        flyAnimator.start();
    }

    @Override
    public void goHome() {
        titleBar.setMode(TitleEnum.HOME);
    }

    /**
     * Requires that switchTab has set currentTab.
     */
    public void setTabFullscreen(boolean enabled) {
        currentTab.setFullscreen(enabled);
    }

    @Override
    public void hideTip() {
        if (tipLayout.getVisibility() == View.VISIBLE) {
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called from switchTab, so a newly shown tab's progress appears at once. The progress is read
     * before the attached check.
     */
    @Override
    public void updateProgress(Tab tab) {
        int progress = tab.getProgress();
        if (!tab.isAttached()) {
            return;
        }
        if (!tab.isFullscreen()) {
            titleBar.setProgress(progress);
        }
        // The page progress bar is only updated in full-screen mode, when not hidden and allowed by
        // FullScreenHelper; otherwise it is kept GONE. The title bar progress is skipped for
        // fullscreen tabs.
        if (BrowserApplication.fullScreenEnabled && !BrowserApplication.progressHidden && FullScreenHelper.shouldShowProgress()) {
            pageProgressView.setProgress(progress);
        } else {
            pageProgressView.setVisibility(View.GONE);
        }
    }

    public boolean isWebFragmentVisible() {
        return webFragment.isVisible();
    }

    /**
     * The header slides in with zero duration, the bottom bar is animated in and the scroll
     * parent's top margin returns to 0.
     */
    @Override
    public void showBars() {
        setBarsAnimated(true);
        animateShowBottomBar();
        setBarsVisible(true);
    }

    @Override
    public void setTitle(String title) {
        titleBar.searchButton.setText(title);
    }

    @Override
    public void startScan() {
        titleBar.startScan();
    }

    /**
     * Always uses a zero duration; show selects between sliding the header in or out.
     */
    public void setBarsAnimated(boolean show) {
        AnimUtils.slideHeader(nestedScrollParent, headerContainer, 0, browserController.getCurrentTab(), show);
    }

    /**
     * Requires both a captured find web view and a searchInput from focusSearchInput. Case 4 also
     * removes the find view and clears the captured web view, so later calls return early until
     * startFindInPage runs again.
     */
    @Override
    public void onFindAction(int operationType) {
        final WebView web = findTargetWebView;
        final EditText edit = searchInput;
        if (web == null || edit == null) {
            return;
        }
        // 1：向后查找，2：向前查找，3：清除匹配，4：关闭查找
        switch (operationType) {
            case 1:
                web.findNext(false);
                setInputTarget(webFindView.searchEdit);
                break;
            case 2:
                web.findNext(true);
                setInputTarget(webFindView.searchEdit);
                break;
            case 3:
                web.clearMatches();
                break;
            case 4:
                if (bottomBar == null || findContainer == null) {
                    return;
                }
                web.clearMatches();
                animateShowBottomBar();
                findContainer.setVisibility(View.GONE);
                setInputTarget(webFindView.searchEdit);
                if (webFindView != null) {
                    findContainer.removeView(webFindView);
                    this.webFindView = null;
                    this.findTargetWebView = null;
                }
                BrowserApplication.findActive = false;
                break;
        }
    }

    @Override
    public void onPageStarted() {
        titleBar.startLoading();
        // Uses the same gating as updateProgress: the title bar always starts loading, but the
        // page progress view only appears in full-screen mode and when not hidden.
        if (!BrowserApplication.fullScreenEnabled || BrowserApplication.progressHidden) {
            return;
        }
        // Reached only in full-screen mode when the progress view is not hidden.
        pageProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorAndEmpty() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Valid only between startFindInPage and a close action, while webFindView exists.
     */
    @Override
    public void onFindResultChanged(boolean success, String message) {
        webFindView.updateResult(success, message);
    }

    /**
     * Uses currentTab; error and empty views are hidden only when the tab has a state and its
     * error flag is clear.
     */
    @Override
    public void onTabProgressChanged(int progress) {
        // 检查标签状态
        boolean isValid = getCurrentTab().getState() != null;
        // 移除所有错误/空状态提示
        if (isValid && !getCurrentTab().getState().errorFlag) {
            errorView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * True clears FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS, so the
     * status bar shows and drawn bar backgrounds are restored. False sets FLAG_FULLSCREEN and a
     * translucent status bar, so content can extend under it. The translucent and bar-background
     * flags are only touched from Lollipop up.
     */
    public void setFullscreenFlags(boolean clearFullscreen) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (clearFullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // 清除透明状态栏标志
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // 不隐藏状态栏的设置
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            // The flag change on params takes effect only once the attributes are passed back to
            // the window.
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 设置透明状态栏
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            // 普通全屏设置
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * Shows the header with zero duration.
     */
    public void showBarsInstantly() {
        AnimUtils.showHeader(nestedScrollParent, headerContainer, 0);
    }

    @Override
    public void onPageFinished() {
        titleBar.hideLoading();
        // The title bar loading state is always cleared; the page progress view is only hidden
        // in full-screen mode when it is not hidden.
        if (!BrowserApplication.fullScreenEnabled || BrowserApplication.progressHidden) {
            return;
        }
        pageProgressView.setVisibility(View.GONE);
    }

    /**
     * Resumes the current page. While find is active, the bottom bar gives way to the find
     * container; otherwise the bottom bar is animated in. The find bar is shown in both cases.
     */
    @Override
    public void showFindBar() {
        Tab tab = tabManager.getCurrentTab();
        if (tab == null) {
            return;
        }
        BrowserWebView currentWV = tab.getWebView();
        if (currentWV != null) {
            currentWV.resume();
        }
        if (BrowserApplication.findActive) {
            this.hideBottomBar();
            findContainer.setVisibility(View.VISIBLE);
        } else {
            animateShowBottomBar();
        }
        findBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The fragment is looked up by the tag "home" plus the tab's hash code; if none exists, null
     * is passed to the tab.
     */
    @Override
    public void attachHomeFragment(Tab tab) {
        String tag = "home" + tab.hashCode();
        androidx.fragment.app.Fragment fragment = fragmentManager.findFragmentByTag(tag);
        tab.setHomeFragment(fragment);
    }

    /**
     * The input is remembered as searchInput, which onFindAction and onFindCloseClick later use.
     * Showing the keyboard is deferred by 100 ms on a handler bound to the calling thread's
     * looper.
     */
    @Override
    public void focusSearchInput(EditText input) {
        if (null == input) {
            return;
        }
        searchInput = input;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }

    /**
     * Hides the bottom bar, replaces any previous find view, captures the current tab's web view
     * as the find target and sets findActive. The new view is built with the application context.
     */
    @Override
    public void startFindInPage(FindListener findListener) {
        if (bottomBar == null || findContainer == null) {
            return;
        }
        this.hideBottomBar();
        findContainer.setVisibility(View.VISIBLE);
        if (webFindView != null) {
            findContainer.removeAllViews();
        }
        this.findTargetWebView = getCurrentTab().getWebView();
        webFindView = new WebFindView(BrowserApplication.appContext, findListener);
        findContainer.addView(webFindView, createBottomLayoutParams());
        BrowserApplication.findActive = true;
    }

    @Override
    public void setFragmentState(int visibilityState) {
        if (webFragment != null) {
            webFragment.setVisibilityState(visibilityState);
        }
    }

    @Override
    public void showToastMessage() {
        Toast.makeText(this.activity, activity.getString(R.string.install_complete), Toast.LENGTH_SHORT).show();
    }

    /**
     * Searches only in the web view captured by startFindInPage; results arrive asynchronously
     * through the web view.
     */
    @Override
    public void findAllInPage(String text) {
        final WebView wv = findTargetWebView;
        if (wv == null) {
            return;
        }
        wv.findAllAsync(text);
    }

    /**
     * Returns null before the first switchTab.
     */
    protected WebView getActiveWebView() {
        Tab current = currentTab;
        if (current == null) {
            return null;
        }
        return current.getWebView();
    }

    /**
     * Slides the header out with zero duration unless transcoding is enabled.
     */
    @Override
    public void hideBarsInstantly() {
        if (NovelTranscodeConfig.enabled) {
            return;
        }
        AnimUtils.slideHeader(nestedScrollParent, headerContainer, 0, browserController.getCurrentTab(), false);
    }

    /**
     * Ignores detached tabs; the bottom bar receives the secure-connection state.
     */
    @Override
    public void updateTabBars(Tab tab, boolean secureConnection) {
        if (!tab.isAttached()) {
            return;
        }
        titleBar.showLoadingForTab(tab);
        bottomBar.updateForTab(tab, secureConnection);
    }

    /**
     * Reads the "browser_model" preference, defaulting to "day"; any value other than "day" or
     * "night" leaves the theme unchanged.
     */
    @Override
    public void applyThemeFromPreference() {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(activity);
        String mode = p.getString("browser_model", "day");
        if ("day".equals(mode)) {
            themeManager.applyDay();
        } else if ("night".equals(mode)) {
            themeManager.applyNight();
        }
    }

    public BrowserBottomDialog getMenuPanel() {
        return menuPanel;
    }
}
