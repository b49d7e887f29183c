/*
 * Holds per-task DataItem rows alongside totals for weight and parcels, all taken as delivered by
 * the JSON.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TotalTaskWeightsResponse {

    @SerializedName("data")
    private List<DataItem> data;

    /**
     * Totals come from JSON, not summed over data here, and stay 0 if their keys are absent.
     */
    @SerializedName("totalWeight")
    private float totalWeight=0;

    @SerializedName("totalParcels")
    private int totalParcels=0;

    public List<DataItem> getData(){
        return data;
    }

    public float getTotalWeight(){
        return totalWeight;
    }

    public int getTotalParcels(){
        return totalParcels;
    }

}
