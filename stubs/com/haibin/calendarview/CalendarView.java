// Stand-in for haibin CalendarView's CalendarView: a month of real dates with lunar days under a WeekBar, scheme marks,
// tap to select, swipe to page months, and a year view of twelve months.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * Never called here, since this stub has no minimum or maximum date range to leave, unlike
         * the library.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private static final String LUNAR_MONTHS = "正二三四五六七八九十冬腊", DIGITS = "一二三四五六七八九十";
    private final int curYear, curMonth, curDay;
    private int year, month, weekStart = java.util.Calendar.SUNDAY;
    private Calendar selected;
    private Map<String, Calendar> schemeDates = new HashMap<>();
    private boolean yearMode, weekMode;
    private WeekBar weekBar;
    private final MonthView monthView;
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = year = now.get(java.util.Calendar.YEAR);
        curMonth = month = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        selected = makeCalendar(curYear, curMonth, curDay);
        addView(weekBar = new WeekBar(context));
        addView(monthView = new MonthView(context));
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setWeekStarWithMon() {
        weekStart = java.util.Calendar.MONDAY;
        weekBar.onWeekStartChange(weekStart);
        monthView.invalidate();
    }

    public void setWeekBar(Class<? extends WeekBar> cls) {
        try {
            WeekBar bar = cls.getConstructor(Context.class).newInstance(getContext());
            removeView(weekBar);
            addView(weekBar = bar, 0);
            bar.onWeekStartChange(weekStart);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Marks the days of the map's values; the keys are the days' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        this.schemeDates = schemeDates;
        selected = makeCalendar(selected.getYear(), selected.getMonth(), selected.getDay());
        monthView.invalidate();
    }

    /** The listener is told the current selection at once, as not clicked. */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
        if (listener != null) listener.onCalendarSelect(selected, false);
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void showYearSelectLayout(int year) {
        setYearMode(true);
        show(year, month);
    }

    public void scrollToCurrent() {
        setYearMode(false);
        pageTo(curYear, curMonth);
    }

    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        monthView.requestLayout();
    }

    private void setYearMode(boolean yearMode) {
        this.yearMode = yearMode;
        weekBar.setVisibility(yearMode ? GONE : VISIBLE);
        monthView.requestLayout();
    }

    private void show(int year, int month) {
        boolean yearChanged = year != this.year;
        this.year = year;
        this.month = month;
        monthView.requestLayout();
        monthView.invalidate();
        if (yearChanged && yearListener != null) yearListener.onYearChange(year);
    }

    /** Shows a month and selects today in it, or else its first day. */
    private void pageTo(int year, int month) {
        show(year, month);
        select(makeCalendar(year, month, year == curYear && month == curMonth ? curDay : 1), false);
    }

    private void select(Calendar calendar, boolean isClick) {
        selected = calendar;
        monthView.invalidate();
        if (selectListener != null) selectListener.onCalendarSelect(calendar, isClick);
    }

    private Calendar makeCalendar(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        int lm = lunar.get(ChineseCalendar.MONTH), ld = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // Always the lunar day or month here, while the library puts festival and solar-term names
        // in this text on those days.
        c.setLunar(ld == 1 ? (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + LUNAR_MONTHS.charAt(lm) + "月"
                : ld % 10 == 0 ? (ld == 10 ? "初" : DIGITS.charAt(ld / 10 - 1)) + "十"
                : "初十廿三".charAt(ld / 10) + "" + DIGITS.charAt(ld % 10 - 1));
        Calendar scheme = schemeDates.get(c.toString());
        if (scheme != null) {
            c.setSchemeColor(scheme.getSchemeColor());
            c.setScheme(scheme.getScheme());
            c.schemes.addAll(scheme.schemes);
        }
        return c;
    }

    private class MonthView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp = getResources().getDisplayMetrics().density, cellHeight = 52 * dp;
        private final GestureDetector gestures;

        MonthView(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    tap(e.getX(), e.getY());
                    return true;
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                    if (Math.abs(vx) <= Math.abs(vy)) return false;
                    int step = vx < 0 ? 1 : -1;
                    if (yearMode) show(year + step, month);
                    else pageTo(month + step > 12 ? year + 1 : month + step < 1 ? year - 1 : year, (month + step + 11) % 12 + 1);
                    return true;
                }
            });
        }

        private int offset() {
            return (new GregorianCalendar(year, month - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        }

        private int days() {
            return new GregorianCalendar(year, month - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        }

        /** In week mode only the row of the selected day is shown. */
        private int firstRow() {
            boolean here = selected.getYear() == year && selected.getMonth() == month;
            return weekMode ? (offset() + (here ? selected.getDay() : 1) - 1) / 7 : 0;
        }

        private int rows() {
            // Only this month's days are drawn, in as many rows as they need, while the library by
            // default shows six rows that include the neighbouring months' days.
            return yearMode ? 4 : weekMode ? 1 : (offset() + days() + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), (int) (rows() * cellHeight));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return gestures.onTouchEvent(event);
        }

        private void tap(float x, float y) {
            int row = (int) (y / cellHeight);
            if (yearMode) {
                int m = row * 3 + (int) (x * 3 / getWidth()) + 1;
                if (m < 1 || m > 12) return;
                setYearMode(false);
                pageTo(year, m);
                return;
            }
            int day = (row + firstRow()) * 7 + (int) (x * 7 / getWidth()) - offset() + 1;
            if (day >= 1 && day <= days()) select(makeCalendar(year, month, day), true);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (yearMode) {
                float w = getWidth() / 3f;
                paint.setTextSize(16 * dp);
                for (int m = 1; m <= 12; m++) {
                    paint.setColor(m == month ? Color.rgb(0x3F, 0x51, 0xB5) : Color.DKGRAY);
                    // Month names only, while the library's year view draws a small grid of days
                    // for each month.
                    canvas.drawText(m + "月", ((m - 1) % 3 + 0.5f) * w, ((m - 1) / 3 + 0.55f) * cellHeight, paint);
                }
                return;
            }
            float w = getWidth() / 7f;
            int offset = offset(), first = firstRow();
            for (int day = 1; day <= days(); day++) {
                int cell = offset + day - 1, row = cell / 7 - first;
                if (row < 0 || row >= rows()) continue;
                Calendar c = makeCalendar(year, month, day);
                float x = (cell % 7 + 0.5f) * w, y = row * cellHeight;
                boolean isSelected = c.toString().equals(selected.toString());
                if (isSelected) {
                    paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
                    canvas.drawCircle(x, y + cellHeight / 2, cellHeight * 0.45f, paint);
                }
                if (c.hasScheme()) {
                    paint.setColor(c.getSchemeColor());
                    canvas.drawCircle(x + w * 0.3f, y + 9 * dp, 7 * dp, paint);
                    paint.setColor(Color.WHITE);
                    paint.setTextSize(9 * dp);
                    canvas.drawText(c.getScheme() == null ? "" : c.getScheme(), x + w * 0.3f, y + 12 * dp, paint);
                }
                boolean today = year == curYear && month == curMonth && day == curDay;
                paint.setColor(isSelected ? Color.WHITE : today ? Color.RED : Color.BLACK);
                paint.setTextSize(16 * dp);
                canvas.drawText(String.valueOf(day), x, y + cellHeight * 0.5f, paint);
                paint.setColor(isSelected ? Color.WHITE : Color.GRAY);
                paint.setTextSize(10 * dp);
                canvas.drawText(c.getLunar(), x, y + cellHeight * 0.8f, paint);
            }
        }
    }
}
