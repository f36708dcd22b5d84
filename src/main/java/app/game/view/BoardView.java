package app.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The backdrop view of the cash result screen. */
public class BoardView extends View {
    /**
     * A plain View; it draws only what the layout gives it, such as a background.
     */
    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
