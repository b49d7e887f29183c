/*
 * Gson request model like TraceAttributeRequest, but with fixed defaults: search_radius 150 and
 * format osrm have no setters, so they are always sent with those values.
 */
package io.talrevan.swyft.valhalla.requestModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TraceRouteRequest {


    @SerializedName("shape")
    private List<ShapeItem> shape;

    @SerializedName("shape_match")
    private String shapeMatch;

    /**
     * As an int this is always written, whereas a Gson left at its defaults drops unset object
     * fields as null.
     */
    @SerializedName("search_radius")
    private int radius = 150;

    @SerializedName("format")
    private String format = "osrm";

    @SerializedName("costing")
    private String costing;

    public void setShape(List<ShapeItem> shape) {
        this.shape = shape;
    }

    public List<ShapeItem> getShape() {
        return shape;
    }

    public void setShapeMatch(String shapeMatch) {
        this.shapeMatch = shapeMatch;
    }

    public String getShapeMatch() {
        return shapeMatch;
    }

    public void setCosting(String costing) {
        this.costing = costing;
    }

    public String getCosting() {
        return costing;
    }
}
