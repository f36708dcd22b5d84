/*
 * Drives the pre-run countdown from a repeating animation on a TextView, on behalf of a
 * CountdownController whose SportMapActivity holds the run state. Each repeat lowers the shared
 * Countdown.countdownSeconds, shows the number or "Go", and notifies the controller. The end of
 * the animation hides the countdown and starts tracking and timing. The target must be a
 * CountdownController, since every callback casts it.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calvaria.kuai.activity.sport.CountdownController;
import com.calvaria.kuai.activity.sport.SportMapActivity;

public class CountdownAnimationListener implements Animation.AnimationListener {
    public final Countdown.CountdownTarget target;
    public final TextView label;

    public CountdownAnimationListener(Countdown.CountdownTarget countdownTarget, TextView textView) {
        this.target = countdownTarget;
        this.label = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ((CountdownController) this.target).onCountdownStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Countdown finished: hide it and start recording the run.
        this.label.setVisibility(View.GONE);
        CountdownController countdownController = (CountdownController) this.target;
        countdownController.activity.countdownLayout.setVisibility(View.GONE);
        // Recording starts only after the countdown ends, so no track or sensor data covers the
        // countdown itself.
        countdownController.activity.trackRecorder.start();
        countdownController.activity.sensorRecorder.start();
        SportMapActivity activity = countdownController.activity;
        activity.isRunning = true;
        activity.elapsedTime = 0L;
        // The chronometer base, startTime and elapsedTime are reset together so the displayed and
        // stored durations start at the run's start.
        countdownController.activity.chronometer.setBase(SystemClock.elapsedRealtime());
        countdownController.activity.startTime = System.currentTimeMillis();
        // The runnable is created only on the first run and reused afterwards.
        if (countdownController.activity.updateRunnable == null) {
            countdownController.activity.updateRunnable = countdownController.activity.new UpdateRunnable();
        }
        // With zero delay, the first update runs on the handler's next turn.
        countdownController.activity.handler.postDelayed(countdownController.activity.updateRunnable, 0L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Shared static state, set back to 3 by CountdownController.onCountdownStart for each run.
        Countdown.countdownSeconds--;
        TextView textView = this.label;
        // Starting from 3, the repeats show 2, then 1, then "Go" when the count reaches 0.
        if (Countdown.countdownSeconds == 0) {
            textView.setText("Go");
        } else {
            textView.setText(String.valueOf(Countdown.countdownSeconds));
        }
        ((CountdownController) this.target).onCountdownTick();
    }
}
