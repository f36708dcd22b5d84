package app.sport.core.bean;

/** One habit row of the check-in list. */
public class DaKaItem {
    /**
     * Gson sets it from the "text" key.
     */
    public String text;
}
