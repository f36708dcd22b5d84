/*
 * One day row of the money grid, filled from JSON.
 */
package app.sport.core.bean;

import com.google.gson.annotations.SerializedName;

public class DayMoneyItem {
    public int day;
    public int amount;
    public int signDays;
    /**
     * Filled from the JSON key "withdrawn", not "withdrawState".
     */
    @SerializedName("withdrawn")
    public int withdrawState;
    public boolean selected;
}
