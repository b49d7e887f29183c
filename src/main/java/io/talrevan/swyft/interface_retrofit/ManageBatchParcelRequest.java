/*
 * Gson request body for an action on a parcel within a batch. It carries the rider, parcel and
 * batch ids, an action string and coordinates.
 */
package io.talrevan.swyft.interface_retrofit;

import com.google.gson.annotations.SerializedName;

public class ManageBatchParcelRequest {

    @SerializedName("riderId")
    private String riderId;

    @SerializedName("lng")
    private double lng;

    @SerializedName("action")
    private String action;

    @SerializedName("parcelId")
    private String parcelId;

    @SerializedName("batchId")
    private String batchId;

    @SerializedName("lat")
    private double lat;

    /**
     * The constructor does not set riderId, so it stays null until setRiderId is called. The lon
     * argument is stored in lng and sent under the JSON key "lng".
     */
    public ManageBatchParcelRequest(String parcelId, String action, String batchId, double lat, double lon){
        this.lat = lat;
        this.lng = lon;
        this.action = action;
        this.parcelId = parcelId;
        this.batchId = batchId;
    }

    public double getLng() {
        return lng;
    }

    public String getAction() {
        return action;
    }

    public String getBatchId() {
        return batchId;
    }

    public double getLat() {
        return lat;
    }

    public String getParcelId() {
        return parcelId;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }
}
