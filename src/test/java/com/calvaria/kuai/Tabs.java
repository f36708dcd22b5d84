package com.calvaria.kuai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.AppHelper;

import com.calvaria.kuai.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** kuai from its tab screen (first-run reminder seen), one tab picked as a tap does; waits for server answers. */
final class Tabs {
    static MainActivity start(int tabId) {
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "first", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }
}
