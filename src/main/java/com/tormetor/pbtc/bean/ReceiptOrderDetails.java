/*
 * Read-only model of one order, with its state, dates, two mobiles, route, load date, car type and
 * value, and two contact name and phone pairs.
 */
package com.tormetor.pbtc.bean;

/**
 * One order in full (getOrderDetails). oState: "0" open, "1" taken, "2" done.
 */
public class ReceiptOrderDetails {
    private String oState;
    private String createDate;
    private String spare17;
    private String spare16;
    private String driverMobile;
    private String spare9;
    private String kuMobile;
    private String startLocal;
    private String endLocal;
    private String spare15;
    private String loadDate;
    private String carType;
    /**
     * carValue is whatever HomeFragment's form sent after trimming, so it may hold any text rather
     * than a checked number.
     */
    private String carValue;
    private String spare1;
    private String spare3;
    /**
     * The j and f pairs mirror HomeFragment's publish form, where the 发车 contact is sent as
     * fCarname/fCarphone and the 接车 contact as jCarname/jCarphone.
     */
    private String jCarname;
    private String jCarphone;
    private String fCarname;
    private String fCarphone;

    public String getOState() {
        return oState;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getSpare17() {
        return spare17;
    }

    public String getSpare16() {
        return spare16;
    }

    public String getDriverMobile() {
        return driverMobile;
    }

    public String getSpare9() {
        return spare9;
    }

    public String getKuMobile() {
        return kuMobile;
    }

    public String getStartLocal() {
        return startLocal;
    }

    public String getEndLocal() {
        return endLocal;
    }

    public String getSpare15() {
        return spare15;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarValue() {
        return carValue;
    }

    public String getSpare1() {
        return spare1;
    }

    public String getSpare3() {
        return spare3;
    }

    public String getJCarname() {
        return jCarname;
    }

    public String getJCarphone() {
        return jCarphone;
    }

    public String getFCarname() {
        return fCarname;
    }

    public String getFCarphone() {
        return fCarphone;
    }
}
