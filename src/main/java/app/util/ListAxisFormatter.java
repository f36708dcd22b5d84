/*
 * Turns an axis position into the label at that index: 2.0f and 2.9f both give the third label.
 * Values below 0, or at or beyond the list size, give an empty string.
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

public class ListAxisFormatter extends ValueFormatter {

    public final List labels;

    public ListAxisFormatter(List labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        if (value < 0.0f) {
            return "";
        }
        int index = (int) value;
        return index >= 0 && index < this.labels.size() ? (String) this.labels.get(index) : "";
    }
}
