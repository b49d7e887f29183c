// Stand-in for play-services-location's ActivityRecognition entry point (activity detection is
// done by the Google Play services app, which this host lacks).
package com.google.android.gms.location;

import android.content.Context;

public class ActivityRecognition {

    public static ActivityRecognitionClient getClient(Context context) {
        return new ActivityRecognitionClient();
    }
}
