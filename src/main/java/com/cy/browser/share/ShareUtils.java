/*
 * Builds a WeChat webpage message, using the url also as its description, and sends it to a chat
 * session through the given IWXAPI. shareWebPage only forwards to shareToWeixin.
 */
package com.cy.browser.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 分享网页到微信会话：标题、链接，网页截图作缩略图
 */
public class ShareUtils {

    public static void shareToWeixin(Activity activity, String title, String url, Bitmap thumb, IWXAPI api) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = url;
        if (thumb != null) {
            // 缩略图不能超过 32KB
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, Math.max(1, 120 * thumb.getHeight() / thumb.getWidth()), true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes the transaction tag differ between requests.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static void shareWebPage(Activity activity, String title, String url, Bitmap thumb, IWXAPI api) {
        shareToWeixin(activity, title, url, thumb, api);
    }
}
