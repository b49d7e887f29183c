// Stand-in for Firebase Auth's PhoneAuthProvider (the sign-in service is not served here):
// verifies an E.164 number at once, as a device that reads the SMS itself would.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public class PhoneAuthProvider {

    private static final Pattern E164 = Pattern.compile("\\+\\d{8,15}");
    private static final Random RANDOM = new Random();

    // Verification id -> the number its code was sent to.
    private static final Map<String, String> SENT = new HashMap<>();

    /** Calls back later on the main looper: code sent, then verified; or failed for a bad number. */
    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        String number = options.phoneNumber;
        OnVerificationStateChangedCallbacks callbacks = options.callbacks;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (number == null || !E164.matcher(number).matches()) {
                callbacks.onVerificationFailed(new FirebaseException("Invalid phone number: " + number));
                return;
            }
            String verificationId = UUID.randomUUID().toString();
            synchronized (SENT) {
                SENT.put(verificationId, number);
            }
            callbacks.onCodeSent(verificationId, new ForceResendingToken());
            callbacks.onVerificationCompleted(new PhoneAuthCredential(number, String.valueOf(100_000 + RANDOM.nextInt(900_000))));
        });
    }

    /** A credential for the number verificationId was sent to (none if the id is unknown). */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        synchronized (SENT) {
            return new PhoneAuthCredential(SENT.get(verificationId), smsCode);
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {
    }
}
