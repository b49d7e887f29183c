// Stand-in for play-services-location's LocationRequest (needs the Google Play services app,
// which this host lacks): holds the request settings; interval and smallest displacement are
// passed on to the platform LocationManager.
package com.google.android.gms.location;

public class LocationRequest {

    private long interval;
    private long fastestInterval;
    private int priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY;
    private long maxWaitTime;
    private float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setMaxWaitTime(long millis) {
        maxWaitTime = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    /** Fills a LocationRequest the way create() and its setters do. */
    public static class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(long intervalMillis) {
            request.setInterval(intervalMillis);
        }

        public Builder setIntervalMillis(long millis) {
            request.setInterval(millis);
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            request.setFastestInterval(millis);
            return this;
        }

        public Builder setPriority(int priority) {
            request.setPriority(priority);
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
