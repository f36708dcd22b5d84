package app.util;

public class ClickThrottle {
    public static long lastClickTime;

    /**
     * Returns true for a click less than 1000 ms after the last accepted one.
     */
    public static boolean isFastClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // A zero or negative gap, such as a clock moved backwards, counts as a new click.
        long gap = currentTimeMillis - lastClickTime;
        // A repeat within one second does not move the last click time.
        if (0 < gap && gap < 1000) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }
}
