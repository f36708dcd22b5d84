/*
 * Formats a string resource with arguments through App.on(), so callers need no Context.
 */
package app.ui.core.util;

import app.core.App;

public class StringUtils {
    public static String format(int resId, Object... args) {
        return App.on().getString(resId, args);
    }
}
