/*
 * Serializable holder for one bonus slab row, filled by RiderIncentive: label, threshold, earning,
 * progress percentage, counts, eligibility and status.
 */
package io.talrevan.swyft.RiderIncentive;

import java.io.Serializable;

public class VolumeEarning implements Serializable {
    public boolean isEligible = false;
    public float earningAmount = 0;
    public float progressAchieved = 0;
    public String bonusName = "";
    public int parcelCount = 0;
    public float weightCount = 0;
    public int totalThreshold = 0;
    public String incentiveStatus = "";
}
