// Stand-in for Google Maps' MapView (the map renderer is not served here): a plain view that
// hands out a GoogleMap recording what is drawn. Its child RelativeLayout holds a compass view
// tagged "GoogleMapCompass", as the app looks it up.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class MapView extends FrameLayout {

    private static final int COMPASS_SIZE_PX = 48;

    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        RelativeLayout controls = new RelativeLayout(context);
        View compass = new View(context);
        compass.setTag("GoogleMapCompass");
        controls.addView(compass, new RelativeLayout.LayoutParams(COMPASS_SIZE_PX, COMPASS_SIZE_PX));
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // Lifecycle calls: nothing is rendered, so there is nothing to start or stop.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /** Calls back later on the main looper, always with this view's one GoogleMap. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
