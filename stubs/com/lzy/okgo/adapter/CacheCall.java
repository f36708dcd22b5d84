// Stand-in for OkGo's CacheCall (com.lzy.okgo): runs a request over okhttp, answers on the main thread.
package com.lzy.okgo.adapter;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class CacheCall<T> {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final BaseRequest request;

    public CacheCall(BaseRequest request) {
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    public void execute(StringCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        // Every call goes straight to the network; OkGo's CacheCall would first apply the
        // request's cache mode.
        CLIENT.newCall(request.generateRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(call, null, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) main.post(() -> callback.onSuccess(body, call, response));
                    else main.post(() -> callback.onError(call, response, new IOException("HTTP " + response.code())));
                } catch (IOException e) {
                    main.post(() -> callback.onError(call, response, e));
                }
            }
        });
    }
}
