/*
 * Process-wide singleton that holds the live controllers which should follow the day/night theme,
 * plus one authorization-result listener that one screen sets and another reads. Config.apply
 * walks those controllers and asks each presenter to re-read the theme preference.
 */
package com.cy.browser.utils;

import com.cy.browser.callback.WeixinAuthListener;
import com.cy.browser.core.controller.Controller;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 全局主题与事件中心：日夜间切换后让已注册的界面重新套用主题；转交微信授权结果
 */
public class ThemeManager {
    private static ThemeManager instance;
    /**
     * A set backed by weak keys: a controller that nothing else references drops out on its own,
     * so no unregister call is needed.
     */
    private final Set<Controller> controllers = Collections.newSetFromMap(new WeakHashMap<Controller, Boolean>());
    private final Config config = new Config();
    private WeixinAuthListener weixinAuthListener;

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    public void register(Controller controller) {
        controllers.add(controller);
    }

    public Config getConfig() {
        return config;
    }

    public void setWeixinAuthListener(WeixinAuthListener listener) {
        weixinAuthListener = listener;
    }

    public WeixinAuthListener getWeixinAuthListener() {
        return weixinAuthListener;
    }

    public class Config {
        /** 按偏好 browser_model 重新套用日/夜间主题 */
        public void apply() {
            for (Controller c : controllers) {
                // Controllers whose presenter is still null are skipped rather than failing.
                if (c.getPresenter() != null) {
                    c.getPresenter().applyThemeFromPreference();
                }
            }
        }
    }
}
