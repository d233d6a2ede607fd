/*
 * Feedback form: posts the trimmed text and the page URL from the launching intent to the feedback
 * service, with user, package and version identifiers in the query string. The submit button is
 * disabled from the moment a request is sent until a reply arrives. onSubmitted or onFailed then
 * settles it: success stores the returned user id and closes the screen, and any other outcome
 * re-enables the button.
 */
package com.cy.browser;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.browser.settings.PrefsManager;
import com.tormetra.publiccode.net.http.client.HttpHelper;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.ImageModeStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈：内容连同 extra "recentlyurl"（当前网页地址）提交到反馈服务（设置 "service_host"）
 */
public class FeedBackActivity extends RootActivity {

    private EditText contentEt;
    private TextView submitBtn;
    private String recentlyUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_title_tv)).setText("意见反馈");
        findViewById(R.id.backLay).setOnClickListener(v -> finish());
        recentlyUrl = getIntent().getStringExtra("recentlyurl");
        contentEt = findViewById(R.id.feedback_content_et);
        submitBtn = findViewById(R.id.feedback_submit_btn);
        submitBtn.setOnClickListener(v -> submit());
    }

    private void submit() {
        String content = contentEt.getText().toString().trim();
        // Whitespace-only input trims to empty and is rejected before any request is made.
        if (content.isEmpty()) {
            Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so repeated taps cannot send the same feedback twice while the request is in
        // flight.
        submitBtn.setEnabled(false);
        String url = PrefsManager.getInstance().getServerUrl("service_host", "https://service.browser-vendor.example")
                + "/feedback/add?userid=" + ActivityUtils.getUserId(this) + "&packagename=" + getPackageName()
                + "&browseruserid=" + ImageModeStore.getBrowserUserId(this) + "&currentversion=" + ActivityUtils.getAppVersion(this);
        MediaType text = MediaType.parse("text/plain; charset=utf-8");
        Map<String, RequestBody> params = new HashMap<>();
        params.put("content", RequestBody.create(text, content));
        // A missing "recentlyurl" extra is sent as an empty string, so the url part is always
        // present.
        params.put("url", RequestBody.create(text, recentlyUrl == null ? "" : recentlyUrl));
        HttpHelper.post(this, url, params, this::onSubmitted, err -> onFailed());
    }

    private void onSubmitted(String body) {
        try {
            JSONObject json = new JSONObject(body);
            // Only code 1 counts as success. A missing code reads as 0 and falls through to
            // onFailed, as does a body that is not JSON.
            if (json.optInt("code") == 1) {
                // 服务端给的反馈用户 id，首页据此查询是否有新回复
                String uid = json.optString("userid");
                if (!uid.isEmpty()) {
                    // An empty id leaves any previously stored value in place.
                    getSharedPreferences("config", MODE_PRIVATE).edit().putString("feedback_userid", uid).apply();
                }
                Toast.makeText(this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        onFailed();
    }

    private void onFailed() {
        submitBtn.setEnabled(true);
        Toast.makeText(this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
