/*
 * Wraps the shared FirebaseAuth instance for SMS phone sign-in and for session access. A caller
 * starts with phoneVerify, whose callbacks deliver either an automatically retrieved credential or
 * a verification ID and a resend token. smsForceResend repeats the request with that token, and
 * phoneSignIn exchanges a PhoneAuthCredential for a signed-in session. getCurrentUser and
 * phoneSignOut read and clear the session that FirebaseAuth holds, and other classes reach all of
 * this through getinstance.
 */
package io.talrevan.swyft.FirebaseAuth;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class FirebaseAuthHelper {
    private static FirebaseAuthHelper firebaseAuthHelper;
    private FirebaseAuth mAuth;

    /**
     * Creates the helper on the first call and returns that same object afterwards, so every
     * caller shares one FirebaseAuth reference.
     */
    public static FirebaseAuthHelper getinstance(){
        if(firebaseAuthHelper==null){
            firebaseAuthHelper=new FirebaseAuthHelper();
        }
        return  firebaseAuthHelper;
    }

    private FirebaseAuthHelper() {
        mAuth = FirebaseAuth.getInstance();
        mAuth.addAuthStateListener(firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
        });
    }

    /**
     * The 30-second timeout bounds automatic SMS code retrieval. The resend token is set only when
     * it is non-null, so passing null builds a first-time request.
     */
    private PhoneAuthOptions setupPhoneAuthOptions(String phoneNumber, Activity context, PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks,PhoneAuthProvider.ForceResendingToken forceResendingToken){
        PhoneAuthOptions.Builder phoneAuthOptions = PhoneAuthOptions.newBuilder(mAuth)
                .setPhoneNumber(phoneNumber)
                .setTimeout(30L, TimeUnit.SECONDS)
                .setActivity(context)
                .setCallbacks(mCallbacks);
        if ( forceResendingToken!=null){
            phoneAuthOptions.setForceResendingToken(forceResendingToken);
        }
        return  phoneAuthOptions.build();
    }

    public void phoneVerify(String phoneNumber, Activity context, PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks){
        PhoneAuthProvider.verifyPhoneNumber(setupPhoneAuthOptions(phoneNumber,context,mCallbacks,null));
    }

    /**
     * The outcome, success or failure, reaches the caller only through taskListener.
     */
    public void phoneSignIn(PhoneAuthCredential phoneAuthCredential, OnCompleteListener<AuthResult> taskListener){
        mAuth.signInWithCredential(phoneAuthCredential)
                .addOnCompleteListener(taskListener);
    }

    public void smsForceResend(String phoneNumber, Activity context, PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks,PhoneAuthProvider.ForceResendingToken forceResendingToken){
        PhoneAuthProvider.verifyPhoneNumber(setupPhoneAuthOptions(phoneNumber,context,mCallbacks,forceResendingToken));
    }

    public void phoneSignOut(){
        mAuth.signOut();
    }

    /**
     * Returns null while no user is signed in, and FirebaseDBHelper relies on that to skip its
     * reads and writes.
     */
    public FirebaseUser getCurrentUser(){
       return mAuth.getCurrentUser();
    }

}
