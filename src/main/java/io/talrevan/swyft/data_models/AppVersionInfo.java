/*
 * Groups version details for the delivery and pickup apps, each a VersionInfo.
 */
package io.talrevan.swyft.data_models;

public class AppVersionInfo {
    public VersionInfo delivery;
    public VersionInfo pickup;
}
