/*
 * Question list reply: data.list holds rows, each with a title, four option texts a to d, and an
 * answer string.
 */
package com.calvaria.dati.bean;

import java.util.List;

public class TiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One question. Every field is a string with a getter, and nothing here ties answer to a
         * particular option.
         */
        public static class ListBean {
            private String title, a, b, c, d, answer;

            public String getTitle() {
                return title;
            }

            public String getA() {
                return a;
            }

            public String getB() {
                return b;
            }

            public String getC() {
                return c;
            }

            public String getD() {
                return d;
            }

            public String getAnswer() {
                return answer;
            }
        }
    }
}
