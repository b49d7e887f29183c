/*
 * Gson model for the maneuver of a route step: the bearings before and after it, its type and
 * modifier strings, an exit number and where it happens.
 */
package io.talrevan.swyft.osrm.interface_osrm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Maneuver
{
	@SerializedName("bearing_after")
	private int bearingAfter;

	/**
	 * The coordinate list holds longitude first, then latitude.
	 */
	@SerializedName("location")
	private List<Double> location;

	@SerializedName("bearing_before")
	private int bearingBefore;

	@SerializedName("type")
	private String type;

	/**
	 * Stays 0 when the JSON has no exit field.
	 */
	@SerializedName("exit")
	private int exit;

	@SerializedName("modifier")
	private String modifier;

	public int getBearingAfter()
	{
		return bearingAfter;
	}

	public List < Double > getLocation()
	{
		return location;
	}

	public int getBearingBefore()
	{
		return bearingBefore;
	}

	public String getType()
	{
		return type;
	}

	public int getExit()
	{
		return exit;
	}

	public String getModifier()
	{
		return modifier;
	}
}
