/*
 * Gson model for one intersection in an OSRM route step: the entry flags and bearings of its
 * roads, the indexes of the incoming and outgoing roads, and a coordinate pair.
 */
package io.talrevan.swyft.osrm.interface_osrm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IntersectionsItem
{
	@SerializedName("entry")
	private List<Boolean> entry;

	@SerializedName("bearings")
	private List<Integer> bearings;

	/**
	 * Indexes into bearings and entry for the road arriving at the intersection. It stays 0 when
	 * the JSON omits it.
	 */
	@SerializedName("in")
	private int in;

	/**
	 * OSRM writes coordinates with longitude first, then latitude.
	 */
	@SerializedName("location")
	private List<Double> location;

	@SerializedName("out")
	private int out;

	public List < Boolean > getEntry()
	{
		return entry;
	}

	public List < Integer > getBearings()
	{
		return bearings;
	}

	public int getIn()
	{
		return in;
	}

	public List < Double > getLocation()
	{
		return location;
	}

	public int getOut()
	{
		return out;
	}
}
