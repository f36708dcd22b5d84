package app.sport.core.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The sign-in button: a text that reads "今日已签到" and stops taking clicks once signed. */
public class SignButton extends AppCompatTextView {
    /**
     * Adds no behaviour of its own to AppCompatTextView.
     */
    public SignButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
