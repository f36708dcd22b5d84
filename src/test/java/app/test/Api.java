package app.test;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.common.AppHelper;

import com.lzy.okgo.adapter.CacheCall;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;
import server.AppServer;

/** Starts the server stand-in once per JVM and points api.base at it; runs a request to its answer. */
public final class Api {
    private static String base;

    public static synchronized String start() throws IOException {
        if (base == null) base = "http://127.0.0.1:" + AppServer.start(0);
        System.setProperty("api.base", base);
        return base;
    }

    /** Runs the main looper until the request's callback has had its answer, or 10 s pass. */
    public static void await(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!done[0]) throw new AssertionError("no answer from the server stand-in");
    }

    /** The body the server answered, as the client's callback got it on the main thread. */
    public static String call(BaseRequest request) throws InterruptedException {
        String[] body = new String[1];
        boolean[] done = new boolean[1];
        StringCallback<String> callback = new StringCallback<String>() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                if (Looper.myLooper() != Looper.getMainLooper()) throw new AssertionError("answer off the main thread");
                body[0] = s;
                done[0] = true;
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                throw new AssertionError(e);
            }
        };
        request.mCallback = callback;
        new CacheCall<String>(request).execute(callback);
        await(done);
        return body[0];
    }

    /** Signs a fresh user of app `ac` in on the server stand-in and stores its tokens and id as a login does. */
    public static JsonObject login(Context context, String ac) throws Exception {
        start();
        PostRequest request = new PostRequest("https://api.service.example/login/wechat");
        HttpHeaders headers = new HttpHeaders();
        headers.put("ac", ac);
        request.headers.put(headers);
        request.isMultipart = true;
        request.params.put("code", "code" + System.nanoTime(), new boolean[0]);
        JsonObject data = new Gson().fromJson(call(request), JsonObject.class).getAsJsonObject("data");
        AppHelper.setParam(context, "token", data.get("token").getAsString());
        AppHelper.setParam(context, "refresh_token", data.get("refresh_token").getAsString());
        AppHelper.setParam(context, "userId", data.get("userId").getAsString());
        return data;
    }
}
