/*
 * A plain AppCompat check box with just the constructor that layouts inflate with; it adds no
 * behaviour.
 */
package app.main.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A check mark view. */
public class CheckableView extends AppCompatCheckBox {
    public CheckableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
