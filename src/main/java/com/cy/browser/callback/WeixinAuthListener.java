/*
 * Callback that receives an authorization result as one JSON string.
 */
package com.cy.browser.callback;

/**
 * 微信授权结果回调：jsonData 为微信用户信息 JSON（openid、sex、headimgurl、nickname）
 */
public interface WeixinAuthListener {
    void onAuthResult(String jsonData);
}
