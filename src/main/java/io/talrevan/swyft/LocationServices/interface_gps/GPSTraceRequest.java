/*
 * Gson payload for one GPS trace: a list of location points plus parcel, rider and task ids, all
 * held as strings.
 */
package io.talrevan.swyft.LocationServices.interface_gps;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GPSTraceRequest {

    /**
     * The field loc is read and written as gpsPoints in JSON, so renaming the Java field leaves
     * the wire format unchanged.
     */
    @SerializedName("gpsPoints")
    List<LocRequest> loc;
    @SerializedName("parcelId")
    String parcelId;
    @SerializedName("riderId")
    String riderId;
    @SerializedName("taskId")
    String taskId;

    public GPSTraceRequest() {
    }

    public void setLoc(List<LocRequest> loc) {
        this.loc = loc;
    }

    public List<LocRequest> getLoc() {
        return loc;
    }

    public void setParcelId(String parcelId) {
        this.parcelId = parcelId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

}
