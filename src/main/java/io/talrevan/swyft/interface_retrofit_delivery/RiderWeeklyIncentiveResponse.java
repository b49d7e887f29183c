/*
 * One rider week's figures from JSON: week bounds, total weight, dispatch count, delivery ratio,
 * incentive amount and status.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import com.google.gson.annotations.SerializedName;

public class RiderWeeklyIncentiveResponse {

    @SerializedName("weekEnd")
    String weekEnd;

    @SerializedName("weekStart")
    String weekStart;

    @SerializedName("totalWeight")
    public float totalWeight;

    @SerializedName("dispatchCount")
    public int dispatchCount;

    @SerializedName("deliveryRatio")
    public float deliveryRatio;

    /**
     * Gson keeps this initial -1 when incentiveAmount is absent, since the class has a no-arg
     * constructor that runs the initializer.
     */
    @SerializedName("incentiveAmount")
    public float incentiveAmount=-1f;

    @SerializedName("status")
    public String status;

}
