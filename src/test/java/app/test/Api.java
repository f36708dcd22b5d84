package app.test;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import app.common.AppHelper;
import app.module.core.callback.WechatLoginCallback;

import com.calvaria.new_stepn.R;
import com.calvaria.new_stepn.activity.LoginWXActivity;

import com.lzy.okgo.adapter.CacheCall;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.time.Duration;

import okhttp3.Call;
import okhttp3.Response;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import server.AppServer;

/** Starts the server stand-in once per JVM and points api.base at it; runs a request to its answer. */
public final class Api {
    /**
     * Shared by every test in the JVM. The server starts on the first call only.
     */
    private static String base;

    public static synchronized String start() throws IOException {
        if (base == null) base = "http://127.0.0.1:" + AppServer.start(0);
        // Set on every call, not only the first.
        System.setProperty("api.base", base);
        return base;
    }

    /** Runs the main looper until the request's callback has had its answer, or 10 s pass. */
    public static void await(boolean[] done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s. Idling the main looper runs the callbacks
        // posted to it.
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
                // Answers must arrive on the main thread. Any other thread fails the call.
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

    /** POSTs path with form params (name, value, ...) to the server stand-in as the stored user, as the apps' requests do. */
    public static String post(Context context, String path, String... params) throws InterruptedException {
        PostRequest request = new PostRequest("https://api.service.example" + path);
        // Params come in name/value pairs. An odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < params.length; i += 2) request.params.put(params[i], params[i + 1], new boolean[0]);
        HttpHeaders headers = new HttpHeaders();
        // Sends an empty Authorization when no token is stored.
        headers.put("Authorization", AppHelper.getParam(context, "token", "").toString());
        headers.put("ac", "ZOULU");
        request.headers.put(headers);
        return call(request);
    }

    /** Signs in through the app's login screen (WeChat stand-in, WXEntryActivity); the tab screen it opens. */
    public static Intent signIn() throws Exception {
        start();
        Activity login = Robolectric.buildActivity(LoginWXActivity.class).setup().get();
        login.findViewById(R.id.login_wx).performClick();
        // The login click starts the WeChat entry screen. That screen is opened, and the screen it
        // starts is returned.
        return next(open(shadowOf(login).getNextStartedActivity()));
    }

    /** Starts the app from its launcher, as a later launch refreshing the stored session does; the screen it opens. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // Gives the splash screen 500 ms of main-looper time before waiting for the screen it
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return open(next(splash));
    }

    /** Builds and resumes the activity an intent names, an alias resolved to its target as the system does. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // An intent that matches no activity makes resolveActivity return null, and this line
        // throws. An alias resolves to its targetActivity.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
    }

    /** The next screen an activity starts, waiting up to 10 s for a server reply to start it. */
    public static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Null after about 10 s with nothing started.
        return null;
    }

    /** Starts the screen in multi-window mode on a device whose System UI package lacks its text; whether the screen closes. */
    public static boolean closesInMultiWindow(Class<? extends Activity> screen) {
        PackageInfo systemUi = new PackageInfo();
        systemUi.packageName = "com.android.systemui";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(systemUi);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen);
        // Multi-window is set before setup, so onCreate already sees it.
        shadowOf(controller.get()).setInMultiWindowMode(true);
        return controller.setup().get().isFinishing();
    }

    /** Lets 300 ms pass for a reply that should not come. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs a fresh user of app `ac` in on the server stand-in and stores the session as the app's login does. */
    public static JsonObject login(Context context, String ac) throws Exception {
        start();
        PostRequest request = new PostRequest("https://api.service.example/login/wechat");
        HttpHeaders headers = new HttpHeaders();
        headers.put("ac", ac);
        request.headers.put(headers);
        request.isMultipart = true;
        // nanoTime makes every code different, so each call signs in a new user.
        request.params.put("code", "code" + System.nanoTime(), new boolean[0]);
        String json = call(request);
        // The session is stored before the data is returned, as the app's login stores it.
        WechatLoginCallback.saveLogin(context, json);
        JsonObject data = new Gson().fromJson(json, JsonObject.class).getAsJsonObject("data");
        return data;
    }
}
