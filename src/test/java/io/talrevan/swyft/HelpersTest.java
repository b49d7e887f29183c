/*
 * Exercises three app helpers. The first is Firebase phone sign-in and the rider node that
 * FirebaseDBHelper writes to. The second is phone-number normalising, and the third is reading the
 * version from the manifest. Each test starts from Host.start, so app singletons from an earlier
 * test are dropped first. The phone test has a fixed order: verify, wait for the credential, sign
 * in, wait again, write and read through the helper, then sign out. A raw database read after that
 * shows what the helper no longer changes.
 */
package io.talrevan.swyft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import io.talrevan.swyft.FirebaseAuth.FirebaseAuthHelper;
import io.talrevan.swyft.LocationServices.FirebaseDBHelper;
import io.talrevan.swyft.utils.AppInfoManager;
import io.talrevan.swyft.utils.UtilFunctions;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @Test
    public void phoneSignInOpensTheRidersDeliveryNodeUntilSignOut() throws Exception {
        FirebaseAuthHelper auth = FirebaseAuthHelper.getinstance();
        // One-element arrays let the anonymous callback and the lambda below store results that
        // the test thread reads later, since captured locals must be effectively final.
        PhoneAuthCredential[] credential = new PhoneAuthCredential[1];
        auth.phoneVerify("+923001234567", null, new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential verified) {
                credential[0] = verified;
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                // Turns a failed verification into an assertion error carrying the Firebase
                // exception.
                throw new AssertionError(e);
            }
        });
        // waitFor idles the main looper between checks, which gives the verification callback a
        // chance to run; it gives up after 10 s.
        Host.waitFor(() -> credential[0] != null);
        boolean[] signedIn = new boolean[1];
        auth.phoneSignIn(credential[0], task -> signedIn[0] = task.isSuccessful());
        Host.waitFor(() -> signedIn[0]);

        FirebaseDBHelper db = new FirebaseDBHelper();
        // Both writes target rider-1, and the second carries no parcels key. The assertion below
        // expects parcels to survive it, so updateChildren must merge keys rather than replace the
        // node.
        db.updateChildren(Map.of("parcels", Map.of("PCL000000000006", "DISPATCHED"), "lat", 31.5), "rider-1");
        db.updateChildren(Map.of("lat", 31.6, "lng", 74.3), "rider-1");
        // getResult is read without waiting, so the read task is expected to be complete when
        // readParcelList returns.
        assertEquals(Map.of("PCL000000000006", "DISPATCHED"), db.readParcelList("rider-1").getResult().getValue());

        auth.phoneSignOut();
        db.updateChildren(Map.of("parcels", Map.of()), "rider-1");
        // After sign-out the helper hands back null for the parcel read, and the empty-parcels
        // write just above must not reach the node.
        assertNull(db.readParcelList("rider-1"));
        // The raw path builds the node name from "uid" plus the signed-in number without its plus
        // sign, so "+923001234567" gives "uid923001234567". The parcels written before sign-out
        // are still there.
        assertEquals(Map.of("PCL000000000006", "DISPATCHED"), FirebaseDatabase.getInstance()
                .getReference("ridersLocationDelivery/uid923001234567/rider-1/parcels").get().getResult().getValue());
    }

    @Test
    public void localNumbersGetThePlus92Form() {
        // Covers the leading-0 local form, the 92 form, the bare ten digits and the
        // already-normalised form; each must come out as "+923001234567".
        for (String number : new String[] {"03001234567", "923001234567", "3001234567", "+923001234567"}) {
            assertEquals("+923001234567", UtilFunctions.getinstance().changePhoneformat(number));
        }
    }

    @Test
    public void appInfoReadsVersionFromTheManifest() {
        // Version name and code come from the manifest of the application Robolectric builds for
        // the test.
        AppInfoManager info = new AppInfoManager(RuntimeEnvironment.getApplication());
        assertEquals("0.1.7", info.getVersionName());
        assertEquals(74, info.getVersionCode());
    }
}
