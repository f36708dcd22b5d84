/*
 * Maps a chart value to a label by truncating it to a list index, so 1.7f picks labels.get(1).
 * Negative values and indices past the list give an empty string.
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.util.List;

public class LabelFormatter extends ValueFormatter {

    public final List labels;

    public LabelFormatter(List labels) {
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
