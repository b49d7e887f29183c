/*
 * Drives the login and home screens through Robolectric against the backend from Host.start. A
 * seeded rider logs in and is kept in preferences and in Databackbone. Bad input gets a field
 * error, while a wrong password gets the server's message. A rider already saved skips the form.
 * Home asks for location and activity-recognition permissions and only starts LocationService once
 * they are granted. Each test builds its activities fresh after Host.start has cleared the
 * singletons.
 */
package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import io.talrevan.swyft.LocationServices.LocationService;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * Fills both fields and presses login. The server answer arrives later, so callers wait on the
     * looper before checking results.
     */
    private static void login(activity_login activity, String username, String password) {
        ((EditText) activity.findViewById(R.id.edit_username)).setText(username);
        ((EditText) activity.findViewById(R.id.edit_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next started
     * screen.
     */
    private static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void seededRiderLogsInAndHomeReachesEveryScreen() throws Exception {
        activity_login activity = Robolectric.buildActivity(activity_login.class).setup().get();
        login(activity, "rider1", "secret1");
        // The screen finishes only after a successful answer, so waiting for that also waits for
        // the saved rider.
        Host.waitFor(activity::isFinishing);
        assertEquals("rider-1", new PreferencesHelper(app).getPrefRider().getUserId());
        // The rider's phone is kept in its local 0-prefixed form.
        assertEquals("03001234567", Databackbone.getinstance().riderdetails.getPhone());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Home is built from the intent login started, as on a device.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        int[] buttons = {R.id.btn_earnings, R.id.btn_wallet, R.id.btn_trip_map, R.id.btn_change_password};
        Class<?>[] screens = {RiderEarningsActivity.class, WalletHistoryActivity.class, TripMapActivity.class,
                PasswordResetActivity.class};
        // Each click starts one screen, and started() consumes it, so the arrays must stay in the
        // same order.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
    }

    @Test
    public void emptyFieldIsRefusedAndWrongPasswordShowsServerMessage() throws Exception {
        activity_login activity = Robolectric.buildActivity(activity_login.class).setup().get();
        // The empty username is refused on the device: only the username layout shows an error,
        // and the progress bar stays gone because no request is sent.
        login(activity, "", "secret1");
        assertEquals("Field can not be empty", activity.layoutUsername.getError());
        assertNull(activity.layoutPassword.getError());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        login(activity, "rider1", "wrong");
        // The wrong password gets the server's "login failed" message in a dialog. No rider is
        // saved and the screen stays open.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("login failed", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(new PreferencesHelper(app).getPrefRider());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedRiderGoesStraightHome() throws Exception {
        // Saving a rider first makes the login screen go straight home on creation and fill
        // Databackbone.riderdetails from preferences.
        Host.loginAs("rider2", "secret2");
        activity_login activity = Robolectric.buildActivity(activity_login.class).setup().get();
        assertEquals(HomeActivity.class.getName(), started(activity));
        assertEquals("rider-2", Databackbone.getinstance().riderdetails.getId());
    }

    @Test
    public void homeAsksForPermissionsThenStartsTracking() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Nothing is started before the permissions are granted.
        assertNull(shadowOf(app).getNextStartedService());
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACTIVITY_RECOGNITION), Arrays.asList(request.requestedPermissions));

        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[3] holds three zeros, and 0 is PERMISSION_GRANTED, so this reports all three as
        // granted.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Starting tracking also leaves a pending intent on MyApplication.
        assertNotNull(((MyApplication) app).pendingIntent);
    }
}
