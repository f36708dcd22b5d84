/*
 * Switch whose checked changes, from the user or from setOpened, are forwarded to an
 * OnSwitchListener.
 */
package app.sport.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** On/off switch that reports each change to its OnSwitchListener. */
public class SwitchView extends SwitchCompat {
    public interface OnSwitchListener {
        void onSwitchOn();

        void onSwitchOff();
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpened(boolean opened) {
        setChecked(opened);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        // Replaces any OnCheckedChangeListener already set. The listener fires only on an actual
        // change, so setOpened with the current state calls nothing.
        setOnCheckedChangeListener((button, on) -> {
            if (on) listener.onSwitchOn();
            else listener.onSwitchOff();
        });
    }
}
