package com.tools.okhttp.manager;

import android.content.Context;
import android.net.Uri;

import com.tools.Constant.GlobalFied;
import com.tools.okhttp.builder.CommonBuilder;
import com.tools.okhttp.builder.FileBuilder;
import com.tools.okhttp.builder.JsonBuilder;
import com.tools.okhttp.callback.MyCallBack;
import com.tools.sharepf.SharedHepler;
import com.tools.widgets.LordingProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Every request of the app. Each one carries the stored token, and the system property api.base
 * (e.g. http://127.0.0.1:8089), when set, sends it to that scheme, host and port, keeping its path
 * and query. Callbacks run on the main thread; a cancelled call gets none. showDialog shows a
 * loading dialog while the call runs.
 */
public final class OkHttpUtil {

    /**
     * The one client. Its dispatcher tells whether any call is still queued or running.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(GlobalFied.HTTP_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(GlobalFied.HTTP_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(GlobalFied.HTTP_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    /**
     * params go into the query, after a "?" that is added when the url has none.
     */
    public static void get(Context context, String url, Map<String, String> headers, Map<String, String> params,
                           String tag, MyCallBack callBack, boolean showDialog) {
        StringBuilder sb = new StringBuilder(url);
        if (!url.contains("?")) {
            sb.append('?');
        }
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.charAt(sb.length() - 1) != '?') {
                    sb.append('&');
                }
                sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
            }
        }
        execute(context, new CommonBuilder().method("GET").url(sb.toString()).headers(headers).tag(tag).build(),
                callBack, showDialog);
    }

    public static void postJson(Context context, String url, Map<String, String> headers, String json,
                                String tag, MyCallBack callBack, boolean showDialog) {
        execute(context, new JsonBuilder().json(json).url(url).headers(headers).tag(tag).build(), callBack, showDialog);
    }

    /**
     * A form POST; a null value is left out.
     */
    public static void post(Context context, String url, Map<String, String> headers, Map<String, String> params,
                            String tag, MyCallBack callBack, boolean showDialog) {
        execute(context, new CommonBuilder().method("POST").params(params).url(url).headers(headers).tag(tag).build(),
                callBack, showDialog);
    }

    /**
     * Any method. data is sent as JSON unless body is given; for DELETE the param values become
     * path segments.
     */
    public static void commonMethod(Context context, String method, String url, Map<String, String> params,
                                    Map<String, String> headers, String data, RequestBody body, String tag,
                                    MyCallBack callBack, boolean showDialog) {
        execute(context, new CommonBuilder().method(method).params(params).requestBody(data).requestBody(body)
                .url(url).headers(headers).tag(tag).build(), callBack, showDialog);
    }

    /**
     * A multipart POST of params, json and files[i] named names[i], files of the given media type.
     */
    public static void uploadFile(Context context, String url, Map<String, String> headers, Map<String, String> params,
                                  String json, List<String> names, List<File> files, String mediaType, String tag,
                                  MyCallBack callBack, boolean showDialog) {
        execute(context, new FileBuilder().params(params).json(json).fileNames(names).files(files)
                .mediaType(MediaType.parse(mediaType)).url(url).headers(headers).tag(tag).build(), callBack, showDialog);
    }

    /**
     * Cancels the queued and running calls of this tag; their callbacks are not called.
     */
    public static void cancelRequest(String tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private static <T> void execute(Context context, Request request, final MyCallBack<T> callBack, boolean showDialog) {
        Request.Builder builder = request.newBuilder().header("token", SharedHepler.getString("token", ""));
        String base = System.getProperty("api.base");
        if (base != null) {
            HttpUrl to = HttpUrl.parse(base);
            builder.url(request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build());
        }
        final LordingProgressBar dialog = showDialog ? new LordingProgressBar(context) : null;
        if (dialog != null) {
            dialog.showImageAlone();
        }
        callBack.onBefore();
        mOkHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    deliver(call, callBack.onBackground(response), null);
                } catch (Exception e) {
                    deliver(call, null, e);
                } finally {
                    response.close();
                }
            }

            private void deliver(final Call call, final T result, final Exception e) {
                PostMainTheard.getInstance().execute(() -> {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    if (e == null) {
                        callBack.onResult(result);
                    } else {
                        callBack.onError(call, e);
                    }
                    callBack.onAfter();
                });
            }
        });
    }
}
