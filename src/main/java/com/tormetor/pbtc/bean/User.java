/*
 * Read-only model of the shipper's profile, with picture, nickname and telephone as strings
 * exposed through getters.
 */
package com.tormetor.pbtc.bean;

/**
 * The shipper's profile (checkInformationU).
 */
public class User {
    private String userPicture;
    private String nickname;
    private String telephone;

    public String getUserPicture() {
        return userPicture;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTelephone() {
        return telephone;
    }
}
