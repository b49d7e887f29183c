/*
 * Holds a version name and code, which start as "" and 0 until filled in.
 */
package io.talrevan.swyft.data_models;

public class VersionInfo{
	public String versionName;
	public int versionCode;

	public VersionInfo() {
		versionName = "";
		versionCode = 0;
	}
}
