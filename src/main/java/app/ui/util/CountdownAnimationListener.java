package app.ui.util;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.calvaria.kuai.activity.sport.CountdownController;
import com.calvaria.kuai.activity.sport.SportMapActivity;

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
        SportMapActivity sportMapActivity = sportCallback.activity;

        sportMapActivity.isRunning = true;
        SportMapActivity timerActivity = sportCallback.activity;
        timerActivity.elapsedTime = 0L;
        timerActivity.chronometer.setBase(SystemClock.elapsedRealtime());
        sportCallback.activity.startTime = System.currentTimeMillis();
        if (sportCallback.activity.updateRunnable == null) {
            SportMapActivity ownerActivity = sportCallback.activity;
            ownerActivity.updateRunnable = ownerActivity.new UpdateRunnable();
        }
        SportMapActivity postActivity = sportCallback.activity;
        postActivity.handler.postDelayed(postActivity.updateRunnable, 0L);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Countdown.remaining--;
        if (Countdown.remaining == 0) {
            this.countdownView.setText("Go");
        } else {
            this.countdownView.setText(String.valueOf(Countdown.remaining));
        }
        ((CountdownController) this.callback).onCountdownTick();
    }
}
