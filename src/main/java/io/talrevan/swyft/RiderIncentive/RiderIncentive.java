/*
 * Computes a rider's weekly incentive from two inputs that must be set first: the weekly response
 * (delivery ratio, dispatch count, weight, status, amount) and the incentive model's chart detail.
 * Eligibility rests on the delivery ratio, and volume is the larger of dispatch count and weight.
 * Each chart item is a bonus slab with a threshold and a rate. calculateRiderVolumeIncentiveBonus
 * and getCurrentSlab both write currentSlab, which getProjectedIncentive reads, so the projected
 * amount depends on which of them ran last.
 */
package io.talrevan.swyft.RiderIncentive;

import io.talrevan.swyft.interface_retrofit_delivery.ChartItem;
import io.talrevan.swyft.interface_retrofit_delivery.RiderIncentiveModelResponseItem;
import io.talrevan.swyft.interface_retrofit_delivery.RiderWeeklyIncentiveResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RiderIncentive {

    RiderWeeklyIncentiveResponse riderWeeklyIncentiveResponse;
    RiderIncentiveModelResponseItem riderIncentiveModelResponseItem = new RiderIncentiveModelResponseItem();
    List<VolumeEarning> volumeEarnings = new ArrayList<>();
    /**
     * Index of the highest chart slab reached, or -1 when none is reached.
     */
    int currentSlab = -1;
    float totalVolumeEarnings = 0;

    public void setRiderIncentiveModelResponseItem(RiderIncentiveModelResponseItem riderIncentiveModelResponseItem) {
        this.riderIncentiveModelResponseItem = riderIncentiveModelResponseItem;
    }

    /**
     * The comparison is inclusive, so a delivery ratio equal to the chart's applicable percentage
     * qualifies.
     */
    public boolean isEligibleForIncentive() {
        boolean isEligible = false;

        float deliveryRatio = riderWeeklyIncentiveResponse.deliveryRatio;
        if (deliveryRatio >= riderIncentiveModelResponseItem.getChartDetail().getApplicableDeliveryRatioPercentage()) {
            isEligible = true;
        }
        return isEligible;
    }

    /**
     * Same threshold test as isEligibleForIncentive; returns the chart's flat delivery-ratio
     * incentive when it is met, otherwise 0.
     */
    public float getDeliveryRatioIncentive() {
        float deliveryRatioIncentive = 0;
        float deliveryRatio = 0;

        deliveryRatio = riderWeeklyIncentiveResponse.deliveryRatio;
        if (deliveryRatio >= riderIncentiveModelResponseItem.getChartDetail().getApplicableDeliveryRatioPercentage()) {
            deliveryRatioIncentive = riderIncentiveModelResponseItem.getChartDetail().getIncentiveOnDeliveryRatioPercentage();
        }
        return deliveryRatioIncentive;
    }

    /**
     * Rebuilds the list on each call, one entry per chart item in chart order. The loop never
     * stops early, so currentSlab ends as the last index whose threshold is met: thresholds 10, 20
     * and 30 with a volume of 25 give 1. Every entry carries its rate and the same eligibility
     * flag, whether or not its slab is reached.
     */
    public List<VolumeEarning> calculateRiderVolumeIncentiveBonus() {
        volumeEarnings = new ArrayList<>();
        totalVolumeEarnings = 0f;
        // no slab reached until the volume meets a threshold
        currentSlab = -1;
        int totalCountOrWeight = getTotalCountOrWeight();
        List<ChartItem> chartItems = riderIncentiveModelResponseItem.getChartDetail().getChart();


        for (int i = 0; i < chartItems.size(); i++) {
            ChartItem chartItem = chartItems.get(i);
            VolumeEarning volumeEarning = new VolumeEarning();
            volumeEarning.bonusName = "Bonus " + (i + 1);
            volumeEarning.totalThreshold = (int) chartItem.getMaxOrder();
            volumeEarning.parcelCount = (int) getTotalCount();
            volumeEarning.weightCount = getTotalWeight();
            volumeEarning.isEligible = isEligibleForIncentive();
            volumeEarning.incentiveStatus = riderWeeklyIncentiveResponse.status;

            if (totalCountOrWeight >= chartItem.getMaxOrder()) {
                currentSlab = i;
                volumeEarning.earningAmount = chartItem.getRate();
                volumeEarning.progressAchieved = 100;
            } else {
                volumeEarning.earningAmount = chartItem.getRate();
                // Progress is the share of the threshold reached: a volume of 15 against a
                // threshold of 20 gives 75.
                volumeEarning.progressAchieved = ((float) totalCountOrWeight /chartItem.getMaxOrder())*100;
            }
            volumeEarnings.add(volumeEarning);
        }

        return volumeEarnings;
    }

    /**
     * A dispatch count of 12 and a weight of 15.7 give 15, because the weight is truncated.
     */
    int getTotalCountOrWeight() {
        int countOrWeight;
        if (riderWeeklyIncentiveResponse.dispatchCount > riderWeeklyIncentiveResponse.totalWeight) {
            countOrWeight = riderWeeklyIncentiveResponse.dispatchCount;
        } else {
            countOrWeight = (int) riderWeeklyIncentiveResponse.totalWeight;
        }
        return countOrWeight;

    }

    /**
     * The average per elapsed day is volume divided by 6 minus days left, and that average is
     * added once for each day left. On Wednesday 3 days are left, so a volume of 30 averages 10
     * and projects to 60.
     */
    private int getProjectedTotalCountOrWeight(int daysLeftWeek) {
        float taskCountOrProjectedWeight = 0;
        if (riderWeeklyIncentiveResponse.dispatchCount > riderWeeklyIncentiveResponse.totalWeight) {
            taskCountOrProjectedWeight = riderWeeklyIncentiveResponse.dispatchCount;
        } else {
            taskCountOrProjectedWeight = riderWeeklyIncentiveResponse.totalWeight;
        }
        float averageWeight = taskCountOrProjectedWeight / (6 - daysLeftWeek);
        return (int) (taskCountOrProjectedWeight + daysLeftWeek * averageWeight);
    }



    private float getTotalWeight() {
        float totalWeight = 0;


        totalWeight = riderWeeklyIncentiveResponse.totalWeight;

        return totalWeight;

    }

    private float getTotalCount() {
        float totalCount = 0;


        totalCount = riderWeeklyIncentiveResponse.dispatchCount;

        return totalCount;

    }


    /**
     * The integer division truncates before the float store: 10 parcels over 3 elapsed days
     * average 3, and 4 days left project 22.
     */
    private int getProjectedTotalCount(int totalCount, int daysLeftWeek) {

        float averageWeight = totalCount / (7 - daysLeftWeek);
        return (int) (totalCount + daysLeftWeek * averageWeight);
    }

    private float getProjectedTotalWeight(float totalWeight, int daysLeftWeek) {

        float averageWeight = totalWeight / (7 - daysLeftWeek);
        return (int) (totalWeight + daysLeftWeek * averageWeight);
    }

    public void setRiderWeeklyIncentive(RiderWeeklyIncentiveResponse riderWeeklyIncentiveResponse) {
        this.riderWeeklyIncentiveResponse = riderWeeklyIncentiveResponse;
    }

    /**
     * An incentiveAmount of -1 is treated as no amount in the response, and the projection is
     * returned instead.
     */
    public float getTotalIncentive() {
        if (riderWeeklyIncentiveResponse.incentiveAmount!=-1){
            return riderWeeklyIncentiveResponse.incentiveAmount;
        }else{
            return getProjectedIncentive();
        }
    }

    /**
     * Pays the delivery-ratio incentive plus the rate of currentSlab, but only when eligible; an
     * ineligible rider gets 0 even if a slab is reached.
     */
    public float getProjectedIncentive() {

        totalVolumeEarnings = 0;
        if (isEligibleForIncentive()) {
            totalVolumeEarnings = getDeliveryRatioIncentive();
            if (currentSlab != -1) {

                totalVolumeEarnings = totalVolumeEarnings + riderIncentiveModelResponseItem.getChartDetail().getChart().get(currentSlab).getRate();
            }


        }
        return totalVolumeEarnings;
    }

    public int getCurrentSlab() {
        int currentSlabTemp = currentSlab;
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so days left is 6 on
        // Sunday and 0 on Saturday.
        int daysLeftWeek = 7 - (Calendar.getInstance().get(Calendar.DAY_OF_WEEK));

        // Projection runs only when no amount has come back, Monday to Friday. The Sunday
        // exclusion keeps the divisor in getProjectedTotalCountOrWeight nonzero, and on weekends
        // the stored slab is returned.
        if(riderWeeklyIncentiveResponse.incentiveAmount==-1 && daysLeftWeek!=0 && (6-daysLeftWeek)!=0){
            return getProjectedCurrentSlab(daysLeftWeek);
        }
        return  currentSlabTemp;
    }


    /**
     * Overwrites the shared currentSlab, so a later getProjectedIncentive pays the projected slab.
     */
    private int getProjectedCurrentSlab(int daysLeftWeek) {

        currentSlab = -1;
        int projectedWeight = 0;

        projectedWeight = getProjectedTotalCountOrWeight(daysLeftWeek);

        List<ChartItem> chartItems = riderIncentiveModelResponseItem.getChartDetail().getChart();

        for (int i = 0; i < chartItems.size(); i++) {
            if (projectedWeight >= chartItems.get(i).getMaxOrder()) {
                currentSlab = i;
            }
        }
        return currentSlab;
    }


}
