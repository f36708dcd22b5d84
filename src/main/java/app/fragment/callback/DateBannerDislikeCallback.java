package app.fragment.callback;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.dati.fragment.DateFragment;

/**
 * Destroys the first banner when the user picks a dislike reason.
 */
public class DateBannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback{
    public final DateFragment fragment;

    public DateBannerDislikeCallback(DateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        Log.e("DateFragment", "banner closed");
        // Assumes bannerAdOne was set by the load listener; a null ad would throw here.
        fragment.bannerAdOne.destroy();
    }

    @Override
    public void onCancel() {

    }
}
