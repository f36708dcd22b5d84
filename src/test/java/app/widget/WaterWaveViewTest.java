/*
 * Tests WaterWaveView under Robolectric's paused main looper. The first test starts the view and,
 * over three 100 ms steps, expects one invalidate per step and tick to rise by one per manual
 * draw. It then expects no invalidate for 300 ms after stop. The second test checks that
 * wrap_content gives a non-empty square.
 */
package app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.test.AppRunner;

@RunWith(AppRunner.class)
public class WaterWaveViewTest {
    @Test
    public void waveAdvancesWhileRunningAndRestsAfterStop() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WaterWaveView view = new WaterWaveView(activity, null);
        view.setmWaterLevel(0.6f);
        activity.setContentView(view);
        // Idling once lets attach and layout finish before any timing starts.
        shadowOf(Looper.getMainLooper()).idle();

        view.start();
        for (int frame = 1; frame <= 3; frame++) {
            // Clearing before each step means wasInvalidated reports only the requests made during
            // this step.
            shadowOf(view).clearWasInvalidated();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertTrue(shadowOf(view).wasInvalidated());
            // Robolectric does not draw on its own, so the test draws onto a bitmap to run onDraw;
            // tick is expected to follow these draws one for one.
            view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
            assertEquals(frame, view.tick);
        }

        view.stop();
        shadowOf(view).clearWasInvalidated();
        // 300 ms is three steps' worth of looper time, enough for a stop that failed to halt the
        // loop to show an invalidate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(shadowOf(view).wasInvalidated());
    }

    @Test
    public void wrapContentMeasuresASquareOfTheRoomGiven() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        WaterWaveView view = new WaterWaveView(activity, null);
        // WRAP_CONTENT gives the view an AT_MOST spec, so it picks its own size within the window.
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.getWidth() > 0);
        assertEquals(view.getWidth(), view.getHeight());
    }
}
