package com.sport.core.widget.rain;

import android.view.ViewGroup;

/** Ends the rain on the main thread once its last packet is down: removes the touch layer, tells the listener. */
public class RainFrameCallback {
    public final GiftRainManager manager;
    public final ViewGroup decorView;

    public RainFrameCallback(GiftRainManager manager, ViewGroup decorView) {
        this.manager = manager;
        this.decorView = decorView;
    }

    public void onRainEnd() {
        // Called on the renderer's thread. The post moves the view removal and the callback onto
        // the main thread, and started is false before onFinish runs.
        decorView.post(() -> {
            decorView.removeView(manager.textureView);
            manager.started = false;
            if (manager.callback != null) manager.callback.onFinish();
        });
    }
}
