/*
 * Holds the two string codes of one admins entry, which Gson fills from the keys iso_3166_1 and
 * iso_3166_1_alpha3; either stays null when its key is missing.
 */
package io.talrevan.swyft.valhalla.responseModels;

import com.google.gson.annotations.SerializedName;

public class AdminsItem {

	@SerializedName("iso_3166_1")
	private String iso31661;

	@SerializedName("iso_3166_1_alpha3")
	private String iso31661Alpha3;

	public void setIso31661(String iso31661){
		this.iso31661 = iso31661;
	}

	public String getIso31661(){
		return iso31661;
	}

	public void setIso31661Alpha3(String iso31661Alpha3){
		this.iso31661Alpha3 = iso31661Alpha3;
	}

	public String getIso31661Alpha3(){
		return iso31661Alpha3;
	}
}
