package app.util;

public class Countdown {
    /**
     * Shared by every countdown and decremented in place; CountdownController resets it per run.
     */
    public static int countdownSeconds = 4;

    public interface CountdownTarget {
    }
}
