/*
 * Gson-mapped incentive model entry: descriptive strings such as name, chart type, area code,
 * version, rider type and timestamps, an active flag, and a nested ChartDetail that in turn
 * carries the ChartItem rows; each field has a plain getter/setter pair.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import com.google.gson.annotations.SerializedName;

public class RiderIncentiveModelResponseItem {

    @SerializedName("chartType")
    private String chartType;

    /**
     * A primitive boolean, so a missing isActive key leaves it false rather than null.
     */
    @SerializedName("isActive")
    private boolean isActive;

    @SerializedName("name")
    private String name;

    /**
     * Null when the JSON omits chartDetail, in which case getChartDetail().getChart() throws
     * NullPointerException.
     */
    @SerializedName("chartDetail")
    private ChartDetail chartDetail;

    /**
     * Timestamps stay as raw JSON strings; no parsing or time-zone handling happens in this class.
     */
    @SerializedName("createdAt")
    private String createdAt;

    @SerializedName("areaTypeCode")
    private String areaTypeCode;

    /**
     * Kept as a string, so any comparison between versions is textual unless callers parse it.
     */
    @SerializedName("version")
    private String version;

    @SerializedName("riderType")
    private String riderType;

    @SerializedName("updatedAt")
    private String updatedAt;

    public void setCreatedAt(String createdAt){
        this.createdAt = createdAt;
    }

    public String getCreatedAt(){
        return createdAt;
    }

    public void setChartDetail(ChartDetail chartDetail){
        this.chartDetail = chartDetail;
    }

    public ChartDetail getChartDetail(){
        return chartDetail;
    }

    public void setAreaTypeCode(String areaTypeCode){
        this.areaTypeCode = areaTypeCode;
    }

    public String getAreaTypeCode(){
        return areaTypeCode;
    }

    public void setName(String name){
        this.name = name;
    }

    public String getName(){
        return name;
    }

    public void setChartType(String chartType){
        this.chartType = chartType;
    }

    public String getChartType(){
        return chartType;
    }

    public void setIsActive(boolean isActive){
        this.isActive = isActive;
    }

    public boolean isIsActive(){
        return isActive;
    }

    public void setVersion(String version){
        this.version = version;
    }

    public String getVersion(){
        return version;
    }

    public void setRiderType(String riderType){
        this.riderType = riderType;
    }

    public String getRiderType(){
        return riderType;
    }

    public void setUpdatedAt(String updatedAt){
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt(){
        return updatedAt;
    }
}
