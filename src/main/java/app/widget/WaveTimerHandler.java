package app.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that WaterWaveView sends message 0 to on start and clears on stop: while the view runs,
 * each message redraws it and schedules the next frame.
 */
public class WaveTimerHandler extends Handler {
    private final WaterWaveView view;

    public WaveTimerHandler(WaterWaveView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (view.running) {
            view.invalidate();
            sendEmptyMessageDelayed(0, 30);
        }
    }
}
