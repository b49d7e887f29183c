/*
 * Runs as a started service that receives location fixes, keeps the latest position in the
 * Databackbone singleton, records fixes for the selected parcel through RouteManager and pushes
 * the rider's coordinates to Firebase. onCreate registers an "ACTIVITY_CHANGED" receiver and
 * builds the helpers, onStartCommand starts updates, and the receiver later swaps the location
 * request when the driving flag changes. Each fix goes through onLocationChanged, which filters
 * invalid, duplicate and untracked fixes before saving. onDestroy undoes the receiver registration
 * and the update subscription made earlier.
 */
package io.talrevan.swyft.LocationServices;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;

import io.talrevan.swyft.Databackbone;
import io.talrevan.swyft.R;

import java.util.HashMap;
import java.util.Map;

public class LocationService extends Service {


    /**
     * Serves as the notification channel id and, on Android 8+, also as the channel's name and
     * description.
     */
    String channelID = "locationChannel";
    LocationManager locationManager;
    FirebaseDBHelper firebaseDBHelper;
    /**
     * Set true on every start command and back to false only when a STOP_SERVICE action arrives.
     */
    boolean isServiceStarted = false;
    /**
     * Latest fix given to onLocationChanged, kept even when that fix is later rejected.
     */
    Location mLocation = null;
    RouteManager routeManager;
    NotificationCompat.Builder builder;
    NotificationManager notificationManager;

    public LocationService() {
        builder = new NotificationCompat.Builder(this, channelID);
    }


    /**
     * Restarts updates on each activity change; the intent extra is only logged, and the request
     * type comes from Databackbone's isDriving flag instead.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println(">>>received from activity " + intent.getBooleanExtra("isDriving", false));
            restartLocationManager(Databackbone.getinstance().isDriving);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTIVITY_CHANGED");
        registerReceiver(receiver, intentFilter);
        firebaseDBHelper = new FirebaseDBHelper();
        locationManager = LocationManager.getInstance();
        routeManager = new RouteManager(getApplicationContext());

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        builder.
                setOngoing(false).
                setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle("Rider Active");
        // startForeground is called only on Android 8+, after the channel it posts to exists; on
        // older versions the service runs without a foreground notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelID, channelID, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelID);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);

            startForeground(100, builder.build());
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        isServiceStarted = true;

        // Any intent except one with the STOP_SERVICE action starts location updates, including
        // the null intent the system passes when it recreates a START_STICKY service.
        if (intent != null) {
            if (intent.getAction() != null) {
                if (intent.getAction().equals("STOP_SERVICE")) {
                    isServiceStarted = false;
                    stopForeground(true);
                    stopSelf();
                } else {
                    startLocationManager();
                }
            } else {
                startLocationManager();
            }
        } else {
            startLocationManager();
        }

        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        // Releases the receiver registered in onCreate and stops the updates started by
        // startLocationManager or restartLocationManager.
        unregisterReceiver(receiver);
        locationManager.removeLocationUpdates(this);
        super.onDestroy();
    }

    private void startLocationManager() {

        // Both branches use the same callback; only the flag passed to createLocationRequest
        // differs.
        if (Databackbone.getinstance().isDriving) {
            //Driving
            LocationRequest locationRequest = locationManager.createLocationRequest(true);
            locationManager.startLocationUpdates(LocationService.this, locationRequest, this::onLocationChanged);
        } else {
            //Still
            LocationRequest locationRequest = locationManager.createLocationRequest(false);
            locationManager.startLocationUpdates(LocationService.this, locationRequest, this::onLocationChanged);
        }
    }

    private void restartLocationManager(boolean isDrive) {

        // Unlike startLocationManager, the non-driving case here uses the parcel request instead
        // of createLocationRequest(false).
        LocationRequest locationRequest = isDrive ? locationManager.createLocationRequest(true) : locationManager.createLocationRequestForParcel();

        locationManager.startLocationUpdates(LocationService.this, locationRequest, this::onLocationChanged);


        System.out.println(">>>moving Different loc request");

    }

    void saveDataToDB(Location locationResult, float distance) {
        routeManager.saveLocationForRoute(locationResult, distance);
    }

    private void onLocationChanged(Location locationResult) {
        mLocation = locationResult;

        System.out.println(">>>displacement " + Databackbone.getinstance().locationInterval);

        // Invalid fixes are dropped before anything, including the shared position, is touched.
        if (!locationManager.isValidLocation(mLocation)) return;

        // A zero timestamp is replaced with the current time before the duplicate check below, so
        // such a fix is not compared as time 0.
        if (locationResult.getTime() == 0) {
            locationResult.setTime(System.currentTimeMillis());
        }

        // With no selected parcel, or with parcel tracking off, the position is only published to
        // Databackbone; nothing is stored or sent to Firebase.
        if (routeManager.getCurrentParcel().isEmpty()) {
            Databackbone.getinstance().current_location = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            Databackbone.getinstance().complete_location = locationResult;
            return;
        }


        if (!routeManager.isTrackParcel()) {
            Databackbone.getinstance().current_location = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
            Databackbone.getinstance().complete_location = locationResult;

            return;
        }

        // A fix whose time equals the last stored one is a repeat; for example, previous time 1000
        // and new time 1000 returns without saving.
        if (Databackbone.getinstance().complete_location != null) {
            if (Databackbone.getinstance().complete_location.getTime() == mLocation.getTime()) {
                return;
            }
        }


        // While driving every fix is saved; while still, a fix is saved only when checkForMovement
        // accepts it with its distance. Without a previous position the fix is saved with distance
        // 0.
        if (Databackbone.getinstance().isDriving) {

            if (Databackbone.getinstance().current_location != null) {

                float dist = locationManager.calculateDistance(mLocation);
                System.out.println(">>>distance  :" + dist);
                saveDataToDB(mLocation, dist);

            } else {
                saveDataToDB(mLocation, 0);
            }
        } else {

            if (Databackbone.getinstance().current_location != null) {

                float distance = locationManager.calculateDistance(mLocation);

                if (locationManager.checkForMovement(mLocation, distance)) {
                    saveDataToDB(mLocation, distance);
                }

            } else {
                saveDataToDB(mLocation, 0);
            }

        }


        // The shared position is replaced only after the save decision, so the checks above saw
        // the previous fix.
        Databackbone.getinstance().current_location = new LatLng(mLocation.getLatitude(), mLocation.getLongitude());
        Databackbone.getinstance().complete_location = mLocation;

        // The Firebase update happens only once rider details are loaded, keyed by the rider's id.
        if (Databackbone.getinstance().riderdetails != null) {
            Map<String, Object> objectHashMap = new HashMap<>();
            objectHashMap.put("lat", mLocation.getLatitude());
            objectHashMap.put("lng", mLocation.getLongitude());
            firebaseDBHelper.updateChildren(objectHashMap, Databackbone.getinstance().riderdetails.getId());
        }
    }
}
