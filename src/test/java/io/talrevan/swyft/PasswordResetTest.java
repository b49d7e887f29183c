/*
 * Runs the password-reset flow end to end. PasswordResetActivity checks the new password and opens
 * OtpActivity with it. That screen requests a texted code, and on a correct code it uploads the
 * stored GPS traces and logs the rider out. backend.lastCode(PHONE) reads the code the backend
 * last sent to rider2's phone, so tests can type or broadcast it. The backend lives for the whole
 * JVM, so a test that changes rider2's password sets "secret2" back before it ends. Other tests
 * cover field errors, short or wrong codes, a missing password, SMS auto-fill, a refused token and
 * RequestOtpActivity.
 */
package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.maps.android.PolyUtil;

import io.talrevan.swyft.LocationServices.RouteManager;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit.reset_password;
import io.talrevan.swyft.interface_retrofit.swift_api;
import io.talrevan.swyft.interface_retrofit.username;
import io.talrevan.swyft.network.LoopbackService;
import io.talrevan.swyft.osrm.OSRMService;
import io.talrevan.swyft.room_db.AppDatabase;
import io.talrevan.swyft.room_db.RiderLocationDao;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

@RunWith(RobolectricTestRunner.class)
public class PasswordResetTest {

    /**
     * The backend keys sent codes by this number, and the code screen shows it in this form.
     */
    private static final String PHONE = "03009876543"; // rider2's
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBackend backend;
    /**
     * Kept so a test can pause and resume the same activity instance.
     */
    private ActivityController<OtpActivity> otpScreen;

    @Before
    public void setUp() throws Exception {
        backend = Host.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** rider2 logs in, goes Home, Change password, enters the new one and reaches the code screen. */
    private OtpActivity openOtpScreen(String pass) throws Exception {
        // Host.loginAs only saves the rider to preferences, so the in-memory rider details are
        // filled here as well.
        Databackbone.getinstance().riderdetails = Host.loginAs("rider2", "secret2").getUser();
        PasswordResetActivity reset = Host.open(R.id.btn_change_password, PasswordResetActivity.class);
        type(reset, R.id.edit_pass, pass);
        type(reset, R.id.edit_confirm_pass, pass);
        // The click starts OtpActivity with the new password in its intent, which next(reset)
        // picks up.
        reset.findViewById(R.id.btn_update_password).performClick();
        otpScreen = Robolectric.buildActivity(OtpActivity.class, next(reset)).setup();
        OtpActivity otp = otpScreen.get();
        // successTxt becomes visible once the code request has been answered.
        Host.waitFor(() -> otp.successTxt.getVisibility() == View.VISIBLE);
        return otp;
    }

    private static void enterCode(OtpActivity otp, String code) {
        ((EditText) ((ViewGroup) otp.otpTextView).getChildAt(0)).setText(code);
        otp.btnNext.performClick();
    }

    static String awaitDialogMessage() throws Exception {
        // The latest dialog may be one an earlier step dismissed, so the wait also requires it to
        // be showing.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Logout shows up as a STOP_SERVICE start, no saved rider, null rider details, the login
     * screen started and the code screen finishing.
     */
    private void assertLoggedOut(OtpActivity otp) {
        assertEquals("STOP_SERVICE", shadowOf(app).getNextStartedService().getAction());
        assertNull(new PreferencesHelper(app).getPrefRider());
        assertNull(Databackbone.getinstance().riderdetails);
        assertEquals(activity_login.class.getName(), next(otp).getComponent().getClassName());
        assertTrue(otp.isFinishing());
    }

    @Test
    public void riderResetsPasswordWithTextedCodeUploadsTracesAndLogsInWithIt() throws Exception {
        OtpActivity otp = openOtpScreen("fresh2");
        RouteManager routes = new RouteManager(app);
        routes.setCurrentTask("TSKRESET00001");
        routes.setCurrentParcel("PCLRESET0000001");
        // Parcel 1 gets fixes at times 2000 then 1000, and parcel 2 gets one at 3000. Saving is
        // asynchronous, so the test waits until Room holds both parcel ids.
        routes.saveLocationForRoute(ServerCallsTest.fix(31.51, 2000), 0);
        routes.saveLocationForRoute(ServerCallsTest.fix(31.52, 1000), 0);
        routes.setCurrentParcel("PCLRESET0000002");
        routes.saveLocationForRoute(ServerCallsTest.fix(31.53, 3000), 0);
        RiderLocationDao dao = AppDatabase.getinstance(app).riderLocationDao();
        Host.waitFor(() -> ServerCallsTest.off(() -> dao.getParcelIdsSync("rider-2")).size() == 2);
        assertEquals("SMS successfully sent to " + PHONE, otp.successTxt.getText().toString());
        assertFalse(otp.btnResendOtp.isEnabled());
        // The resend button stays disabled for 60 s; idleFor advances the looper clock through
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(otp.btnResendOtp.isEnabled());

        enterCode(otp, backend.lastCode(PHONE));
        assertEquals("Password Reset", awaitDialogMessage());
        // Logging in with "fresh2" proves the reset; the next calls fetch a new code and set
        // "secret2" back.
        Rider rider = Host.loginAs("rider2", "fresh2");
        assertNotNull(rider);
        // Put the seeded password back for the other tests sharing this backend.
        swift_api api = LoopbackService.getApiService(app);
        api.requestotp(rider.getId(), new username(PHONE)).execute();
        assertTrue(api.reset_password_forget(rider.getId(), new reset_password("secret2", backend.lastCode(PHONE)))
                .execute().isSuccessful());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK on the "Password Reset" dialog uploads the traces and logs out, which
        // finishes the screen.
        Host.waitFor(otp::isFinishing);
        assertLoggedOut(otp);
        assertTrue(ServerCallsTest.off(() -> dao.getParcelIdsSync("rider-2")).isEmpty());
        // Points come back in fix-time order, not insertion order: 31.52 at time 1000 comes before
        // 31.51 at time 2000. The uploaded rows are deleted afterwards.
        assertEquals("31.52000 31.51000 ", uploadedPath("PCLRESET0000001"));
        assertEquals("31.53000 ", uploadedPath("PCLRESET0000002"));
    }

    private String uploadedPath(String parcelId) throws Exception {
        // Fetches the geometry OSRMService returns for the parcel and decodes it into points for
        // comparison.
        String geometry = OSRMService.getApiService(app).getFuelMileageByParcelId(parcelId, "Parcel")
                .execute().body().getMatchings().get(0).getGeometry();
        return TripMapTest.path(PolyUtil.decode(geometry));
    }

    @Test
    public void shortOrWrongCodeOrNoNewPasswordIsRefused() throws Exception {
        OtpActivity otp = openOtpScreen("secret2");
        // Five digits are refused on the device with a toast, before any request.
        enterCode(otp, "12345");
        assertEquals("Please enter the 6 digit otp received via sms", ShadowToast.getTextOfLatestToast());

        // Picks a six-digit code that cannot equal the one actually sent.
        enterCode(otp, backend.lastCode(PHONE).equals("000000") ? "111111" : "000000");
        assertEquals("Invalid or expired code", awaitDialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        // RequestOtpActivity opens the code screen with no new password
        OtpActivity noPass = Robolectric.buildActivity(OtpActivity.class, new Intent()).setup().get();
        Host.waitFor(() -> noPass.successTxt.getVisibility() == View.VISIBLE);
        // Read after the wait above, so this is the code the new screen asked for.
        String code = backend.lastCode(PHONE);
        enterCode(noPass, code);
        assertEquals("New password is required", awaitDialogMessage());
        // the password and the pending code are kept
        Rider rider = Host.loginAs("rider2", "secret2");
        // The refusal above kept the pending code, so it still resets here; using "secret2" leaves
        // the seeded password unchanged.
        assertTrue(LoopbackService.getApiService(app)
                .reset_password_forget(rider.getId(), new reset_password("secret2", code)).execute().isSuccessful());
    }

    @Test
    public void retrievedSmsFillsTheCodeAndSubmitsIt() throws Exception {
        OtpActivity otp = openOtpScreen("secret2");
        // Counts the "DifferentThread" threads before pausing and resuming twice.
        long loopers = smsLoopers();
        for (int i = 0; i < 2; i++) { // leaving and coming back: each pause quits the looper of its resume
            otpScreen.pause().resume();
        }
        // The count returning to its first value shows each pause quit the looper its resume had
        // started.
        Host.waitFor(() -> smsLoopers() == loopers);
        String code = backend.lastCode(PHONE);
        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Swyft code is " + code + " FA+9qCX9VSu");
        // The broadcast is sent with SmsRetriever.SEND_PERMISSION. The six-digit code sits inside
        // the longer message, and the screen must take it out, fill the view and submit it.
        app.sendBroadcast(sms, SmsRetriever.SEND_PERMISSION);
        assertEquals("Password Reset", awaitDialogMessage());
        assertEquals(code, otp.otpTextView.getOTP());
    }

    private static long smsLoopers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("DifferentThread")).count();
    }

    @Test
    public void unknownTokenLogsOut() throws Exception {
        Rider stale = Host.loginAs("rider2", "secret2");
        // An id the backend does not accept as a token, so the code request fails.
        stale.setId("not-a-token");
        new PreferencesHelper(app).savePrefRider(stale);
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, new Intent().putExtra("pass", "abcd")).setup().get();
        Host.waitFor(otp::isFinishing);
        // A failed request shows the error in red and re-enables resend before the logout below.
        assertEquals("Error sending sms to " + PHONE, otp.successTxt.getText().toString());
        assertEquals(Color.RED, otp.successTxt.getCurrentTextColor());
        assertTrue(otp.btnResendOtp.isEnabled());
        assertLoggedOut(otp);
    }

