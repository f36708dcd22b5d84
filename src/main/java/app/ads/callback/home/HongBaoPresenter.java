package app.ads.callback.home;

import com.calvaria.kuai.activity.ad.HongBaoActivity;
import app.game.touch.TouchHandler;

/**
 * Holds the HongBaoActivity for reward callbacks. Both touch callbacks do nothing.
 */
public class HongBaoPresenter implements TouchHandler.ActionCallback {

    public final HongBaoActivity activity;
    public HongBaoPresenter(HongBaoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPrepared() {

    }

    @Override
    public void onDismissed() {

    }
}
