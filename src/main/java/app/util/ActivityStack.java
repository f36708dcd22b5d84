/*
 * Lazily created process-wide singleton holding a list of activities; getInstance creates it on
 * the first call under the class lock.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    public static ActivityStack instance;
    /**
     * A plain ArrayList, so callers must synchronize any access from several threads themselves.
     */
    public List<Activity> activities = new ArrayList();

    public static synchronized ActivityStack getInstance() {
        ActivityStack activityStack;
        synchronized (ActivityStack.class) {
            if (instance == null) {
                instance = new ActivityStack();
            }
            activityStack = instance;
        }
        return activityStack;
    }
}
