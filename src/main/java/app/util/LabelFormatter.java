package app.util;

import java.util.List;

/**
 * Returns the label at the truncated index, or "" for negative or out-of-range values.
 */
public class LabelFormatter extends a.k.a.a.f.d_2 {

    public final List labels;

    public LabelFormatter(List labels) {
        this.labels = labels;
    }

    @Override
    public String a(float value) {
        if (value < 0.0f) {
            return "";
        }
        int index = (int) value;
        return index >= 0 && index < this.labels.size() ? (String) this.labels.get(index) : "";
    }
}
