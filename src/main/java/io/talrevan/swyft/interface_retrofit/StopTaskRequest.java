/*
 * Request to stop a task, holding a task id, a geo point string and a rider id. Without
 * @SerializedName, a reflection-based mapper such as Gson uses the field names as JSON keys.
 */
package io.talrevan.swyft.interface_retrofit;

public class StopTaskRequest {
    private String taskId;
    private String geoPoint;
    private String riderId;

    /**
     * Argument order is task id, geo point, rider id. All three are plain strings, so swapping
     * them compiles without error.
     */
    public StopTaskRequest(String taskId, String geoPoint, String riderId){
        this.taskId = taskId;
        this.geoPoint = geoPoint;
        this.riderId = riderId;
    }

    public String getRiderId() {
        return riderId;
    }

    public void setRiderId(String riderId) {
        this.riderId = riderId;
    }

    public String getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(String geoPoint) {
        this.geoPoint = geoPoint;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
