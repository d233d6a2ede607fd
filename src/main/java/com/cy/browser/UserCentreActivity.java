/*
 * Shows the user centre screen and runs Weixin or QQ login against the app's account server. A
 * login click needs the privacy checkbox ticked and starts the SDK flow. The Weixin result comes
 * back through a listener registered on ThemeManager, and the QQ result through qqListener via
 * onActivityResult; both feed loginThirdParty, which posts the profile fields to the server.
 * parseUserInfo stores the reply, then either sends message 100 to handler, which saves name and
 * icon and refreshes the layout, or opens one of two AccountTipDialogs. Logout only clears local
 * prefs.
 */
package com.cy.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.cy.browser.callback.WeixinAuthListener;
import com.cy.browser.settings.PrefsManager;
import com.cy.browser.utils.ConfigPrefs;
import com.cy.browser.utils.ThemeManager;
import com.cy.browser.utils.LoginManager;
import com.tormetra.publiccode.interfaces.IntCallback;
import com.tormetra.publiccode.net.http.client.HttpHelper;
import com.tormetra.publiccode.util.ActionDispatcher;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.ImageModeStore;
import com.tormetra.publiccode.view.AccountTipDialog;
import com.tormetra.publiccode.view.AgreementHelper;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.cy.browser.R;
import org.json.JSONException;
import org.json.JSONObject;

public class UserCentreActivity extends RootActivity implements View.OnClickListener {

    private RelativeLayout weixinLoginLay, qqLoginLay, logoutLay, loadingLay, privacyTipsLay;
    private TextView nameTv, registeredAgreementTv, userAgreementTv;
    private ImageView avatarIv;
    private AccountTipDialog collectDialog,loginTipDialog;
    /**
     * Stays -1 until onCreate reads the "from" extra, which defaults to 0 when absent; after a
     * successful login it is passed to LoginManager.syncUserData.
     */
    private int from = -1;
    private CheckBox privacyCheckBox;
    /**
     * Taken from BrowserActivity.sTencent in initView and may be null, in which case a QQ login
     * click returns without doing anything.
     */
    private Tencent tencent;

    private void registerWeixinListener() {
        // The singleton holds this listener until onDestroy sets it to null. The JSON it receives
        // must contain openid, sex, headimgurl and nickname, because loginThirdParty reads them
        // with throwing getters.
        ThemeManager.getInstance().setWeixinAuthListener(new WeixinAuthListener() {
            @Override
            public void onAuthResult(String jsonData) {
                loginThirdParty(jsonData, "weixin");
            }
        });
    }

    private void setPrivacyTipsVisible(int type){
        // 0 hides the privacy tips and any other value shows them, so the checkbox is offered only
        // while logged out.
        privacyTipsLay.setVisibility(type==0?View.GONE:View.VISIBLE);
    }
    private void initView() {
        RelativeLayout backLay = findViewById(R.id.backLay);
        TextView titleTv = findViewById(R.id.title_title_tv);
        titleTv.setText("个人中心");
        weixinLoginLay = findViewById(R.id.linear_LoginWexin);
        qqLoginLay = findViewById(R.id.linear_LoginQQ);
        logoutLay = findViewById(R.id.logoutLay);
        loadingLay = findViewById(R.id.loadingLay);
        nameTv = findViewById(R.id.userName);
        avatarIv = findViewById(R.id.userAvatar);

        loadingLay.setVisibility(View.GONE);
        weixinLoginLay.setOnClickListener(this);
        qqLoginLay.setOnClickListener(this);
        backLay.setOnClickListener(this);
        logoutLay.setOnClickListener(this);
        tencent = BrowserActivity.sTencent;


        // Must run before updateLoginState(1), because state 1 calls setPrivacyTipsVisible, which
        // uses the privacyTipsLay bound here.
        initAgreementViews();

        // State 1 rebuilds the logged-in layout from saved prefs, so a user who is already logged
        // in sees their name and avatar as soon as the screen opens.
        updateLoginState(1);
        // Any callback from the dispatcher triggers cancelLogout, whatever its type value;
        // onDestroy clears it again.
        ActionDispatcher.getInstance().setCallback(new IntCallback() {
            @Override
            public void onCallback(int type){
                cancelLogout();
            }
        });
    }

    private void showLoginTipDialog(){
        // A new dialog is built only when none is currently showing, so repeated server replies
        // don't stack dialogs.
        if (loginTipDialog == null || !loginTipDialog.isShowing()) {
            AccountTipDialog.Builder builder = new AccountTipDialog.Builder(this);
            builder.setType(3);
            builder.setOwner(this);
            loginTipDialog = builder.build();
            loginTipDialog.show();
        }
    }

