// Stand-in for play-services-location's ActivityRecognitionClient (activity detection is done by
// the Google Play services app, which this host lacks): accepts and forgets the PendingIntent;
// results are sent by the host (here, tests) as Intent extras.
package com.google.android.gms.location;

import android.app.PendingIntent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ActivityRecognitionClient {

    ActivityRecognitionClient() {
    }

    public Task<Void> requestActivityUpdates(long detectionIntervalMillis, PendingIntent callbackIntent) {
        return Tasks.forResult(null);
    }

    public Task<Void> removeActivityUpdates(PendingIntent callbackIntent) {
        return Tasks.forResult(null);
    }
}
