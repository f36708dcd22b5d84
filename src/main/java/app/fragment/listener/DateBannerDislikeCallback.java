package app.fragment.listener;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.dati.fragment.DateFragment;

/**
 * Handles the dislike choice for the first banner by destroying bannerAdOne.
 */
public class DateBannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final DateFragment dateFragment;

    public DateBannerDislikeCallback(DateFragment fragment) {
        this.dateFragment = fragment;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String msg, boolean enforce) {
        Log.e("DateFragment", "banner closed");
        // Assumes bannerAdOne is still set; the view stays in bannerLayoutOne, only the ad is
        // destroyed.
        dateFragment.bannerAdOne.destroy();
    }

    /**
     * {@inheritDoc}
     *
     * 点击的 取消 按钮时回调
     */
    @Override
    public void onCancel() {}
}
