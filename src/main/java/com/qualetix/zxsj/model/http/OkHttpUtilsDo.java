/*
 * Sends GET and POST requests through the OkHttpUtils library after encrypting the JSON text with
 * SymmetricEncoder, and reports the outcome through the CallBack interface. One shared instance is
 * reached through getInstance. doGet and doPost each put the encrypted text under the "parameter"
 * key. They forward success as the raw response string and failure as the exception message.
 */
package com.qualetix.zxsj.model.http;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualetix.zxsj.utils.Logger;
import com.qualetix.zxsj.utils.encryp.SymmetricEncoder;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUtilsDo {
    /**
     * volatile makes the instance written inside the lock visible to threads that pass the first,
     * unlocked null check.
     */
    private static volatile OkHttpUtilsDo instance;

    private Handler handler = new Handler();

    private OkHttpUtilsDo() {
    }

    public static OkHttpUtilsDo getInstance() {
        if (instance == null) {
            // The lock is the OkHttpUtils class object. The second null check stops two threads
            // that both saw null from each building an instance.
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtilsDo();
                }
            }
        }
        return instance;
    }

    private final OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
            .addInterceptor(new Logger())
            .build();


    /**
     * json must not be null, because json.toString() is called on it before anything is sent.
     */
    public void doGet(String url, String json, final CallBack callBack) {
        // The request carries only the encrypted form of json, under the single key "parameter".
        String parameter = SymmetricEncoder.AESEncode(null, json.toString());
        OkHttpUtils
                .get().url(url)
                .addParams("parameter", parameter)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // e.getMessage() may be null, so onFailure can receive null.
                        callBack.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.onSuccess(response);
                    }
                });
    }

    public void doPost(Context context, String url, String json, final CallBack callBack) {
        // As in doGet, json must not be null, and only the encrypted text is sent and logged
        // below.
        String parameter = SymmetricEncoder.AESEncode(null, json.toString());
        Log.e("发出数据-链接:", url);
        Log.e("发出数据-加密数据:", parameter);
        OkHttpUtils.post()
                .url(url)
                .addParams("parameter", parameter)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callBack.onFailure(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callBack.onSuccess(response);
                    }
                });
    }

    public interface CallBack {
        void onFailure(String message);

        void onSuccess(String response);
    }
}
