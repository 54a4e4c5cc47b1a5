/*
 * Row model for order lists, which HomeDFragment loads by passing ListCallback a Gson TypeToken
 * for List<ReceiptOrder> and then reads back through getId() to open details or take an order.
 */
package com.tormetor.pbtc.bean;

/**
 * An order in a list (getSeflOrders, getCanOrders). oState: "0" open, "1" taken, "2" done.
 */
public class ReceiptOrder {
    private String id;
    /**
     * oState is a string, so checks against the state codes must use string equality, not number
     * comparison.
     */
    private String oState;
    private String createDate;
    private String startLocal;
    private String endLocal;
    /**
     * spare11 to spare14, spare3 and spare1 are returned raw; nothing here parses or validates
     * them.
     */
    private String spare11;
    private String spare12;
    private String spare13;
    private String spare14;
    private String spare3;
    private String loadDate;
    private String carType;
    private String spare1;
    private String driverMobile;

    public String getId() {
        return id;
    }

    public String getOState() {
        return oState;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getStartLocal() {
        return startLocal;
    }

    public String getEndLocal() {
        return endLocal;
    }

    public String getSpare11() {
        return spare11;
    }

    public String getSpare12() {
        return spare12;
    }

    public String getSpare13() {
        return spare13;
    }

    public String getSpare14() {
        return spare14;
    }

    public String getSpare3() {
        return spare3;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public String getCarType() {
        return carType;
    }

    public String getSpare1() {
        return spare1;
    }

    public String getDriverMobile() {
        return driverMobile;
    }
}
