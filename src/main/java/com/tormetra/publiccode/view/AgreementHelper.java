package com.tormetra.publiccode.view;

import android.content.Context;
import android.content.Intent;

/**
 * 打开协议页：type 1 用户协议，2 隐私政策；网址取自 Config，在浏览器主界面中打开
 */
public class AgreementHelper {

    public static class Config {
        public String userAgreementUrl = "http://app.example/agreement/user.html";
        public String privacyPolicyUrl = "http://app.example/agreement/privacy.html";
    }

    public static void open(Context context, int type, Config config) {
        Config c = config != null ? config : new Config();
        Intent intent = new Intent();
        intent.setClassName(context, "com.cy.browser.BrowserActivity");
        intent.putExtra("url", type == 2 ? c.privacyPolicyUrl : c.userAgreementUrl);
        context.startActivity(intent);
    }
}
