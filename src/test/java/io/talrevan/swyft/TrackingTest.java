/*
 * Robolectric tests of rider location tracking from login to stored fixes. Each test logs in,
 * selects a parcel and task, opens HomeActivity and runs the LocationService that HomeActivity
 * asked to start. It then feeds GPS fixes or activity readings through shadows. Results are read
 * from the Room store, the Databackbone singleton, Firebase Realtime Database and the service's
 * shadow. The tests rely on app-wide state: Databackbone, the preferences, the current parcel and
 * task set through RouteManager, and the FirebaseAuthHelper singleton. Login and parcel selection
 * must therefore happen before the activity is opened.
 */
package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;

import io.talrevan.swyft.FirebaseAuth.FirebaseAuthHelper;
import io.talrevan.swyft.LocationServices.LocationService;
import io.talrevan.swyft.LocationServices.RouteManager;
import io.talrevan.swyft.room_db.AppDatabase;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    /**
     * Base wall-clock time in epoch milliseconds. Fixes use T plus an offset, so a stored row can
     * be matched by its exact time. One fix deliberately reuses T.
     */
    private static final long T = 1_700_000_000_000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** Login, a parcel selected, HomeActivity opened; runs the service it started. */
    private LocationService startTracking() throws Exception {
        // Fine and coarse location and activity recognition are granted before anything starts, as
        // for a rider who has allowed all three.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        // The logged-in user goes into Databackbone.riderdetails; the stored rows later carry
        // rider id rider-1 from this login.
        Databackbone.getinstance().riderdetails = Host.loginAs("rider1", "secret1").getUser();
        RouteManager routes = new RouteManager(app);
        // These parcel and task ids are the ones stored() filters on and the expected rows
        // contain, so the three must stay in step.
        routes.setCurrentParcel("PCL000000000006");
        routes.setCurrentTask("TSK0000000001");
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Takes the intent HomeActivity used to start the service; it is null if the activity
        // started none.
        Intent started = shadowOf(app).getNextStartedService();
        // Builds the service from that same intent and runs onCreate, then onStartCommand with
        // start id 1, as the system would.
        return Robolectric.buildService(LocationService.class, started).create().startCommand(0, 1).get();
    }

    /**
     * Longitude is fixed at 67.0, so only latitude varies between fixes.
     */
    private static Location fix(double lat, float accuracy, long time, int second) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(67.0);
        l.setAccuracy(accuracy);
        l.setTime(time);
        // Elapsed time is set apart from wall-clock time, so fixes stay spaced in elapsed time
        // even when getTime repeats. For example, second 40 gives 40_000_000_000 ns.
        l.setElapsedRealtimeNanos(second * 1_000_000_000L);
        return l;
    }

    /** Stored rows of the selected parcel, newest first: time, task, rider, mode. */
    private List<String> stored() {
        // Runs the synchronous DAO query on a pool thread and joins, because Room by default
        // refuses queries on the main thread. Each row reads "time task rider mode", newest first.
        return CompletableFuture.supplyAsync(() -> AppDatabase.getinstance(app).riderLocationDao()
                .getLocationsByParcelIdSync("PCL000000000006").stream()
                .map(r -> r.timeInMillis + " " + r.taskId + " " + r.riderId + " " + r.loc.getMode())
                .collect(Collectors.toList())).join();
    }

    @Test
    public void fixesForSelectedParcelAreStoredAndMirrored() throws Exception {
        // Signs in to Firebase by phone first, because the mirrored position is later read under
        // the signed-in user's uid. A failed verification is ignored here and shows up as a
        // timeout in the wait below.
        FirebaseAuthHelper.getinstance().phoneVerify("+923001234567", Robolectric.buildActivity(HomeActivity.class).get(),
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        FirebaseAuthHelper.getinstance().phoneSignIn(credential, task -> { });
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) { }
                });
        Host.waitFor(() -> FirebaseAuthHelper.getinstance().getCurrentUser() != null);
        LocationService service = startTracking();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The running service must be in the foreground, with "Rider Active" as its notification
        // title.
        assertEquals("Rider Active", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));

        LocationManager platform = app.getSystemService(LocationManager.class);
        shadowOf(platform).simulateLocation(fix(24.86, 10, T, 0));
        shadowOf(platform).simulateLocation(fix(24.87, 80, T + 40_000, 40));     // poor accuracy
        shadowOf(platform).simulateLocation(fix(24.88, 10, T, 80));              // same time as the last
        shadowOf(platform).simulateLocation(fix(24.8609, 10, T + 120_000, 120)); // 100 m, still: no movement
        shadowOf(platform).simulateLocation(fix(24.89, 10, T + 160_000, 160));   // 3 km on: movement
        // Of the five fixes above, only the first and the last are expected in the store. The wait
        // ends once the last one's timestamp appears.
        Host.waitFor(() -> stored().toString().contains(String.valueOf(T + 160_000)));
        assertEquals(List.of((T + 160_000) + " TSK0000000001 rider-1 Still", T + " TSK0000000001 rider-1 Still"), stored());
        // Databackbone's current and complete location follow the last accepted fix, not the
        // rejected ones.
        assertEquals(24.89, Databackbone.getinstance().current_location.latitude, 0);
        assertEquals(T + 160_000, Databackbone.getinstance().complete_location.getTime());
        // Reads the mirrored latitude from Realtime Database at a path made of the signed-in uid
        // and the rider id.
        Object lat = FirebaseDatabase.getInstance()
                .getReference("ridersLocationDelivery/uid923001234567/rider-1/lat").get().getResult().getValue();
        assertEquals(24.89, (Double) lat, 0);

        new PreferencesHelper(app).setTrackParcel(false); // tracking off: the position moves, nothing is stored
        shadowOf(platform).simulateLocation(fix(24.95, 10, T + 200_000, 200));
        // Waits on complete_location so that the fix is known to be handled before checking that
        // the row count is still 2.
        Host.waitFor(() -> Databackbone.getinstance().complete_location.getTime() == T + 200_000);
        assertEquals(2, stored().size());
        // Signs out so the FirebaseAuthHelper singleton holds no user for the tests that follow.
        FirebaseAuthHelper.getinstance().phoneSignOut();
    }

    @Test
    public void vehicleReadingSwitchesRunningServiceToDrivingRequest() throws Exception {
        LocationService service = startTracking();
        // Before any activity reading, the running service's interval is 150.
        assertEquals(150f, Databackbone.getinstance().locationInterval, 0);

        // An IN_VEHICLE reading at confidence 70 is wrapped as an ActivityRecognitionResult under
        // its standard extra. It is sent through the PendingIntent that MyApplication holds, and
        // should set the interval to 20 and isDriving.
        Intent vehicle = new Intent().putExtra(ActivityRecognitionResult.EXTRA,
                new ActivityRecognitionResult(new DetectedActivity(DetectedActivity.IN_VEHICLE, 70), T, 0));
        ((MyApplication) app).pendingIntent.send(app, 0, vehicle);
        Host.waitFor(() -> Databackbone.getinstance().locationInterval == 20f);
        assertTrue(Databackbone.getinstance().isDriving);

        ((MyApplication) app).pendingIntent.send(app, 0,
                new Intent().putExtra("type", DetectedActivity.WALKING).putExtra("confidence", 60));
        // The second reading carries plain type and confidence extras instead of an
        // ActivityRecognitionResult. WALKING at 60 should set the interval to 35.
        Host.waitFor(() -> Databackbone.getinstance().locationInterval == 35f);

        // The STOP_SERVICE action must make the service stop itself.
        service.onStartCommand(new Intent("STOP_SERVICE"), 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        service.onDestroy(); // as the system does next: no more fixes reach the service
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(24.86, 10, T, 0));
        Host.waitFor(() -> true);
        // This test fed no fix before stopping the service, so a null here shows that the fix sent
        // after onDestroy was never handled.
        assertNull(Databackbone.getinstance().complete_location);

        // The test keeps its own reference to the registration. After the field is cleared,
        // unregisterActivity must still cancel the earlier PendingIntent.
        PendingIntent registered = ((MyApplication) app).pendingIntent;
        ((MyApplication) app).pendingIntent = null; // as in a restarted process
        ((MyApplication) app).unregisterActivity();
        Host.waitFor(() -> shadowOf(registered).isCanceled());
    }

    @Test
    public void bootStartsTrackingOnlyForSavedRider() throws Exception {
        // With no saved login, a boot broadcast starts no service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedService());

        // With a saved login and a selected parcel, the same broadcast must start LocationService
        // with the START_SERVICE action.
        Host.loginAs("rider1", "secret1");
        new RouteManager(app).setCurrentParcel("PCL000000000006");
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Host.waitFor(() -> true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName() + " START_SERVICE",
                started.getComponent().getClassName() + " " + started.getAction());
        assertEquals(35f, Databackbone.getinstance().locationInterval, 0); // parcel settings first
    }
}
