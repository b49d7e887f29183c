/*
 * Gson model for a map-matching reply: a status code string, the matched routes, and the
 * tracepoints that link each input point to a route.
 */
package io.talrevan.swyft.osrm.interface_osrm;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchTraceResponse
{
	@SerializedName("code")
	private String code;

	@SerializedName("matchings")
	private List<MatchingsItem> matchings;

	/**
	 * In OSRM's match format, an input point that could not be matched appears as null in this
	 * list.
	 */
	@SerializedName("tracepoints")
	private List<TracepointsItem> tracepoints;

	public List < TracepointsItem > getTracepoints()
	{
		return tracepoints;
	}

	public String getCode()
	{
		return code;
	}

	public List < MatchingsItem > getMatchings()
	{
		return matchings;
	}
}
