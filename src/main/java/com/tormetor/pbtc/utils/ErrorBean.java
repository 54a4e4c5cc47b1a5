package com.tormetor.pbtc.utils;

/**
 * A failed request: the envelope's code and msg, or the HTTP status (-1 without an answer, or
 * for a body that is not the envelope) and a network-error text.
 */
public class ErrorBean {
    private int code;
    private String msg;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
