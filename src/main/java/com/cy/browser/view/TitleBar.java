/*
 * Builds the browser's title bar from the title_bar layout and switches among four panels: a home
 * panel with its own input, a URL-input panel, a website toolbar that shows the page title with
 * refresh, stop and search buttons, and a sliding in-page search panel. Clicks, focus changes and
 * Enter keys all go through three inner listener objects, which are created before the init
 * methods attach them to views. Typed text becomes a URL or a search URL, is handed to the current
 * Tab through navigateTo, and updateTabState then refreshes the controller. switchMode keeps
 * currentMode and the static BrowserApplication.inputMode flag in step with the visible panel. The
 * scanner button checks the camera permission, asks through EasyPermissions or a settings dialog,
 * and starts the scan activity.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.R;
import com.cy.browser.ZxingCaptureActivity;
import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.BrowserFrameController;
import com.cy.browser.core.controller.PhoneController;
import com.cy.browser.core.controller.Tab;
import com.cy.browser.entity.TitleEnum;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.Logger;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.utils.ViewAnimator;
import com.cy.browser.view.dialog.CommonDialog;
import com.tormetra.publiccode.noveltranscode.NovelTranscodeConfig;
import com.tormetra.publiccode.util.PermissionNames;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * As a PermissionCallbacks, this view gets the grant or deny callback whenever
 * onRequestPermissionsResult is called on it.
 */
public class TitleBar extends RelativeLayout implements EasyPermissions.PermissionCallbacks{
    private Context context;
    private BrowserController appController;
    private BrowserFrameController browserController;
    public EditText urlInput;//地址栏输入框
    private EditText searchInput;//搜索输入框
    private Button goButton;//Go按钮
    private FrameLayout contentFrame;
    public Button searchButton;//搜索按钮
    private EditText urlEdit;//访问的地址显示
    private PageProgressView progressView;//进度条
    private EnterKeyListener keyListener;//回车事件
    private Button searchGoButton;
    private Button searchCloseButton;
    private RelativeLayout urlBarLayout;
    private View indexPanel;//首页界面
    private View inputPanel;
    private View searchPanel;
    private EditText homeInput;
    private View websitePanel;
    private RelativeLayout toolbarLayout;
    private UrlFocusListener focusListener;
    private ButtonClickListener clickListener;
    private ImageView clearButton;
    /**
     * Set only when Enter opens a URL typed in urlInput; the next url_input click sees it, clears
     * it and returns without showing the keyboard, so exactly one click is swallowed.
     */
    private boolean suppressClick = false;//是否阻止点击事件
    private TextView titleView;
    private ImageView refreshButton;//刷新按钮
    private ImageView stopButton;//停止加载按钮
    /**
     * Set by showSearchPanel and cleared by hideSearchPanel only when that method actually slides
     * the panel out; switchMode's SEARCH case shows the panel without touching this flag.
     */
    private boolean searchShown;//记录搜索框是否已展示
    private CommonDialog permissionDialog;//相机使用权限
    /**
     * applyTheme styles every EditText registered here (homeInput, urlInput, searchInput); urlEdit
     * is not added and gets its background separately there.
     */
    private List<EditText> editTexts = new ArrayList();
    /**
     * Holds goButton, searchGoButton and searchCloseButton for applyTheme; searchButton is not
     * added and is styled on its own.
     */
    private List<Button> buttons = new ArrayList();

    /**
     * The controllers are stored before initView runs, so they are already set when any listener
     * attached there fires.
     */
    public TitleBar(Context context, BrowserController appController,
                    BrowserFrameController browserController, FrameLayout container) {
        super(context, null);
        this.context = context;
        this.appController = appController;
        this.browserController = browserController;
        initView();
    }

    /**
     * Starts as null; the INDEX case in switchMode applies only when this is non-null, so a first
     * setMode(INDEX) on a new bar changes nothing, while the other modes apply from null.
     */
    private TitleEnum currentMode;//当前输入框的模式

    /**
     * updateForTab uses this to skip setMode(WEBSITE) when the website panel already shows.
     */
    private boolean isWebsiteVisible() {
        return websitePanel != null && websitePanel.getVisibility() == View.VISIBLE;
    }

