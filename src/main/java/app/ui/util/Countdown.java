/*
 * Holds the shared countdown value, starting at 4, that goes down on each animation repeat.
 */
package app.ui.util;

public class Countdown {
    public static int remaining = 4;

    public interface CountdownCallback {
    }
}
