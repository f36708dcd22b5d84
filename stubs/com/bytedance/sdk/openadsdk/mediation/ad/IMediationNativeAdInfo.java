// Stand-in for Pangle/CSJ's IMediationNativeAdInfo (com.bytedance.sdk.openadsdk.mediation.ad).
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IMediationNativeAdInfo {
    boolean hasDislike();

    MediationAdDislike getDislikeDialog(Activity activity);

    MediationNativeAdAppInfo getNativeAdAppInfo();

    void registerView(Activity activity, ViewGroup root, List<View> clickViews, List<View> creativeViews, List<View> directDownloadViews, MediationViewBinder binder);

    String getTitle();

    String getDescription();

    String getSource();

    String getIconUrl();

    int getInteractionType();

    String getActionText();

    int getAdImageMode();

    String getImageUrl();

    List<String> getImageList();
}
