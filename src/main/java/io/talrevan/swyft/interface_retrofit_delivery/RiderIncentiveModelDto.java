/*
 * Pairs a default-initialized APIError with the list of incentive model items.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import java.util.List;

public class RiderIncentiveModelDto {
    public APIError apiError = new APIError();
    public List<RiderIncentiveModelResponseItem> riderIncentiveModelResponse;
}
