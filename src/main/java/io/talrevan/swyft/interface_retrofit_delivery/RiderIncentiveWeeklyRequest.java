/*
 * Request holder for a rider id and week start date, both starting non-null.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

public class RiderIncentiveWeeklyRequest {

    public String riderId="";
    public String weekStartDate="";
}
