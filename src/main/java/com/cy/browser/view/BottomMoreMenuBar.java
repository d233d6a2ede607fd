/*
 * Builds the browser's bottom "more" menu and routes each tap to an action: opening screens,
 * toggling private mode, night mode or full screen, reloading, sharing, and running page script.
 * initViews looks up the views once, registers this object as their click listener and seeds the
 * icons from saved preferences and the app-wide flags in BrowserApplication. onClick always
 * dismisses the menu first, then acts through the two controllers. The refresh methods
 * (updateModeIcons, updateFullScreenIcon, applyTheme, updateButtonStates, updateLoginState)
 * re-derive icons and colours from those flags and preferences, so the controllers can call them
 * whenever state changes elsewhere.
 */
package com.cy.browser.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cy.browser.BookmarkHistoryActivity;
import com.cy.browser.BrowserActivity;
import com.cy.browser.BrowserApplication;
import com.cy.browser.DownloadManagerActivity;
import com.cy.browser.FeedBackActivity;
import com.cy.browser.FullScreenHelper;
import com.cy.browser.PhotoActivity;
import com.cy.browser.R;
import com.cy.browser.SettingActivity;
import com.cy.browser.UserCentreActivity;
import com.cy.browser.core.controller.BrowserController;
import com.cy.browser.core.controller.BrowserFrameController;
import com.cy.browser.share.ShareUtils;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.StorageUtils;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.view.dialog.BrowserBottomDialog;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BottomMoreMenuBar extends BaseMoreMenuBar implements View.OnClickListener {
    private Activity activity;
    private BrowserController tabController;
    private BrowserFrameController browserController;
    private CircleImageView miMineIv, miMineT;
    private TextView miMineConnexion;
    /**
     * True once a user avatar has been loaded through Glide; applyTheme then keeps that image and
     * does not swap in the default avatar.
     */
    private boolean flagImag = false;
    private LinearLayout mSubmenuLl;
    private ImageView mToolbarIconIv, mFullScreenIv, mCloudDownloadIv, ivNoFigure, mSettingsIv;
    private SharedPreferences preferences;
    /**
     * Holds "day" or "night" and is refreshed from the "browser_model" preference in
     * hideWithAnimation; the night-mode toggle in onClick reads and flips it.
     */
    private String model_direction;
    /**
     * Static, so it is shared by every instance; updateModeIcons reloads it from the "noCacheOpen"
     * preference each time it runs.
     */
    public static boolean noFigureMode;
    /**
     * Static, and assigned only in initViews. It always points at the badge of the most recently
     * built menu bar, weakly, so a destroyed activity is not kept.
     */
    private static WeakReference<ImageView> mDownloadBadgeIv;
    private ImageView mReloadIconIv, mFeedbackNewIv;
    private TextView mReloadTv;
    private View mShare, mToggleDesktop, mReload;
    private ImageView mNextIconIv;
    private TextView mNextMenuTv;
    private ImageView mImgIconIv;
    /**
     * Rows collected in initViews; applyTheme gives each of them the themed background.
     */
    private List<View> views = new ArrayList<>();

    public BottomMoreMenuBar(Activity activity, BrowserController tabController, BrowserFrameController browserFrame) {
        super(activity);
        this.activity = activity;
        this.browserController = browserFrame;
        this.tabController = tabController;
        // activity is assigned before initViews because the Glide avatar load inside initViews
        // uses it.
        initViews();
    }

    private void openBookmarkHistory(int id) {
        Intent intent = new Intent();
        intent.putExtra("position", id);
        intent.setClass(context, BookmarkHistoryActivity.class);
        // context must be a BrowserActivity, or this cast throws ClassCastException; the result
        // comes back to that activity with request code 0.
        BrowserActivity mainActivity = (BrowserActivity) context;
        mainActivity.startActivityForResult(intent, 0);
    }

    private void enterFullScreen() {
        // Bars are hidden, then the window goes full screen, then the remaining bars are hidden
        // for full screen, before the flag, icon and saved setting are updated.
        browserController.setBarsVisible(false);
        FullScreenHelper.enter(browserController.activity);
        browserController.hideBarsForFullscreen();
        BrowserApplication.fullScreenEnabled = true;
        if (BrowserApplication.nightMode) {
            mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_on_night);
        } else {
            mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_on);
        }
        Toast.makeText(activity, "全屏模式已开启", Toast.LENGTH_SHORT).show();
        ConfigPrefs.setFullscreen(activity, true);
    }

    private void openUserCentre() {
        Intent intent = new Intent(context, UserCentreActivity.class);
        intent.putExtra("from", 10);
        // Result comes back to the controller's activity with request code 1070; the "from" extra
        // is 10.
        browserController.activity.startActivityForResult(intent, 1070);
    }

    /**
     * Throws NullPointerException if no BottomMoreMenuBar has been built yet, since mDownloadBadgeIv
     * is null until initViews sets it.
     */
    public static void updateBadgeVisibility() {
        Context context = BrowserApplication.appContext;
        boolean shouldShow = ConfigPrefs.isShowDownloadNotice(context);
        ImageView badge = mDownloadBadgeIv.get();
        if (badge != null) {
            badge.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    private void exitFullScreen() {
        if (BrowserApplication.nightMode) {
            mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_night);
        } else {
            mFullScreenIv.setImageResource(R.drawable.ic_fullscreen);
        }
        browserController.setBarsVisible(true);
        FullScreenHelper.exit(browserController.activity);
        BrowserApplication.fullScreenEnabled = false;
        // Besides restoring the bars, leaving full screen also closes find-in-page, hides the page
        // progress, clears videoPlaying and resets the saved FullX/FullY values to -1.
        browserController.onFindDismissed();
        browserController.hidePageProgress();
        BrowserApplication.videoPlaying = false;
        Toast.makeText(activity, "全屏模式已关闭", Toast.LENGTH_SHORT).show();
        ConfigPrefs.setFullscreen(activity, false);
        ConfigPrefs.setFullX(activity, -1);
        ConfigPrefs.setFullY(activity, -1);
    }

    @Override
    public void onClick(View v) {
        // Every menu item closes the menu before its action runs, including the full-screen item
        // when it returns early below.
        dismiss();
        switch (v.getId()) {
            case R.id.civ_user_mine:
                openUserCentre();
                break;
            case R.id.iv_cloud_download:
                // Runs the script only when the current tab has a web view; it passes the page's
                // user agent and URL to toApp.uploadAdInfo. The button is hidden by
                // updateButtonStates whenever no web page is shown.
                BrowserWebView currentWebView = tabController.getCurrentTab().getWebView();
                if (currentWebView != null) {
                    currentWebView.runJavaScript("toApp.uploadAdInfo(0, 0, navigator.userAgent, document.URL);");
                }
                break;
            case R.id.tv_user_mine:
                openUserCentre();
                break;
            case R.id.iv_menu_nofigure:
                if (noFigureMode) {//关闭无痕浏览
                    ivNoFigure.setImageResource(R.drawable.private_mode_off);
                    noFigureMode = false;
                    Toast.makeText(context, "无痕浏览已关闭", Toast.LENGTH_LONG).show();
                    // commit writes the preference before updateModeIcons runs, and
                    // updateModeIcons rereads noCacheOpen into noFigureMode, so both agree. It
                    // also replaces the day-style icon set here with the night variant when
                    // nightMode is on.
                    preferences.edit().putBoolean("noCacheOpen", noFigureMode).commit();
                    BottomBar.noCacheView.setVisibility(View.GONE);
                } else {//开启无痕浏览
                    ivNoFigure.setImageResource(R.drawable.private_mode_on);
                    noFigureMode = true;
                    Toast.makeText(context, "无痕浏览已开启", Toast.LENGTH_LONG).show();
                    preferences.edit().putBoolean("noCacheOpen", noFigureMode).commit();
                    BottomBar.noCacheView.setVisibility(View.VISIBLE);
                }
                updateModeIcons();
                break;
            case R.id.reload_button:
                // Reload does nothing while the web fragment is hidden; updateButtonStates also
                // makes this row unclickable in that case.
                if (browserController.isWebFragmentVisible()) {
                    browserController.reloadPage();
                }
                break;
            case R.id.download_icon:
                if (StorageUtils.isStorageAvailable()) {
                    Intent downIntent = new Intent();
                    downIntent.setClass(context, DownloadManagerActivity.class);
                    ActivityUtils.startActivity(context, downIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.no_sd_card_read_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reload_bottom:
                // When the no-notice setting is on, this row opens the top menu instead of
                // refreshing the tab.
                if (ConfigPrefs.isNoNoticeSetting(context)) {
                    browserController.showTopMenu();
                } else {
                    tabController.refresh();
                }
                break;
            case R.id.full_screen_button:
                // While a video is playing the button does nothing beyond closing the menu.
                if (BrowserApplication.videoPlaying) return;
                // First branch: not active, not flagged, and the tab supports full screen; it only
                // sets the flag, icon, toast and saved setting, without calling FullScreenHelper.
                // Second branch: active, flagged, or supported; it exits. Third branch: reached
                // only when none of those holds; it runs enterFullScreen.
                if (!FullScreenHelper.isActive() && !BrowserApplication.fullScreenEnabled && tabController.getCurrentTab().supportsFullScreen()) {
                    BrowserApplication.fullScreenEnabled = true;
                    if (BrowserApplication.nightMode) {
                        mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_on_night);
                    } else {
                        mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_on);
                    }
                    Toast.makeText(activity, "全屏模式已开启", Toast.LENGTH_SHORT).show();
                    ConfigPrefs.setFullscreen(activity, true);
                } else if (FullScreenHelper.isActive() || BrowserApplication.fullScreenEnabled || tabController.getCurrentTab().supportsFullScreen()) {
                    exitFullScreen();
                } else {
                    enterFullScreen();
                }
                break;
            case R.id.my_photo_button:
                hideCacheIcon();
                if (StorageUtils.isStorageAvailable()) {
                    Intent photoIntent = new Intent();
                    photoIntent.setClass(context, PhotoActivity.class);
                    ActivityUtils.startActivity(context, photoIntent);
                } else {
                    Toast.makeText(context, context.getString(R.string.no_sd_card_read_error), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.feedback_button:
            case R.id.edit_button:
                Intent feedbackIntent = new Intent(context, FeedBackActivity.class);
                // Opening feedback from either row hides the new-feedback marker and clears the
                // app-wide pending flag.
                mFeedbackNewIv.setVisibility(View.GONE);
                BrowserApplication.feedbackPending = false;
                ActivityUtils.startActivity(context, feedbackIntent);
                break;
            case R.id.iv_night_mode_button:
                // If hideWithAnimation has not run yet, model_direction is null and neither branch
                // matches. The same happens for any stored value other than "day" or "night", and
                // setBrowserModel then receives that value unchanged.
                if ("day".equals(model_direction)) {
                    preferences.edit().putString("browser_model", "night").commit();
                    model_direction = "night";
                    BrowserApplication.nightMode = true;
                } else if ("night".equals(model_direction)) {
                    preferences.edit().putString("browser_model", "day").commit();
                    model_direction = "day";
                    BrowserApplication.nightMode = false;
                }
                browserController.setBrowserModel(model_direction);
                updateModeIcons();
                break;
            case R.id.bookmark_icon:
                openBookmarkHistory(0);
                break;
            case R.id.toggle_desktop_view:
                // Reloads the frame controller's current tab, then turns off full screen through
                // the tab controller.
                browserController.getCurrentTab().reload();
                tabController.setFullscreen(false);
                break;
            case R.id.share_icon_iv:
                String title = tabController.getCurrentTab().getTitle();
                String url = tabController.getCurrentTab().getUrl();
                // Title, URL and screenshot are gathered even when the share is then skipped
                // because BrowserActivity.weixinApi is null.
                Bitmap screenshot = ToastUtils.takeScreenshot(activity, tabController.getCurrentTab().getWebView());
                IWXAPI weixinAPI = BrowserActivity.weixinApi;
                if (null != weixinAPI) {
                    ShareUtils.shareToWeixin(activity, title, url, screenshot, weixinAPI);
                }
                break;
            case R.id.setting_icon_iv:
                Intent intent = new Intent();
                intent.setClass(browserController.activity, SettingActivity.class);
                // Settings are started for a result with request code 88.
                browserController.activity.startActivityForResult(intent, 88);
                break;
        }
    }

    public void updateFullScreenIcon() {
        // The choice depends only on videoPlaying and nightMode. BrowserApplication.fullScreenEnabled is not
        // consulted here, unlike in updateModeIcons.
        if (BrowserApplication.videoPlaying) {
            if (BrowserApplication.nightMode) {
                mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_on_maybe_night);
            } else {
                mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_on_maybe);
            }
        } else {
            if (BrowserApplication.nightMode) {
                mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_night);
            } else {
                mFullScreenIv.setImageResource(R.drawable.ic_fullscreen);
            }
        }
    }

    /**
     * 更新模式图标
     */
    public void updateModeIcons() {
        // Rereads preferences on every call, so a change to "noCacheOpen" made elsewhere shows up
        // the next time this runs.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        noFigureMode = preferences.getBoolean("noCacheOpen", false);
        // Picks one of four private-mode icons and one of four full-screen icons from nightMode,
        // noFigureMode and fullScreenEnabled. For example, night on, private off and full screen
        // on gives private_mode_off_night and ic_fullscreen_on_night.
        if (BrowserApplication.nightMode) {
            if (noFigureMode) {
                ivNoFigure.setImageResource(R.drawable.private_mode_on_night);
            } else {
                ivNoFigure.setImageResource(R.drawable.private_mode_off_night);
            }
            if (BrowserApplication.fullScreenEnabled) {
                mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_on_night);
            } else {
                mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_night);
            }
            // The icon of the script button doubles as the day/night indicator: the "select"
            // variant is used in night mode.
            mCloudDownloadIv.setImageResource(R.drawable.ic_change_day_night_select);
        } else {
            mCloudDownloadIv.setImageResource(R.drawable.ic_change_day_night);
            if (noFigureMode) {
                ivNoFigure.setImageResource(R.drawable.private_mode_on);
            } else {
                ivNoFigure.setImageResource(R.drawable.private_mode_off);
            }
            if (BrowserApplication.fullScreenEnabled) {
                mFullScreenIv.setImageResource(R.drawable.ic_fullscreen_on);
            } else {
                mFullScreenIv.setImageResource(R.drawable.ic_fullscreen);
            }
        }
    }

    public void applyTheme(TypedValue background) {
        // Only the container and the rows in views get the themed background; the avatar and the
        // script button keep theirs.
        mSubmenuLl.setBackgroundResource(background.resourceId);
        for (View view : views) {
            view.setBackgroundResource(background.resourceId);
        }
        if (BrowserApplication.nightMode) {
            // A Glide-loaded avatar (flagImag true) is kept; only the default avatar is swapped
            // for its night or day version.
            if (!flagImag) {
                miMineIv.setImageResource(R.drawable.icone_user_night);
            }
            miMineIv.setBorderColor(Color.parseColor("#1B1F24"));
            mCloudDownloadIv.setImageResource(R.drawable.ic_change_day_night_select);
        } else {
            if (!flagImag) {
                miMineIv.setImageResource(R.drawable.icone_user);
            }
            miMineIv.setBorderColor(Color.WHITE);
            mCloudDownloadIv.setImageResource(R.drawable.ic_change_day_night);
        }
        // The full-screen icon is chosen from videoPlaying, so a theme change does not show
        // fullScreenEnabled.
        updateFullScreenIcon();
        BrowserBottomDialog menu = browserController.getMenuPanel();
        // The controller's menu panel may not exist yet, in which case only this bar is themed.
        if (menu != null) {
            menu.applyBackground(background);
        }
    }

    /**
     * 隐藏图片信息图标
     */
    public void hideCacheIcon() {
        // The setting is saved before the icon is hidden, so the notice stays off after the menu
        // is rebuilt.
        ConfigPrefs.setShowImgNotice(context, false);
        mImgIconIv.setVisibility(View.GONE);
    }

    @Override
    public void hideWithAnimation(int millis) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Loads the saved mode before hiding, so the next night-mode toggle starts from the stored
        // value.
        model_direction = preferences.getString("browser_model", "day");
        if (millis == 1) {
            clearState();
        }
        super.hideWithAnimation(millis);
        // Button states are refreshed after the base hide, ready for the next time the menu is
        // shown.
        updateButtonStates();
    }

    public boolean isFullScreen() {
        // Returns the base class's showing field; none of the full-screen flags used elsewhere in
        // this class are read.
        return showing;
    }

    public void updateButtonStates() {
        // Any exception while updating the buttons is printed and dropped, leaving them as they
        // were.
        try {
            if (browserController == null) return;
            // With a page shown, back, reload and share are enabled and the script button is
            // visible. Otherwise the disabled icons are used, with fixed grey text in night mode
            // or colorBrowserItem by day, share and reload stop taking clicks, and the script
            // button is removed from layout.
            if (browserController.isWebFragmentVisible()) {
                mNextIconIv.setImageResource(R.drawable.ic_arrow_back);
                mReloadTv.setTextColor(getResources().getColor(R.color.defaultSelector));
                mShare.setClickable(true);
                mReload.setClickable(true);
                mReloadIconIv.setImageResource(R.drawable.reload);
                mNextMenuTv.setTextColor(getResources().getColor(R.color.defaultSelector));
                mCloudDownloadIv.setVisibility(View.VISIBLE);
            } else {
                if (BrowserApplication.nightMode) {
                    mNextIconIv.setImageResource(R.drawable.ic_arrow_back_disabled_night);
                    mReloadIconIv.setImageResource(R.drawable.reload_disabled_night);
                    mReloadTv.setTextColor(Color.parseColor("#353c41"));
                    mNextMenuTv.setTextColor(Color.parseColor("#353c41"));
                } else {
                    mNextIconIv.setImageResource(R.drawable.ic_arrow_back_disabled);
                    mReloadIconIv.setImageResource(R.drawable.reload_disabled);
                    mReloadTv.setTextColor(getResources().getColor(R.color.colorBrowserItem));
                    mNextMenuTv.setTextColor(getResources().getColor(R.color.colorBrowserItem));
                }
                mShare.setClickable(false);
                mReload.setClickable(false);
                mCloudDownloadIv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateLoginState() {
        int type = ConfigPrefs.getUserLoginType(getContext());
        // A login type of 0 shows the "log in now" prompt and the default avatar. Any other type
        // clears the prompt and shows the stored icon, falling back to the default avatar when the
        // icon is null or empty.
        if (type != 0) {
            String encodedImg = ConfigPrefs.getUserIcon(getContext());
            miMineConnexion.setText("");
            if (encodedImg == null || encodedImg.isEmpty()) {
                if (BrowserApplication.nightMode) {
                    miMineIv.setImageResource(R.drawable.icone_user_night);
                } else {
                    miMineIv.setImageResource(R.drawable.icone_user);
                }
                flagImag = false;
            } else {
                Glide
                        .with(activity)
                        .load(encodedImg)
                        .into(miMineIv);
                // Marks the avatar as loaded so applyTheme does not overwrite it.
                flagImag = true;
            }
        } else {
            miMineConnexion.setText("立即登录");
            if (BrowserApplication.nightMode) {
                miMineIv.setImageResource(R.drawable.icone_user_night);
            } else {
                miMineIv.setImageResource(R.drawable.icone_user);
            }
            flagImag = false;
        }
    }

    /**
     * Views must be found before updateModeIcons runs, because it writes to ivNoFigure,
     * mFullScreenIv and mCloudDownloadIv; it also assigns preferences, which onClick later uses.
     */
    public void initViews() {
        mSubmenuLl = rootView.findViewById(R.id.main_menu);
        mToolbarIconIv = rootView.findViewById(R.id.toolbar_icon_iv);
        mFullScreenIv = rootView.findViewById(R.id.iv_full_screen);
        ivNoFigure = rootView.findViewById(R.id.nofigure_icon_iv);
        mSettingsIv = rootView.findViewById(R.id.setting_iv);
        miMineConnexion = findViewById(R.id.tv_user_mine);
        miMineConnexion.setOnClickListener(this);
        View reloadBottom = rootView.findViewById(R.id.reload_bottom);
        reloadBottom.setOnClickListener(this);
        views.add(reloadBottom);
        View mNightModel = rootView.findViewById(R.id.iv_night_mode_button);
        mNightModel.setOnClickListener(this);
        views.add(mNightModel);
        View mIvBookmarkHistory = rootView.findViewById(R.id.bookmark_icon);
        mIvBookmarkHistory.setOnClickListener(this);
        views.add(mIvBookmarkHistory);
        miMineIv = rootView.findViewById(R.id.iv_user_mine);
        miMineT = rootView.findViewById(R.id.civ_user_mine);
        miMineT.setOnClickListener(this);
        if (BrowserApplication.nightMode) {
            miMineIv.setBorderColor(Color.parseColor("#1B1F24"));
            miMineIv.setImageResource(R.drawable.icone_user_night);
        } else {
            miMineIv.setBorderColor(Color.parseColor("#FFFFFF"));
            miMineIv.setImageResource(R.drawable.icone_user);
        }
        mCloudDownloadIv = rootView.findViewById(R.id.iv_cloud_download);
        mCloudDownloadIv.setOnClickListener(this);
        mReload = rootView.findViewById(R.id.reload_button);
        mReload.setOnClickListener(this);
        views.add(mReload);
        View edit = rootView.findViewById(R.id.edit_button);
        edit.setOnClickListener(this);
        views.add(edit);
        mFeedbackNewIv = rootView.findViewById(R.id.feedback_new_iv);
        View mPhoto = rootView.findViewById(R.id.my_photo_button);
        mPhoto.setOnClickListener(this);
        views.add(mPhoto);
        View mDownload = rootView.findViewById(R.id.download_icon);
        mDownload.setOnClickListener(this);
        views.add(mDownload);
        View mSetting = rootView.findViewById(R.id.setting_icon_iv);
        mSetting.setOnClickListener(this);
        views.add(mSetting);
        View mIvPrivateMode = rootView.findViewById(R.id.iv_menu_nofigure);
        mIvPrivateMode.setOnClickListener(this);
        views.add(mIvPrivateMode);
        View mFullScreen = rootView.findViewById(R.id.full_screen_button);
        mFullScreen.setOnClickListener(this);
        views.add(mFullScreen);
        View mFeedback = rootView.findViewById(R.id.feedback_button);
        mFeedback.setOnClickListener(this);
        views.add(mFeedback);
        mReloadIconIv = rootView.findViewById(R.id.reload_icon_iv);
        mReloadTv = rootView.findViewById(R.id.reload_tv);
        mShare = rootView.findViewById(R.id.share_icon_iv);
        mShare.setOnClickListener(this);
        views.add(mShare);
        mToggleDesktop = rootView.findViewById(R.id.toggle_desktop_view);
        mToggleDesktop.setOnClickListener(this);
        views.add(mToggleDesktop);
        mNextIconIv = rootView.findViewById(R.id.next_icon_iv);
        mNextMenuTv = rootView.findViewById(R.id.next_menu);
        mImgIconIv = rootView.findViewById(R.id.img_notice_iv);
        // Replaces the static badge reference, so updateBadgeVisibility acts on the most recently
        // built bar.
        mDownloadBadgeIv = new WeakReference<>((ImageView) rootView.findViewById(R.id.private_icon_iv));
        clearState();
        updateModeIcons();
        // Matches updateLoginState for logged-in types, but for type 0 it leaves the prompt text
        // and the default avatar set above unchanged.
        int type = ConfigPrefs.getUserLoginType(getContext());
        if (type != 0) {
            miMineConnexion.setText("");
            String encodedImg = ConfigPrefs.getUserIcon(getContext());
            if (encodedImg == null || encodedImg.isEmpty()) {
                if (BrowserApplication.nightMode) {
                    miMineIv.setImageResource(R.drawable.icone_user_night);
                } else {
                    miMineIv.setImageResource(R.drawable.icone_user);
                }
                flagImag = false;
            } else {
                Glide
                        .with(activity)
                        .load(encodedImg)
                        .into(miMineIv);
                flagImag = true;
            }
        }
    }

    private void clearState() {
    }
}
