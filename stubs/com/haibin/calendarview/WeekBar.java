// Stand-in for haibin CalendarView's WeekBar: the row of weekday names above the month.
package com.haibin.calendarview;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class WeekBar extends LinearLayout {
    private static final String NAMES = "日一二三四五六";

    public WeekBar(Context context) {
        super(context);
        for (int i = 0; i < 7; i++) {
            TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER);
            t.setPadding(0, 8, 0, 8);
            addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        onWeekStartChange(java.util.Calendar.SUNDAY);
    }

    /** weekStart: java.util.Calendar.SUNDAY, MONDAY, ... */
    protected void onWeekStartChange(int weekStart) {
        for (int i = 0; i < 7; i++) {
            ((TextView) getChildAt(i)).setText(String.valueOf(NAMES.charAt((weekStart - 1 + i) % 7)));
        }
    }
}
