// Stand-in for Google Play services' fused location client (play-services-location needs the
// Google Play services app, which this host lacks): hands requests on to the platform
// android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    // Callback -> its platform listener. Static: the app makes a new client for each call.
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();

    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Listens on GPS and network (those the platform has); each fix goes to the callback. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback); // a callback holds one request at a time
        LocationListener listener =
                location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        for (String provider : providers()) {
            manager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), listener, looper);
        }
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) {
            manager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> setMockMode(boolean isMockMode) {
        return Tasks.forResult(null);
    }

    /** The platform's last known GPS fix, else its last network fix (null if neither has one). */
    public Task<Location> getCurrentLocation(int priority, CancellationToken cancellationToken) {
        Location fix = null;
        for (String provider : providers()) {
            if (fix == null) {
                fix = manager.getLastKnownLocation(provider);
            }
        }
        return Tasks.forResult(fix);
    }

    // GPS first, then network, skipping any the platform does not have.
    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        List<String> present = manager.getAllProviders();
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (present.contains(provider)) {
                providers.add(provider);
            }
        }
        return providers;
    }
}
