/*
 * Writes debug messages under a fixed tag, prefixed with the calling thread's name and id and the
 * file and line of the first stack frame outside Thread and this class.
 */
package app.ui.util;

import android.util.Log;

public class DebugLogger {
    public static DebugLogger instance;
    public static boolean debugEnabled;

    static {
        instance = new DebugLogger();
        debugEnabled = true;
    }

    public String tag;

    public DebugLogger() {
        this.tag = "LuckPan";
    }

    public void log(String message) {
        if (!debugEnabled) {
            return;
        }
        String logPosition = null;
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        if (elements != null) {
            // Native frames and frames of Thread and DebugLogger are skipped so the prefix points
            // at the caller; if no frame qualifies, the message is logged without a prefix.
            for (StackTraceElement element : elements) {
                if (!element.isNativeMethod() &&
                        !element.getClassName().equals(Thread.class.getName()) &&
                        !element.getClassName().equals(DebugLogger.class.getName())) {
                    logPosition = "[" + Thread.currentThread().getName() + "(" +
                            Thread.currentThread().getId() + "): " + element.getFileName() + ":" + element.getLineNumber() + "]";
                    break;
                }
            }
        }

        String finalMessage = logPosition != null ? logPosition + " - " + message : message;
        Log.d(this.tag, finalMessage);

    }
}
