/*
 * One dated history entry: a date string, a value, a distance and a duration, with getters for the
 * three numbers.
 */
package app.sport.core.model;

public class StepRecord {
    public String date;
    public float value;
    public double distance;
    public long duration;

    public float getValue() {
        return value;
    }

    public double getDistance() {
        return distance;
    }

    public long getDuration() {
        return duration;
    }
}
