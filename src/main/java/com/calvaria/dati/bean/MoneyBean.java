/*
 * One exchange choice: money in whole yuan, and click marking the highlighted row in MoneyAdapter.
 */
package com.calvaria.dati.bean;

public class MoneyBean {
    private int money;
    private boolean click;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