    private void cancelLogout() {
        // The dialog exists only if parseUserInfo earlier saw losetype 1, so without it there is
        // no uid to act on.
        if (loginTipDialog == null) {
            return;
        }
        loginTipDialog.dismiss();
        // nextInt(100) gives a value from 0 to 99, which is appended as the v query parameter.
        int v = new Random().nextInt(100);
        String url = PrefsManager.getInstance().getServerUrl("account_host", "https://api.example") + "/browser/cancellogout?uid=" + uid + "&v=" + v;
        // The reply goes to handleCancelLogoutResponse, which completes the login through
        // notifyLoginSuccess when code is 1.
        HttpHelper.get(this, url, res -> handleCancelLogoutResponse(res));
    }

    private void parseUserInfo(String responJsonString) {
        try {
            // responseJson and uid are checked by notifyLoginSuccess, so they must be set before
            // the branches below call it.
            responseJson = responJsonString;
            JSONObject jsonObject = new JSONObject(responJsonString);
            uid = jsonObject.optString("uid", "");
            // getInt throws if collectcount is missing, and the catch then only hides the loading
            // view, skipping all login handling below.
            collectCount = jsonObject.getInt("collectcount");
            int code = jsonObject.optInt("code", 0);
            int losetype = jsonObject.optInt("losetype", 0);
            // On code 1, losetype selects the outcome: 0 completes the login, 1 shows the login
            // tip dialog, and any other value shows the collect dialog.
            if (code == 1) {
                // Stores 1 for Weixin or 2 for QQ, except when losetype is 2, which leaves the
                // stored type unchanged. For example, loginType 2 with losetype 0 stores 2.
                if (loginType == 1 && losetype != 2) {
                    ConfigPrefs.setUserLoginType(this, 1);
                } else {
                    if (losetype != 2) {
                        ConfigPrefs.setUserLoginType(this, 2);
                    }
                }
                if (losetype == 0) {
                    ConfigPrefs.setUserIsPost(this,true);
                    notifyLoginSuccess();
                } else if(losetype==1){
                    loadingLay.setVisibility(View.GONE);
                    showLoginTipDialog();
                }else {
                    loadingLay.setVisibility(View.GONE);
                    showCollectDialog(loginType);
                }
            } else {
                // A code other than 1, including a missing code (0 by default), only hides the
                // loading view and shows no message.
                loadingLay.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            loadingLay.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    private void showCollectDialog(int type) {
        if (collectDialog == null || !collectDialog.isShowing()) {
            AccountTipDialog.Builder builder = new AccountTipDialog.Builder(this);
            builder.setType(2);
            builder.setLoginType(type);
            builder.setOwner(this);
            collectDialog = builder.build();
            collectDialog.show();
        }
    }

    /**
     * state 1 restores the layout from prefs, 2 shows it after a fresh login and 3 shows it after
     * logout. Other values change nothing.
     */
    private void updateLoginState(int state) {
        // State 1 is wrapped in try so that a failing pref read or image load can't crash
        // onCreate.
        switch (state) {
            case 1:
                try {
                    // This local variable shadows the loginType field, so state 1 reflects the
                    // saved prefs rather than the last login attempt. A value of 0 is what logout
                    // stores and leaves the layout as it is.
                    int loginType = ConfigPrefs.getUserLoginType(this);
                    if (loginType != 0) {
                        nameTv.setText(ConfigPrefs.getUsername(this));
                        logoutLay.setVisibility(View.VISIBLE);
                        weixinLoginLay.setVisibility(View.GONE);
                        qqLoginLay.setVisibility(View.GONE);
                        setPrivacyTipsVisible(0);
                        String iconurl = ConfigPrefs.getUserIcon(this);
                        if (iconurl != null && !iconurl.isEmpty()) {
                            Glide.with(this).load(iconurl).into(avatarIv);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // State 2 doesn't load the avatar; handler loads it right after calling this.
            case 2:
                nameTv.setText(ConfigPrefs.getUsername(this));
                logoutLay.setVisibility(View.VISIBLE);
                weixinLoginLay.setVisibility(View.GONE);
                qqLoginLay.setVisibility(View.GONE);
                setPrivacyTipsVisible(0);
                break;
            // The avatar is reset separately in onClick, because state 3 only swaps text and
            // visibility.
            case 3:
                nameTv.setText("立即登录,保存收藏网址");
                logoutLay.setVisibility(View.GONE);
                weixinLoginLay.setVisibility(View.VISIBLE);
                qqLoginLay.setVisibility(View.VISIBLE);
                setPrivacyTipsVisible(1);
                break;
        }
    }

    /**
     * responseJson and uid are filled by parseUserInfo, and nickName and iconUrl by
     * loginThirdParty. notifyLoginSuccess returns early until all four are non-empty.
     */
    private String responseJson = "", iconUrl, nickName, uid = "";
    /**
     * Stays -1 until a server reply provides collectcount; it is sent along in the success
     * message.
     */
    private int collectCount = -1;
    /**
     * Serves both tencent.login and the follow-up UserInfo request. A result without a nickname
     * gets its token and openid set on tencent and a profile request made with this same listener,
     * so onComplete runs again with the profile.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            try {
                JSONObject jsonObjectQQ = (JSONObject) o;
                jsonObjectQQ.toString();
                if (jsonObjectQQ.isNull("nickname")) {
                    tencent.setAccessToken(jsonObjectQQ.getString("access_token"), jsonObjectQQ.getString("expires_in"));
                    tencent.setOpenId(jsonObjectQQ.getString("openid"));
                    UserInfo info = new UserInfo(UserCentreActivity.this, tencent.getQQToken());
                    info.getUserInfo(this);
                }
                loginThirdParty(o.toString(), "qq");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            // An error hides the loading view and shows a toast; a cancel only hides the loading
            // view.
            loadingLay.setVisibility(View.GONE);
            Toast.makeText(UserCentreActivity.this, "登录失败请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            loadingLay.setVisibility(View.GONE);
        }
    };
    /**
     * Set to 1 for Weixin or 2 for QQ by loginThirdParty, then read by parseUserInfo for the
     * stored login type and the collect dialog.
     */
    private int loginType = 1;

    /**
     * Sends openid, gender, iconurl and name to the server as text/plain parts, with a sign built
     * by LoginManager.createSign from the user id and the user type. A missing JSON field throws
     * into the catch, so no request is sent.
     */
    private void loginThirdParty(String response, String type) {
        try {
            ImageModeStore.init(this);
            Map<String, RequestBody> args = new HashMap();
            MediaType mediaType = MediaType.parse("text/plain");
            JSONObject jsonObject = new JSONObject(response);
            String signUid = "";
            String userType = "1";
            // "0" is what logout stores, and it means no saved uid. In that case the sign is built
            // from the platform openid instead.
            signUid = ImageModeStore.getUid(this);
            if (type.equals("weixin")) {
                loginType = 1;
                args.put("openid", RequestBody.create(mediaType, jsonObject.getString("openid")));
                // Weixin sends sex as an int, which becomes its decimal string; QQ's gender is
                // already a string.
                args.put("gender", RequestBody.create(mediaType, jsonObject.getInt("sex") + ""));
                args.put("iconurl", RequestBody.create(mediaType, jsonObject.getString("headimgurl")));
                if(signUid.equals("0")){
                    signUid = jsonObject.getString("openid");
                }
                iconUrl = jsonObject.getString("headimgurl");
            } else {
                loginType = 2;
                iconUrl = jsonObject.getString("figureurl_qq_2");
                userType = "2";
                // The QQ openid comes from tencent, which qqListener set on the earlier callback,
                // not from this JSON.
                args.put("openid", RequestBody.create(mediaType, tencent.getOpenId()));
                args.put("gender", RequestBody.create(mediaType, jsonObject.getString("gender")));
                args.put("iconurl", RequestBody.create(mediaType, jsonObject.getString("figureurl_qq_2")));
                if(signUid.equals("0")){
                    signUid = tencent.getOpenId();
                }
            }
            args.put("name", RequestBody.create(mediaType, jsonObject.getString("nickname")));
            LoginManager manager = LoginManager.getInstance();
            // userType is "1" for Weixin and "2" for QQ, and it goes into both the sign and the
            // usertype query parameter.
            String identity = manager.createSign(signUid, userType);
            nickName = jsonObject.getString("nickname");
            String url = PrefsManager.getInstance().getValidDomain() + "/AppSettings.ashx?type=22&sign=" + identity + "&usertype=" + userType + "&packagename=" + getPackageName();
            // On success the reply goes to parseUserInfo; on failure the only effect is hiding the
            // loading view.
            HttpHelper.post(this, url, args, result -> parseUserInfo(result), error -> loadingLay.setVisibility(View.GONE));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private boolean isPrivacyChecked() {
        if (privacyCheckBox.isChecked()) {
            return true;
        }
        Toast.makeText(this, "请仔细阅读服务协议及隐私政策后勾选同意", Toast.LENGTH_LONG).show();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the Tencent SDK, which is how a QQ login started with
        // tencent.login reaches qqListener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }

    private void initAgreementViews() {
        registeredAgreementTv = findViewById(R.id.money_activity_registered_Agreement);
        registeredAgreementTv.setOnClickListener(this);
        userAgreementTv = findViewById(R.id.money_activity_user_Agreement);
        userAgreementTv.setOnClickListener(this);
        privacyTipsLay = findViewById(R.id.linear_privacy_tips_home);
        privacyCheckBox = findViewById(R.id.privacy_user_agreement_cb);
    }


    @Override
    public void onBackPressed() {
        // Sets the same result code 1070 as the back button in onClick, so the caller sees the
        // same result either way.
        setResult(1070, new Intent());
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the extra is read, and the Weixin listener is registered last.
        initView();
        from = getIntent().getIntExtra("from", 0);
        registerWeixinListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 单例不再持有已关闭的界面
        ThemeManager.getInstance().setWeixinAuthListener(null);
        // Also drops the cancel-logout callback, so a later dispatch can't reach this closed
        // screen.
        ActionDispatcher.getInstance().setCallback(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_centre;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_LoginWexin:
                if (!isPrivacyChecked()) {
                    break;
                }
                // Returns silently without showing the loading view when the Weixin API object is
                // null.
                if (BrowserActivity.wxApi == null) {
                    return;
                }
                if (ActivityUtils.isAppInstalled(this, "wx")) {
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    BrowserActivity.wxApi.sendReq(req);
                    // The loading view shows only after the request is sent; parseUserInfo, the
                    // handler or an error path hides it again.
                    loadingLay.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_LoginQQ:
                if (!isPrivacyChecked()) {
                    break;
                }
                if (tencent == null) {
                    return;
                }
                if (ActivityUtils.isAppInstalled(this, "qq")) {
                    tencent.login(this, "all", qqListener);
                    loadingLay.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(this, "请安装QQ客户端", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.backLay:
                setResult(1070, new Intent());
                finish();
                break;
            case R.id.logoutLay:
                // Logout is local only and makes no server call. Storing uid "0" makes the next
                // loginThirdParty sign with the platform openid.
                updateLoginState(3);
                avatarIv.setImageResource(R.drawable.user_default_avatar);
                ConfigPrefs.setUserLoginType(this, 0);
                ConfigPrefs.setUsername(this, null);
                ConfigPrefs.setUserIcon(this, null);
                ImageModeStore.setUid(this, "0");
                ConfigPrefs.setUserIsPost(this,false);
                Toast.makeText(this, "已退出登录", Toast.LENGTH_SHORT).show();
                break;
            case R.id.money_activity_registered_Agreement:
                AgreementHelper.open(this, 2, BrowserApplication.agreementConfig);
                break;
            case R.id.money_activity_user_Agreement:
                AgreementHelper.open(this, 1, BrowserApplication.agreementConfig);
                break;
        }
    }

    private void notifyLoginSuccess() {
        // Any of the four values still empty means the login is incomplete, so nothing is stored
        // and the loading view stays as it is.
        if (responseJson.isEmpty() || uid.isEmpty() || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageModeStore.setUid(getApplicationContext(), uid);
        // The no-argument Handler is bound to the looper of the thread that built the activity, so
        // the UI work in handleMessage runs there. handleMessage doesn't read obj or count.
        Message message = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("name", nickName);
        bundle.putString("iconurl", iconUrl);
        bundle.putInt("count", collectCount);
        message.obj = "weixin";
        message.setData(bundle);
        message.what = 100;
        handler.sendMessage(message);
    }

    /**
     * Code 1 completes the login. Otherwise the server's msg is shown if present and non-empty, or
     * a generic failure toast. Parse errors are only logged.
     */
    private void handleCancelLogoutResponse(String resultJson) {
        try {
            JSONObject result = new JSONObject(resultJson);
            int code = result.optInt("code", 0);
            if(code==1){
                notifyLoginSuccess();
            }else {
                if (!result.isNull("msg") && !result.getString("msg").isEmpty()) {
                    Toast.makeText(this, result.getString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "操作失败请重试", Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // Only message 100, sent by notifyLoginSuccess, is handled; other codes are
                // ignored.
                if (msg.what == 100) {
                    Bundle data = msg.getData();
                    String name = (String) data.get("name");
                    String iconurl = (String) data.get("iconurl");
                    // Name and icon are saved before updateLoginState(2), because that state reads
                    // the username back from prefs.
                    ConfigPrefs.setUsername(UserCentreActivity.this, name);
                    ConfigPrefs.setUserIcon(UserCentreActivity.this, iconurl);
                    updateLoginState(2);
                    Intent intent = new Intent();
                    intent.setAction("collection_ebrowser");
                    // Broadcasts the collection_ebrowser action once login completes.
                    sendBroadcast(intent);
                    loadingLay.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(iconurl)) {
                        Glide.with(UserCentreActivity.this).load(iconurl).into(avatarIv);
                    }
                    Toast.makeText(UserCentreActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    // Passes the from value read in onCreate, which is -1 if that hasn't run yet.
                    LoginManager.getInstance().syncUserData(1, null, UserCentreActivity.this, from);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
