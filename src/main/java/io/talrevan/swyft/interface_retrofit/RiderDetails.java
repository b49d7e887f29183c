package io.talrevan.swyft.interface_retrofit;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The rider's user record, sent as "user" inside the login token and by mark-attendance.
 */
public class RiderDetails {

	@Expose
	@SerializedName("id")
	private String id;

	@Expose
	@SerializedName("phone")
	private String phone;

	@Expose
	@SerializedName("areaType")
	private String areaType;

	public String getId() {
		return id;
	}

	public String getPhone() {
		return phone;
	}

	public String getAreaType() {
		return areaType;
	}
}
