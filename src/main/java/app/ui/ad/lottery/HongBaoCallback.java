package app.ui.ad.lottery;

import com.calvaria.new_stepn.activity.ad.HongBaoActivity;

import app.stepn.core.widget.view.callback.StepCallback;

/**
 * Step callback holding the HongBaoActivity; start and finish are deliberately no-ops.
 */
public class HongBaoCallback implements StepCallback {
    public final HongBaoActivity activity;
    
    public HongBaoCallback(HongBaoActivity activity) {
        this.activity = activity;
    }
    
    
    
    @Override
    public void onStart() {
    
    }
    
    @Override
    public void onFinish() {
    
    }
}
