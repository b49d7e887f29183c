/*
 * Exercises the app's network clients and GPS-trace pipeline against the backend from Host.start.
 * RouteManager saves fixes into Room and builds GPSTraceList batches from RiderLocationDao for
 * upload. Uploaded rows are then deleted by uid. OtpActivity's upload loop is checked to keep rows
 * when the server refuses them. Further tests cover rider-management calls, Valhalla trace
 * matching and parsing a way id wider than an int. Room's synchronous queries go through off,
 * because they cannot run on the main thread.
 */
package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import com.google.gson.Gson;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.talrevan.swyft.LocationServices.RouteManager;
import io.talrevan.swyft.LocationServices.interface_gps.GPSTraceList;
import io.talrevan.swyft.data_models.WalletHistoryRequest;
import io.talrevan.swyft.data_models.WalletTransaction;
import io.talrevan.swyft.interface_retrofit.ManageBatchParcelRequest;
import io.talrevan.swyft.interface_retrofit.MarkAttendanceRequest;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit.StopTaskRequest;
import io.talrevan.swyft.interface_retrofit_delivery.mark_parcel_complete;
import io.talrevan.swyft.network.RiderManagementApi;
import io.talrevan.swyft.network.RiderManagementService;
import io.talrevan.swyft.room_db.AppDatabase;
import io.talrevan.swyft.room_db.RiderLocation;
import io.talrevan.swyft.room_db.RiderLocationDao;
import io.talrevan.swyft.valhalla.ValhallaService;
import io.talrevan.swyft.valhalla.requestModels.ShapeItem;
import io.talrevan.swyft.valhalla.requestModels.TraceAttributeRequest;
import io.talrevan.swyft.valhalla.responseModels.MatchedPointsItem;
import io.talrevan.swyft.valhalla.responseModels.TraceAttributeResponse;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** Room's blocking calls refuse the main thread, as the app runs them from workers. */
    static <T> T off(Callable<T> call) {
        // blockingGet waits for the io-thread result and rethrows any error from the call.
        return Single.fromCallable(call).subscribeOn(Schedulers.io()).blockingGet();
    }

    @Test
    public void otpLoopKeepsTheRowsOfARefusedUpload() throws Exception {
        Rider rider = Host.loginAs("rider1", "secret1");
        RouteManager routes = new RouteManager(app);
        routes.setCurrentTask("TSKLOOP000001");
        routes.setCurrentParcel("PCLLOOP00000001");
        routes.saveLocationForRoute(fix(31.51, 2000), 0);
        RiderLocationDao dao = AppDatabase.getinstance(app).riderLocationDao();
        // Saving is asynchronous, so the test waits for the row before going on.
        Host.waitFor(() -> rows(dao, "PCLLOOP00000001") == 1);

        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class,
                new Intent(app, OtpActivity.class).putExtra("pass", "newpass")).setup().get();
        // The stale id is saved after the screen is built, so the upload below uses a token the
        // backend refuses.
        rider.setId("stale");
        new PreferencesHelper(app).savePrefRider(rider);
        // Starts the upload loop directly rather than through a code submission.
        otp.getParcelIds();
        assertEquals("GPS trace upload error", PasswordResetTest.awaitDialogMessage());
        // The refused upload deletes nothing and leaves the screen open.
        assertEquals(1, rows(dao, "PCLLOOP00000001"));
        assertFalse(otp.isFinishing());
    }

    private static int rows(RiderLocationDao dao, String parcelId) {
        return off(() -> dao.getLocationsByParcelIdSync(parcelId)).size();
    }

    static Location fix(double lat, long time) {
        // Longitude and accuracy are fixed, and 5 m passes the 50 m accuracy rule; latitude and
        // time vary so uploaded paths can be told apart.
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(74.3);
        fix.setTime(time);
        fix.setAccuracy(5);
        return fix;
    }

    @Test
    public void batchesRead400PerParcelAndStopOnceTotalPasses500() throws Exception {
        // With no rider saved, the batch comes back empty.
        assertTrue(off(new RouteManager(app)::setupGPSTraceRequest).gpsTraces.isEmpty()); // no rider saved
        Host.loginAs("rider1", "secret1");
        List<RiderLocation> rows = new ArrayList<>();
        // Builds 551 rows with timeInMillis = i: 450 rows (0–449) for parcel 1, 100 (450–549) for
        // parcel 2 and one (550) for parcel 3.
        for (int i = 0; i < 551; i++) {
            RiderLocation row = new RiderLocation();
            row.parcelId = i < 450 ? "PCLLIMIT0000001" : i < 550 ? "PCLLIMIT0000002" : "PCLLIMIT0000003";
            row.riderId = "rider-1";
            row.timeInMillis = i;
            row.loc = new io.talrevan.swyft.room_db.Location(31.5, 74.3);
            rows.add(row);
        }
        RiderLocationDao dao = AppDatabase.getinstance(app).riderLocationDao();
        dao.insertAll(rows.toArray(new RiderLocation[0])).subscribeOn(Schedulers.io()).blockingAwait();
        RouteManager routes = new RouteManager(app);
        routes.setCurrentParcel("PCLLIMIT0000001");

        // A single parcel's read is capped at 400 of its 450 rows.
        assertEquals(400, off(routes::setupGPSTraceRequestParcel).gpsTraces.get(0).getLoc().size());
        GPSTraceList batch = off(routes::setupGPSTraceRequest);
        assertEquals(2, batch.gpsTraces.size());
        assertEquals(400, batch.gpsTraces.get(0).getLoc().size());
        // The last of the 400 has time 50, so rows are read newest first (449 down to 50), leaving
        // 0–49 unread.
        assertEquals(50, batch.gpsTraces.get(0).getLoc().get(399).getTimeInMillis());
        // Parcel 2 adds its 100 rows for 400 + 100 = 500, and parcel 3's row is not read into this
        // batch.
        assertEquals(100, batch.gpsTraces.get(1).getLoc().size());

        assertTrue(routes.uploadGPSTraces(batch.gpsTraces).isSuccessful());
        off(() -> { routes.deleteData(batch.uids); return 0; });
        // After deleting the batch's uids, parcel 2 is gone. Parcel 1 keeps its 50 oldest rows and
        // parcel 3 keeps its one row.
        assertEquals(List.of("PCLLIMIT0000001", "PCLLIMIT0000003"), off(routes::getParcelIds));
        assertEquals(50, rows(dao, "PCLLIMIT0000001"));
    }

    @Test
    public void riderTaskCallsChangeTheBackendsData() throws Exception {
        String token = Host.loginAs("rider2", "secret2").getId();
        RiderManagementApi api = RiderManagementService.getApiService(app);
        // Marking attendance answers with the rider's id.
        assertEquals("rider-2", api.markattendance(token, new MarkAttendanceRequest("rider-2", "31.5,74.3"))
                .execute().body().getId());

        for (String action : new String[] {"ADD", "REMOVE"}) { // REMOVE changes only what ADD put in
            ManageBatchParcelRequest batch = new ManageBatchParcelRequest("PCL000000000029", action, "BATCH-MISC", 31.5, 74.3);
            // Each call is expected to modify exactly one record.
            assertEquals(1, api.manageBatchParcel(token, batch).execute().body().getNModified());
        }

        assertTrue(api.createWalletMarkParcel(token, new mark_parcel_complete("TSK0000000005", "PCL000000000029"))
                .execute().isSuccessful());
        OffsetDateTime now = OffsetDateTime.now();
        List<WalletTransaction> history = api.getWalletTransactions(token, new WalletHistoryRequest("rider-2",
                now.minusHours(1).toString(), now.plusHours(1).toString())).execute().body();
        assertEquals(850, history.get(0).total, 0);
        assertEquals("TSK0000000005", history.get(0).taskId);

        StopTaskRequest stop = new StopTaskRequest("TSK0000000005", "31.5,74.3", "rider-2");
        assertEquals(1, api.stopTask(token, stop).execute().body().getNModified());
        // Stopping the same task again modifies nothing.
        assertEquals(0, api.stopTask(token, stop).execute().body().getNModified());
    }

    @Test
    public void traceMatchingAnswersTheShapesPoints() throws Exception {
        TraceAttributeRequest request = new TraceAttributeRequest();
        request.setShape(List.of(new ShapeItem(31.5, 74.3), new ShapeItem(31.6, 74.4)));
        request.setCosting("auto");
        List<MatchedPointsItem> matched = ValhallaService.getApiService(app).getTraceRoute(request)
                .execute().body().getMatchedPoints();
        // The second matched point equals the second shape point sent.
        assertEquals(31.6, matched.get(1).getLat(), 0);
        assertEquals(74.4, matched.get(1).getLon(), 0);
        // 4294967296 is 2^32 and does not fit in an int, so getWayId must carry it as a long.
        assertEquals(4_294_967_296L, new Gson().fromJson("{edges:[{way_id:4294967296}]}", TraceAttributeResponse.class)
                .getEdges().get(0).getWayId());
    }
}
