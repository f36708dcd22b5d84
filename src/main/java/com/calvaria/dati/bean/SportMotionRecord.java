package com.calvaria.dati.bean;

import app.sport.core.model.StepRecord;

import io.realm.annotations.PrimaryKey;

/**
 * One run of a user, kept in sport_motion.realm: distance in metres, duration in seconds, value = steps.
 */
public class SportMotionRecord extends StepRecord {
    /**
     * The start time is the primary key, so two runs with the same start time cannot both be kept.
     */
    @PrimaryKey
    public long startTime;
    public int master;
    public String dateTag;

    public String getDateTag() {
        return dateTag;
    }
}
