package app.util;

import java.text.DecimalFormat;

/**
 * Formats axis values with the supplied DecimalFormat.
 */
public class DecimalAxisFormatter extends a.k.a.a.f.d_2 {
    public final DecimalFormat formatter;

    public DecimalAxisFormatter(DecimalFormat decimalFormat) {
        this.formatter = decimalFormat;
    }

    @Override
    public String a(float value) {
        return this.formatter.format(value);
    }
}
