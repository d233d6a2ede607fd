/*
 * Starts the browser activity by class name with a "url" extra of host plus path. A null Config
 * falls back to the default paths. Any type other than 2 opens the user agreement.
 */
package com.tormetra.publiccode.view;

import android.content.Context;
import android.content.Intent;

import com.cy.browser.settings.PrefsManager;

/**
 * 打开协议页：type 1 用户协议，2 隐私政策；页面在协议主机（设置 agreement_host）上，用浏览器主界面打开
 */
public class AgreementHelper {

    public static class Config {
        public String userAgreementPath = "/agreement/user.html";
        public String privacyPolicyPath = "/agreement/privacy.html";
    }

    public static void open(Context context, int type, Config config) {
        Config c = config != null ? config : new Config();
        String host = PrefsManager.getInstance().getServerUrl("agreement_host", "http://app.example");
        Intent intent = new Intent();
        intent.setClassName(context, "com.cy.browser.BrowserActivity");
        intent.putExtra("url", host + (type == 2 ? c.privacyPolicyPath : c.userAgreementPath));
        // Uses the given context as is and adds no new-task flag.
        context.startActivity(intent);
    }
}
