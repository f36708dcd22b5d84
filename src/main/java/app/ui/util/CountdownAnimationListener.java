/*
 * Runs a start countdown from an animation's lifecycle: each repeat counts down and shows the next
 * number or Go. When the animation ends, it hides the countdown views and starts the recorders,
 * clock and update loop of the controller's activity. The callback must be a CountdownController,
 * because every method casts to it.
 */
package app.ui.util;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calvaria.kuai.activity.sport.CountdownController;

public class CountdownAnimationListener implements Animation.AnimationListener {
    public final Countdown.CountdownCallback callback;
    public final TextView countdownView;

    public CountdownAnimationListener(Countdown.CountdownCallback countdownCallback, TextView textView) {
        this.callback = countdownCallback;
        this.countdownView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ((CountdownController) this.callback).onCountdownStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.countdownView.setVisibility(View.GONE);
        CountdownController sportCallback = (CountdownController) this.callback;
        sportCallback.activity.countdownLayout.setVisibility(View.GONE);
        sportCallback.activity.trackRecorder.start();
        sportCallback.activity.sensorRecorder.start();

        sportCallback.activity.isRunning = true;
        // The elapsed time, the chronometer base and the start time are all reset at the same
        // moment, so the clock begins when the countdown ends.
        sportCallback.activity.elapsedTime = 0L;
        sportCallback.activity.chronometer.setBase(SystemClock.elapsedRealtime());
        sportCallback.activity.startTime = System.currentTimeMillis();
        // The update runnable is created once and reused on later starts.
        if (sportCallback.activity.updateRunnable == null) {
            sportCallback.activity.updateRunnable = sportCallback.activity.new UpdateRunnable();
        }
        sportCallback.activity.handler.postDelayed(sportCallback.activity.updateRunnable, 0L);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // Starting from 4, repeats show 3, 2 and 1, then Go once the value reaches 0.
        Countdown.remaining--;
        if (Countdown.remaining == 0) {
            this.countdownView.setText("Go");
        } else {
            this.countdownView.setText(String.valueOf(Countdown.remaining));
        }
        ((CountdownController) this.callback).onCountdownTick();
    }
}
