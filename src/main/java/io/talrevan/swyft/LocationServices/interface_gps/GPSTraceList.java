/*
 * Holds a list of integer uids alongside a list of GPS trace requests.
 */
package io.talrevan.swyft.LocationServices.interface_gps;

import java.util.List;

public class GPSTraceList {

    public List<Integer> uids;
    public List<GPSTraceRequest> gpsTraces;
}
