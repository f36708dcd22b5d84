/*
 * One invite row: id, name, time text, amount and a withdrawn flag.
 */
package app.sport.core.bean;

public class YQItem {
    public int id;
    public String name;
    public String time;
    public int amount;
    public boolean withdrawn;

    public boolean isWithdrawn() {
        return withdrawn;
    }
}
