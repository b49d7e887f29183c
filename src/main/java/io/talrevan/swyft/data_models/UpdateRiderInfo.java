/*
 * Bundles app version details and device system info into one object with public fields.
 */
package io.talrevan.swyft.data_models;

public class UpdateRiderInfo {
    public AppVersionInfo appVersion;
    public SystemInfo system;
}
