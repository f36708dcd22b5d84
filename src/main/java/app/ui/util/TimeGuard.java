/*
 * Flags a click that comes 1 to 999 ms after the last accepted one; only accepted clicks update
 * the stored time, so clicks at t, t+500 and t+1000 return false, true and false.
 */
package app.ui.util;

public class TimeGuard {
    public static long lastClickTime = 0;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        long delta = now - lastClickTime;
        if (0L < delta && delta < 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
