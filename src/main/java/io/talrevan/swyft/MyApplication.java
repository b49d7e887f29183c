/*
 * Sets up Firebase database persistence and analytics when the process starts. Also starts and
 * stops activity-transition updates, which arrive as broadcasts to ActivityTransitionReceiver.
 * registerActivity builds the PendingIntent and a new PhysicalActivityManager, then passes both to
 * it. unregisterActivity uses the stored PendingIntent, or rebuilds an equal one, and asks the
 * current manager to stop recognition.
 */
package io.talrevan.swyft;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.google.firebase.database.FirebaseDatabase;

import io.talrevan.swyft.LocationServices.PhysicalActivityManager;
import io.talrevan.swyft.analytics.FirebaseAnalyticsHelper;
import io.talrevan.swyft.receivers.ActivityTransitionReceiver;

public class MyApplication extends Application {

    PendingIntent pendingIntent;
    PhysicalActivityManager physicalActivityManager;

    public MyApplication() {
        physicalActivityManager = new PhysicalActivityManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Persistence must be enabled before any other use of the database instance, which is why
        // it comes first in onCreate.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        FirebaseAnalyticsHelper.getInstance(this);
    }

    public void registerActivity() {

        Intent intent = new Intent(this, ActivityTransitionReceiver.class);
        intent.setAction("PHYSICAL_ACTIVITY");

        // Set the flag for mutability based on the Android version
        int flags = 0;
        // From Android 12 a PendingIntent must state whether it can be changed. It is mutable here
        // so the system can attach the transition results to the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_MUTABLE;  // Use mutable for activity transitions
        }

        // The same request code and intent return the matching existing PendingIntent, so
        // unregisterActivity() asks for it the same way when register never ran in this process.
        pendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                intent,
                flags
        );

        // This replaces the instance made in the constructor, so unregisterActivity works on the
        // manager registered last. The constructor's instance means the field is never null, even
        // if register never ran.
        physicalActivityManager = new PhysicalActivityManager();
        physicalActivityManager.addActivityTransitions();
        physicalActivityManager.initializeActivityRecognition(getApplicationContext(), pendingIntent);
    }

    public void unregisterActivity() {
        if (pendingIntent == null) {
            // The action, receiver class and request code match registerActivity, so this resolves
            // to the PendingIntent that was registered.
            pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, ActivityTransitionReceiver.class).setAction("PHYSICAL_ACTIVITY"),
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
        }
        physicalActivityManager.removeActivityRecognition(getApplicationContext(), pendingIntent);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
