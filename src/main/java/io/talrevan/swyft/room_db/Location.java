/*
 * Holds one location fix. The coordinates are fixed at construction; accuracy, speed, provider and
 * mode are set afterwards through setters.
 */
package io.talrevan.swyft.room_db;

/**
 * One stored fix, embedded in RiderLocation's row.
 */
public class Location {
    /**
     * No setters exist for the coordinates, so they can't change after construction.
     */
    private double latitude;
    private double longitude;
    /**
     * Stays 0, and the strings below stay null, until the matching setter runs; the constructor
     * sets only the coordinates.
     */
    private float locationAccuracy;
    private float speed;
    private float speedAccuracy;
    private String provider;
    /**
     * Free text; nothing here limits its values.
     */
    private String mode;

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getLocationAccuracy() {
        return locationAccuracy;
    }

    public void setLocationAccuracy(float locationAccuracy) {
        this.locationAccuracy = locationAccuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeedAccuracy() {
        return speedAccuracy;
    }

    public void setSpeedAccuracy(float speedAccuracy) {
        this.speedAccuracy = speedAccuracy;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
