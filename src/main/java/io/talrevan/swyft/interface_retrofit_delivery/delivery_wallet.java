/*
 * JSON-mapped wallet entry pairing a boxed amount with a nested DailyIncentive holding fuel and
 * incentive amounts.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class delivery_wallet {

    /**
     * No initializer, so amount is null whenever the key is missing and getamount then returns
     * null.
     */
    @SerializedName("amount")
    @Expose
    private Float amount;

    public delivery_wallet(){

    }

    public Float getamount(){
        return amount;
    }

    public void setAmount(Float amount){
        this.amount = amount;
    }

    @SerializedName("incentive")
    @Expose
    private DailyIncentive incentive;

    public DailyIncentive getIncentive(){
        return incentive;
    }

    public void setIncentive(DailyIncentive incentive){
        this.incentive = incentive;
    }

}
