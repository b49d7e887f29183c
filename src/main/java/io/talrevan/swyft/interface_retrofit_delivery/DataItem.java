/*
 * Read-only JSON row for one task: its id, parcel count and weight, filled by Gson reflection
 * since no setters or constructor exist.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import com.google.gson.annotations.SerializedName;

public class DataItem {

    @SerializedName("weight")
    private float weight;

    @SerializedName("taskId")
    private String taskId;

    @SerializedName("parcelsCount")
    private int parcelsCount;

    public float getWeight(){
        return weight;
    }

    public String getTaskId(){
        return taskId;
    }

    public int getParcelsCount(){
        return parcelsCount;
    }
}
