/*
 * Callback interface with one method that receives each new location fix.
 */
package io.talrevan.swyft.LocationServices;

import android.location.Location;

public interface MyLocationListener {

    public void onLocationChanged(Location location);


}
