/*
 * Holds one element of an end node's intersecting_edges array: a heading, string descriptors and
 * two name-consistency flags that Gson fills by key. The strings stay null and the flags false
 * when their keys are missing, so a false flag here does not prove the JSON said false.
 */
package io.talrevan.swyft.valhalla.responseModels;

import com.google.gson.annotations.SerializedName;

public class IntersectingEdgesItem {

	/**
	 * Parsed as an int, so a fractional heading such as 90.5 makes Gson throw and fails the parse
	 * of the whole response, while 90.0 is read as 90.
	 */
	@SerializedName("begin_heading")
	private int beginHeading;

	/**
	 * walkability, cyclability and driveability are raw strings; no values are checked or mapped
	 * to an enum here, so comparisons must match the JSON text exactly.
	 */
	@SerializedName("walkability")
	private String walkability;

	@SerializedName("from_edge_name_consistency")
	private boolean fromEdgeNameConsistency;

	@SerializedName("cyclability")
	private String cyclability;

	@SerializedName("road_class")
	private String roadClass;

	@SerializedName("use")
	private String use;

	@SerializedName("to_edge_name_consistency")
	private boolean toEdgeNameConsistency;

	@SerializedName("driveability")
	private String driveability;

	public void setWalkability(String walkability){
		this.walkability = walkability;
	}

	public String getWalkability(){
		return walkability;
	}

	public void setCyclability(String cyclability){
		this.cyclability = cyclability;
	}

	public String getCyclability(){
		return cyclability;
	}

	public void setUse(String use){
		this.use = use;
	}

	public String getUse(){
		return use;
	}

	public void setRoadClass(String roadClass){
		this.roadClass = roadClass;
	}

	public String getRoadClass(){
		return roadClass;
	}

	public void setBeginHeading(int beginHeading){
		this.beginHeading = beginHeading;
	}

	public int getBeginHeading(){
		return beginHeading;
	}

	public void setFromEdgeNameConsistency(boolean fromEdgeNameConsistency){
		this.fromEdgeNameConsistency = fromEdgeNameConsistency;
	}

	public boolean isFromEdgeNameConsistency(){
		return fromEdgeNameConsistency;
	}

	public void setToEdgeNameConsistency(boolean toEdgeNameConsistency){
		this.toEdgeNameConsistency = toEdgeNameConsistency;
	}

	public boolean isToEdgeNameConsistency(){
		return toEdgeNameConsistency;
	}

	public void setDriveability(String driveability){
		this.driveability = driveability;
	}

	public String getDriveability(){
		return driveability;
	}
}
