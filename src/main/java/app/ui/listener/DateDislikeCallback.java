/*
 * On a chosen dislike reason, logs the close, takes the first DateFragment banner's view out of
 * bannerLayoutOne and destroys that ad. Cancel and show do nothing.
 */
package app.ui.listener;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.dati.fragment.DateFragment;

public class DateDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final DateFragment fragment;

    public DateDislikeCallback(DateFragment dateFragment) {
        this.fragment = dateFragment;
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {

        Log.e("DateFragment","banner closed");
        // Acts on bannerAdOne, the ad that DateExpressAdLoader stored. The view is removed before
        // the ad is destroyed.
        fragment.bannerLayoutOne.removeView(fragment.bannerAdOne.getExpressAdView());
        fragment.bannerAdOne.destroy();

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }


}
