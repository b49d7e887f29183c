/*
 * Boxed fuel and incentive amounts read from JSON, starting at 0 so an absent key yields zero
 * rather than null.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyIncentive {

    @Expose
    @SerializedName("fuelAmount")
    private Float fuelAmount = 0f;

    @Expose
    @SerializedName("incentiveAmount")
    private Float incentiveAmount=0f;

    public Float getFuelAmount(){return this.fuelAmount;}
    public  Float getIncentiveAmount(){
        return this.incentiveAmount;
    }
    public void setFuelAmount(Float newFuel){
        this.fuelAmount=newFuel;
    }
    public void setIncentiveAmount(Float newIncentive){
        this.incentiveAmount=newIncentive;
    }

}
