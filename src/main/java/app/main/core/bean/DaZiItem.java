package app.main.core.bean;

/** One typing text. */
public class DaZiItem {
    /**
     * Gson fills it from the "title" key of each list entry.
     */
    public String title;
}
