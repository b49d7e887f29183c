/*
 * One row of an incentive chart, holding a rate with minOrder and maxOrder values, all floats
 * mapped from JSON by key.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import com.google.gson.annotations.SerializedName;

public class ChartItem {

    @SerializedName("rate")
    private float rate;

    @SerializedName("maxOrder")
    private float maxOrder;

    @SerializedName("minOrder")
    private float minOrder;

    /**
     * Each setter here takes an int widened to float; Gson populates the fields without calling
     * them.
     */
    public void setRate(int rate){
        this.rate = rate;
    }

    public float getRate(){
        return rate;
    }

    public void setMaxOrder(int maxOrder){
        this.maxOrder = maxOrder;
    }

    public float getMaxOrder(){
        return maxOrder;
    }

    public void setMinOrder(int minOrder){
        this.minOrder = minOrder;
    }

    public float getMinOrder(){
        return minOrder;
    }

}
