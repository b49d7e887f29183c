/*
 * Gson model for one input GPS point after matching: its snapped location and street name, its
 * distance from the original point, a hint string, a count of alternatives, and the indexes that
 * tie it to a matching and a waypoint.
 */
package io.talrevan.swyft.osrm.interface_osrm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TracepointsItem
{

	/**
	 * In OSRM this is the distance in meters between the raw point and its snapped location.
	 */
	@SerializedName("distance")
	private double distance;

	@SerializedName("hint")
	private String hint;

	@SerializedName("name")
	private String name;

	@SerializedName("alternatives_count")
	private int alternativesCount;

	@SerializedName("location")
	private List<Double> location;

	/**
	 * Position of this point among the waypoints of the matching it belongs to.
	 */
	@SerializedName("waypoint_index")
	private int waypointIndex;

	/**
	 * Index into the response's matchings list that selects the route this point was matched onto.
	 */
	@SerializedName("matchings_index")
	private int matchingsIndex;

	public double getDistance()
	{
		return distance;
	}

	public String getHint()
	{
		return hint;
	}

	public String getName()
	{
		return name;
	}

	public int getAlternativesCount()
	{
		return alternativesCount;
	}

	public List < Double > getLocation()
	{
		return location;
	}

	public int getWaypointIndex()
	{
		return waypointIndex;
	}

	public int getMatchingsIndex()
	{
		return matchingsIndex;
	}
}
