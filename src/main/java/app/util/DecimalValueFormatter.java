/*
 * Formats chart data values with the supplied DecimalFormat; for example, a "0.00" pattern turns
 * 2.5f into "2.50".
 */
package app.util;

import com.github.mikephil.charting.formatter.ValueFormatter;
import java.text.DecimalFormat;

public class DecimalValueFormatter extends ValueFormatter {
    public final DecimalFormat formatter;

    public DecimalValueFormatter(DecimalFormat formatter) {
        this.formatter = formatter;
    }

    @Override
    public String getFormattedValue(float value) {
        return formatter.format(value);
    }
}
