package io.talrevan.swyft.interface_retrofit_delivery;

/**
 * Body of create-wallet-and-mark-parcel: the delivered parcel and its task.
 */
public class mark_parcel_complete {

    public String taskId;
    public String parcelId;

    public mark_parcel_complete(String taskId, String parcelId) {
        this.taskId = taskId;
        this.parcelId = parcelId;
    }
}
