/*
 * One selectable amount; selected marks the chosen entry.
 */
package app.sport.core.bean;

public class MoneyItem {
    public int amount;
    public boolean selected;
}
