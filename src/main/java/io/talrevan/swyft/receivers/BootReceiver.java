/*
 * When it receives a broadcast, starts the location service, but only if preferences hold a rider.
 * If the route manager reports a current parcel, it first saves the last complete location as a
 * route point and restarts location updates with parcel settings, and only then starts the
 * service.
 */
package io.talrevan.swyft.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gms.location.LocationRequest;

import io.talrevan.swyft.Databackbone;
import io.talrevan.swyft.LocationServices.LocationManager;
import io.talrevan.swyft.LocationServices.LocationService;
import io.talrevan.swyft.LocationServices.RouteManager;
import io.talrevan.swyft.PreferencesHelper;

public class BootReceiver extends BroadcastReceiver
{
	PreferencesHelper preferencesHelper ;
	RouteManager routeManager ;
	@Override
	public void onReceive(Context context, Intent intent)
	{
		routeManager = new RouteManager( context );
		preferencesHelper = new PreferencesHelper( context );

		if(preferencesHelper.getPrefRider() != null)
		{
			// An empty current parcel skips only the parcel setup; the service still starts.
			if(!routeManager.getCurrentParcel().isEmpty())
			{
				setupLocationParams( context );
			}
			startLocationService(context);
		}


	}

	private void startLocationService(Context context) {
		Intent serviceIntent = new Intent(context, LocationService.class);
		serviceIntent.setAction("START_SERVICE");
		// From Android O on, a service started this way must call startForeground soon after, or
		// the system stops it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.startForegroundService(serviceIntent);
		} else {
			context.startService(serviceIntent);
		}
	}

	private void setupLocationParams(Context context)
	{
		if(Databackbone.getinstance().complete_location != null)
		{
			// The timestamp is reset to now before saving, so the saved route point is stamped
			// with boot time rather than its original fix time.
			Databackbone.getinstance().complete_location.setTime( System.currentTimeMillis() );
			routeManager.saveLocationForRoute( Databackbone.getinstance().complete_location, 0 );
		}

		// Distance and speed limits are set before the request is built, so the new parcel request
		// can pick them up.
		LocationManager.getInstance().setMAX_RECORDING_DISTANCE( true );
		LocationManager.getInstance().setMAX_NO_MOVEMENT_SPEED( true );
			LocationRequest lr = LocationManager.getInstance().createLocationRequestForParcel();
			LocationManager.getInstance().restartLocationUpdates( context, lr );

	}
}
