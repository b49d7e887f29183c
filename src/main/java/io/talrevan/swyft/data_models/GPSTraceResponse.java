/*
 * Gson model of one GPS trace record: its own id, the task, parcel and rider ids, string
 * timestamps, and the list of GpsPointsItem points. The accessors only get and set fields and do
 * no checks.
 */
package io.talrevan.swyft.data_models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPSTraceResponse {
    @SerializedName("createdAt")
    private String createdAt;

    /**
     * Stays null when the JSON has no "gpsPoints" key, so check it before iterating.
     */
    @SerializedName("gpsPoints")
    private List<GpsPointsItem> gpsPoints;

    /**
     * The JSON key is "_id", but the Java field and accessors use id.
     */
    @SerializedName("_id")
    private String id;

    @SerializedName("taskId")
    private String taskId;

    @SerializedName("parcelId")
    private String parcelId;

    @SerializedName("riderId")
    private String riderId;

    /**
     * Timestamps are kept as raw strings and are not parsed here, so their format is whatever the
     * JSON holds.
     */
    @SerializedName("updatedAt")
    private String updatedAt;

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setGpsPoints(List<GpsPointsItem> gpsPoints) {
        this.gpsPoints = gpsPoints;
    }

    public List<GpsPointsItem> getGpsPoints() {
        return gpsPoints;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setParcelId(String parcelId) {
        this.parcelId = parcelId;
    }

    public String getParcelId() {
        return parcelId;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
