package app.test;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lzy.okgo.adapter.CacheCall;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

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
}
