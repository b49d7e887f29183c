/*
 * Holds the end_node object nested in an edge, which Gson parses into EdgesItem.endNode, together
 * with a list of IntersectingEdgesItem entries. Missing numeric keys leave 0 or 0.0, a missing
 * fork leaves false, and a missing intersecting_edges key leaves the list null rather than empty.
 */
package io.talrevan.swyft.valhalla.responseModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EndNode {

	@SerializedName("fork")
	private boolean fork;

	@SerializedName("elapsed_time")
	private double elapsedTime;

	/**
	 * A plain int; nothing here ties it to any list or checks its range, and it reads 0 when the
	 * key is absent.
	 */
	@SerializedName("admin_index")
	private int adminIndex;

	@SerializedName("transition_time")
	private double transitionTime;

	@SerializedName("type")
	private String type;

	@SerializedName("intersecting_edges")
	private List<IntersectingEdgesItem> intersectingEdges;

	public void setFork(boolean fork){
		this.fork = fork;
	}

	public boolean isFork(){
		return fork;
	}

	public void setElapsedTime(double elapsedTime){
		this.elapsedTime = elapsedTime;
	}

	public double getElapsedTime(){
		return elapsedTime;
	}

	public void setAdminIndex(int adminIndex){
		this.adminIndex = adminIndex;
	}

	public int getAdminIndex(){
		return adminIndex;
	}

	public void setTransitionTime(double transitionTime){
		this.transitionTime = transitionTime;
	}

	public double getTransitionTime(){
		return transitionTime;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}

	public void setIntersectingEdges(List<IntersectingEdgesItem> intersectingEdges){
		this.intersectingEdges = intersectingEdges;
	}

	public List<IntersectingEdgesItem> getIntersectingEdges(){
		return intersectingEdges;
	}
}
