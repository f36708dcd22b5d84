/*
 * Handles the dislike dialog of DateFragment's second banner. Choosing any option logs the close
 * and destroys bannerAdTwo, while showing or cancelling the dialog does nothing.
 */
package app.fragment.callback;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.dati.fragment.DateFragment;

public class DateSecondBannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback{
    public final DateFragment fragment;

    public DateSecondBannerDislikeCallback(DateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
    }

    /**
     * The position, value and enforce arguments are not read, so every selection ends in destroy.
     */
    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Log.e("DateFragment", "banner closed");
        // Relies on bannerAdTwo having been assigned by DateSecondBannerLoadListener; null
        // would throw.
        fragment.bannerAdTwo.destroy();
    }

    @Override
    public void onCancel() {

    }
}
