package app.stepn.core.widget.view.callback;

/** Told when the red-packet rain starts and when its last packet has fallen. */
public interface RainCallback {
    void onStart();

    void onFinish();
}
