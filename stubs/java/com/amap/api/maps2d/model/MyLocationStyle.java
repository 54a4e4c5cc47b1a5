// Stand-in for AMap's com.amap.api.maps2d.model.MyLocationStyle: how the my-location dot is drawn.
package com.amap.api.maps2d.model;

public class MyLocationStyle {
    private int type, strokeColor, radiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }
}
