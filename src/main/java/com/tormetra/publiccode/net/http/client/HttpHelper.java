/*
 * Wraps one shared OkHttp client with 30-second connect, read and write timeouts for asynchronous
 * GET and multipart POST requests, plus a lazily built Retrofit service for streamed file
 * downloads. Every request goes through enqueue, which reads the body on OkHttp's worker thread
 * and posts either the body or an error text to the main thread through one Handler. Many public
 * methods are shorthands that pass null callbacks; a null callback means that outcome is dropped.
 */
package com.tormetra.publiccode.net.http.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 公共网络请求：异步 GET / 表单 POST，结果回到主线程
 */
public class HttpHelper {

    /** 请求结果（成功时为响应体文本，失败时为错误信息） */
    public interface StringCallback {
        void onResult(String result);
    }

    /** Retrofit 接口：下载文件 */
    public interface ApiService {
        @Streaming
        @GET
        retrofit2.Call<ResponseBody> getFile(@Url String url);
    }

    public static class Api {
        public final ApiService service;

        Api(ApiService service) {
            this.service = service;
        }
    }

    /**
     * Shared by all calls so connections and threads are pooled; each timeout limits one phase,
     * not the whole call.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so every callback runs on the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Api api;

    /**
     * synchronized so concurrent first calls build a single instance; later calls return the
     * cached one.
     */
    public static synchronized Api getApi(Context context) {
        if (api == null) {
            // getFile 总是传完整地址，baseUrl 只是占位
            Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/").client(client)
                    .callbackExecutor(mainHandler::post).build();
            api = new Api(retrofit.create(ApiService.class));
        }
        return api;
    }

    /** GET，成功回调 ok（HTTP 200 的响应体），失败回调 err */
    public static void getAsync(Context context, String url, StringCallback ok, StringCallback err) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL on the caller's
        // thread, before anything is queued.
        enqueue(new Request.Builder().url(url).build(), ok, err);
    }

    /** GET，只关心成功结果 */
    public static void fetchAsync(Context context, String url, StringCallback callback) {
        getAsync(context, url, callback, null);
    }

    public static void get(Context context, String url, StringCallback callback) {
        getAsync(context, url, callback, null);
    }

    public static void get(Context context, String url) {
        getAsync(context, url, null, null);
    }

    /** 只发请求，不关心结果（上报、统计） */
    public static void sendRequest(Context context, String url) {
        getAsync(context, url, null, null);
    }

    public static void sendRequest(Context context, String url, StringCallback callback) {
        getAsync(context, url, callback, null);
    }

    /** multipart 表单 POST */
    public static void post(Context context, String url, Map<String, RequestBody> params, StringCallback ok, StringCallback err) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, RequestBody> e : params.entrySet()) {
            // A null filename makes each part a plain form field; its content type comes from its
            // RequestBody.
            builder.addFormDataPart(e.getKey(), null, e.getValue());
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), ok, err);
    }

    public static void postMultipart(Context context, String url, Map<String, RequestBody> params, StringCallback callback) {
        post(context, url, params, callback, null);
    }

    private static void enqueue(Request request, final StringCallback ok, final StringCallback err) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into "null", so err always receives a
                // non-null string.
                deliver(err, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The whole body is read here on the OkHttp thread before posting; a missing
                    // body counts as "".
                    String body = response.body() == null ? "" : response.body().string();
                    // isSuccessful covers codes 200 to 299, so a 204 reaches ok with "" while a
                    // 404 reaches err as "HTTP 404".
                    if (response.isSuccessful()) {
                        deliver(ok, body);
                    } else {
                        deliver(err, "HTTP " + response.code());
                    }
                } finally {
                    // Closing in finally releases the connection even if reading the body throws.
                    response.close();
                }
            }
        });
    }

    private static void deliver(final StringCallback cb, final String result) {
        if (cb != null) {
            // Posting means callbacks never run inline, even when the response arrives while on
            // the main thread.
            mainHandler.post(() -> cb.onResult(result));
        }
    }
}
