package com.calvaria.dati;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.calvaria.dati.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.AppHelper;

/** The quiz app from its start: the tab screen, one tab selected as a tap does. */
final class QuizTabs {
    /** The controller of the last tab screen started, to leave or recreate it as the system does. */
    static ActivityController<MainActivity> controller;

    /**
     * Each call replaces the shared controller, so restored() always acts on the screen started
     * last.
     */
    static MainActivity start(int tab) {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // "first" is set before the looper idles, so the tab switch runs with the first run
        // already marked done.
        AppHelper.setParam(main, "first", "1");
        ((RadioGroup) main.findViewById(R.id.root)).check(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Recreates the tab screen as a rotation does; the fragment of that type the system restored, which the new screen took back as its tab. */
    static <T> T restored(Class<T> type) {
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = controller.get();
        List<Fragment> tabs = Arrays.asList(main.homeFragment, main.dateFragment, main.adFragment, main.mineFragment);
        // After recreation, every fragment the manager holds must be one of the four tab fields.
        // The new screen must take back the restored fragments, not add fresh ones beside them.
        assertTrue(tabs.containsAll(main.getSupportFragmentManager().getFragments()));
        for (Fragment f : tabs) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no restored " + type.getSimpleName());
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart (about 10 s). Sleeping lets background threads
        // answer, and idling runs what they posted to the main thread. If the condition is still
        // false at the end, the test fails.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    static String tip() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown or it has no message.
        return dialog == null || shadowOf(dialog).getMessage() == null ? null : shadowOf(dialog).getMessage().toString();
    }

    static String started(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started. An intent without a component is not expected here.
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
