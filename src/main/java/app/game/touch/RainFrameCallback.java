package app.game.touch;

import android.view.Choreographer;
import android.view.ViewGroup;

/** The rain's frame callback: moves and draws the board each frame; once no packet is left it takes the rain off the screen and tells the callback. */
public class RainFrameCallback implements Choreographer.FrameCallback {
    public final RainController controller;
    public final ViewGroup decorView;

    public RainFrameCallback(RainController controller, ViewGroup decorView) {
        this.controller = controller;
        this.decorView = decorView;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        RainRenderer board = controller.board;
        // Keeps reposting itself while any packet still falls. The first frame with none left ends
        // the rain.
        if (board.step()) {
            board.draw();
            Choreographer.getInstance().postFrameCallback(this);
            return;
        }
        // Teardown order: the view is removed and the surface freed, and started is cleared before
        // onDismissed so the callback may begin a new rain. The listener must be set.
        decorView.removeView(controller.textureView);
        board.release();
        controller.started = false;
        controller.listener.onDismissed();
    }
}
