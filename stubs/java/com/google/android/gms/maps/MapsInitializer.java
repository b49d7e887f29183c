// Stand-in for Google Maps' MapsInitializer (the map renderer is not served here): there is
// nothing to load, so it reports success.
package com.google.android.gms.maps;

import android.content.Context;

public class MapsInitializer {

    /** Always 0 (success). */
    public static int initialize(Context context) {
        return 0;
    }
}
