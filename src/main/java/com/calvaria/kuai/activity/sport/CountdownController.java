package com.calvaria.kuai.activity.sport;

import app.util.Countdown;

/**
 * Ties a run's start countdown to its SportMapActivity.
 */
public class CountdownController implements Countdown.CountdownTarget {
    public final SportMapActivity activity;

    public CountdownController(SportMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Counts from 3 again on every start, since countdownSeconds is set through the class rather
     * than kept per controller.
     */
    public void onCountdownStart() {
        // Each run counts 3, 2, 1, "Go" from the start.
        Countdown.countdownSeconds = 3;
        activity.countdownText.setText("3");
    }

    public void onCountdownTick() {
    }
}
