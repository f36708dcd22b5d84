/*
 * Exposes a HongBaoActivity to HongBaoGoldCallback through its public activity field, and
 * satisfies RainCallback with start and finish hooks that do nothing.
 */
package app.ad.banner;

import app.stepn.core.widget.view.callback.RainCallback;

import com.calvaria.new_stepn.activity.ad.HongBaoActivity;

public class HongBaoHolder implements RainCallback {
    public final HongBaoActivity activity;

    public HongBaoHolder(HongBaoActivity hongBaoActivity) {
        this.activity=hongBaoActivity;
    }
    @Override
    public void onStart() {

    }
    @Override
    public void onFinish() {

    }
}
