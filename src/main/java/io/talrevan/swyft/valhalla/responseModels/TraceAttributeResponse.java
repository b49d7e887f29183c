/*
 * Top-level Gson target that ties the parsed lists together: edges holds EdgesItem objects, each
 * of which may carry an EndNode with its intersecting edges, admins holds AdminsItem entries, and
 * matchedPoints holds MatchedPointsItem entries. Each list is null when its key is missing and
 * empty when the JSON array is empty. The setters store list references as given and the getters
 * return them uncopied, so callers share the same lists.
 */
package io.talrevan.swyft.valhalla.responseModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TraceAttributeResponse {

	@SerializedName("matched_points")
	private List<MatchedPointsItem> matchedPoints;

	@SerializedName("shape")
	private String shape;

	/**
	 * confidenceScore and rawScore are primitive doubles, so an absent score reads as 0.0 rather
	 * than null.
	 */
	@SerializedName("confidence_score")
	private double confidenceScore;

	@SerializedName("osm_changeset")
	private long osmChangeset;

	@SerializedName("edges")
	private List<EdgesItem> edges;

	/**
	 * The element type is Object, so with Gson's default settings each element becomes a map,
	 * list, Double, String or null according to its JSON form.
	 */
	@SerializedName("alternate_paths")
	private List<Object> alternatePaths;

	@SerializedName("raw_score")
	private double rawScore;

	@SerializedName("units")
	private String units;

	@SerializedName("admins")
	private List<AdminsItem> admins;

	public void setMatchedPoints(List<MatchedPointsItem> matchedPoints){
		this.matchedPoints = matchedPoints;
	}

	public List<MatchedPointsItem> getMatchedPoints(){
		return matchedPoints;
	}

	public void setShape(String shape){
		this.shape = shape;
	}

	public String getShape(){
		return shape;
	}

	public void setConfidenceScore(double confidenceScore){
		this.confidenceScore = confidenceScore;
	}

	public double getConfidenceScore(){
		return confidenceScore;
	}

	public void setOsmChangeset(long osmChangeset){
		this.osmChangeset = osmChangeset;
	}

	public long getOsmChangeset(){
		return osmChangeset;
	}

	public void setEdges(List<EdgesItem> edges){
		this.edges = edges;
	}

	public List<EdgesItem> getEdges(){
		return edges;
	}

	public void setAlternatePaths(List<Object> alternatePaths){
		this.alternatePaths = alternatePaths;
	}

	public List<Object> getAlternatePaths(){
		return alternatePaths;
	}

	public void setRawScore(double rawScore){
		this.rawScore = rawScore;
	}

	public double getRawScore(){
		return rawScore;
	}

	public void setUnits(String units){
		this.units = units;
	}

	public String getUnits(){
		return units;
	}

	public void setAdmins(List<AdminsItem> admins){
		this.admins = admins;
	}

	public List<AdminsItem> getAdmins(){
		return admins;
	}
}
