// Stand-in for OkGo's StringCallback (com.lzy.okgo): gets the reply body as a String on the main thread.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback<T> {
    public abstract void onSuccess(T body, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
