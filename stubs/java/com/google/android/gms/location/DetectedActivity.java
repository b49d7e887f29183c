// Stand-in for play-services-location's DetectedActivity (activity detection is done by the
// Google Play services app, which this host lacks). Serializable so results can travel as Intent
// extras.
package com.google.android.gms.location;

import java.io.Serializable;

public class DetectedActivity implements Serializable {

    public static final int IN_VEHICLE = 0;
    public static final int ON_BICYCLE = 1;
    public static final int ON_FOOT = 2;
    public static final int STILL = 3;
    public static final int UNKNOWN = 4;
    public static final int TILTING = 5;
    public static final int WALKING = 7;
    public static final int RUNNING = 8;

    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    /** 0-100. */
    public int getConfidence() {
        return confidence;
    }
}
