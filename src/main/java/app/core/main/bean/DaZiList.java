package app.core.main.bean;

import app.main.core.bean.DaZiItem;

import java.util.List;

/** The texts of the asset dati.json: {"data":{"list":[{"title":...},...]}}. */
public class DaZiList {
    /**
     * Null when the JSON has no "data" object.
     */
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public List<DaZiItem> list;
    }
}
