/*
 * Gson model for the fuel-mileage reply: a float total distance plus the list of matched routes,
 * each one described by MatchingsItem.
 */
package io.talrevan.swyft.osrm.interface_osrm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FuelMileageResponse
{
	@SerializedName("distance")
	private float distance;

	@SerializedName("matchings")
	private List<MatchingsItem> matchings;
	public float getDistance()
	{
		return distance;
	}

	public List < MatchingsItem > getMatchings()
	{
		return matchings;
	}
}
