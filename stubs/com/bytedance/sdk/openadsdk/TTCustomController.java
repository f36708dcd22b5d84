// Stand-in for Pangle/CSJ's privacy controller TTCustomController (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public abstract boolean alist();
}
