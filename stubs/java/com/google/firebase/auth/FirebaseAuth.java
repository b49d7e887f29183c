// Stand-in for Firebase Auth (the sign-in service is not served here): one in-process instance
// that signs in phone credentials and tells its listeners.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Called at once, then on each sign-in and sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    /** Signs in the user of the credential's number (fails if the verification id was unknown). */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (credential.phoneNumber == null) {
            return Tasks.forException(new FirebaseException("Unknown verification id"));
        }
        currentUser = new FirebaseUser("uid" + credential.phoneNumber.substring(1), credential.phoneNumber);
        notifyListeners();
        return Tasks.forResult(new AuthResult(currentUser));
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    /** Null when signed out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private void notifyListeners() {
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
    }
}
