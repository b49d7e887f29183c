/*
 * Gson model of one point in a trace: a GeoPoints position, location accuracy, speed, speed
 * accuracy, mode, provider and a creation time string. The accessors only get and set fields.
 */
package io.talrevan.swyft.data_models;

import com.google.gson.annotations.SerializedName;

public class GpsPointsItem {
    /**
     * The float fields default to 0 when the JSON omits them, so a missing accuracy or speed reads
     * the same as a reported zero.
     */
    @SerializedName("locationAccuracy")
    private float locationAccuracy;

    @SerializedName("mode")
    private String mode;

    /**
     * Stays null when the "geoPoints" key is absent.
     */
    @SerializedName("geoPoints")
    private GeoPoints geoPoints;

    /**
     * Each point has its own createdAt string, separate from the trace-level createdAt in
     * GPSTraceResponse.
     */
    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("provider")
    private String provider;

    @SerializedName("speed")
    private float speed;

    @SerializedName("speedAccuracy")
    private float speedAccuracy;

    public void setLocationAccuracy(float locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public float getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getMode() {
        return mode;
    }

    public void setGeoPoints(GeoPoints geoPoints) {
        this.geoPoints = geoPoints;
    }

    public GeoPoints getGeoPoints() {
        return geoPoints;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeedAccuracy(float speedAccuracy) {
        this.speedAccuracy = speedAccuracy;
    }

    public float getSpeedAccuracy() {
        return speedAccuracy;
    }
}
