// Stand-in for haibin CalendarView's Calendar: one day, with its lunar text and its scheme (mark) colour and text.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

public class Calendar {
    private int year, month, day, schemeColor;
    private String scheme, lunar;
    final List<Scheme> schemes = new ArrayList<>();

    /**
     * Empty here, while the library's Scheme holds its own type, colour and text.
     */
    public static class Scheme {
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void addScheme(Scheme scheme) {
        schemes.add(scheme);
    }

    public boolean hasScheme() {
        return (scheme != null && !scheme.isEmpty()) || !schemes.isEmpty();
    }

    public String getLunar() {
        return lunar;
    }

    /**
     * Package-private here, while the library's setter is public.
     */
    void setLunar(String lunar) {
        this.lunar = lunar;
    }

    /** yyyyMMdd: the key of this day in CalendarView.setSchemeDate's map. */
    @Override
    public String toString() {
        return String.format(java.util.Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
