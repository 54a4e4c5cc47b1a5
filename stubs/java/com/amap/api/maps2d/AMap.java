// Stand-in for the AMap 2D map controller (com.amap.api.maps2d.AMap): keeps the camera, the
// markers and the my-location settings the screen gives it and has MapView show them. No
// location device is attached here, so no location change is ever reported.
package com.amap.api.maps2d;

import android.location.Location;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private LatLng target;
    private float zoom = 10;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private OnMyLocationChangeListener myLocationListener;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    /**
     * The listener is only stored and never called in this stub, unlike AMap, which reports
     * location changes while the location layer is on.
     */
    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListener = listener;
    }

    public void animateCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = update.zoom;
        view.refresh();
    }

    public Marker addMarker(MarkerOptions options) {
        // The options are ignored in this stub and the marker starts with no position, unlike
        // AMap, which places the marker as its options say.
        Marker marker = new Marker(null, () -> view.refresh());
        markers.add(marker);
        view.refresh();
        return marker;
    }

    String describe() {
        StringBuilder text = new StringBuilder("地图（缩放 ").append(Math.round(zoom)).append("）");
        if (target != null) text.append("\n中心 ").append(target);
        for (Marker m : markers) if (m.getPosition() != null) text.append("\n标记 ").append(m.getPosition());
        return text.toString();
    }

    public static class UiSettings {
        private boolean myLocationButtonEnabled;

        public void setMyLocationButtonEnabled(boolean enabled) {
            myLocationButtonEnabled = enabled;
        }
    }
}
