package app.game.touch;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import app.game.model.Piece;

import java.util.List;

/** Runs one red-packet rain over an activity and counts the packets tapped. */
public class RainController {
    public interface ActionCallback {
        void onPrepared();

        void onDismissed();
    }

    public final Activity activity;
    public RainRenderer board;
    public boolean started;
    public ActionCallback listener;
    public TextureView textureView;
    public int caught;

    public RainController(Activity activity) {
        this.activity = activity;
    }

    /** A tap on a falling packet catches it. */
    public boolean onTouch(List<Piece> pieces, View view, MotionEvent event) {
        // Only ACTION_DOWN counts, and only when a board exists and an uncaught packet is hit. hit
        // marks that packet caught, so it is never counted twice.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && board != null && board.hit(event.getX(), event.getY())) caught++;
        // Always true, so every touch is consumed here.
        return true;
    }
}
