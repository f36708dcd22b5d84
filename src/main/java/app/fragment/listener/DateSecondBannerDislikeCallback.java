package app.fragment.listener;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.calvaria.dati.fragment.DateFragment;

/**
 * Destroys bannerAdTwo when the user picks a dislike reason on the second banner.
 */
public class DateSecondBannerDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final DateFragment dateFragment;

    public DateSecondBannerDislikeCallback(DateFragment fragment) {
        this.dateFragment = fragment;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onSelected(int position, String msg, boolean enforce) {
        Log.e("DateFragment", "banner closed");
        // bannerAdTwo must be non-null here; the view is left in bannerLayoutTwo.
        dateFragment.bannerAdTwo.destroy();
    }

    /**
     * {@inheritDoc}
     *
     * 点击的 取消 按钮时回调
     */
    @Override
    public void onCancel() {}
}
