/*
 * Gson-mapped incentive chart details: two ratio percentages, a delivered-parcel incentive and a
 * list of ChartItem rows, each field bound to its JSON key and exposed through a getter/setter
 * pair.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChartDetail {

    @SerializedName("applicableDeliveryRatioPercentage")
    private float applicableDeliveryRatioPercentage;

    @SerializedName("chart")
    private List<ChartItem> chart;

    @SerializedName("deliveredParcelIncentive")
    private float deliveredParcelIncentive;

    @SerializedName("incentiveOnDeliveryRatioPercentage")
    private float incentiveOnDeliveryRatioPercentage;

    /**
     * Takes an int that Java widens to the float field; values parsed by Gson go into the field
     * directly and never pass through this setter.
     */
    public void setDeliveredParcelIncentive(int deliveredParcelIncentive){
        this.deliveredParcelIncentive = deliveredParcelIncentive;
    }

    public float getDeliveredParcelIncentive(){
        return deliveredParcelIncentive;
    }

    /**
     * Same int-to-float widening as the other int setter, so only whole numbers can be set through
     * here.
     */
    public void setApplicableDeliveryRatioPercentage(int applicableDeliveryRatioPercentage){
        this.applicableDeliveryRatioPercentage = applicableDeliveryRatioPercentage;
    }

    public float getApplicableDeliveryRatioPercentage(){
        return applicableDeliveryRatioPercentage;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getChart.
     */
    public void setChart(List<ChartItem> chart){
        this.chart = chart;
    }

    public List<ChartItem> getChart(){
        return chart;
    }

    public void setIncentiveOnDeliveryRatioPercentage(float incentiveOnDeliveryRatioPercentage){
        this.incentiveOnDeliveryRatioPercentage = incentiveOnDeliveryRatioPercentage;
    }

    public float getIncentiveOnDeliveryRatioPercentage(){
        return incentiveOnDeliveryRatioPercentage;
    }




}
