/*
 * Read-only holder of a driver's profile, identity card, vehicle, company, city and payout fields,
 * all kept as plain strings with getters and no setters.
 */
package com.tormetor.pbtc.bean;

/**
 * The driver's profile and real-name data (checkInformationD).
 */
public class Driver {
    /**
     * Profile fields come first: picture, nickname, telephone and spare7, each read back unchanged
     * by its getter.
     */
    private String driverPicture;
    private String nickname;
    private String telephone;
    private String spare7;
    /**
     * The idcardFront and idcardBack values, like the car document fields after them, are plain
     * strings; nothing here checks their form or whether they are empty.
     */
    private String idcardFront;
    private String idcardBack;
    private String carLicensej;
    private String carLicensex;
    private String carCard;
    private String carBand;
    private String carType;
    /**
     * carLoad, carPlatw and carPlatl stay strings, so any code that needs numbers must parse them
     * itself and handle text that does not parse.
     */
    private String carLoad;
    private String carPlatw;
    private String carPlatl;
    private String carBuy;
    private String carNsurance;
    private String carPicture;
    private String carLicensejq;
    private String carNsurancep;
    private String coname;
    private String city;
    /**
     * Payout fields: alipayNum, alipayName, wchatno and the bank trio; any value never set stays
     * null, as Java gives object fields.
     */
    private String alipayNum;
    private String alipayName;
    private String wchatno;
    private String openBank;
    private String bankNum;
    private String openName;

    public String getDriverPicture() {
        return driverPicture;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getSpare7() {
        return spare7;
    }

    public String getIdcardFront() {
        return idcardFront;
    }

    public String getIdcardBack() {
        return idcardBack;
    }

    public String getCarLicensej() {
        return carLicensej;
    }

    public String getCarLicensex() {
        return carLicensex;
    }

    public String getCarCard() {
        return carCard;
    }

    public String getCarBand() {
        return carBand;
    }

    public String getCarType() {
        return carType;
    }

    public String getCarLoad() {
        return carLoad;
    }

    public String getCarPlatw() {
        return carPlatw;
    }

    public String getCarPlatl() {
        return carPlatl;
    }

    public String getCarBuy() {
        return carBuy;
    }

    public String getCarNsurance() {
        return carNsurance;
    }

    public String getCarPicture() {
        return carPicture;
    }

    public String getCarLicensejq() {
        return carLicensejq;
    }

    public String getCarNsurancep() {
        return carNsurancep;
    }

    public String getConame() {
        return coname;
    }

    public String getCity() {
        return city;
    }

    public String getAlipayNum() {
        return alipayNum;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public String getWchatno() {
        return wchatno;
    }

    public String getOpenBank() {
        return openBank;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getOpenName() {
        return openName;
    }
}
