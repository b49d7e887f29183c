/*
 * Writes and reads per-rider delivery data in the Firebase Realtime Database under
 * ridersLocationDelivery/{uid}/{orderId}, where uid is the user signed in through
 * FirebaseAuthHelper. Each instance also watches the database connection and logs each change
 * between connected and disconnected. updateChildren does nothing and readParcelList returns null
 * while no user is signed in. goOffline and goOnline switch the connection of the shared default
 * database instance, so they affect every helper instance at once.
 */
package io.talrevan.swyft.LocationServices;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.talrevan.swyft.FirebaseAuth.FirebaseAuthHelper;
import io.talrevan.swyft.LoggerUtils;

import java.util.Map;

public class FirebaseDBHelper {
    DatabaseReference databaseRef;
    FirebaseDatabase firebaseDatabase;
    String TAG = ">>>firebaseDatabase connection :";

    public FirebaseDBHelper() {
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseRef = firebaseDatabase.getReference();

        // ".info/connected" is a Realtime Database path that holds true while the client is
        // connected to the server, so this listener fires on each connect and each disconnect.
        DatabaseReference connectedRef = firebaseDatabase.getReference(".info/connected");
        connectedRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                boolean connected = snapshot.getValue(Boolean.class);
                if (connected) {
                    LoggerUtils.log(getClass().getName(), "FirebaseDBHelper", "firebaseDatabase", "connected");
                } else {
                    LoggerUtils.log(getClass().getName(), "FirebaseDBHelper", "firebaseDatabase", "disconnected");
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                LoggerUtils.log(getClass().getName(), "FirebaseDBHelper", "firebaseDatabase", "error " + error.getMessage());
            }
        });
    }

    /**
     * updateChildren merges updates into the order node and does not replace the node. Keys absent
     * from updates keep their stored values.
     */
    public void updateChildren(Map<String, Object> updates, String orderId) {
        // With no signed-in user the update is skipped silently: nothing is written and nothing is
        // logged.
        FirebaseUser user = getCurrentUser();
        if (user != null) {
            try {

                // Only the keys present in updates change under the order node. A key may also be
                // a slash-separated path such as "parcels/p1" to change a single deeper value.
                Task<Void> task = databaseRef.child("ridersLocationDelivery").child(user.getUid()).child(orderId).updateChildren(updates);
                task.addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        task.isSuccessful();
                    }
                });
                // A failed write is only logged, and the caller gets no result back from this
                // method.
                task.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        LoggerUtils.log(getClass().getName(), "updateChildren", "firebaseDatabase", "error " + e.getMessage());
                    }
                });

                task.addOnCanceledListener(new OnCanceledListener() {
                    @Override
                    public void onCanceled() {

                    }
                });
            } catch (Exception err) {
                LoggerUtils.log(getClass().getName(), "updateChildren", "firebaseDatabase", "error " + err.getMessage());
            }
        }
    }

    /**
     * Reads the order's parcels child once. Returns null when no user is signed in or when
     * building the read throws, so callers must check for null before adding listeners. Otherwise
     * the Task completes with a snapshot, which holds no value if the node does not exist.
     */
    public Task<DataSnapshot> readParcelList(String orderId) {
        FirebaseUser user = getCurrentUser();
        Task<DataSnapshot> task = null;
        if (user != null) {
            try {
                task = databaseRef.child("ridersLocationDelivery").child(user.getUid()).child(orderId).child("parcels").get();
                return task;

            } catch (Exception err) {
            }
        }

        return task;
    }

    /**
     * Disconnects the shared default database instance until goOnline is called. Listeners stay
     * registered, and writes made meanwhile are queued locally.
     */
    public void goOffline() {
        firebaseDatabase.goOffline();
    }

    public void goOnline() {
        firebaseDatabase.goOnline();
    }


    private FirebaseUser getCurrentUser() {
        return FirebaseAuthHelper.getinstance().getCurrentUser();
    }
}
