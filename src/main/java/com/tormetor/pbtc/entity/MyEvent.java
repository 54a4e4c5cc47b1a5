package com.tormetor.pbtc.entity;

/**
 * EventBus message. type: 1 log out, 2 user changed, 3 driver changed, 4 real-name data changed,
 * 7 an order changed.
 */
public class MyEvent {
    private int type;
    private String msg;

    public MyEvent(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public int getType() {
        return type;
    }
}
