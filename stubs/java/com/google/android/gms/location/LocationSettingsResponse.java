// Stand-in for play-services-location's LocationSettingsResponse (needs the Google Play services
// app, which this host lacks): the result of a passed settings check.
package com.google.android.gms.location;

public class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
