// Stand-in for AMap search's com.amap.api.services.core.PoiItem: one found place.
package com.amap.api.services.core;

/**
 * Holds only the region names, title, address and position; AMap's PoiItem also carries a place
 * id.
 */
public class PoiItem {
    private final String provinceName, cityName, adName, title, snippet;
    private final LatLonPoint latLonPoint;

    public PoiItem(String provinceName, String cityName, String adName, String title, String snippet, LatLonPoint latLonPoint) {
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
    }

    public String getProvinceName() { return provinceName; }

    public String getCityName() { return cityName; }

    /** The district. */
    public String getAdName() { return adName; }

    public String getTitle() { return title; }

    /** The street address. */
    public String getSnippet() { return snippet; }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }
}
