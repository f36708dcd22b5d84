package com.calvaria.kuai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.common.AppHelper;

import com.calvaria.kuai.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.function.BooleanSupplier;

/** kuai from its tab screen (first-run reminder seen), one tab picked as a tap does; waits for server answers. */
final class Tabs {
    /**
     * This skips the reminder, taps the tab, and runs whatever that tap posted.
     */
    static MainActivity start(int tabId) {
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "first", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The tab's fragment (or a page of it) as the fragment manager restores it when the tab screen is recreated, e.g. on rotation. */
    static <T extends Fragment> T restored(int tabId, Class<T> type) {
        AppHelper.setParam(RuntimeEnvironment.getApplication(), "first", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the screen, as a configuration change does, so the
        // fragment manager restores the tab.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        // Each restored fragment class may appear once. A tab added again beside its restored copy
        // fails here.
        assertEquals("one fragment of each kind", fragments.size(), fragments.stream().map(Object::getClass).distinct().count());
        for (Fragment fragment : fragments) if (type.isInstance(fragment)) return type.cast(fragment);
        throw new AssertionError(type.getSimpleName() + " not restored");
    }

    /**
     * This polls up to 1000 times with a real 10 ms sleep, about 10 s in all. The sleep lets
     * replies arrive from other threads, and idle runs their main-thread callbacks.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("timed out");
    }
}
