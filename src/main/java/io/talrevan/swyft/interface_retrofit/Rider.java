/*
 * Gson model of a login session: id, ttl, creation time, userId and the nested RiderDetails user,
 * plus location-tracking tuning values and feature flags. Every field carries @Expose, so each one
 * is still mapped when Gson only handles exposed fields. Rider has a no-argument constructor, so
 * Gson keeps the field initialisers when a key is absent. The tuning values then stay -1 and the
 * flags stay false.
 */
package io.talrevan.swyft.interface_retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Rider {

	@Expose
	@SerializedName("id")
	private String id;

	/**
	 * ttl is a boxed Float, so a missing key leaves it null rather than 0.
	 */
	@Expose
	@SerializedName("ttl")
	private Float ttl;

	@Expose
	@SerializedName("created")
	private String created;

	@Expose
	@SerializedName("userId")
	private String userId;

	@Expose
	@SerializedName("user")
	private RiderDetails user;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Float getTtl() {
		return ttl;
	}

	public void setTtl(Float ttl) {
		this.ttl = ttl;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public RiderDetails getUser() {
		return user;
	}

	public void setUser(RiderDetails user) {
		this.user = user;
	}

	/**
	 * -1 means the JSON sent no value. The JSON name "maxLocationFrequency" differs from the field
	 * name maxLocFreq, and the same applies to the three fields below.
	 */
	@Expose
	@SerializedName("maxLocationFrequency")
	private long maxLocFreq = -1;

	@Expose
	@SerializedName("minLocationFrequency")
	private long minLocFreq = -1;

	/**
	 * This is a float but uses the same -1 marker as the long tuning fields.
	 */
	@Expose
	@SerializedName("minDisplacementLocation")
	private float minDisplacement = -1;

	@Expose
	@SerializedName("maxWaitLocation")
	private long maxWaitLocation = -1;

	/**
	 * The flags default to false, so a flag the JSON omits reads as disabled.
	 */
	@Expose
	@SerializedName("firebaseLoginEnable")
	private boolean firebaseLoginEnable = false;

	@Expose
	@SerializedName("firebaseLoginSkippable")
	private boolean firebaseLoginSkippable = false;

	@Expose
	@SerializedName("locationTrackingEnable")
	private boolean locationTrackingEnable = false;


	public long getMaxLocFreq() {
		return maxLocFreq;
	}

	public void setMaxLocFreq(long maxLocFreq) {
		this.maxLocFreq = maxLocFreq;
	}

	public long getMinLocFreq() {
		return minLocFreq;
	}

	public void setMinLocFreq(long minLocFreq) {
		this.minLocFreq = minLocFreq;
	}

	public float getMinDisplacement() {
		return minDisplacement;
	}

	public void setMinDisplacement(float minDisplacement) {
		this.minDisplacement = minDisplacement;
	}

	public long getMaxWaitLocation() {
		return maxWaitLocation;
	}

	public void setMaxWaitLocation(long maxWaitLocation) {
		this.maxWaitLocation = maxWaitLocation;
	}

	public boolean isFirebaseLoginEnable() {
		return firebaseLoginEnable;
	}

	public void setFirebaseLoginEnable(boolean firebaseLoginEnable) {
		this.firebaseLoginEnable = firebaseLoginEnable;
	}

	public boolean isFirebaseLoginSkippable() {
		return firebaseLoginSkippable;
	}

	public void setFirebaseLoginSkippable(boolean firebaseLoginSkippable) {
		this.firebaseLoginSkippable = firebaseLoginSkippable;
	}

	public boolean isLocationTrackingEnable() {
		return locationTrackingEnable;
	}

	public void setLocationTrackingEnable(boolean locationTrackingEnable) {
		this.locationTrackingEnable = locationTrackingEnable;
	}
}
