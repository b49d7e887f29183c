/*
 * Read-only matched coordinates, filled by Gson from the reply's "lat" and "lon" fields.
 */
package io.talrevan.swyft.valhalla.responseModels;

import com.google.gson.annotations.SerializedName;

/**
 * Where one shape point was matched.
 */
public class MatchedPointsItem {

	@SerializedName("lat")
	private double lat;

	@SerializedName("lon")
	private double lon;

	public double getLat(){
		return lat;
	}

	public double getLon(){
		return lon;
	}
}
