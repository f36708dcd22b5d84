package app.util;

public class Countdown {
    /**
     * Shared by every countdown and decremented in place, never reset here.
     */
    public static int countdownSeconds = 4;

    public interface CountdownTarget {
    }
}
