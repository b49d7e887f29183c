/*
 * Pairs a task id with a parcel id, set at construction but public and reassignable afterwards.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

public class parcel_scan_delivery {

    public String taskId;
    public String parcelId;

    public parcel_scan_delivery(String taskId, String parcelId) {
        this.taskId = taskId;
        this.parcelId = parcelId;
    }

}
