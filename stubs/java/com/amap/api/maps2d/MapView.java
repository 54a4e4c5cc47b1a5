// Stand-in for the AMap 2D map view (com.amap.api.maps2d.MapView). No map tiles can be fetched
// here, so it draws a plain placeholder: a grey panel naming the camera centre and the marker.
package com.amap.api.maps2d;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MapView extends FrameLayout {
    private final TextView label;
    private final AMap map = new AMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE0));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    public AMap getMap() {
        return map;
    }

    void refresh() {
        label.setText(map.describe());
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** Releases the map: the location layer goes off and the panel is emptied. */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
        removeAllViews();
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
