/*
 * Reply wrapper; getList reads data.list directly, so it throws when data is null.
 */
package app.sport.core.bean;

import java.util.List;

public class TuiJianResult {
    private Data data;

    public List<TuiItem> getList() {
        return data.list;
    }

    public static class Data {
        public List<TuiItem> list;
    }
}