    /**
     * TODO 初始化首页
     */
    private void initHomeView() {
        indexPanel = findViewById(R.id.homepage);
        homeInput = findViewById(R.id.index_input);
        editTexts.add(homeInput);
        homeInput.clearFocus();
        // A tap does not edit the home field in place: it raises the global URL-focus flag, tells
        // the controller, and switches to HOME, which shows the URL input panel with an empty
        // field and the keyboard.
        homeInput.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                BrowserApplication.urlInputFocused = true;
                browserController.onPageSelected();
                setMode(TitleEnum.HOME);
            }
        });
        // Returning true consumes every long press, so the home field never starts text selection
        // or a context menu.
        homeInput.setOnLongClickListener(new OnLongClickListener() {
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Needs clickListener to exist already, which initListeners ensures by creating it before
        // calling this method.
        findViewById(R.id.scanner_index).setOnClickListener(clickListener);
    }

    /**
     * TODO 初始化地址栏输入框
     */
    private void initUrlBar() {
        inputPanel = findViewById(R.id.input_panel);
        urlInput = findViewById(R.id.url_input);
        editTexts.add(urlInput);
        urlBarLayout = findViewById(R.id.url_layout);
        clearButton = findViewById(R.id.url_clear);
        goButton = findViewById(R.id.go_button);
        buttons.add(goButton);
        urlBarLayout.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);
        goButton.setOnClickListener(clickListener);
        urlInput.setOnClickListener(clickListener);
        urlInput.setOnKeyListener(keyListener);
        // Keeps the Go button label and the clear button in step with what is typed, compared with
        // the current tab's URL.
        urlInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String url = browserController.getCurrentTab().getUrl();
                String text = editable.toString();
                if (text.length() > 0&&!text.equals(url)) {
                    if (ToastUtils.isUrl(text)) {
                        // handleGoClick reads this label back to decide what Go does, so the label
                        // itself carries the chosen action.
                        goButton.setText(R.string.action_go);
                    } else {
                        goButton.setText(R.string.action_search);
                    }
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    goButton.setText(R.string.action_cancel);
                    // The clear button hides only for empty text; text equal to the tab URL leaves
                    // it as it was.
                    if (text.length() == 0) {
                        clearButton.setVisibility(View.GONE);
                    }
                }
                try {
                    // Each edit that differs from the tab URL is passed to onPageUrlSet; a null
                    // tab URL skips the report.
                    if (null != url&&!url.equals(text)) {
                        browserController.onPageUrlSet(text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * TODO 初始化网页模式下的工具栏
     */
    private void initToolbar() {
        toolbarLayout = findViewById(R.id.address_bar);
        websitePanel = findViewById(R.id.website_panel);//网页模式
        urlEdit = findViewById(R.id.url_edit);
        // urlEdit shows the page title in website mode; when it gains focus, UrlFocusListener
        // switches the bar to INPUTURL.
        urlEdit.setOnFocusChangeListener(focusListener);
        refreshButton = findViewById(R.id.browser_refresh);
        stopButton = findViewById(R.id.browser_stop);
        refreshButton.setOnClickListener(clickListener);
        searchButton = findViewById(R.id.browser_search);
        searchButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);
    }

    /**
     * TODO 搜索文本
     * @param query 搜索文本
     */
    private void searchText(String query) {
        // The query is URL-encoded and appended to the configured search prefix, and the combined
        // text goes through urlEdit before navigateTo reads it back.
        urlEdit.setText(PrefsManager.getInstance().getDefaultSearchUrl(context)+Uri.encode(query));
        navigateTo(urlEdit.getText().toString());
    }

    /**
     * TODO 打开地址栏中的地址
     */
    private void openUrlFromInput() {
        loadUrl(this.urlInput.getText().toString());
    }

    /**
     * TODO 处理地址栏输入的内容
     * @param url 地址栏输入的内容
     */
    private void loadUrl(String url) {
        String lowurl = url.toLowerCase();
        if (!lowurl.startsWith("http") && !lowurl.startsWith("file:///"))
            url = "http://" + url;
        if (lowurl.endsWith("baidu.com") || lowurl.endsWith("baidu.com/"))
            url = PrefsManager.getInstance().getBaiduSearchUrl(context);
        if (lowurl.endsWith("sogou.com") || lowurl.endsWith("sogou.com/"))
            url = PrefsManager.getInstance().getSogouSearchUrl(context);
        navigateTo(url);
        // Runs after every load from this method, so the controller leaves the input state even
        // when the tab load failed silently.
        updateTabState();
    }

    /**
     * TODO 在当前tab页打开地址，空地址时重新打开当前地址
     * @param url 地址
     */
    public void navigateTo(String url) {
        Tab tab = browserController.getCurrentTab();
        try {
            if (url.trim().length() == 0) {
                url = tab.getUrl();
            } else if (!url.toLowerCase().startsWith("http") && !url.toLowerCase().startsWith("file:///")) {
                url = "http://" + url;
            }
            // Any exception, for example from a null url or a missing tab, is caught and ignored
            // here, so a failed call loads nothing and reports nothing.
            tab.loadUrl(url, null);
        } catch (Exception e) {
        }
    }

    /**
     * TODO 更新视图
     */
    private void updateTabState() {
        // Called after most load, search and cancel paths in this class: navigation is refreshed
        // first, then any pending input state is cleared.
        browserController.updateNavigation();
        browserController.clearPendingInput();
    }

    /**
     * TODO 初始化搜索框
     */
    private void initSearchBar() {
        searchPanel = findViewById(R.id.search_panel);
        searchInput = findViewById(R.id.search_input);
        editTexts.add(searchInput);
        searchGoButton = findViewById(R.id.search_go_button);//搜索
        searchCloseButton = findViewById(R.id.search_close_button);
        buttons.add(searchGoButton);
        buttons.add(searchCloseButton);
        searchGoButton.setOnClickListener(clickListener);
        searchCloseButton.setOnClickListener(clickListener);
        searchInput.setOnKeyListener(keyListener);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchEdit = editable.toString();
                Logger.d("Test","searchEdit=="+searchEdit);
                // After any edit exactly one of the two buttons shows: Go while there is text,
                // Close while the field is empty.
                if(searchEdit.length()>0){
                    searchCloseButton.setVisibility(View.GONE);
                    searchGoButton.setVisibility(View.VISIBLE);
                }else{
                    searchCloseButton.setVisibility(View.VISIBLE);
                    searchGoButton.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * TODO 初始化点击监听
     */
    private void initListeners() {
        // The listeners are created before the init methods because those methods attach them to
        // views; in the opposite order the views would get null listeners.
        clickListener = new ButtonClickListener();
        focusListener = new UrlFocusListener();
        keyListener = new EnterKeyListener();
        initHomeView();
        initUrlBar();
        initToolbar();
        initSearchBar();
    }

    /**
     * TODO 初始化视图
     */
    private void initView() {
        setPadding(0, 0, 0, 0);
        // Inflating with this as root attaches the layout's views to the bar, which is what lets
        // the findViewById calls on this view find them.
        LayoutInflater.from(context).inflate(R.layout.title_bar,this );
        progressView = findViewById(R.id.progress);
        // Must follow inflation, since every init method looks up its views by id.
        initListeners();
        titleView = findViewById(R.id.title);
        contentFrame = findViewById(R.id.main_content);
        Resources resource = getResources();
        // The background follows the global night flag only at construction; applyTheme sets it
        // again when the theme changes.
        if (BrowserApplication.nightMode) {
            contentFrame.setBackgroundColor(resource.getColor(R.color.main_back_night));
        } else {
            contentFrame.setBackgroundColor(
                    resource.getColor(R.color.main_back));
        }
    }

    /**
     * 滚动位置变化时调用
     * @param l 左边距
     * @param t 上边距
     * @param oldl 原左边距
     * @param oldt 原上边距
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 计算视图的大小时候调用（在绘制视图前调用）
     * @param widthMeasureSpec 宽度(标记位+视图大小)
     * @param heightMeasureSpec 高度(标记位+视图大小)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each measure pass asks the controller to reset the content's top margin to 0.
        browserController.setContentTopMargin(0);
    }

    /**
     * TODO 设置进度条数值
     * @param progress 数值
     */
    public void setProgress(int progress) {
        progressView.setProgress(progress);
    }

    /**
     * TODO 处理点击事件
     */
    class ButtonClickListener implements OnClickListener {

        /**
         * Decides the action from the Go button's current label: the literal 取消 only refreshes
         * state and hands input back to urlInput, the literal 前往 opens the typed text as an
         * address, and any other label searches for it.
         */
        private void handleGoClick() {
            if (goButton.getText().toString().equals("取消")) {
                updateTabState();
                browserController.setInputTarget(urlInput);
            } else if (goButton.getText().toString().equals("前往")) {
                // The search counter goes up only while both ConfigPrefs flags are false; every go
                // and search entry point in this class repeats the same guard.
                if (!ConfigPrefs.isHwComment(context) && !ConfigPrefs.isCancelSearchDialog(context)) {
                    ConfigPrefs.updateSearchCount(context, 1);
                }
                browserController.clearPendingInput();
                openUrlFromInput();
            } else {
                if (!ConfigPrefs.isHwComment(context) && !ConfigPrefs.isCancelSearchDialog(context)) {
                    ConfigPrefs.updateSearchCount(context, 1);
                }
                searchText(urlInput.getText().toString());
                updateTabState();
            }
        }


        @Override
        public void onClick(View view) {
            // All bar buttons and urlInput share this one listener, so the action is picked by
            // view id.
            switch (view.getId()) {
                case R.id.search_close_button:
                    // The panel is hidden before the input target moves to searchInput.
                    hideSearchPanel();
                    browserController.setInputTarget(searchInput);
                    break;
                case R.id.search_go_button:
                    if (!ConfigPrefs.isHwComment(context) && !ConfigPrefs.isCancelSearchDialog(context))
                        ConfigPrefs.updateSearchCount(context, 1);
                    submitSearch();
                    break;
                case R.id.browser_stop:
                    try {
                        // hideLoading runs first, so the buttons and progress bar reset even if
                        // fetching the WebView throws.
                        hideLoading();
                        browserController.getCurrentTab().getWebView().stopLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.browser_refresh:
                    // While NovelTranscodeConfig.enabled is true, refresh does nothing.
                    if(NovelTranscodeConfig.enabled){
                        return;
                    }
                    // startLoading also calls updateMode, so a refresh switches the bar to INDEX
                    // or WEBSITE to match the current tab before the reload.
                    startLoading();
                    browserController.handleTabSwitch();
                    browserController.getCurrentTab().reload();
                    break;
                case R.id.browser_search:
                    ToastUtils.trackEvent(context,"clicksearch");
                    showSearchPanel();
                    // The field is cleared on every open, and made focusable before requestFocus
                    // so that it can take focus and the keyboard.
                    searchInput.setText("");//输入框内容为空
                    searchInput.setFocusable(true);//可编辑
                    searchInput.setFocusableInTouchMode(true);//触摸时可获得焦点
                    searchInput.requestFocus();
                    browserController.showKeyboardFor(searchInput);
                    break;
                case R.id.url_clear:
                    // Clearing the text also runs urlInput's TextWatcher, which switches the Go
                    // label to cancel.
                    urlInput.setText("");
                    clearButton.setVisibility(View.GONE);
                    break;
                case R.id.url_input:
                    // Consumes the single click that follows an Enter-triggered open; later clicks
                    // show the keyboard as usual.
                    if (suppressClick) {
                        suppressClick = false;
                        return;
                    } else {
                        browserController.showKeyboardFor(urlInput);
                    }
                    break;
                case R.id.go_button:
                    // The Go action runs 200 ms later on urlInput's message queue, so
                    // handleGoClick reads the label and text as they are at that moment, not at
                    // the time of the tap.
                    urlInput.postDelayed(() -> {
                        handleGoClick();
                    }, 200);
                    break;
                case R.id.url_edit:
                    // Same result as urlEdit gaining focus: raise the global flag and enter
                    // INPUTURL mode.
                    BrowserApplication.urlInputFocused = true;
                    setMode(TitleEnum.INPUTURL);
                    break;
                case R.id.scanner_index:
                    requestCameraPermission();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * TODO 请求相机权限
     */
    private void requestCameraPermission() {
        // Below API 23 (M) there are no runtime permissions, so scanning starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ToastUtils.hasPermissions(context, PermissionNames.cameraPermission)) {
                startScan();
            } else if (ConfigPrefs.isCameraPermissionState(context)) {
                showCameraPermissionDialog();
            } else {
                // Request code 5002 is shared by the explanation dialog, this request and the
                // app-settings launch; the context must be a BrowserActivity for the cast to work.
                PermissionNames.createPermissionDialog(context, 5002).show();
                EasyPermissions.requestPermissions((BrowserActivity)context,
                        "需要相机的权限", 5002, PermissionNames.cameraPermission);
            }
        } else {
            startScan();
        }
    }

    /**
     * TODO 开始扫描
     */
    public void startScan() {
        // The controller is notified before the scanner activity starts with request code 0.
        browserController.onPageSelected();
        Intent intent = new Intent();
        intent.setClass(context, ZxingCaptureActivity.class);
        ((BrowserActivity)context).startActivityForResult(intent, 0);
    }

    /**
     * TODO 权限回调，记录相机权限状态
     * @param requestCode 请求码
     * @param perms 权限
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only set to true here, and this class never clears it, so after one denial the scan
        // button keeps leading to the settings dialog while the permission is missing.
        ConfigPrefs.setCameraPermissionState(context, true);
    }

    /**
     * TODO 权限回调，开始扫描
     * @param requestCode 请求码
     * @param perms 权限
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant goes straight to scanning, with no second tap needed.
        startScan();
    }

    /**
     * TODO 授权成功回调或失败回调
     * @param requestCode 请求码
     * @param permissions 权限数组
     * @param grantResults 权限状态
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions dispatches the result to onPermissionsDenied or onPermissionsGranted on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * TODO 显示搜索框
     */
    private void showSearchPanel() {
        // searchShown becomes true as soon as the slide starts, not when the animation ends.
        ViewAnimator.slideIn(context, searchPanel, true);
        searchShown = true;
    }

    /**
     * TODO 隐藏搜索框
     */
    public void hideSearchPanel() {
        try {
            // While any ViewAnimator animation is running this call does nothing, so searchShown
            // keeps its old value.
            if (!ViewAnimator.animating) {
                if (searchPanel.getVisibility() == View.VISIBLE) {
                    ViewAnimator.slideOut(context, searchPanel, true);
                    searchShown = false;
                    // Focus goes back to the current tab's WebView; with no tab, the exception is
                    // caught after the slide-out has already started.
                    browserController.getCurrentTab().getWebView().requestFocus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * TODO 在地址栏光标处插入文本
     * @param text 文本
     */
    public void insertUrlText(String text) {
        // The insert position is urlInput's cursor; a selected range is handled inside insertText.
        int index = urlInput.getSelectionStart();
        insertText(index, urlInput.getEditableText(), text);
    }

    /**
     * TODO 插入文本的操作
     * @param index 位置
     * @param editable 可编辑的输入框文本
     * @param text 文本
     */
    private void insertText(int index, Editable editable, String text) {
        // Selection bounds always come from urlInput, whatever editable is passed. Example: "abc"
        // with "b" selected and text "xy" becomes "axyc", with the cursor moved to the end.
        int selectionStart = urlInput.getSelectionStart();
        int selectionEnd = urlInput.getSelectionEnd();
        if (selectionStart != selectionEnd) {
            editable.replace(selectionStart, selectionEnd, text, 0,
                    text.length());
            Editable urlText = urlInput.getText();
            if (urlText instanceof Spannable)
                Selection.setSelection(urlText, urlText.length());
        } else {
            // A position of -1, or one at or past the end, appends. Example: cursor 3 in "abc"
            // appends, the same as inserting at 3.
            if ((index >= 0) && (index < editable.length())) {
                editable.insert(index, text);
            } else {
                editable.append(text);
            }
        }

    }

    /**
     * TODO 搜索内容
     */
    private void submitSearch() {
        try {
            String query = searchInput.getText().toString();
            // An empty query runs no search; it only clears the controller's input target, and the
            // panel is still hidden below.
            if (TextUtils.isEmpty(query)) {
                browserController.setInputTarget(null);
            } else {
                searchText(query);
            }
            hideSearchPanel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TODO 处理焦点事件
     */
    class UrlFocusListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only url_edit gaining focus reacts; losing focus and all other views are ignored.
            if (v.getId() == R.id.url_edit && hasFocus) {
                BrowserApplication.urlInputFocused = true;
                setMode(TitleEnum.INPUTURL);
            }
        }
    }

    /**
     * TODO 处理回车事件
     */
    class EnterKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back and Delete keys are left alone and fall through to return false.
            if (keyCode == KeyEvent.KEYCODE_BACK) {

            } else if (keyCode == KeyEvent.KEYCODE_DEL) {

            } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only the ACTION_DOWN half of Enter acts, so one key press triggers one load or
                // search.
                int vId = v.getId();
                if (vId == R.id.url_input) {
                    try {
                        String query = urlInput.getText().toString();
                        // An empty field cancels input without loading anything.
                        if (query.length() == 0) {
                            browserController.setInputTarget(null);
                            updateTabState();
                        } else if (ToastUtils.isUrl(query)) {
                            if (!ConfigPrefs.isHwComment(context) && !ConfigPrefs.isCancelSearchDialog(context)) {
                                ConfigPrefs.updateSearchCount(context, 1);
                            }
                            // Marks the next url_input click to be ignored once, before the
                            // address is opened.
                            suppressClick = true;
                            openUrlFromInput();
                        } else {
                            searchText(query);
                            updateTabState();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (vId == R.id.search_input) {
                    if (!ConfigPrefs.isHwComment(context) && !ConfigPrefs.isCancelSearchDialog(context))
                        ConfigPrefs.updateSearchCount(context, 1);
                    submitSearch();
                }
            }
            // Always returns false, so every key, Enter included, still reaches the EditText's own
            // handling.
            return false;
        }
    }



    /**
     * TODO 设置浏览器模式，时间值为0
     * @param titleEnum 模式
     */
    public void setMode(TitleEnum titleEnum) {
        // Duration 0 means an INPUTURL switch also shows the keyboard at once.
        switchMode(titleEnum, 0);
    }

    /**
     * TODO 设置模式
     * @param titleEnum 模式
     * @param duration 持续时间
     */
    public void switchMode(TitleEnum titleEnum, int duration) {
        try {
            switch (titleEnum) {
                case INDEX:
                    // Leaving for INDEX clears input mode, shows only the home panel and drops
                    // focus from both inputs.
                    if (currentMode != null && currentMode != TitleEnum.INDEX) {
                        BrowserApplication.inputMode = false;
                        currentMode = TitleEnum.INDEX;
                        indexPanel.setVisibility(View.VISIBLE);
                        inputPanel.setVisibility(View.GONE);
                        websitePanel.setVisibility(View.GONE);
                        homeInput.clearFocus();
                        hideSearchPanel();
                        urlInput.clearFocus();
                    }
                    break;
                case INPUTURL:
                    // The field is filled with the tab's display URL and fully selected, so the
                    // first keystroke replaces it.
                    if (currentMode != TitleEnum.INPUTURL) {//记录用户输入模式
                        BrowserApplication.inputMode = true;
                        currentMode = TitleEnum.INPUTURL;
                        homeInput.clearFocus();
                        inputPanel.setVisibility(View.VISIBLE);
                        hideSearchPanel();
                        indexPanel.setVisibility(View.GONE);
                        urlInput.requestFocus();
                        clearButton.setVisibility(View.VISIBLE);
                        urlInput.setText(ToastUtils.getDisplayUrl(context,browserController.getCurrentTab().getUrl()));
                        urlInput.selectAll();
                        // The keyboard opens only for duration 0; the duration is passed on to
                        // showUrlInput either way. browserController must be a PhoneController, or
                        // the catch below ends the switch after the views have already changed.
                        if (duration == 0)
                            browserController.showKeyboardFor(urlInput);
                        ((PhoneController) browserController).showUrlInput(duration);
                    }
                    break;
                case HOME:
                    // HOME stores INPUTURL as the mode, so an INPUTURL or HOME call made right
                    // after it is ignored until the mode changes.
                    if (currentMode != TitleEnum.INPUTURL) {
                        BrowserApplication.inputMode = true;
                        currentMode = TitleEnum.INPUTURL;
                        homeInput.clearFocus();
                        inputPanel.setVisibility(View.VISIBLE);
                        hideSearchPanel();
                        indexPanel.setVisibility(View.GONE);
                        urlInput.requestFocus();
                        urlInput.setText("");
                        clearButton.setVisibility(View.GONE);
                        browserController.showKeyboardFor(urlInput);
                        ((PhoneController) browserController).showHomeInput();
                    }
                    break;
                case WEBSITE:
                    // WEBSITE re-runs for every mode except WEBSITE, including null.
                    if (currentMode == TitleEnum.WEBSITE) return;
                    BrowserApplication.inputMode = false;
                    currentMode = TitleEnum.WEBSITE;
                    websitePanel.setVisibility(View.VISIBLE);
                    indexPanel.setVisibility(View.GONE);
                    hideSearchPanel();
                    inputPanel.setVisibility(View.GONE);
                    break;
                case SEARCH:
                    // SEARCH only makes the panel visible, with no animation; the other panels and
                    // searchShown stay as they are.
                    if (currentMode == TitleEnum.SEARCH) {
                        return;
                    }
                    currentMode = TitleEnum.SEARCH;
                    searchPanel.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * TODO 设置标题
     * @param title 标题
     */
    public void setUrlTitle(String title) {
        try {
            // A null or empty title is ignored, so the previous title stays.
            if(!TextUtils.isEmpty(title)){
                urlEdit.setText(title);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * TODO 根据选中的tab页更新界面
     * @param tab 选中的tab页
     */
    public void updateForTab(Tab tab) {
        // A null tab, or a tab without a WebView, leaves the bar unchanged.
        if (null == tab)
            return;

        boolean hasWebView = false;
        if (null != tab && tab.hasWebView()) {
            hasWebView = true;
        }
        if (hasWebView) {
            // A home-page tab gets INDEX; any other tab gets WEBSITE and the stop or refresh
            // button that matches its loading state.
            if (tab.isHomePage()) {
                if (!isIndexPanelVisible()) {
                    setMode(TitleEnum.INDEX);
                }
            } else {
                if (!isWebsiteVisible())
                    setMode(TitleEnum.WEBSITE);
                setLoadingState(tab.getState().loading);
            }
        }
    }

    /**
     * TODO 判断当前界面是否为首页
     */
    private boolean isIndexPanelVisible() {
        return indexPanel != null && indexPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * TODO 设置加载状态
     * @param isLoading 是否在加载
     */
    private void setLoadingState(boolean isLoading) {
        // Exactly one of stop and refresh is visible: stop while loading, refresh otherwise.
        if (isLoading) {
            stopButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        } else {
            stopButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * TODO 根据tab页更新加载状态
     * @param tab 当前tab页
     */
    public void showLoadingForTab(Tab tab) {
        // Unlike updateForTab, this method also checks for a null state before reading loading.
        if (null != tab && tab.hasWebView() && tab.getState() != null) {
            boolean isLoading = tab.getState().loading;
            setLoadingState(isLoading);
        }
    }

    /**
     * TODO 隐藏加载状态
     */
    public void hideLoading(){
        setLoadingState(false);
        // Also hides the progress bar; startLoading is what shows it again.
        progressView.setVisibility(View.GONE);
    }

    /**
     * TODO 重置进度条
     */
    public void resetProgress() {
        progressView.reset();
    }

    /**
     * TODO 处理快捷操作
     * @param type 类型(搜索或访问操作)
     * @param text 操作内容
     */
    public void handleQuickAction(String type, String text) {
        // The type is matched against the literal strings 搜索 and 访问; any other value does nothing.
        if ("搜索".equals(type)) {
            searchText(text);
            updateTabState();
        } else if ("访问".equals(type)) {
            // Pending input is cleared before loading; loadUrl then calls updateTabState itself.
            browserController.clearPendingInput();
            loadUrl(text);
        }
    }

    /**
     * TODO 改变主题色
     */
    public void applyTheme() {
        Resources resources = this.getResources();
        TypedValue whitecolor = new TypedValue();
        TypedValue textcolor = new TypedValue();
        TypedValue panelBack = new TypedValue();
        TypedValue buttonback = new TypedValue();
        TypedValue inputback = new TypedValue();
        TypedValue titlelayoutback = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // With resolveRefs set to true, each TypedValue gets the resourceId used below; the text
        // colour attribute has to point to a colour resource for getColor to succeed.
        theme.resolveAttribute(R.attr.whiteColor, whitecolor, true);
        theme.resolveAttribute(R.attr.textColor, textcolor, true);
        theme.resolveAttribute(R.attr.panelBack, panelBack, true);
        theme.resolveAttribute(R.attr.buttonback, buttonback, true);
        theme.resolveAttribute(R.attr.inputback, inputback, true);
        theme.resolveAttribute(R.attr.titlelayoutback, titlelayoutback, true);
        titleView.setBackgroundResource(titlelayoutback.resourceId);
        if (BrowserApplication.nightMode) {
            contentFrame.setBackgroundColor(
                    resources.getColor(R.color.main_back_night));
        } else {
            contentFrame.setBackgroundColor(
                    resources.getColor(R.color.main_back));
        }
        for (EditText editText:editTexts){
            editText.setBackgroundResource(inputback.resourceId);
            editText.setTextColor(resources.getColor(textcolor.resourceId));
        }
        for (Button button :buttons){
            button.setBackgroundResource(buttonback.resourceId);
            button.setTextColor(resources.getColor(textcolor.resourceId));
        }
        urlEdit.setBackgroundResource(inputback.resourceId);
        urlBarLayout.setBackgroundResource(panelBack.resourceId);
        indexPanel.setBackgroundResource(panelBack.resourceId);
        toolbarLayout.setBackgroundResource(panelBack.resourceId);
        searchButton.setBackgroundResource(buttonback.resourceId);
    }

    /**
     * TODO 更新模式
     */
    public void updateMode() {
        // Uses appController's current tab, not browserController's, to choose between INDEX and
        // WEBSITE.
        if (appController.getCurrentTab().isHomePage()) {
            setMode(TitleEnum.INDEX);
        } else {
            setMode(TitleEnum.WEBSITE);
        }
    }

    /**
     * TODO 是否显示搜索页面
     */
    public boolean isSearchShown() {
        return searchShown;
    }

    /**
     * TODO 标记开始加载
     */
    public void startLoading() {
        // updateMode runs first so the bar matches the tab, then the stop button and the progress
        // bar, starting at 2, appear.
        updateMode();
        setLoadingState(true);
        progressView.setVisibility(View.VISIBLE);
        progressView.setProgress(2);
    }

    /**
     * TODO 展示用户权限对话框
     */
    private void showCameraPermissionDialog() {
        try {
            // The dialog is built once and reused; each call sets it up again and shows it.
            if (null == permissionDialog) {
                permissionDialog = new CommonDialog(context, new CommonDialog.DialogListener() {
                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onConfirm() {
                        // Confirming opens the app's settings screen with request code 5002, the
                        // same code as the permission request.
                        ToastUtils.openAppSettings(((Activity) context), 5002);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, 3);
            }
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.show();
            permissionDialog.setCancelable(false);
            // The message is set on every call, after show.
            permissionDialog.setMessage(ToastUtils.getAppName(context) + "需要相机权限为您提供服务，是否去设置？");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
