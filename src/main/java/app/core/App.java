package app.core;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The apps' Application: holds the WeChat API that login sends through and WXEntryActivity reads.
 */
public class App extends Application {
    public static final String WX_APP_ID = "wx_app_id";
    public static App instance;
    public static IWXAPI wxApi;

    public static App on() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so on() returns this app to any component created later.
        instance = this;
        // wxApi stays null until this runs, and WeChat calls made before it have no API to use.
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }
}
