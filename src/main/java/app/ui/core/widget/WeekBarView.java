package app.ui.core.widget;

import android.content.Context;

import com.haibin.calendarview.WeekBar;

/**
 * The week-day row above the run calendar.
 */
public class WeekBarView extends WeekBar {
    /**
     * Only the context constructor exists, so the view cannot be inflated from XML.
     */
    public WeekBarView(Context context) {
        super(context);
    }
}
