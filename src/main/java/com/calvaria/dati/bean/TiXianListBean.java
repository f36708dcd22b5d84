/*
 * Reply for the withdraw-by-day list: data holds the rows plus total and allow counts.
 */
package com.calvaria.dati.bean;

import java.util.List;

public class TiXianListBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private int total;
        private int allow;

        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public int getAllow() {
            return allow;
        }

        public static class ListBean {
            /**
             * The day is boxed, so a missing day stays null, and DayMoneyAdapter then prints it as
             * "null".
             */
            private Integer day;
            /**
             * Hundredths of a yuan: DayMoneyAdapter divides by 100, so 150 shows as 1.5.
             */
            public int amount;
            /**
             * A nonzero value makes the row show "已提现" instead of the streak.
             */
            public int withdrawn;
            public int signDays;
            /**
             * Drives the highlighted background in DayMoneyAdapter and is set through setClick.
             */
            public boolean click;

            public Integer getDay() {
                return day;
            }

            public void setClick(boolean click) {
                this.click = click;
            }
        }
    }
}
