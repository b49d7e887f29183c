/*
 * Checks the trip map screen against traces uploaded through RouteManager. The test opens
 * TripMapActivity, types ids into its field and reads the polyline drawn on the map view. A
 * 15-character parcel id draws that parcel's points and the 13-character task id draws the whole
 * task. An id that reaches 15 characters by one inserted character asks nothing, and the last
 * route stays.
 */
package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import io.talrevan.swyft.LocationServices.RouteManager;
import io.talrevan.swyft.LocationServices.interface_gps.GPSTraceRequest;
import io.talrevan.swyft.LocationServices.interface_gps.LocRequest;
import io.talrevan.swyft.osrm.OSRMService;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TripMapTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void pastedIdDrawsUploadedRouteAndOtherLengthsAskNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.loginAs("rider1", "secret1");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LatLng here = new LatLng(31.52, 74.35);
        // Set before the map opens, because the camera is expected to centre on this point.
        Databackbone.getinstance().current_location = here;
        // sent out of time order; one more point of the same task under another parcel
        assertTrue(new RouteManager(app).uploadGPSTraces(List.of(trace("PCLMAP000000001", 31.53, 3000, 31.51, 1000,
                31.52, 2000), trace("PCLMAP000000002", 31.54, 4000))).isSuccessful());

        // The latitudes uploaded are 31.51, 31.52 and 31.53 at times 1000, 2000 and 3000 for the
        // first parcel, and 31.54 at 4000 for the second parcel.
        TripMapActivity map = Host.open(R.id.btn_trip_map, TripMapActivity.class);
        Host.waitFor(() -> map.mMapServiceView != null);
        assertTrue(map.mMapServiceView.isMyLocationEnabled());
        assertEquals(here, map.mMapServiceView.getCameraPosition().target);

        EditText id = map.findViewById(R.id.parcelId);
        // The test keeps this one list and polls it, so it relies on getPolylines returning the
        // view's live list.
        List<Polyline> lines = map.mMapServiceView.getPolylines();
        id.setText("PCLMAP000000001");
        Host.waitFor(() -> !lines.isEmpty());
        // The points come back in time order, not in upload order.
        assertEquals("31.51000 31.52000 31.53000 ", path(lines.get(0).getPoints()));
        assertEquals(5f, lines.get(0).getWidth(), 0);
        assertEquals(Color.RED, lines.get(0).getColor());

        // The task id gathers the points of both parcels into one four-point line, replacing the
        // parcel's line rather than adding a second one.
        id.setText("TSKMAP0000001");
        Host.waitFor(() -> lines.size() == 1 && lines.get(0).getPoints().size() == 4);
        assertEquals("31.51000 31.52000 31.53000 31.54000 ", path(lines.get(0).getPoints()));

        // 15 characters in the field, but one inserted: nothing is asked, the route stays
        Dispatcher http = ((OkHttpClient) OSRMService.retrofit.callFactory()).dispatcher();
        // Fourteen characters ask nothing. Appending one character makes a valid 15-character id
        // of the second parcel, yet the four-point route must stay.
        id.setText("PCLMAP00000000");
        id.append("2");
        // Waits until the OkHttp client behind the Retrofit instance has no call in flight. The
        // main looper is then idled, so any posted drawing would have run before the check.
        Host.waitFor(() -> http.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, lines.get(0).getPoints().size());
    }

    /** A trace of task TSKMAP0000001 from (latitude, time) pairs. */
    private static GPSTraceRequest trace(String parcelId, double... points) {
        // Points come as (latitude, time) pairs, so an odd-length array fails on the missing time.
        // Longitude is fixed at 74.3 and the time is cast from double to long.
        List<LocRequest> locs = new ArrayList<>();
        for (int i = 0; i < points.length; i += 2) {
            LocRequest loc = new LocRequest();
            loc.setLatitude(points[i]);
            loc.setLongitude(74.3);
            loc.setTimeInMillis((long) points[i + 1]);
            locs.add(loc);
        }
        GPSTraceRequest request = new GPSTraceRequest();
        request.setParcelId(parcelId);
        request.setTaskId("TSKMAP0000001");
        request.setLoc(locs);
        return request;
    }

    /** The latitudes, in order. */
    static String path(List<LatLng> points) {
        StringBuilder s = new StringBuilder();
        // Locale.ROOT keeps '.' as the decimal mark whatever the default locale is. Each latitude
        // is written to five places with a trailing space, for example "31.51000 ".
        for (LatLng p : points) s.append(String.format(Locale.ROOT, "%.5f ", p.latitude));
        return s.toString();
    }
}
