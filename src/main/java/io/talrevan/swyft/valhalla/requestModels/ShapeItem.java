package io.talrevan.swyft.valhalla.requestModels;

import com.google.gson.annotations.SerializedName;

/**
 * One point of the shape to match.
 */
public class ShapeItem {

    @SerializedName("lat")
    private double lat;

    @SerializedName("lon")
    private double lon;

    public ShapeItem(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }
}
