// Stand-in for Google Maps' UiSettings (the map renderer is not served here): nothing is drawn,
// so the map's own buttons have no effect.
package com.google.android.gms.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
