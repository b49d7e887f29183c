/*
 * Maps one element of an edges JSON array onto fields by the key in each @SerializedName;
 * TraceAttributeResponse keeps a list of these. Gson writes the fields directly by reflection, so
 * the setters and getters serve only code that reads or changes the object after parsing. A
 * missing key leaves a primitive field at 0 or false and an object field at null, so a speed of 0
 * or a toll of false cannot be told apart from an absent key. Nested data comes through endNode,
 * parsed into an EndNode.
 */
package io.talrevan.swyft.valhalla.responseModels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EdgesItem {

	/**
	 * This and every other int field is read with Gson's int parsing, so a JSON number with a
	 * fraction such as 12.5 throws a JsonSyntaxException and fails the whole parse, while 12.0 is
	 * accepted as 12.
	 */
	@SerializedName("begin_heading")
	private int beginHeading;

	@SerializedName("begin_shape_index")
	private int beginShapeIndex;

	@SerializedName("bicycle_network")
	private int bicycleNetwork;

	@SerializedName("bridge")
	private boolean bridge;

	/**
	 * This and the other String fields keep the JSON text as it is; no allowed values are checked,
	 * and a missing key leaves null.
	 */
	@SerializedName("cycle_lane")
	private String cycleLane;

	@SerializedName("density")
	private int density;

	@SerializedName("drive_on_right")
	private boolean driveOnRight;

	@SerializedName("end_heading")
	private int endHeading;

	/**
	 * Null when the edge has no end_node key, so chained calls such as getEndNode().getType() need
	 * a null check first.
	 */
	@SerializedName("end_node")
	private EndNode endNode;

	@SerializedName("end_shape_index")
	private int endShapeIndex;

	/**
	 * A long so that ids above 2147483647 still parse; an int field would make Gson throw on such
	 * values.
	 */
	@SerializedName("id")
	private long id;

	@SerializedName("internal_intersection")
	private boolean internalIntersection;

	@SerializedName("lane_count")
	private int laneCount;

	@SerializedName("length")
	private double length;

	/**
	 * Typed as Object, so with Gson's default settings the runtime type follows the JSON: a number
	 * becomes a Double, a string a String and an object a map, while a JSON null or missing key
	 * leaves null; cast only after an instanceof check.
	 */
	@SerializedName("max_downward_grade")
	private Object maxDownwardGrade;

	/**
	 * Same Object handling as maxDownwardGrade.
	 */
	@SerializedName("max_upward_grade")
	private Object maxUpwardGrade;

	/**
	 * Same Object handling as the two grade fields, so a mean elevation written as 12 arrives as
	 * the Double 12.0, not an Integer.
	 */
	@SerializedName("mean_elevation")
	private Object meanElevation;

	/**
	 * Null when the key is missing but an empty list for an empty JSON array, so callers must
	 * handle both cases.
	 */
	@SerializedName("names")
	private List<String> names;

	@SerializedName("road_class")
	private String roadClass;

	@SerializedName("roundabout")
	private boolean roundabout;

	@SerializedName("sac_scale")
	private int sacScale;

	@SerializedName("shoulder")
	private boolean shoulder;

	@SerializedName("sidewalk")
	private String sidewalk;

	@SerializedName("speed")
	private int speed;

	@SerializedName("speed_limit")
	private int speedLimit;

	@SerializedName("surface")
	private String surface;

	@SerializedName("toll")
	private boolean toll;

	@SerializedName("travel_mode")
	private String travelMode;

	@SerializedName("traversability")
	private String traversability;

	@SerializedName("truck_route")
	private boolean truckRoute;

	@SerializedName("tunnel")
	private boolean tunnel;

	@SerializedName("unpaved")
	private boolean unpaved;

	@SerializedName("use")
	private String use;

	@SerializedName("vehicle_type")
	private String vehicleType;

	/**
	 * Also a long, for the same range reason as id.
	 */
	@SerializedName("way_id")
	private long wayId;

	/**
	 * Unlike the Object grade fields, this is a primitive double: a missing key and a JSON null
	 * both leave 0.0, never null.
	 */
	@SerializedName("weighted_grade")
	private double weightedGrade;

	public void setInternalIntersection(boolean internalIntersection){
		this.internalIntersection = internalIntersection;
	}

	public boolean isInternalIntersection(){
		return internalIntersection;
	}

	public void setUse(String use){
		this.use = use;
	}

	public String getUse(){
		return use;
	}

	public void setWayId(long wayId){
		this.wayId = wayId;
	}

	public long getWayId(){
		return wayId;
	}

	public void setUnpaved(boolean unpaved){
		this.unpaved = unpaved;
	}

	public boolean isUnpaved(){
		return unpaved;
	}

	public void setToll(boolean toll){
		this.toll = toll;
	}

	public boolean isToll(){
		return toll;
	}

	public void setSpeed(int speed){
		this.speed = speed;
	}

	public int getSpeed(){
		return speed;
	}

	/**
	 * Accepts any value; nothing keeps it to the Double, String or map forms Gson would produce,
	 * so readers should not assume those.
	 */
	public void setMeanElevation(Object meanElevation){
		this.meanElevation = meanElevation;
	}

	public Object getMeanElevation(){
		return meanElevation;
	}

	public void setDriveOnRight(boolean driveOnRight){
		this.driveOnRight = driveOnRight;
	}

	public boolean isDriveOnRight(){
		return driveOnRight;
	}

	public void setBicycleNetwork(int bicycleNetwork){
		this.bicycleNetwork = bicycleNetwork;
	}

	public int getBicycleNetwork(){
		return bicycleNetwork;
	}

	public void setSacScale(int sacScale){
		this.sacScale = sacScale;
	}

	public int getSacScale(){
		return sacScale;
	}

	public void setId(long id){
		this.id = id;
	}

	public long getId(){
		return id;
	}

	public void setShoulder(boolean shoulder){
		this.shoulder = shoulder;
	}

	public boolean isShoulder(){
		return shoulder;
	}

	public void setCycleLane(String cycleLane){
		this.cycleLane = cycleLane;
	}

	public String getCycleLane(){
		return cycleLane;
	}

	public void setRoundabout(boolean roundabout){
		this.roundabout = roundabout;
	}

	public boolean isRoundabout(){
		return roundabout;
	}

	public void setSidewalk(String sidewalk){
		this.sidewalk = sidewalk;
	}

	public String getSidewalk(){
		return sidewalk;
	}

	public void setBeginShapeIndex(int beginShapeIndex){
		this.beginShapeIndex = beginShapeIndex;
	}

	public int getBeginShapeIndex(){
		return beginShapeIndex;
	}

	public void setMaxDownwardGrade(Object maxDownwardGrade){
		this.maxDownwardGrade = maxDownwardGrade;
	}

	public Object getMaxDownwardGrade(){
		return maxDownwardGrade;
	}

	public void setDensity(int density){
		this.density = density;
	}

	public int getDensity(){
		return density;
	}

	public void setSurface(String surface){
		this.surface = surface;
	}

	public String getSurface(){
		return surface;
	}

	public void setEndHeading(int endHeading){
		this.endHeading = endHeading;
	}

	public int getEndHeading(){
		return endHeading;
	}

	public void setLength(double length){
		this.length = length;
	}

	public double getLength(){
		return length;
	}

	public void setWeightedGrade(double weightedGrade){
		this.weightedGrade = weightedGrade;
	}

	public double getWeightedGrade(){
		return weightedGrade;
	}

	public void setVehicleType(String vehicleType){
		this.vehicleType = vehicleType;
	}

	public String getVehicleType(){
		return vehicleType;
	}

	public void setTraversability(String traversability){
		this.traversability = traversability;
	}

	public String getTraversability(){
		return traversability;
	}

	public void setTruckRoute(boolean truckRoute){
		this.truckRoute = truckRoute;
	}

	public boolean isTruckRoute(){
		return truckRoute;
	}

	public void setBeginHeading(int beginHeading){
		this.beginHeading = beginHeading;
	}

	public int getBeginHeading(){
		return beginHeading;
	}

	/**
	 * Keeps the reference passed in; passing null clears the end node.
	 */
	public void setEndNode(EndNode endNode){
		this.endNode = endNode;
	}

	public EndNode getEndNode(){
		return endNode;
	}

	/**
	 * Stores the list reference itself, so later changes to the caller's list show through
	 * getNames.
	 */
	public void setNames(List<String> names){
		this.names = names;
	}

	/**
	 * Returns the stored list without copying; changes made through it alter this edge.
	 */
	public List<String> getNames(){
		return names;
	}

	public void setTravelMode(String travelMode){
		this.travelMode = travelMode;
	}

	public String getTravelMode(){
		return travelMode;
	}

	public void setLaneCount(int laneCount){
		this.laneCount = laneCount;
	}

	public int getLaneCount(){
		return laneCount;
	}

	public void setEndShapeIndex(int endShapeIndex){
		this.endShapeIndex = endShapeIndex;
	}

	public int getEndShapeIndex(){
		return endShapeIndex;
	}

	public void setRoadClass(String roadClass){
		this.roadClass = roadClass;
	}

	public String getRoadClass(){
		return roadClass;
	}

	public void setBridge(boolean bridge){
		this.bridge = bridge;
	}

	public boolean isBridge(){
		return bridge;
	}

	public void setMaxUpwardGrade(Object maxUpwardGrade){
		this.maxUpwardGrade = maxUpwardGrade;
	}

	public Object getMaxUpwardGrade(){
		return maxUpwardGrade;
	}

	public void setTunnel(boolean tunnel){
		this.tunnel = tunnel;
	}

	public boolean isTunnel(){
		return tunnel;
	}

	public void setSpeedLimit(int speedLimit){
		this.speedLimit = speedLimit;
	}

	public int getSpeedLimit(){
		return speedLimit;
	}
}
