// Stand-in for AMap's com.amap.api.maps2d.model.MarkerOptions: a new marker starts with no position.
package com.amap.api.maps2d.model;

public class MarkerOptions {
}
