/*
 * Shows the browser's bottom menu as a full-width dialog pinned to the bottom of the window, and
 * turns each tap into either a mode toggle (night, no-cache, full screen, no-image, user agent,
 * translate) or the launch of another activity. The constructor sets the content view, places the
 * window and binds every view in bindViews(), which ends by painting the icons for the current
 * state. A single ButtonClickListener routes clicks by view id, and most cases end by dismissing
 * the dialog. A single PanelTouchListener gives items their pressed look. The state lives outside
 * the dialog, in the default SharedPreferences ("browser_model", "noCacheOpen"), in ConfigPrefs
 * and ImageModeStore, and in static flags on BrowserApplication, so show() reads it again and
 * repaints on every display. Every update method uses views found in bindViews(), so none of them
 * may run before the constructor has finished.
 */
package com.cy.browser.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.core.controller.BrowserFrameController;
import com.cy.browser.share.ShareUtils;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.StorageUtils;
import com.cy.browser.utils.ThemeManager;
import com.cy.browser.utils.ToastUtils;
import com.cy.browser.view.BottomBar;
import com.cy.browser.view.BrowserWebView;
import com.cy.browser.view.CircleImageView;
import com.tormetra.publiccode.net.http.client.HttpHelper;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.ImageModeStore;
import com.tormetra.publiccode.view.BaseDialog;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Several paths cast the context to BrowserActivity or Activity, so the dialog only works when it
 * is created with an activity context.
 */
public class BrowserBottomDialog extends BaseDialog {
    /**
     * Used for resources, preferences and toasts. openBookmarks() casts it to BrowserActivity, and
     * the share and translate paths cast it to Activity.
     */
    private Context context;
    /**
     * Supplies the current tab for the video-page check, the settings and feedback URL, the ad
     * report, translation and sharing. Only the settings and feedback URL lookups check it for
     * null.
     */
    private BrowserController mainController;
    /**
     * Supplies the host activity for startActivityForResult, the bar and full-screen calls, read
     * mode, user-agent changes and theme refreshes. It is dereferenced without a null check
     * everywhere except updateToggleState().
     */
    private BrowserFrameController browserController;
    private RelativeLayout layoutUserArea, layoutNightMode, layoutBookmark, layoutRead, layoutIncognito, layoutPhoto, layoutTools, layoutNoImage, layoutTopBar, layoutDownload, layoutFullScreen, layoutScreenshot, feedbackLayout, footerLayout, layoutTopBarRoot;
    private CircleImageView avatarImage, loginAvatarView;
    private ImageView iconPhoto, iconRefresh, iconSettings, iconFullScreenMode, iconNoImageMode, iconModeSwitch, iconNoCache, historyIcon, iconHelp, iconTools, iconUserAgent, feedbackIcon, adIcon, iconScreenshot, iconRead, iconDownload, iconAdReport, iconPhotoBadge, iconAdBlock;
    private LinearLayout secondaryPanel, layoutMainPanel;
    private View viewRead, uaSwitchView, viewImageNo, viewImage4g, viewNoImageCancel, viewNoImageContent, viewDivider, viewScreenshot, viewSettings, viewRefresh, viewTools, viewTranslate, viewBookmarks, viewAdBlock, viewHeaderPadding, layoutNoImageHome;
    private TextView textHelp, textTools, textPhoto, textRefresh, textNoCacheLabel, textSettings, textFullScreen, textDownloads, textBookmarks, textNoImage, textNightMode, textAdBlock, textLogin, textTranslate, textReadLabel, textShare;
    /**
     * Holds the last value passed to applyBackground(), so that show() can apply it again. It
     * stays null until the first applyBackground() call, and show() skips that step while it is
     * null.
     */
    private TypedValue backgroundTypedValue;
    private View rootView;
    /**
     * Static so that updateBadgeVisibility() can run without an instance. It holds the view of the
     * most recently bound dialog weakly, so a destroyed activity is not kept, and it stays null
     * until some dialog has run bindViews().
     */
    private static WeakReference<ImageView> badgeImage;
    /**
     * Shared by all instances. updateNoCacheUi() reloads it from the "noCacheOpen" preference, and
     * the incognito click flips it and writes it back.
     */
    public static boolean noCacheMode;
    private SharedPreferences prefs;
    /**
     * Mirrors the "browser_model" preference. The night item switches it only between "day" and
     * "night", and refresh() reads it again before each display.
     */
    private String browserModel;
    /**
     * True only after a non-empty user icon URL has been handed to Glide in updateLoginArea().
     * applyBackground() checks it so that the user's picture is not replaced by the default
     * avatar.
     */
    private boolean hasAvatarImage;
    private String logTag = "MyBottomDialog";
    /**
     * Item backgrounds that applyTheme() repaints with the panel colour of the current theme. The
     * array is built in bindViews() before the first applyTheme() call.
     */
    private View[] clickableViews;
    /**
     * Views that applyBackground() gives the resource of the passed TypedValue. They are collected
     * while binding.
     */
    private List<View> highlightViews = new ArrayList<>();

