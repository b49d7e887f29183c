/*
 * Wraps the Google Play services activity recognition client: it starts and stops periodic
 * activity detection whose results go to a caller-supplied PendingIntent, and it builds a list of
 * enter and exit transitions for still, running, cycling and in-vehicle. Both start and stop first
 * check the ACTIVITY_RECOGNITION permission and return quietly when it is missing.
 * removeActivityRecognition must get the same PendingIntent that was given to
 * initializeActivityRecognition, because removal is matched by that intent and then cancels it.
 */
package io.talrevan.swyft.LocationServices;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.ActivityRecognition;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class PhysicalActivityManager {

    /**
     * Detection interval in milliseconds for requestActivityUpdates; 15000 asks for detections
     * about every 15 seconds. It is public and not final, so a caller can change it before
     * initializeActivityRecognition.
     */
    public int ACTIVITY_REQUEST_INTERVAL = 15000;

    /**
     * Filled by addActivityTransitions; each call appends again, so two calls hold every
     * transition twice.
     */
    List<ActivityTransition> transitions = new ArrayList<>();

    /**
     * Adds one ENTER and one EXIT transition for each of four activity types, eight entries per
     * call.
     */
    public void addActivityTransitions() {


        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.STILL)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.STILL)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.RUNNING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());
        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.RUNNING)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_BICYCLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.ON_BICYCLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                        .build());
        transitions.add(
                new ActivityTransition.Builder()
                        .setActivityType(DetectedActivity.IN_VEHICLE)
                        .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                        .build());

    }


    public void initializeActivityRecognition(Context context, PendingIntent pendingIntent) {


        // Without the runtime permission no request is made, and the caller gets no signal beyond
        // the log line.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
                != PackageManager.PERMISSION_GRANTED) {
            System.out.println(">>>permission missing");
            return;
        }
        // The request is asynchronous; success or failure is reported only through the listeners
        // below, after this method has returned.
        Task<Void> task = ActivityRecognition.getClient(context)
                .requestActivityUpdates(ACTIVITY_REQUEST_INTERVAL, pendingIntent);

        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {



                System.out.println(">>>registered for activities");

            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {

                System.out.println(">>>error for activities "+ e.getMessage());

            }
        });

    }


    public void removeActivityRecognition(Context context, final PendingIntent myPendingIntent) {

        // Same permission guard as registration; without the permission, existing updates are left
        // in place.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Task<Void> task = ActivityRecognition.getClient(context)
                .removeActivityUpdates(
                        myPendingIntent);
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {


                // The PendingIntent is cancelled only after removal succeeds, so after a failure
                // it stays valid for a retry.
                myPendingIntent.cancel();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {


                Log.e("MYCOMPONENT", e.getMessage());

            }
        });
    }

}
