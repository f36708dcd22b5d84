// Stand-in for Pangle/CSJ's TTAdSdk (com.bytedance.sdk.openadsdk): hands out the ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