    @Test
    public void invalidNewPasswordsShowFieldErrors() {
        PasswordResetActivity reset = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();
        // Each row holds the password, the confirmation and the expected error. "abc" matches but
        // is under the 4-character minimum.
        String[][] cases = {{"", "", "Field can not be empty"}, {"abcd", "abce", "Passwords need to match"},
                {"abc", "abc", "Password must have at least 4 characters"}};
        for (String[] c : cases) {
            type(reset, R.id.edit_pass, c[0]);
            type(reset, R.id.edit_confirm_pass, c[1]);
            reset.findViewById(R.id.btn_update_password).performClick();
            assertEquals(c[2], reset.layoutPass.getError().toString());
            assertEquals(c[2], reset.layoutConfirmPass.getError().toString());
            assertEquals("Error invalid input", ShadowToast.getTextOfLatestToast());
            // Invalid input never opens the code screen.
            assertNull(next(reset));
        }
    }

    @Test
    public void requestOtpScreenShowsPhoneAndOpensCodeScreen() throws Exception {
        Host.loginAs("rider2", "secret2");
        RequestOtpActivity request = Robolectric.buildActivity(RequestOtpActivity.class).setup().get();
        // The request screen is prefilled with the saved rider's phone.
        assertEquals(PHONE, ((EditText) request.findViewById(R.id.edit_username)).getText().toString());
        request.findViewById(R.id.btn_request_otp).performClick();
        Host.waitFor(request::isFinishing);
        assertEquals(OtpActivity.class.getName(), next(request).getComponent().getClassName());
    }
}
