package app.widget;

import android.os.Handler;

/**
 * Handler that WaterWaveView sends message 0 to on start and clears on stop.
 */
public class WaveTimerHandler extends Handler {
}
