/*
 * On a chosen dislike reason, logs the close, takes the second DateFragment banner's view out of
 * bannerLayoutTwo and destroys that ad. Cancel and show do nothing.
 */
package app.ui.listener;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.dati.fragment.DateFragment;

public class DateSecondaryDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final DateFragment fragment;

    public DateSecondaryDislikeCallback(DateFragment dateFragment) {
        this.fragment=dateFragment;

    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {

        Log.e("DateFragment","banner closed");
        // Acts on bannerAdTwo, the ad that DateSecondaryExpressAdLoader stored. The view is
        // removed before the ad is destroyed.
        fragment.bannerLayoutTwo.removeView(fragment.bannerAdTwo.getExpressAdView());
        fragment.bannerAdTwo.destroy();

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }


}
