/*
 * Gson model for one matched route: total duration, distance and weight, the name of the weight, a
 * confidence score, the legs and the route geometry.
 */
package io.talrevan.swyft.osrm.interface_osrm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchingsItem
{

	@SerializedName("duration")
	private double duration;

	@SerializedName("distance")
	private double distance;

	/**
	 * OSRM gives confidence between 0 and 1, and a higher value means the trace fits the road
	 * network better.
	 */
	@SerializedName("confidence")
	private double confidence;

	@SerializedName("legs")
	private List<LegsItem> legs;

	@SerializedName("weight_name")
	private String weightName;

	@SerializedName("weight")
	private double weight;

	/**
	 * Held as a plain String, so only geometry sent as a string, such as an encoded polyline, maps
	 * here.
	 */
	@SerializedName("geometry")
	private String geometry;

	public double getDuration()
	{
		return duration;
	}

	public double getDistance()
	{
		return distance;
	}

	public double getConfidence()
	{
		return confidence;
	}

	public List < LegsItem > getLegs()
	{
		return legs;
	}

	public String getWeightName()
	{
		return weightName;
	}

	public double getWeight()
	{
		return weight;
	}

	public String getGeometry()
	{
		return geometry;
	}
}
