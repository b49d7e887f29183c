// Stand-in for Google Play services' LocationServices entry point (play-services-location needs
// the Google Play services app, which this host lacks): hands out the platform-backed clients.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
