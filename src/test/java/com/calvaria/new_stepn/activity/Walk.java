package com.calvaria.new_stepn.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

/** Waits for what the walk screens start after a server reply. */
final class Walk {
    /** The next screen the app starts, waiting up to 10 s for a server reply to start it. */
    static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return null;
    }

    /** Lets 300 ms pass for a reply that should not come. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }
}
