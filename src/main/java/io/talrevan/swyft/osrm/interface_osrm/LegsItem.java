/*
 * Gson model for one leg of a matched route: its duration, distance, weight, summary text and
 * ordered steps.
 */
package io.talrevan.swyft.osrm.interface_osrm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LegsItem
{

	/**
	 * OSRM reports duration in seconds and distance in meters. Primitive fields read as 0 when the
	 * JSON omits them, so a missing value looks the same as zero.
	 */
	@SerializedName("duration")
	private double duration;

	@SerializedName("summary")
	private String summary;

	@SerializedName("distance")
	private double distance;

	@SerializedName("weight")
	private double weight;

	@SerializedName("steps")
	private List<StepsItem> steps;

	public double getDuration()
	{
		return duration;
	}

	public String getSummary()
	{
		return summary;
	}

	public double getDistance()
	{
		return distance;
	}

	public double getWeight()
	{
		return weight;
	}

	public List < StepsItem > getSteps()
	{
		return steps;
	}
}