    /**
     * The order is required: the window feature must be requested before setContentView(), and
     * bindViews() can only find views once the content view is set.
     */
    public BrowserBottomDialog(final Context context, BrowserController mainController, BrowserFrameController browserController) {
        super(context, R.style.NoTitleDialog);
        this.context = context;
        this.mainController = mainController;
        this.browserController = browserController;
        // Android only accepts window feature requests before content is added, so this line has
        // to come before setContentView().
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.browser_bottom_dialog);
        configureWindow();
        bindViews();
    }

    /**
     * Reads the theme preference, finds each view and attaches the shared listeners, then runs the
     * update methods so the first display matches the saved state.
     */
    private void bindViews() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When the preference has never been written, the dialog starts in day mode.
        browserModel = prefs.getString("browser_model", "day");
        rootView = findViewById(R.id.menu_root);
        // Only touches that no child view consumes reach the root, which in practice means taps
        // outside the menu panel. A tap there dismisses the dialog on ACTION_DOWN, and returning
        // true takes the rest of that gesture.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    BrowserBottomDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });

        // One instance of each listener serves every item. Both listeners tell items apart by view
        // id, so a new item needs a case added to the matching switch.
        ButtonClickListener clickListener = new ButtonClickListener();
        PanelTouchListener touchListener = new PanelTouchListener();

        layoutUserArea = rootView.findViewById(R.id.menu_user_area);
        highlightViews.add(layoutUserArea);
        secondaryPanel = rootView.findViewById(R.id.menu_secondary_panel);
        layoutTopBar = rootView.findViewById(R.id.menu_top_bar);
        viewHeaderPadding = rootView.findViewById(R.id.menu_sheet_bg);
        iconTools = rootView.findViewById(R.id.menu_icon_tools);
        iconPhoto = rootView.findViewById(R.id.menu_icon_photo);
        iconHelp = rootView.findViewById(R.id.menu_icon_help);
        iconDownload = rootView.findViewById(R.id.menu_icon_download);
        iconRefresh = rootView.findViewById(R.id.menu_icon_refresh);
        iconSettings = rootView.findViewById(R.id.menu_icon_settings);
        layoutMainPanel = rootView.findViewById(R.id.menu_main_panel);
        iconModeSwitch = rootView.findViewById(R.id.menu_icon_night);
        iconFullScreenMode = rootView.findViewById(R.id.menu_icon_fullscreen);
        iconNoCache = rootView.findViewById(R.id.menu_icon_incognito);
        iconNoImageMode = rootView.findViewById(R.id.menu_icon_noimage);
        viewAdBlock = rootView.findViewById(R.id.menu_item_adblock);
        viewAdBlock.setOnClickListener(clickListener);
        highlightViews.add(viewAdBlock);
        View moreButton = rootView.findViewById(R.id.menu_item_more);
        moreButton.setOnClickListener(clickListener);
        highlightViews.add(moreButton);
        iconRead = rootView.findViewById(R.id.menu_icon_read);
        historyIcon = rootView.findViewById(R.id.menu_icon_bookmark);
        textHelp = rootView.findViewById(R.id.menu_text_help);
        textAdBlock = rootView.findViewById(R.id.menu_text_adblock);
        textLogin = findViewById(R.id.menu_login_text);
        textLogin.setOnClickListener(clickListener);
        textTools = findViewById(R.id.menu_text_tools);
        textPhoto = findViewById(R.id.menu_text_photo);
        textRefresh = findViewById(R.id.menu_text_refresh);
        textNoCacheLabel = findViewById(R.id.menu_text_incognito);
        textSettings = findViewById(R.id.menu_text_settings);
        textTranslate = findViewById(R.id.menu_text_translate);
        textFullScreen = findViewById(R.id.menu_text_fullscreen);
        textNightMode = findViewById(R.id.menu_text_night);
        textDownloads = findViewById(R.id.menu_text_download);
        textBookmarks = findViewById(R.id.menu_text_bookmark);
        feedbackIcon = findViewById(R.id.menu_icon_feedback);
        layoutTopBarRoot = findViewById(R.id.menu_sheet);
        highlightViews.add(layoutTopBarRoot);

        viewDivider = findViewById(R.id.menu_divider);
        feedbackLayout = findViewById(R.id.menu_item_feedback);
        // The touch listener only swaps a background and returns false, so the click listener
        // still receives the same tap.
        feedbackLayout.setOnTouchListener(touchListener);
        feedbackLayout.setOnClickListener(clickListener);

        viewTools = rootView.findViewById(R.id.menu_item_tools);
        viewTools.setOnTouchListener(touchListener);
        viewTools.setOnClickListener(clickListener);
        viewTranslate = rootView.findViewById(R.id.menu_item_translate);
        viewTranslate.setOnClickListener(clickListener);
        View nightModeButton = rootView.findViewById(R.id.menu_item_night);
        nightModeButton.setOnTouchListener(touchListener);
        nightModeButton.setOnClickListener(clickListener);
        viewBookmarks = rootView.findViewById(R.id.menu_item_bookmark);
        viewBookmarks.setOnTouchListener(touchListener);
        viewBookmarks.setOnClickListener(clickListener);
        avatarImage = rootView.findViewById(R.id.menu_avatar);
        loginAvatarView = rootView.findViewById(R.id.menu_avatar_login);
        avatarImage.setOnClickListener(clickListener);
        loginAvatarView.setOnClickListener(clickListener);
        // Sets the avatar border and default image by theme at bind time. updateLoginArea() and
        // applyBackground() may replace the image later.
        if (BrowserApplication.nightMode) {
            avatarImage.setBorderColor(Color.parseColor("#1B1F24"));
            avatarImage.setImageResource(R.drawable.menu_avatar_night);
        } else {
            avatarImage.setBorderColor(Color.parseColor("#FFFFFF"));
            avatarImage.setImageResource(R.drawable.menu_avatar);
        }
        iconAdReport = rootView.findViewById(R.id.menu_ad_report);
        iconAdReport.setOnClickListener(clickListener);
        viewRead = rootView.findViewById(R.id.menu_item_read);
        viewRead.setOnTouchListener(touchListener);
        viewRead.setOnClickListener(clickListener);
        View messageButton = rootView.findViewById(R.id.menu_item_help);
        messageButton.setOnClickListener(clickListener);
        View photoShareButton = rootView.findViewById(R.id.menu_item_photo);
        photoShareButton.setOnTouchListener(touchListener);
        photoShareButton.setOnClickListener(clickListener);
        View downloadButton = rootView.findViewById(R.id.menu_item_download);
        downloadButton.setOnTouchListener(touchListener);
        downloadButton.setOnClickListener(clickListener);
        viewSettings = rootView.findViewById(R.id.menu_item_settings);
        viewSettings.setOnTouchListener(touchListener);
        viewSettings.setOnClickListener(clickListener);
        View noCacheButton = rootView.findViewById(R.id.menu_item_incognito);
        noCacheButton.setOnTouchListener(touchListener);
        noCacheButton.setOnClickListener(clickListener);
        View fullScreenButton = rootView.findViewById(R.id.menu_item_fullscreen);
        fullScreenButton.setOnTouchListener(touchListener);
        fullScreenButton.setOnClickListener(clickListener);
        View noImageButton = rootView.findViewById(R.id.menu_item_noimage);
        noImageButton.setOnTouchListener(touchListener);
        noImageButton.setOnClickListener(clickListener);
        View highlight = rootView.findViewById(R.id.menu_bottom_space);
        highlightViews.add(highlight);
        viewRefresh = rootView.findViewById(R.id.menu_item_refresh);
        viewRefresh.setOnTouchListener(touchListener);
        viewRefresh.setOnClickListener(clickListener);
        iconUserAgent = rootView.findViewById(R.id.menu_icon_ua);
        uaSwitchView = rootView.findViewById(R.id.menu_item_ua);
        uaSwitchView.setOnTouchListener(touchListener);
        uaSwitchView.setOnClickListener(clickListener);
        iconAdBlock = rootView.findViewById(R.id.menu_icon_adblock);
        textShare = rootView.findViewById(R.id.menu_text_share);
        textNoImage = rootView.findViewById(R.id.menu_text_noimage);
        viewScreenshot = rootView.findViewById(R.id.menu_item_share);
        viewScreenshot.setOnTouchListener(touchListener);
        viewScreenshot.setOnClickListener(clickListener);
        iconScreenshot = rootView.findViewById(R.id.menu_icon_share);
        textReadLabel = rootView.findViewById(R.id.menu_text_read);
        iconPhotoBadge = rootView.findViewById(R.id.menu_badge_photo);
        // Each newly bound dialog replaces the static reference, so updateBadgeVisibility() always
        // acts on the badge of the most recent dialog.
        badgeImage = new WeakReference<ImageView>(rootView.findViewById(R.id.menu_badge_download));
        layoutBookmark = rootView.findViewById(R.id.menu_bg_bookmark);
        layoutRead = rootView.findViewById(R.id.menu_bg_read);
        layoutIncognito = rootView.findViewById(R.id.menu_bg_incognito);
        layoutPhoto = rootView.findViewById(R.id.menu_bg_photo);
        layoutNoImage = rootView.findViewById(R.id.menu_bg_noimage);
        layoutDownload = rootView.findViewById(R.id.menu_bg_download);
        layoutFullScreen = rootView.findViewById(R.id.menu_bg_fullscreen);
        layoutScreenshot = rootView.findViewById(R.id.menu_bg_share);
        layoutNightMode = rootView.findViewById(R.id.menu_bg_night);
        layoutTools = rootView.findViewById(R.id.menu_bg_tools);
        footerLayout = rootView.findViewById(R.id.menu_footer);
        adIcon = rootView.findViewById(R.id.menu_ad_icon);
        // Some entries are icons, such as iconSettings, iconRefresh, feedbackIcon and
        // iconUserAgent, because those are the views that PanelTouchListener presses for their
        // items. applyTheme() gives them the plain panel colour.
        clickableViews = new View[]{layoutBookmark, layoutRead, layoutIncognito, layoutPhoto, layoutNoImage, layoutDownload, layoutFullScreen, layoutScreenshot, layoutNightMode, viewSettings, viewRefresh, feedbackLayout, iconSettings, iconRefresh, feedbackIcon, iconUserAgent};
        viewNoImageContent = rootView.findViewById(R.id.menu_content);
        layoutNoImageHome = rootView.findViewById(R.id.linear_no_image_home);
        highlightViews.add(layoutNoImageHome);
        viewImage4g = rootView.findViewById(R.id.tv_bottom_image_4g);
        viewImage4g.setOnClickListener(clickListener);
        highlightViews.add(viewImage4g);
        viewImageNo = rootView.findViewById(R.id.tv_bottom_image_no);
        viewImageNo.setOnClickListener(clickListener);
        highlightViews.add(viewImageNo);
        viewNoImageCancel = rootView.findViewById(R.id.tv_no_image_canle);
        viewNoImageCancel.setOnClickListener(clickListener);
        highlightViews.add(viewNoImageCancel);

        // updateThemeToggle() already refreshes badges, applies the theme and sets the user-agent
        // icon. updateNoCacheUi() then sets the no-cache, full-screen and footer drawables, and
        // the login area and download badge are set last.
        updateThemeToggle();
        updateNoCacheUi();
        applyTheme();
        updateLoginArea();
        updateBadgeVisibility();
    }

    /**
     * tabsNum is passed as the "position" extra with request code 0. The cast throws
     * ClassCastException if the dialog was built with any context other than a BrowserActivity.
     */
    private void openBookmarks(int tabsNum) {
        Intent intent = new Intent();
        intent.putExtra("position", tabsNum);
        intent.setClass(context, BookmarkHistoryActivity.class);
        BrowserActivity activity = (BrowserActivity) context;
        activity.startActivityForResult(intent, 0);
    }

    /**
     * Resolves the theme colours once, then repaints icons, labels and item backgrounds for day or
     * night.
     */
    private void applyTheme() {
        int textSecondaryColor = BrowserApplication.nightMode ? context.getResources().getColor(R.color.menu_text_secondary_night) : context.getResources().getColor(R.color.menu_text_secondary);
        int bgColor = BrowserApplication.nightMode ? context.getResources().getColor(R.color.menu_divider_night) : context.getResources().getColor(R.color.menu_divider);
        // Unlike the two values above, this is a resource id and not a resolved colour, because it
        // is passed to setBackgroundResource() on each clickable view.
        int buttonColor = BrowserApplication.nightMode ? R.color.menu_panel_night : R.color.white;

        if (BrowserApplication.nightMode) {
            iconTools.setBackgroundResource(R.drawable.menu_tools_bg_night);
            iconPhoto.setBackgroundResource(R.drawable.menu_photo_bg_night);
            iconHelp.setBackgroundResource(R.drawable.menu_help_bg_night);
            iconRefresh.setImageResource(R.drawable.menu_refresh_night);
            iconSettings.setImageResource(R.drawable.menu_settings_night);
            textLogin.setTextColor(context.getResources().getColor(R.color.menu_panel_night));
            textLogin.setBackgroundResource(R.drawable.menu_login_bg_night);
            loginAvatarView.setBackgroundResource(R.drawable.menu_avatar_night);
            feedbackIcon.setImageResource(R.drawable.menu_feedback_night);
            viewDivider.setBackgroundColor(bgColor);
            layoutTopBar.setBackgroundResource(R.color.menu_panel_night);
            historyIcon.setImageResource(R.drawable.menu_bookmark_night);
            textTranslate.setTextColor(textSecondaryColor);
        } else {
            iconTools.setBackgroundResource(R.drawable.menu_tools_bg);
            iconPhoto.setBackgroundResource(R.drawable.menu_photo_bg);
            iconHelp.setBackgroundResource(R.drawable.menu_help_bg);
            iconRefresh.setImageResource(R.drawable.menu_refresh);
            iconSettings.setImageResource(R.drawable.menu_settings);
            textLogin.setTextColor(context.getResources().getColor(R.color.menu_login_text));
            textLogin.setBackgroundResource(R.drawable.menu_login_bg);
            loginAvatarView.setBackgroundResource(R.drawable.menu_avatar);
            feedbackIcon.setImageResource(R.drawable.menu_feedback);
            viewDivider.setBackgroundColor(bgColor);
            layoutTopBar.setBackgroundResource(R.color.white);
            historyIcon.setImageResource(R.drawable.menu_bookmark);
            // In day mode the translate label turns white while translation is on and uses the
            // secondary colour otherwise. In night mode it always uses the secondary colour.
            textTranslate.setTextColor(context.getResources().getColor(ConfigPrefs.isTranslateOpen(context) ? R.color.white : R.color.menu_text_secondary));
        }

        textFullScreen.setTextColor(textSecondaryColor);
        textNightMode.setTextColor(textSecondaryColor);
        textDownloads.setTextColor(textSecondaryColor);
        textBookmarks.setTextColor(textSecondaryColor);
        textNoImage.setTextColor(textSecondaryColor);
        textHelp.setTextColor(textSecondaryColor);
        textTools.setTextColor(textSecondaryColor);
        textPhoto.setTextColor(textSecondaryColor);
        textRefresh.setTextColor(textSecondaryColor);
        textNoCacheLabel.setTextColor(textSecondaryColor);
        textSettings.setTextColor(textSecondaryColor);
        // Each view gets the same panel colour, which also clears any pressed drawable that
        // PanelTouchListener left behind.
        if (clickableViews != null) {
            for (int i = 0; i < clickableViews.length; i++) {
                clickableViews[i].setBackgroundResource(buttonColor);
            }
        }
    }

    /**
     * Undoes full screen: the bars are shown again, the activity leaves full screen, both static
     * full-screen flags are cleared and the saved state is reset. It is also the fallback of the
     * full-screen click when the helper is locked.
     */
    private void disableFullScreen() {
        if (BrowserApplication.nightMode) {
            iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_off_night);
        } else {
            iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_off);
        }
        this.browserController.setBarsVisible(true);
        FullScreenHelper.exitFullScreen(this.browserController.activity);
        BrowserApplication.fullScreenEnabled = false;
        this.browserController.onFindDismissed();
        this.browserController.hidePageProgress();
        BrowserApplication.pendingFullScreen = false;
        Toast.makeText(context, "全屏模式已关闭", Toast.LENGTH_SHORT).show();
        ConfigPrefs.setFullscreen(context, false);
        // Writing -1 to both coordinates clears any saved full-screen position along with the
        // enabled flag.
        ConfigPrefs.setFullX(context, -1);
        ConfigPrefs.setFullY(context, -1);
    }

    /**
     * Hides the bars before entering full screen and keeps page scrolling from bringing them
     * back. The enabled state is persisted; no x/y position is saved here.
     */
    private void enableFullScreen() {
        // The bars are hidden before the activity enters full screen, and the controller is then
        // told to keep them hidden.
        this.browserController.setBarsVisible(false);
        FullScreenHelper.enterFullScreen(this.browserController.activity);
        this.browserController.hideBarsForFullscreen();
        BrowserApplication.fullScreenEnabled = true;
        if (BrowserApplication.nightMode) {
            iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_on_night);
        } else {
            iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_on);
        }
        Toast.makeText(context, "全屏模式已开启", Toast.LENGTH_SHORT).show();
        ConfigPrefs.setFullscreen(context, true);
    }

    /**
     * Static, and reads the preference through the application context, so other code can update
     * the badge with no dialog instance at hand. It only changes the badge while the weakly held
     * view is still alive.
     */
    public static void updateBadgeVisibility() {
        boolean shouldShow = ConfigPrefs.isShowDownloadNotice(BrowserApplication.appContext);
        // get() returns null once the bound view has been collected, and the null check then turns
        // the call into a no-op.
        ImageView badge = badgeImage.get();
        if (badge != null) {
            badge.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Acts on the current image mode. If images are blocked (any mode other than "-1"), images are
     * turned back on with "-1" and the dialog is dismissed. If images are shown, the normal
     * content is swapped for the panel of no-image choices and the dialog stays open. Example:
     * with mode "2", a tap stores "-1", shows the images-off icon and closes. With mode "-1", a
     * tap shows the choices, and choosing tv_bottom_image_4g then stores "1".
     */
    private void toggleNoImageMode() {
        // "-1" is the image mode with pictures shown normally
        boolean imagesShown = "-1".equals(ImageModeStore.getImageMode(context));
        if (!imagesShown) {
            ImageModeStore.setImageMode(context, "-1");
            // The local flag is updated so that the icon chosen below matches the mode just
            // stored.
            imagesShown = true;
            viewNoImageContent.setVisibility(View.VISIBLE);
            layoutNoImageHome.setVisibility(View.GONE);
            Toast.makeText(context, "已关闭无图模式", Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            // imagesShown is always true on this branch, so the content is hidden and the choice
            // panel is shown.
            viewNoImageContent.setVisibility(imagesShown ? View.GONE : View.VISIBLE);
            layoutNoImageHome.setVisibility(imagesShown ? View.VISIBLE : View.GONE);
        }
        // imagesShown true picks the "off" drawables, since no-image mode is then off. Otherwise
        // the "on" drawables are used.
        if (BrowserApplication.nightMode) {
            if (imagesShown) {
                iconNoImageMode.setImageResource(R.drawable.menu_noimage_off_night);
            } else {
                iconNoImageMode.setImageResource(R.drawable.menu_noimage_on_night);
            }
        } else {
            if (imagesShown) {
                iconNoImageMode.setImageResource(R.drawable.menu_noimage_off);
            } else {
                iconNoImageMode.setImageResource(R.drawable.menu_noimage_on);
            }
        }
    }

    /**
     * Gives the pressed look to the item's background view, which is often a different view from
     * the one touched. For example, touching the refresh item (R.id.menu_item_refresh) changes the
     * background of iconRefresh.
     */
    private class PanelTouchListener implements View.OnTouchListener {
        /**
         * The switch covers the pressable items. Any other id, such as the tools or translate
         * item, falls to default and shows no pressed look.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.menu_item_incognito:
                    setPressedBackground(layoutIncognito, event);
                    break;
                case R.id.menu_item_read:
                    setPressedBackground(layoutRead, event);
                    break;
                case R.id.menu_item_download:
                    setPressedBackground(layoutDownload, event);
                    break;
                case R.id.menu_item_fullscreen:
                    setPressedBackground(layoutFullScreen, event);
                    break;
                case R.id.menu_item_photo:
                    setPressedBackground(layoutPhoto, event);
                    break;
                case R.id.menu_item_night:
                    setPressedBackground(layoutNightMode, event);
                    break;
                case R.id.menu_item_noimage:
                    setPressedBackground(layoutNoImage, event);
                    break;
                case R.id.menu_item_bookmark:
                    setPressedBackground(layoutBookmark, event);
                    break;
                case R.id.menu_item_refresh:
                    setPressedBackground(iconRefresh, event);
                    break;
                case R.id.menu_item_share:
                    setPressedBackground(layoutScreenshot, event);
                    break;
                case R.id.menu_item_ua:
                    setPressedBackground(iconUserAgent, event);
                    break;
                case R.id.menu_item_feedback:
                    setPressedBackground(feedbackIcon, event);
                    break;
                case R.id.menu_item_settings:
                    setPressedBackground(iconSettings, event);
                    break;
                default:
                    break;
            }
            // Returns false so that the touch is not consumed and the ButtonClickListener still
            // gets the click.
            return false;
        }
    }

    /**
     * Only ACTION_DOWN and ACTION_UP change the drawable. Other actions, such as MOVE or CANCEL,
     * leave whichever drawable is set. Both drawables are chosen by the night-mode flag at the
     * time of the event.
     */
    private void setPressedBackground(View view, MotionEvent event) {
        int pressedRes = BrowserApplication.nightMode ? R.drawable.menu_item_pressed_night : R.drawable.menu_item_pressed;
        int unpressedRes = BrowserApplication.nightMode ? R.drawable.menu_item_bg_night : R.drawable.menu_item_bg;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundResource(pressedRes);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setBackgroundResource(unpressedRes);
        }
    }

    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String currentUrl;
            switch (v.getId()) {
                // There are three outcomes. If the helper is unlocked, full screen is off and the
                // tab is a video page, only the flag, icon and preference are set and the bars are
                // left alone. If it is unlocked and off on a normal page, enableFullScreen() runs.
                // Any other case, including a locked helper while full screen is off, goes to
                // disableFullScreen().
                case R.id.menu_item_fullscreen:
                    // While a video is playing, the tap does nothing at all and the return also
                    // keeps the dialog open.
                    if (BrowserApplication.videoPlaying)
                        return;
                    if (!FullScreenHelper.isLocked() && !BrowserApplication.fullScreenEnabled && BrowserBottomDialog.this.mainController.getCurrentTab().isVideoPage()) {
                        BrowserApplication.fullScreenEnabled = true;
                        if (BrowserApplication.nightMode) {
                            iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_on_night);
                        } else {
                            iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_on);
                        }
                        Toast.makeText(context, "全屏模式已开启", Toast.LENGTH_SHORT).show();
                        ConfigPrefs.setFullscreen(context, true);
                    } else if (!FullScreenHelper.isLocked() && !BrowserApplication.fullScreenEnabled && !BrowserBottomDialog.this.mainController.getCurrentTab().isVideoPage()) {
                        enableFullScreen();
                    } else {
                        disableFullScreen();
                    }
                    break;
                case R.id.menu_item_help:
                    Intent messageIntent = new Intent(context, FeedBackActivity.class);
                    ActivityUtils.startActivity(context, messageIntent);
                    break;
                case R.id.menu_item_photo:
                    // The photo badge is cleared before the storage check, so it is cleared even
                    // when the photo screen cannot be opened.
                    turnOffAdIcon();
                    if (!StorageUtils.isStorageAvailable()) {
                        Toast.makeText(context, context.getString(R.string.res_storage_unavailable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent photoIntent = new Intent();
                    photoIntent.setClass(context, PhotoActivity.class);
                    ActivityUtils.startActivity(context, photoIntent);
                    break;
                case R.id.menu_item_read:
                    // Read mode is only toggled while the web fragment is visible.
                    // updateToggleState() also makes this item unclickable when the fragment is
                    // hidden.
                    if (BrowserBottomDialog.this.browserController.isWebFragmentVisible()) {
                        BrowserBottomDialog.this.browserController.toggleReadMode();
                    }
                    break;
                case R.id.menu_item_download:
                    // The download notice is cleared before the storage check, so the badge stays
                    // off even if the download screen does not open.
                    ConfigPrefs.setShowDownloadNotice(context, false);
                    if (!StorageUtils.isStorageAvailable()) {
                        Toast.makeText(context, context.getString(R.string.res_storage_unavailable), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent downloadIntent = new Intent();
                    downloadIntent.setClass(context, DownloadManagerActivity.class);
                    ActivityUtils.startActivity(context, downloadIntent);
                    break;
                case R.id.menu_item_tools:
                    // The ConfigPrefs flag decides whether the tools item opens the options dialog
                    // or calls refresh() on the main controller.
                    if (ConfigPrefs.isNoNoticeSetting(context)) {
                        BrowserBottomDialog.this.browserController.showOptionsDialog();
                    } else {
                        BrowserBottomDialog.this.mainController.refresh();
                    }
                    break;
                case R.id.menu_item_bookmark:
                    BrowserBottomDialog.this.openBookmarks(0);
                    break;
                case R.id.menu_item_night:
                    // Flips between the two modes. commit() writes the preference synchronously,
                    // then the static flag, the browser controller and the no-cache and
                    // full-screen icons follow the new mode, and the ThemeManager config is
                    // applied last.
                    if ("day".equals(browserModel)) {
                        prefs.edit().putString("browser_model", "night").commit();
                        BrowserBottomDialog.this.browserModel = "night";
                        BrowserApplication.nightMode = true;
                    } else if ("night".equals(browserModel)) {
                        prefs.edit().putString("browser_model", "day").commit();
                        BrowserBottomDialog.this.browserModel = "day";
                        BrowserApplication.nightMode = false;
                    }
                    BrowserBottomDialog.this.browserController.setBrowserModel(browserModel);
                    updateNoCacheUi();
                    ThemeManager.getInstance().getConfig().apply();
                    break;
                case R.id.menu_item_more:
                    // Shows the secondary panel in place of the main one. The ad-block entry is
                    // hidden there when BrowserApplication says so. The return keeps the dialog
                    // open, and refresh() brings back the main panel on the next show.
                    viewAdBlock.setVisibility(BrowserApplication.adBlockEntryHidden ? View.INVISIBLE : View.VISIBLE);
                    layoutMainPanel.setVisibility(View.INVISIBLE);
                    secondaryPanel.setVisibility(View.VISIBLE);
                    return;
                case R.id.menu_item_refresh:
                    // After the current tab reloads, the main controller's full-screen mode is set
                    // to off.
                    BrowserBottomDialog.this.browserController.getCurrentTab().reloadPage();
                    BrowserBottomDialog.this.mainController.setFullscreen(false);
                    break;
                case R.id.menu_item_settings:
                    // An empty string is sent as "recentlyurl" when there is no controller or no
                    // current tab. The result comes back to the browser activity under request
                    // code 88.
                    currentUrl = BrowserBottomDialog.this.mainController != null && BrowserBottomDialog.this.mainController.getCurrentTab() != null ? BrowserBottomDialog.this.mainController.getCurrentTab().getCurrentUrl() : "";
                    Intent settingsIntent = new Intent();
                    settingsIntent.setClass(BrowserBottomDialog.this.browserController.activity, SettingActivity.class);
                    settingsIntent.putExtra("recentlyurl", currentUrl);
                    BrowserBottomDialog.this.browserController.activity.startActivityForResult(settingsIntent, 88);
                    break;
                case R.id.menu_item_feedback:
                    currentUrl = BrowserBottomDialog.this.mainController != null && BrowserBottomDialog.this.mainController.getCurrentTab() != null ? BrowserBottomDialog.this.mainController.getCurrentTab().getCurrentUrl() : "";
                    Intent feedbackIntent = new Intent(context, FeedBackActivity.class);
                    feedbackIntent.putExtra("recentlyurl", currentUrl);
                    ActivityUtils.startActivity(context, feedbackIntent);
                    break;
                case R.id.menu_item_incognito:
                    // The icons set here are the day drawables. updateNoCacheUi() below reads the
                    // just-committed preference again and replaces them with the night variants
                    // when needed. The static indicator on BottomBar is shown or hidden to match.
                    if (noCacheMode) {
                        iconNoCache.setImageResource(R.drawable.menu_incognito_off);
                        noCacheMode = false;
                        Toast.makeText(context, "无痕浏览已关闭", Toast.LENGTH_LONG).show();
                        prefs.edit().putBoolean("noCacheOpen", noCacheMode).commit();
                        BottomBar.noCacheIndicator.setVisibility(View.GONE);
                    } else {
                        iconNoCache.setImageResource(R.drawable.menu_incognito_on);
                        noCacheMode = true;
                        Toast.makeText(context, "无痕浏览已开启", Toast.LENGTH_LONG).show();
                        prefs.edit().putBoolean("noCacheOpen", noCacheMode).commit();
                        BottomBar.noCacheIndicator.setVisibility(View.VISIBLE);
                    }
                    updateNoCacheUi();
                    break;
                case R.id.menu_item_noimage:
                    toggleNoImageMode();
                    break;
                case R.id.tv_bottom_image_4g:
                    // Mode "1" and mode "2" are the two no-image choices on the panel that
                    // toggleNoImageMode() opens. Both fall through to the dismiss at the end.
                    ImageModeStore.setImageMode(context, "1");
                    Toast.makeText(context, "已开启智能无图，仅在WiFi下显示图片", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.tv_bottom_image_no:
                    ImageModeStore.setImageMode(context, "2");
                    Toast.makeText(context, "已开启无图模式", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.menu_item_adblock:
                    BrowserBottomDialog.this.browserController.showAdBlockDialog();
                    break;
                // The avatar, the login avatar and the login text all open the user centre.
                case R.id.menu_avatar:
                case R.id.menu_avatar_login:
                    BrowserBottomDialog.this.openUserCentre();
                    break;
                case R.id.menu_login_text:
                    BrowserBottomDialog.this.openUserCentre();
                    break;
                case R.id.menu_item_ua:
                    // Flips the stored status between 1 and 2, and any value other than 1 becomes
                    // 1. Example: 1 becomes 2 (desktop), 2 becomes 1 (mobile), 0 becomes 1.
                    // switchUserAgent(true) then applies the new status to the current tab.
                    ConfigPrefs.setUaStatus(context, ConfigPrefs.getUaStatus(context) == 1 ? 2 : 1);
                    BrowserBottomDialog.this.switchUserAgent(true);
                    break;
                case R.id.menu_ad_report:
                    // The script passes two zeros and the page's own navigator.userAgent and
                    // document.URL, which the page evaluates, to toApp.uploadAdInfo. Nothing is
                    // sent when the tab has no web view.
                    BrowserWebView webView = BrowserBottomDialog.this.mainController.getCurrentTab().getWebView();
                    if (webView != null) {
                        webView.evaluateJavascript("toApp.uploadAdInfo(" + 0 + ", " + 0 + ", " + "navigator.userAgent" + ", " + "document.URL" + ");");
                    }
                    break;
                case R.id.menu_item_share:
                    shareWebPage();
                    break;
                case R.id.menu_item_translate:
                    // Flips the preference. The translation script runs only when translation is
                    // being turned on; turning it off just stores false. Any exception thrown
                    // while running the script is printed and the dialog still closes.
                    boolean open = ConfigPrefs.isTranslateOpen(context);
                    ConfigPrefs.setTranslateOpen(context, !open);
                    if (!open) {
                        try {
                            if (BrowserBottomDialog.this.mainController.getCurrentTab().getWebView() != null) {
                                BrowserBottomDialog.this.mainController.getCurrentTab().getWebView().evaluateJavascript(ActivityUtils.translateScript);
                                ToastUtils.showMessage((Activity) BrowserBottomDialog.this.context, "正在翻译页面...", 2000L);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
            // The no-image item keeps the dialog open to show its choices
            if (v.getId() != R.id.menu_item_noimage) {
                BrowserBottomDialog.this.dismiss();
            }
        }
    }

    /**
     * Opens the user centre with "from" set to 10. The result returns to the browser activity
     * under request code 1070.
     */
    private void openUserCentre() {
        Intent intent = new Intent(context, UserCentreActivity.class);
        intent.putExtra("from", 10);
        BrowserBottomDialog.this.browserController.activity.startActivityForResult(intent, 1070);
    }

    /**
     * Status 1 means the mobile user agent and any other value means desktop. With isManually
     * false, only the icon is repainted. With true, the agent string is also applied to the
     * current tab (except on video pages), the page is reloaded or redirected, and an event is
     * reported.
     */
    private void switchUserAgent(boolean isManually) {
        try {
            int status = ConfigPrefs.getUaStatus(context);
            if (status == 1) {
                iconUserAgent.setImageResource(BrowserApplication.nightMode ? R.drawable.menu_ua_mobile_night : R.drawable.menu_ua_mobile);
                if (isManually) {
                    Toast.makeText(context, "UA已切换为手机版", Toast.LENGTH_LONG).show();
                    // On a video page the user agent and the page are left untouched, but the
                    // toast and the event report still happen.
                    if (!browserController.getCurrentTab().isVideoPage()) {
                        browserController.getCurrentTab().webView.getSettings().setUserAgentString(ActivityUtils.getMobileUserAgent(context));
                        browserController.getCurrentTab().reloadPage();
                    }
                    ToastUtils.reportEvent("click_phone_ua");
                }
            } else {
                iconUserAgent.setImageResource(BrowserApplication.nightMode ? R.drawable.menu_ua_pc_night : R.drawable.menu_ua_pc);
                if (isManually) {
                    Toast.makeText(context, "UA已切换为电脑版", Toast.LENGTH_LONG).show();
                    if (!browserController.getCurrentTab().isVideoPage()) {
                        browserController.getCurrentTab().webView.getSettings().setUserAgentString(ActivityUtils.getPcUserAgent(context));
                        String url = browserController.getCurrentTab().webView.getUrl();
                        // When the current URL contains the matched /wap/ path, the page is sent
                        // to the /disk/ path instead, with the list-view query appended unless the
                        // URL already ends with "&vmode=list" (compared in lower case).
                        Pattern allUrlPattern = Pattern.compile("https://pan.baidu.com/wap/", Pattern.CASE_INSENSITIVE);
                        // A null URL is matched as an empty string, which falls through to a plain
                        // reload.
                        Matcher matcher = allUrlPattern.matcher(url == null ? "" : url);
                        if (matcher.find()) {
                            String newUrl = url.replaceAll("(?i)https://pan.baidu.com/wap/", "https://pan.baidu.com/disk/");
                            if (!newUrl.toLowerCase().endsWith("&vmode=list")) {
                                newUrl = newUrl + "all?path=%2F&vmode=list";
                            }
                            // location.replace loads newUrl without keeping the /wap/ page in
                            // history. newUrl goes in as a quoted JS string, so a quote in the URL
                            // stays part of the address.
                            browserController.getCurrentTab().webView.evaluateJavascript("location.replace(" + JSONObject.quote(newUrl) + ")");
                        } else {
                            browserController.getCurrentTab().reloadPage();
                        }
                        // After the switch to desktop, an http or https URL is encoded as UTF-8
                        // and sent as the url query parameter to the log host that PrefsManager
                        // has configured under "pclog_host", with the built-in default when none
                        // is set.
                        String currentUrl = browserController.getCurrentTab().getCurrentUrl();
                        if (!TextUtils.isEmpty(currentUrl) && currentUrl.startsWith("http")) {
                            currentUrl = URLEncoder.encode(currentUrl, "UTF-8");
                            HttpHelper.sendRequest(context, PrefsManager.getInstance().getServerUrl("pclog_host", "https://service.browser.example") + "/service/addurlchangepclog?url=" + currentUrl, null);
                        }
                    }
                    // The reported event name depends on whether an animation is attached to the
                    // user-agent icon.
                    if (iconUserAgent.getAnimation() != null) {
                        ToastUtils.reportEvent("click_pc_ua_animation");
                    } else {
                        ToastUtils.reportEvent("click_pc_ua");
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing current tab, is printed and the remaining steps are
            // skipped, so the icon may already show the new state.
            e.printStackTrace();
        }
    }

    /**
     * The page is shared only when BrowserActivity.shareApi is set. The screenshot is taken in
     * either case. The context must be an Activity.
     */
    private void shareWebPage() {
        String title = BrowserBottomDialog.this.mainController.getCurrentTab().getTitle();
        String url = BrowserBottomDialog.this.mainController.getCurrentTab().getUrl();
        // The screenshot is taken from the current tab's web view through an Activity cast of the
        // context.
        Bitmap screenshot = ToastUtils.captureView((Activity) context, BrowserBottomDialog.this.mainController.getCurrentTab().getWebView());
        if (BrowserActivity.shareApi != null) {
            ShareUtils.shareWebPage((Activity) context, title, url, screenshot, BrowserActivity.shareApi);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        try {
            super.show();
            switchUserAgent(false);
            updateLoginArea();
            refresh();
            updateBadgeVisibility();
            if (backgroundTypedValue != null) {
                applyBackground(backgroundTypedValue);
            }
            // The ad icon is visible when the network is available and ads are not disabled.
            boolean adsEnabled = ToastUtils.isNetworkAvailable(context) && !BrowserApplication.adsDisabled;
            adIcon.setVisibility(adsEnabled ? View.VISIBLE : View.GONE);
            // Resets the no-image area so that a choice panel left open by an earlier
            // toggleNoImageMode() is not shown again.
            viewNoImageContent.setVisibility(View.VISIBLE);
            layoutNoImageHome.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives every highlight view the TypedValue's resourceId as its background and keeps the value
     * so show() can reuse it. It then reapplies the theme colours and the full-screen icon, which
     * this method's own changes do not cover.
     */
    public void applyBackground(TypedValue typedValue) {
        backgroundTypedValue = typedValue;
        for (View view : highlightViews) {
            view.setBackgroundResource(typedValue.resourceId);
        }
        if (BrowserApplication.nightMode) {
            // A loaded user avatar is not replaced by the default image. Only the border and
            // ad-report icon follow the theme.
            if (!hasAvatarImage) {
                avatarImage.setImageResource(R.drawable.menu_avatar_night);
            }
            avatarImage.setBorderColor(Color.parseColor("#1B1F24"));
            iconAdReport.setImageResource(R.drawable.menu_ad_report_night);
        } else {
            if (!hasAvatarImage) {
                avatarImage.setImageResource(R.drawable.menu_avatar);
            }
            avatarImage.setBorderColor(Color.parseColor("#FFFFFF"));
            iconAdReport.setImageResource(R.drawable.menu_ad_report);
        }
        // applyTheme() only touches clickableViews, which share no view with highlightViews, so
        // the background set above stays in place.
        applyTheme();
        updateFullScreenIcon();
    }

    /**
     * Turns the photo notice off in ConfigPrefs and hides the photo badge. The photo click calls
     * it before it opens the photo screen.
     */
    public void turnOffAdIcon() {
        ConfigPrefs.setShowImgNotice(context, false);
        iconPhotoBadge.setVisibility(View.GONE);
    }

    /**
     * The mode icon and label show the mode a tap will switch to. For example, "night" shows the
     * switch-to-day icon and the day label. The no-image icon is "on" for any image mode other
     * than "-1". The method ends by applying the theme and repainting the user-agent icon without
     * changing the agent.
     */
    private void updateThemeToggle() {
        refreshBadges();
        boolean imageBlocked = !"-1".equals(ImageModeStore.getImageMode(context));
        if ("night".equals(browserModel)) {
            iconModeSwitch.setImageResource(R.drawable.menu_mode_to_day);
            textNightMode.setText("日间模式");
        } else  if ("day".equals(browserModel)) {
            iconModeSwitch.setImageResource(R.drawable.menu_mode_to_night);
            textNightMode.setText("夜间模式");
        }
        if (imageBlocked) {
            if (BrowserApplication.nightMode) {
                iconNoImageMode.setImageResource(R.drawable.menu_noimage_on_night);
            } else {
                iconNoImageMode.setImageResource(R.drawable.menu_noimage_on);
            }
        } else {
            if (BrowserApplication.nightMode) {
                iconNoImageMode.setImageResource(R.drawable.menu_noimage_off_night);
            } else {
                iconNoImageMode.setImageResource(R.drawable.menu_noimage_off);
            }
        }
        applyTheme();
        switchUserAgent(false);
    }

    /**
     * Nothing happens without a browserController. When the web fragment is hidden, the read-mode
     * and ad-block items are greyed and made unclickable, and the ad-report icon is hidden.
     * Screenshot and share always stay enabled.
     */
    public void updateToggleState() {
        if (browserController != null) {
            viewScreenshot.setClickable(true);
            iconScreenshot.setImageResource(R.drawable.menu_share);
            textShare.setTextColor(context.getResources().getColor(R.color.menu_label_enabled));
            // When the fragment is hidden, day mode uses the disabled read icon and grey labels
            // from resources. Night mode keeps the normal read icon and uses a fixed dark grey for
            // both labels.
            if (!browserController.isWebFragmentVisible()) {
                if (BrowserApplication.nightMode) {
                    iconAdBlock.setImageResource(R.drawable.menu_adblock_disabled);
                    textReadLabel.setTextColor(Color.parseColor("#353c41"));
                    iconRead.setImageResource(R.drawable.menu_read);
                    textAdBlock.setTextColor(Color.parseColor("#353c41"));
                } else {
                    iconAdBlock.setImageResource(R.drawable.menu_adblock_disabled);
                    textReadLabel.setTextColor(context.getResources().getColor(R.color.menu_label_disabled));
                    iconRead.setImageResource(R.drawable.menu_read_disabled);
                    textAdBlock.setTextColor(context.getResources().getColor(R.color.menu_label_disabled));
                }
                viewRead.setClickable(false);
                viewAdBlock.setClickable(false);
                iconAdReport.setVisibility(View.INVISIBLE);
            } else {
                viewRead.setClickable(true);
                viewAdBlock.setClickable(true);
                iconAdBlock.setImageResource(R.drawable.menu_adblock);
                textReadLabel.setTextColor(context.getResources().getColor(R.color.menu_label_enabled));
                iconRead.setImageResource(R.drawable.menu_read);
                textAdBlock.setTextColor(context.getResources().getColor(R.color.menu_label_enabled));
                iconAdReport.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Login type 0 means logged out. In that case the login text and the login avatar are shown,
     * the default avatar is hidden, and the larger 300dp header and positive margins are used.
     */
    public void updateLoginArea() {
        RelativeLayout.LayoutParams headerLayoutParams = (RelativeLayout.LayoutParams) viewHeaderPadding.getLayoutParams();
        RelativeLayout.LayoutParams mainPanelLayoutParams = (RelativeLayout.LayoutParams) layoutMainPanel.getLayoutParams();
        RelativeLayout.LayoutParams toolsLayoutParams = (RelativeLayout.LayoutParams) viewTools.getLayoutParams();
        RelativeLayout.LayoutParams translateLayoutParams = (RelativeLayout.LayoutParams) viewTranslate.getLayoutParams();
        // A login type other than 0 counts as logged in. The header is then 284dp instead of
        // 300dp, and the main panel and footer items are pulled up with negative margins.
        if (ConfigPrefs.getUserLoginType(getContext()) != 0) {
            // A null or empty icon URL keeps the default avatar drawable, and hasAvatarImage stays
            // false so that applyBackground() may still swap that drawable by theme.
            String userIcon = ConfigPrefs.getUserIcon(getContext());
            textLogin.setText("");
            headerLayoutParams.height = ToastUtils.dpToPx(284);
            textLogin.setVisibility(View.GONE);
            mainPanelLayoutParams.topMargin = ToastUtils.dpToPx(36);
            toolsLayoutParams.topMargin = ToastUtils.dpToPx(-10);
            translateLayoutParams.topMargin = ToastUtils.dpToPx(-10);
            if (userIcon == null || userIcon.isEmpty()) {
                if (BrowserApplication.nightMode) {
                    avatarImage.setImageResource(R.drawable.menu_avatar_night);
                } else {
                    avatarImage.setImageResource(R.drawable.menu_avatar);
                }
                hasAvatarImage = false;
            } else {
                avatarImage.setVisibility(View.VISIBLE);
                loginAvatarView.setVisibility(View.GONE);
                // Glide loads the image asynchronously, but hasAvatarImage is set at once, so a
                // theme change during the load does not put the default picture back.
                Glide.with(context).load(userIcon).into(avatarImage);
                hasAvatarImage = true;
            }
        } else {
            mainPanelLayoutParams.topMargin = ToastUtils.dpToPx(12);
            toolsLayoutParams.topMargin = ToastUtils.dpToPx(16);
            translateLayoutParams.topMargin = ToastUtils.dpToPx(16);
            headerLayoutParams.height = ToastUtils.dpToPx(300);
            avatarImage.setVisibility(View.GONE);
            loginAvatarView.setVisibility(View.VISIBLE);
            textLogin.setVisibility(View.VISIBLE);
            textLogin.setText("立即登录");
            if (BrowserApplication.nightMode) {
                avatarImage.setImageResource(R.drawable.menu_avatar_night);
            } else {
                avatarImage.setImageResource(R.drawable.menu_avatar);
            }
            hasAvatarImage = false;
        }
        // The header params are set back explicitly. The main-panel, tools and translate params
        // are changed in place on the objects the views already hold.
        viewHeaderPadding.setLayoutParams(headerLayoutParams);
        // Window attributes are applied again after the header height changes, which keeps the
        // window at full width, wrap height and pinned to the bottom.
        configureWindow();
    }

    /**
     * Reads the theme preference again, because it may have changed while the dialog was hidden.
     * It shows the main panel in place of the "more" panel and repaints the toggle, enable and
     * no-cache state.
     */
    public void refresh() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        browserModel = prefs.getString("browser_model", "day");
        layoutMainPanel.setVisibility(View.VISIBLE);
        secondaryPanel.setVisibility(View.GONE);
        updateThemeToggle();
        updateToggleState();
        updateNoCacheUi();
    }

    /**
     * Clears the decor view's padding, then pins the window to the bottom at full width with
     * wrap-content height and sets the enter and exit animation style.
     */
    private void configureWindow() {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.mystyle);
    }

    /**
     * A playing video takes priority over the full-screen flag. It shows the video drawable in day
     * mode and the off drawable in night mode. Otherwise the flag picks on or off for the current
     * theme.
     */
    public void updateFullScreenIcon() {
        if (BrowserApplication.videoPlaying) {
            if (BrowserApplication.nightMode) {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_off_night);
            } else {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_video);
            }
        } else if (BrowserApplication.nightMode) {
            if (BrowserApplication.fullScreenEnabled) {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_on_night);
            } else {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_off_night);
            }
        } else {
            if (BrowserApplication.fullScreenEnabled) {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_on);
            } else {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_off);
            }
        }
    }

    /**
     * Returns without any change when there is no context. Otherwise it sets the photo badge from
     * its ConfigPrefs notice, updates the download badge through the static method, and asks the
     * browser controller to apply the theme from preferences.
     */
    public synchronized void refreshBadges() {
        if (context == null) {
            return;
        }
        if (iconPhotoBadge != null) {
            iconPhotoBadge.setVisibility(ConfigPrefs.isShowImgNotice(context) ? View.VISIBLE : View.GONE);
        }
        if (badgeImage != null) {
            updateBadgeVisibility();
        }
        browserController.applyThemeFromPreference();
        updateBadgeVisibility();
    }

    /**
     * Besides the no-cache icon, this also redraws the full-screen icon, the ad-report icon
     * and the footer background for the current theme. The footer background also depends on
     * whether translation is on.
     */
    public void updateNoCacheUi() {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is read again on every call, so the static flag follows whatever was last
        // committed, and it defaults to false when the key is absent.
        noCacheMode = prefs.getBoolean("noCacheOpen", false);
        if (BrowserApplication.nightMode) {
            if (noCacheMode) {
                iconNoCache.setImageResource(R.drawable.menu_incognito_on_night);
            } else {
                iconNoCache.setImageResource(R.drawable.menu_incognito_off_night);
            }
            if (BrowserApplication.fullScreenEnabled) {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_on_night);
            } else {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_off_night);
            }
            iconAdReport.setImageResource(R.drawable.menu_ad_report_night);
            // The tools background always uses the off footer drawable, while the footer below it
            // switches between on and off with the translate preference.
            layoutTools.setBackground(context.getResources().getDrawable(R.drawable.menu_footer_off_night));
            footerLayout.setBackground(context.getResources().getDrawable(ConfigPrefs.isTranslateOpen(context) ? R.drawable.menu_footer_on_night : R.drawable.menu_footer_off_night));
        } else {
            iconAdReport.setImageResource(R.drawable.menu_ad_report);
            if (noCacheMode) {
                iconNoCache.setImageResource(R.drawable.menu_incognito_on);
            } else {
                iconNoCache.setImageResource(R.drawable.menu_incognito_off);
            }
            if (BrowserApplication.fullScreenEnabled) {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_on);
            } else {
                iconFullScreenMode.setImageResource(R.drawable.menu_fullscreen_off);
            }
            layoutTools.setBackground(context.getResources().getDrawable(R.drawable.menu_footer_off));
            footerLayout.setBackground(context.getResources().getDrawable(ConfigPrefs.isTranslateOpen(context) ? R.drawable.menu_footer_on : R.drawable.menu_footer_off));
        }
    }
}
