// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch: the screen only declares
// a field of this type and never makes one, so the class has no members.
package com.amap.api.services.geocoder;

public class GeocodeSearch {
}
