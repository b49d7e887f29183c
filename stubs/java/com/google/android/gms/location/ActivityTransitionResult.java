// Stand-in for play-services-location's ActivityTransitionResult (activity detection is done by
// the Google Play services app, which this host lacks). It travels as a Serializable Intent extra
// under EXTRA, which the host (here, tests) puts the way the Google Play services app would.
package com.google.android.gms.location;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityTransitionResult implements Serializable {

    /** Host-side: the Intent extra holding the result. */
    public static final String EXTRA = "com.google.android.gms.location.ActivityTransitionResult";

    private final ArrayList<ActivityTransitionEvent> events;

    public ActivityTransitionResult(List<ActivityTransitionEvent> events) {
        this.events = new ArrayList<>(events);
    }

    public List<ActivityTransitionEvent> getTransitionEvents() {
        return events;
    }

    public static boolean hasResult(Intent intent) {
        return intent.hasExtra(EXTRA);
    }

    /** The result in the intent, or null if it has none. */
    @SuppressWarnings("deprecation")
    public static ActivityTransitionResult extractResult(Intent intent) {
        return (ActivityTransitionResult) intent.getSerializableExtra(EXTRA);
    }
}
