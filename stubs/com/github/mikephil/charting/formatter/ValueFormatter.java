// Stand-in for MPAndroidChart's ValueFormatter: turns a value into the text drawn for it.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class ValueFormatter {
    /**
     * The library's base class returns String.valueOf(value) instead.
     */
    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return format.format(value);
    }
}
