// Stand-in for play-services-location's LocationCallback (needs the Google Play services app,
// which this host lacks): the app subclasses it to receive fixes.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
