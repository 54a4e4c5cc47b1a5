// Stand-in for AMap's com.amap.api.maps2d.model.Marker: a marker on the map; moving it redraws the map.
package com.amap.api.maps2d.model;

public class Marker {
    private LatLng position;
    private final Runnable onChange;

    public Marker(LatLng position, Runnable onChange) {
        this.position = position;
        this.onChange = onChange;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        onChange.run();
    }

    public LatLng getPosition() {
        return position;
    }
}
