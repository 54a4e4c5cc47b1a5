package com.tormetor.pbtc.bean;

/**
 * A driver's empty truck (getEmptyBord): spare2 start place, spare3 start lon/lat text,
 * spare4 end place, spare5 end text, spare7 car type, spare8 remarks.
 */
public class Order {
    private String id;
    private String createDate;
    private String startLocal;
    private String endLocal;
    private String spare2;
    private String spare3;
    private String spare4;
    private String spare5;
    private String loadDate;
    private String spare7;
    private String spare8;

    public String getId() {
        return id;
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

    public String getSpare2() {
        return spare2;
    }

    public String getSpare3() {
        return spare3;
    }

    public String getSpare4() {
        return spare4;
    }

    public String getSpare5() {
        return spare5;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public String getSpare7() {
        return spare7;
    }

    public String getSpare8() {
        return spare8;
    }
}
