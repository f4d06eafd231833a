/*
 * OkHttp interceptor that logs each request's method and URL before passing it on, then logs the
 * response code with the same URL.
 */
package com.qualetix.zxsj.utils;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 拦截器：打印请求地址和返回码
 */
public class Logger implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d("OkHttp", request.method() + " " + request.url());
        // Hands the request to the rest of the chain. If this throws IOException, it propagates
        // and the second log line is not written.
        Response response = chain.proceed(request);
        Log.d("OkHttp", response.code() + " " + request.url());
        return response;
    }
}
