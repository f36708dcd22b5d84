/*
 * Recommendation reply: data.list holds ListBean rows, which add no members to TuiItem.
 */
package com.calvaria.dati.bean;

import app.sport.core.bean.TuiItem;

import java.util.List;

public class TuiJianBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean extends TuiItem {
        }
    }
}
