// Stand-in for Pangle/CSJ's TTAdSdk (com.bytedance.sdk.openadsdk): init keeps its settings; hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    public static TTAdConfig config;

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.config = config;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
