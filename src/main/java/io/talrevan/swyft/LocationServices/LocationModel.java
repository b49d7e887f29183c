/*
 * Holds one coordinate pair with an optional list of parcels as strings. The class is deprecated,
 * and parcels stays null unless the three-argument constructor sets it.
 */
package io.talrevan.swyft.LocationServices;

import java.util.List;

@Deprecated
public class LocationModel {
    public Double lat=0.0;
    public Double lng;

    public List<String> parcels;

    public LocationModel(Double lat, Double lng) {
        this.lat=lat;
        this.lng=lng;
    }
    public LocationModel(Double lat, Double lng,List<String> parcels) {
        this.lat=lat;
        this.lng=lng;
        this.parcels=parcels;
    }

}
