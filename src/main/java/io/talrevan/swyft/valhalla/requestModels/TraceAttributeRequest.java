/*
 * Request body for ValhallaEndpoints.getTraceRoute. Gson writes each field under its
 * SerializedName key, so shape, shape_match, costing and filters are the JSON names sent. Fields
 * never set stay null, and the default Gson built in ValhallaService leaves null fields out of the
 * output.
 */
package io.talrevan.swyft.valhalla.requestModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TraceAttributeRequest {


    @SerializedName("shape")
    private List<ShapeItem> shape;

    @SerializedName("shape_match")
    private String shapeMatch;

    @SerializedName("costing")
    private String costing;


    @SerializedName("filters")
    private Filters filters;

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


    public void setFilters(Filters filters) {
        this.filters = filters;
    }

    public Filters getFilters() {
        return filters;
    }
}
