/*
 * Holds one GPS fix for upload, with each field bound to a JSON key by Gson annotations. It is
 * filled only through setters, and only the timestamp and mode can be read back.
 */
package io.talrevan.swyft.LocationServices.interface_gps;

import com.google.gson.annotations.SerializedName;

public class LocRequest {

    /**
     * Unset strings stay null, and by default Gson leaves null fields out of the JSON.
     */
    @SerializedName("mode")
    String mode;
    /**
     * Doubles default to 0.0, and Gson writes primitives even when never set, so an unset speed or
     * accuracy is sent as 0 rather than omitted.
     */
    @SerializedName("speedAccuracy")
    double speedAccuracy;
    @SerializedName("speed")
    double speed;
    @SerializedName("provider")
    String provider;
    @SerializedName("locationAccuracy")
    double locationAccuracy;
    @SerializedName("latitude")
    double latitude;
    @SerializedName("longitude")
    double longitude;
    /**
     * Sent under the key createdAt rather than the field name.
     */
    @SerializedName("createdAt")
    long timeInMillis;

    public LocRequest() {
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSpeedAccuracy(double speedAccuracy) {
        this.speedAccuracy = speedAccuracy;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setLocationAccuracy(double locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTimeInMillis(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }

    public String getMode() {
        return mode;
    }


}
