package app.ui.util;

import android.os.SystemClock;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calvaria.dati.activity.sport.SportMapActivity;

public class CountdownAnimationListener implements Animation.AnimationListener {
    public final Countdown.CountdownCallback callback;
    public final TextView countdownView;

    public CountdownAnimationListener(Countdown.CountdownCallback countdownCallback, TextView textView) {
        this.callback = countdownCallback;
        this.countdownView = textView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ((SportMapActivity.StartCountdownCallback) this.callback).onCountdownStart();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.countdownView.setVisibility(8);
        SportMapActivity.StartCountdownCallback sportCallback = (SportMapActivity.StartCountdownCallback) this.callback;
        sportCallback.outer.countdownLayout.setVisibility(8);
        sportCallback.outer.sportTimer.start();
        sportCallback.outer.stepTimer.start();
        SportMapActivity sportMapActivity = sportCallback.outer;

        sportMapActivity.isRunning = true;
        SportMapActivity timerActivity = sportCallback.outer;
        timerActivity.pauseDuration = 0L;
        timerActivity.chronometer.setBase(SystemClock.elapsedRealtime());
        sportCallback.outer.startTime = System.currentTimeMillis();
        if (sportCallback.outer.timeRunnable == null) {
            SportMapActivity ownerActivity = sportCallback.outer;
            ownerActivity.timeRunnable = ownerActivity.new TimeRunnable();
        }
        SportMapActivity postActivity = sportCallback.outer;
        postActivity.handler.postDelayed(postActivity.timeRunnable, 0L);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Countdown.remaining--;
        if (Countdown.remaining == 0) {
            this.countdownView.setText("Go");
        } else {
            this.countdownView.setText(String.valueOf(Countdown.remaining));
        }
        ((SportMapActivity.StartCountdownCallback) this.callback).onCountdownTick();
    }
}
