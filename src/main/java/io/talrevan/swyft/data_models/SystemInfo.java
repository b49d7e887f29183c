/*
 * Describes the device through public fields for OS version, SDK level and hardware names.
 */
package io.talrevan.swyft.data_models;

public class SystemInfo {
    public String osVersion;
    public int osSdk;
    public String device;
    public String model;
    public String product;
    public String brand;
    public String manufacturer;

    /**
     * Starts every string at "" and osSdk at 0, so an object left unfilled holds empty values
     * rather than nulls.
     */
    public SystemInfo() {
        osVersion = "";
        osSdk = 0;
        device = "";
        model = "";
        product = "";
        brand = "";
        manufacturer = "";
    }
}
