/*
 * Immutable row for one inpatient fee item, with all eight values kept as the strings passed in.
 * Because there are only getters, changing a value needs a new instance.
 */
package com.valmelio.data;

/**
 * 住院费用明细行. SmartTable 按字段名取值, 字段名不要改.
 */
public class FooterBean {

    private String number;
    private String name;
    private String unit;
    private String price;
    private String count;
    private String money;
    private String time;
    private String operator;

    /**
     * Arguments come in column order: number, name, unit, price, count, money, time, operator.
     * Swapping two of them still compiles but puts values in the wrong columns.
     */
    public FooterBean(String number, String name, String unit, String price, String count,
                      String money, String time, String operator) {
        this.number = number;
        this.name = name;
        this.unit = unit;
        this.price = price;
        this.count = count;
        this.money = money;
        this.time = time;
        this.operator = operator;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }

    public String getMoney() {
        return money;
    }

    public String getTime() {
        return time;
    }

    public String getOperator() {
        return operator;
    }
}
