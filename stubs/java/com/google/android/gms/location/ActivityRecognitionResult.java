// Stand-in for play-services-location's ActivityRecognitionResult (activity detection is done by
// the Google Play services app, which this host lacks). It travels as a Serializable Intent extra
// under EXTRA, which the host (here, tests) puts the way the Google Play services app would.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;

public class ActivityRecognitionResult implements Serializable {

    /** Host-side: the Intent extra holding the result. */
    public static final String EXTRA = "com.google.android.gms.location.ActivityRecognitionResult";

    private final DetectedActivity mostProbable;
    private final long time;
    private final long elapsedRealtimeMillis;

    public ActivityRecognitionResult(DetectedActivity mostProbable, long time, long elapsedRealtimeMillis) {
        this.mostProbable = mostProbable;
        this.time = time;
        this.elapsedRealtimeMillis = elapsedRealtimeMillis;
    }

    public DetectedActivity getMostProbableActivity() {
        return mostProbable;
    }

    public static boolean hasResult(Intent intent) {
        return intent.hasExtra(EXTRA);
    }

    /** The result in the intent, or null if it has none. */
    @SuppressWarnings("deprecation")
    public static ActivityRecognitionResult extractResult(Intent intent) {
        return (ActivityRecognitionResult) intent.getSerializableExtra(EXTRA);
    }
}
