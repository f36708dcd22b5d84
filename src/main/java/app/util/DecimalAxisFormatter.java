/*
 * Formats chart axis values with the given DecimalFormat; for example, a "0.0" pattern turns 3.14f
 * into "3.1".
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.text.DecimalFormat;

public class DecimalAxisFormatter extends ValueFormatter {
    public final DecimalFormat formatter;

    public DecimalAxisFormatter(DecimalFormat decimalFormat) {
        this.formatter = decimalFormat;
    }

    @Override
    public String getFormattedValue(float value) {
        return this.formatter.format(value);
    }
}
