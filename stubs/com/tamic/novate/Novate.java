// Stand-in for Novate (not served): a small working replacement with the members this app calls.
package com.tamic.novate;

import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.callback.ResponseCallback;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends on OkHttp's dispatcher and answers on the main thread. A url that does not start with
 * "http" is taken relative to the base url.
 */
public final class Novate {
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String baseUrl;

    private Novate(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** 表单POST */
    public <T> void rxPost(String url, Map<String, Object> maps, ResponseCallback<T, ResponseBody> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : maps.entrySet()) {
            form.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        execute(new Request.Builder().url(fullUrl(url)).post(form.build()).build(), callBack);
    }

    /** GET，参数拼在地址后 */
    public <T> void rxGet(String url, Map<String, Object> maps, ResponseCallback<T, ResponseBody> callBack) {
        HttpUrl.Builder httpUrl = HttpUrl.get(fullUrl(url)).newBuilder();
        for (Map.Entry<String, Object> entry : maps.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        execute(new Request.Builder().url(httpUrl.build()).get().build(), callBack);
    }

    private String fullUrl(String url) {
        return url.startsWith("http") ? url : baseUrl + url;
    }

    private <T> void execute(Request request, final ResponseCallback<T, ResponseBody> callBack) {
        final Object tag = request.url().toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart(tag);
            }
        });
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(tag, new Throwable(e, 0), callBack);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        error(tag, new Throwable(new IOException("HTTP " + response.code() + " " + response.message()), response.code()), callBack);
                        return;
                    }
                    final T result = callBack.onHandleResponse(response.body());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onNext(tag, result);
                            callBack.onCompleted(tag);
                        }
                    });
                } catch (Exception e) {
                    error(tag, new Throwable(e, response.code()), callBack);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void error(final Object tag, final Throwable e, final ResponseCallback<T, ResponseBody> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(tag, e);
                callBack.onCompleted(tag);
            }
        });
    }

    /**
     * This stub's Builder needs no Context, and build() accepts any baseUrl, including the empty
     * default. Novate's Builder is built from a Context.
     */
    public static final class Builder {
        private String baseUrl = "";

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Novate build() {
            return new Novate(baseUrl);
        }
    }
}
