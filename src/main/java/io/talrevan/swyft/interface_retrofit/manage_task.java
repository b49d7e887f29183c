/*
 * Task status update carrying distance, app metadata, coordinates and a parcel id in public
 * fields.
 */
package io.talrevan.swyft.interface_retrofit;

public class manage_task {
    public String status;
    public float distance;
    public String appVersion;
    public String env;
    public String app;
    public double lat;
    public double lng;
    public String parcelId;

    /**
     * The two short forms set the metadata strings to "" and leave lat and lng at 0.0. This form
     * leaves parcelId null, and the next one leaves distance at 0.
     */
    public manage_task(String status, float distance) {
        appVersion = "";
        env = "";
        app = "";
        this.status = status;
        this.distance = distance;
    }

    public manage_task(String status, String parcelId) {
        appVersion = "";
        env= "";
        app= "";
        this.status = status;
        this.parcelId = parcelId;
    }

    /**
     * The full form sets every field except parcelId, which stays null.
     */
    public manage_task(String status, float distance, String appVersion, String env, String app, double lat, double lng) {
        this.status = status;
        this.distance = distance;
        this.appVersion = appVersion;
        this.app = app;
        this.env = env;
        this.lat = lat;
        this.lng = lng;
    }
}
