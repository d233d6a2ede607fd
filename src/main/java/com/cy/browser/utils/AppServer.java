/*
 * Talks to the app's backend: it finds a reachable API domain and posts device and install details
 * to a settings endpoint. requestValidDomain first tries the domain saved in PrefsManager and on
 * failure walks apiDomains in order. When a domain answers after a failure, it is saved, so later
 * calls start there. requestSettings reads that saved domain and posts text fields to
 * AppSettings.ashx with the given type; for type 5959 it also sends a GET built from UrlConfig and
 * buildDeviceParams. The only state the two paths share is the validdomain preference.
 */
package com.cy.browser.utils;

import android.content.Context;

import com.cy.browser.settings.PrefsManager;
import com.tormetra.publiccode.net.http.client.HttpHelper;
import com.tormetra.publiccode.util.ActivityUtils;
import com.tormetra.publiccode.util.ErrorReporter;
import com.tormetra.publiccode.util.ImageModeStore;
import com.tormetra.publiccode.util.UrlConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AppServer {

    /**
     * Ordered fallback list; index 0 is the default valid domain, and pickDomain tries the entries
     * in this order.
     */
    public static String[] apiDomains = {
            "https://api1.example",
            "https://api2.example",
            "https://api3.example"};

    /**
     * Returns the first apiDomains entry not yet in domainList, or "" once every entry has been
     * tried, which ends the retry loop. Example: with only api2 checked it returns api1; with all
     * three checked it returns "".
     */
    private static String pickDomain(ArrayList domainList) {
        String domain = "";

        for (int i = 0; i < apiDomains.length; i++) {
            if (!domainList.contains(apiDomains[i])) {
                domain = apiDomains[i];
                break;
            }
        }

        return domain;
    }

    public static void requestValidDomain(final String uri, final ResultCallback resultCallback) {
        // Runs on the shared thread pool, so resultCallback is invoked on that pool thread rather
        // than the caller's.
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                String domain = PrefsManager.getInstance().getValidDomain();
                // 3000 ms applies to both connecting and reading, for each domain tried.
                int timeout = 3000;

                ArrayList checkedDomainList = new ArrayList();
                int failedCount = 0;
                // Stops once a 200 response has been read or pickDomain runs out of domains.
                // Trace: saved api1 fails, so failedCount becomes 1 and api2 is tried; api2
                // answers 200, so it is saved as validdomain and its body is returned.
                while (result.equals("") && !domain.equals("")) {
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(domain + uri);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setConnectTimeout(timeout);
                        conn.setReadTimeout(timeout);
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            // Saving only after a failure leaves the preference untouched when the
                            // saved domain already works.
                            if (failedCount > 0) {
                                PrefsManager.getInstance().saveString("validdomain", domain);
                            }
                            InputStream inputStream = conn.getInputStream();
                            byte[] data = readStream(inputStream);
                            inputStream.close();
                            result = new String(data, "UTF-8");
                            break;
                        } else {
                            // Non-200 responses and exceptions are handled alike: the domain is
                            // marked checked and the next untried one is picked.
                            failedCount++;
                            checkedDomainList.add(domain);
                            domain = pickDomain(checkedDomainList);
                        }
                    } catch (Exception e) {
                        failedCount++;
                        checkedDomainList.add(domain);
                        domain = pickDomain(checkedDomainList);
                        e.printStackTrace();
                    } finally {
                        // Releases the connection on every path, including the successful break.
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

                // result is "" when no domain returned 200.
                if (resultCallback != null) {
                    resultCallback.onResult(result);
                }
            }
        });
    }

    /**
     * Copies the whole stream in 4 KB chunks until read returns -1; the caller closes the stream.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int len = 0;
        byte buf[] = new byte[1024 * 4];
        while ((len = inputStream.read(buf)) != -1) {
            outputStream.write(buf, 0, len);
        }

        return outputStream.toByteArray();
    }

    /**
     * 联网向服务端设置一些属性.
     */
    public static void fetchSettings(Context context) {
        // Sends settings type 59; requestSettings adds its extra GET only for type 5959.
        requestSettings(context, 59);
    }

    /**
     * Builds a query-string suffix beginning with "&" for devopen, mac, androidid and imei;
     * devopen is 1 when isDevOptionsOpen returns true, else 0, and the other values are inserted
     * as returned.
     */
    public static String buildDeviceParams(final Context context) {
        boolean rooted = ActivityUtils.isDevOptionsOpen(context, false);
        String mac = ActivityUtils.getMac(context);
        String androidid = ActivityUtils.getAndroidId(context);
        String imei = ActivityUtils.getImei(context);
        String devopen = rooted ? "1" : "0";
        return "&devopen=" + devopen + "&mac=" + mac + "&androidid=" + androidid + "&imei=" + imei;
    }

    public static void requestSettings(final Context context, final int settingType) {
        try {
            String channel = ActivityUtils.getChannel(context);
            String packageName = context.getPackageName();
            boolean rooted = ActivityUtils.isDevOptionsOpen(context, false);

            // Every field is a text/plain RequestBody keyed by its form name.
            Map<String, RequestBody> params = new HashMap<>();
            MediaType fileType = MediaType.parse("text/plain");

            params.put("useragent", RequestBody.create(fileType, ActivityUtils.getUserAgent(context)));
            params.put("channel", RequestBody.create(fileType, channel));
            params.put("packagename", RequestBody.create(fileType, packageName));
            // rooted holds the isDevOptionsOpen result and is sent as 1 or 0.
            params.put("devopen", RequestBody.create(fileType, rooted ? "1" : "0"));

            String oaid = ImageModeStore.getOaid(context);
            String mac = ActivityUtils.getMac(context);
            String androidid = ActivityUtils.getAndroidId(context);
            String imei = ActivityUtils.getImei(context);
            String deviceid = ActivityUtils.getDeviceId(context);
            params.put("oaid", RequestBody.create(fileType, oaid));
            params.put("mac", RequestBody.create(fileType, mac));
            params.put("androidid", RequestBody.create(fileType, androidid));
            params.put("imei", RequestBody.create(fileType, imei));
            params.put("deviceid", RequestBody.create(fileType, deviceid));

            String validDomain = PrefsManager.getInstance().getValidDomain();
            // Example: settingType 59 gives the saved domain followed by
            // /AppSettings.ashx?type=59.
            String requestURI = validDomain + "/AppSettings.ashx?type=" + settingType;

            HttpHelper.post(context, requestURI, params, null, null);

            // Only type 5959 also sends a GET, which appends the channel and the buildDeviceParams
            // suffix to the browseragree URL from UrlConfig.
            if (settingType == 5959) {
                requestURI = UrlConfig.getUrl(context, "browseragree") + "&channel=" + channel + buildDeviceParams(context);
                HttpHelper.get(context, requestURI);
            }

        } catch (Exception e) {
            // Any exception from building or sending is reported and swallowed, so callers get no
            // error signal.
            ErrorReporter.report(context, e);
            e.printStackTrace();
        }
    }
}
