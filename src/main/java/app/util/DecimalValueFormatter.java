package app.util;

import java.text.DecimalFormat;

/**
 * Formats each value with the supplied DecimalFormat.
 */
public class DecimalValueFormatter extends a.k.a.a.f.d_2 {
    public final DecimalFormat formatter;

    public DecimalValueFormatter(DecimalFormat formatter) {
        this.formatter = formatter;
    }

    @Override
    public String a(float value) {
        return formatter.format(value);
    }
}
