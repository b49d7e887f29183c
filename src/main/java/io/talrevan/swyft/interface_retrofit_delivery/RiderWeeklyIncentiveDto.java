/*
 * Carries a default APIError beside the list of weekly incentive responses.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import java.util.List;

public class RiderWeeklyIncentiveDto {
    public APIError apiError = new APIError();
    public List<RiderWeeklyIncentiveResponse> riderWeeklyIncentiveResponseList;
}
