/*
 * Drives the fused location provider for a rider and decides which fixes are worth recording.
 * Callers build a LocationRequest with createLocationRequest or createLocationRequestForParcel and
 * pass it to startLocationUpdates, which replaces any running callback and forwards the newest
 * location of each result to a MyLocationListener. isValidLocation, calculateDistance and
 * checkForMovement then filter fixes by accuracy, mock origin, distance from Databackbone's
 * current location and speed. Timing defaults can be overridden by rider preferences. The
 * singleton keeps the active callback, the listener and the idle/moving state between calls, so
 * all of them carry over from one tracking session to the next.
 */
package io.talrevan.swyft.LocationServices;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.Task;

import io.talrevan.swyft.Databackbone;
import io.talrevan.swyft.LoggerUtils;
import io.talrevan.swyft.PreferencesHelper;
import io.talrevan.swyft.interface_retrofit.Rider;

public class LocationManager {
    private static LocationManager locationManager;
    private LocationManager() {
    }

    /**
     * The private constructor leaves this as the only way to get an instance, so the callback, the
     * listener and the movement state are shared across the app.
     */
    public static LocationManager getInstance() {
         if(locationManager==null) {
             locationManager =new LocationManager();
         }
        return locationManager;
    }

    /**
     * Defaults for the balanced profile, in milliseconds and metres: an update every 30 s, none
     * faster than 15 s, batches held at most 60 s, and only after 150 m of movement.
     * initializeLocationParams can overwrite each of these with rider values.
     */
    private long UPDATE_INTERVAL = 30 * 1000;
    private long FASTEST_INTERVAL = 15 * 1000;
    private float LOCATION_REFRESH_DISTANCE = 150.0f;
    private long MAX_WAIT_TIME = 60 * 1000;

    /**
     * True while the rider is treated as stationary. checkForMovement reads and updates it on
     * every fix.
     */
    boolean isIdle=true;

    /**
     * Largest accepted accuracy radius, in metres. Any fix less precise than this is rejected.
     */
    int MIN_GPS_ACCURACY=50;

    /**
     * Distance in metres from the last tracked location beyond which a fix is always recorded. It
     * starts at the stationary 150, and the setters below switch it among 150, 40 and 30.
     */
    int MAX_RECORDING_DISTANCE= 150;
    int MAX_RECORDING_DISTANCE_STATIC= 150;
    int MAX_RECORDING_DISTANCE_PARCEL= 40;
    int MAX_RECORDING_DISTANCE_DRIVING= 30;
    /**
     * Speed thresholds in metres per second, compared against Location.getSpeed. All three are 3,
     * so setMAX_NO_MOVEMENT_SPEED leaves the effective value at 3 either way.
     */
    public double MAX_NO_MOVEMENT_SPEED=3;
    public double MAX_NO_MOVEMENT_SPEED_STATIC=3;
    public double MAX_NO_MOVEMENT_SPEED_PARCEL=3;

    /**
     * The latest decision of checkForMovement, kept between calls.
     */
    boolean saveData = false;

    /**
     * locationCallback is the callback registered with the provider, kept so that the next start
     * or removeLocationUpdates can unregister it. myLocationListener is the listener that
     * restartLocationUpdates reuses.
     */
    LocationCallback locationCallback;
    MyLocationListener myLocationListener;

    /**
     * A booked parcel tightens the recording distance from 150 m to 40 m, so fixes are saved more
     * often during a delivery.
     */
    public void setMAX_RECORDING_DISTANCE(boolean isParcelBooked){
        if(isParcelBooked){
            this.MAX_RECORDING_DISTANCE = MAX_RECORDING_DISTANCE_PARCEL;
        }else {
            this.MAX_RECORDING_DISTANCE = MAX_RECORDING_DISTANCE_STATIC;
        }
    }

    public void setMAX_NO_MOVEMENT_SPEED(boolean isParcelBooked){
        if(isParcelBooked){
            this.MAX_NO_MOVEMENT_SPEED = MAX_NO_MOVEMENT_SPEED_PARCEL;
        }else {
            this.MAX_NO_MOVEMENT_SPEED = MAX_NO_MOVEMENT_SPEED_STATIC;
        }
    }

    /**
     * Sets the 30 m threshold, which stays in force until one of the other setters replaces it.
     */
    public void setMAX_RECORDING_DISTANCE_DRIVING(){
            this.MAX_RECORDING_DISTANCE = MAX_RECORDING_DISTANCE_DRIVING;
    }

    /**
     * The low-sensitivity profile reads the current fields, including any rider overrides already
     * applied. The high-sensitivity profile uses fixed values: every 4 s, none faster than 2 s,
     * batches of at most 8 s, and 20 m of movement. Either way the request's displacement is
     * published to Databackbone.locationInterval.
     */
    public LocationRequest createLocationRequest(boolean highSensitivity) {

        LocationRequest locationRequest = LocationRequest.create();
        if(highSensitivity == false) {
            locationRequest.setInterval(UPDATE_INTERVAL);
            locationRequest.setFastestInterval(FASTEST_INTERVAL);
            locationRequest.setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY);

            locationRequest.setMaxWaitTime(MAX_WAIT_TIME);
            locationRequest.setSmallestDisplacement(LOCATION_REFRESH_DISTANCE);
        } else {
            //high frequency
            locationRequest.setInterval(4000);
            locationRequest.setFastestInterval(2000);
            locationRequest.setPriority(Priority.PRIORITY_HIGH_ACCURACY);

            locationRequest.setMaxWaitTime(8000);
            locationRequest.setSmallestDisplacement(20f);
        }

        Databackbone.getinstance().locationInterval = locationRequest.getSmallestDisplacement();
        return locationRequest;
    }

    /**
     * A fixed parcel profile at high accuracy: every 7 s but none faster than 3 s, batches of at
     * most 10 s, and only after 35 m of movement.
     */
    public LocationRequest createLocationRequestForParcel() {

        LocationRequest locationRequest = LocationRequest.create();

        locationRequest.setInterval(7000);
        locationRequest.setFastestInterval(3000);
        locationRequest.setPriority(Priority.PRIORITY_HIGH_ACCURACY);

        locationRequest.setMaxWaitTime(10000);
        locationRequest.setSmallestDisplacement(35f);

        Databackbone.getinstance().locationInterval = locationRequest.getSmallestDisplacement();
        return locationRequest;
    }

    /**
     * Re-registers with a new request, using the listener kept by the last call to the public
     * startLocationUpdates. If no listener was kept, nothing happens.
     */
    public void restartLocationUpdates(Context context, LocationRequest locationRequest){
        if(myLocationListener != null) {
            startLocationUpdates(context, locationRequest, myLocationListener);
        }
    }

    /**
     * Publishes the request's displacement and keeps the listener before registering. When a
     * callback is already kept, the new setup runs only after the provider confirms the old one is
     * removed, so the old and new requests are not active together. If that removal fails, no new
     * updates are registered.
     */
    public void startLocationUpdates(Context context, LocationRequest locationRequest, MyLocationListener myListener) {

        Databackbone.getinstance().locationInterval = locationRequest.getSmallestDisplacement();
        myLocationListener = myListener;

        if(locationCallback != null){
            FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
            fusedLocationProviderClient.removeLocationUpdates(locationCallback)
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void unused) {
                            setupLocationUpdates(context, locationRequest, myListener);
                        }
                    });

        }else {
            setupLocationUpdates(context, locationRequest, myListener);

        }
    }

    /** Removes the kept callback, if any, so its updates stop. */
    void removeLocationUpdates(Context context) {
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(locationCallback);
        }
    }

    private void setupLocationUpdates(Context context, LocationRequest locationRequest, MyLocationListener myListener) {

        // Applies rider overrides to the fields. That affects requests built afterwards, not
        // locationRequest, which is already built.
        initializeLocationParams(context);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        // The settings check result is not observed here; checkLocationSetting is the method that
        // reports it to a caller.
        settingsClient.checkLocationSettings(locationSettingsRequest);
        // Location results are delivered on the Looper of the thread that calls this method.
        Looper mLooper = Looper.myLooper();
        // Kept in locationCallback so the next start can unregister it. One kept by a start that
        // ran meanwhile is removed here. Only the newest location of a batched result is
        // forwarded.
        removeLocationUpdates(context);
        locationCallback = new LocationCallback () {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                myListener.onLocationChanged(locationResult.getLastLocation());
            }
        };

        // Without fine or coarse permission, the method returns before registering, so no updates
        // arrive. locationCallback still holds the new callback, which is not registered.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return ;
        }
        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, mLooper);
    }


    /**
     * Rejects a fix that has no accuracy, or whose accuracy radius is above 50 m; for example, 62
     * m fails and 18 m passes. It also rejects any fix flagged as mock.
     */
    boolean isValidLocation(Location mLocation) {

        if (!mLocation.hasAccuracy() || mLocation.getAccuracy() > MIN_GPS_ACCURACY) {
            LoggerUtils.log(getClass().getName(), "startLocationUpdates", "locationUpdate", "Ignore onLocationChanged. Poor accuracy.");
            return false;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Use the new API
            if (mLocation.isMock()) {
                LoggerUtils.log(getClass().getName(), "startLocationUpdates", "locationUpdate", "Ignore onLocationChanged. Mock Location.");
                return false;
            }
        } else {
            if (mLocation.isFromMockProvider()) {
                LoggerUtils.log(getClass().getName(), "startLocationUpdates", "locationUpdate", "Ignore onLocationChanged. Mock Location Provider.");
                return false;
            }
        }

        return true;
    }

    /**
     * Loads the saved rider from preferences and applies the same rules as
     * initializeLocationParams(Rider). A value of -1 keeps the current field, and any changed
     * field persists in the singleton for later requests.
     */
    void initializeLocationParams(Context context){
        Rider rider = new PreferencesHelper(context).getPrefRider();
        if(rider !=null){
            if(rider.getMaxLocFreq()!=-1){
                this.UPDATE_INTERVAL = rider.getMaxLocFreq();
            }
            if(rider.getMinLocFreq()!=-1){
                this.FASTEST_INTERVAL = rider.getMinLocFreq();
            }
            if(rider.getMaxWaitLocation()!=-1){
                this.MAX_WAIT_TIME = rider.getMaxWaitLocation();
            }
            if(rider.getMinDisplacement()!=-1){
                this.LOCATION_REFRESH_DISTANCE = rider.getMinDisplacement();
            }
        }
    }

     /**
      * Returns the straight-line distance in metres between the fix and
      * Databackbone.current_location. It is computed with Location.distanceTo on a Location built
      * from that point's latitude and longitude.
      */
     float calculateDistance(Location mLocation){
        Location prevLoc = new Location("prevLoc");
        prevLoc.setLatitude(Databackbone.getinstance().current_location.latitude);
        prevLoc.setLongitude(Databackbone.getinstance().current_location.longitude);
        return mLocation.distanceTo(prevLoc);
    }

    /***
     * This method will define if this data are applicable to be saved based on distance or speed
     * matching with the comparison conditions.
     *
     * @param mLocation

     * @param distanceToLastTrackLocation
     */

    boolean checkForMovement(Location mLocation, float distanceToLastTrackLocation) {

        // Any distance past the threshold records the fix and marks the rider as moving, whatever
        // the speed. For example, 45 m against the 40 m parcel threshold saves the fix.
        if(distanceToLastTrackLocation > MAX_RECORDING_DISTANCE) {
            saveData = true;
            isIdle = false;
        } else if (isIdle && mLocation.hasSpeed() && mLocation.getSpeed() >= MAX_NO_MOVEMENT_SPEED) {

            // Reaching this branch means the rider is idle and reports a speed at or above the
            // threshold. Below API 26 no speed accuracy exists, so the speed alone is trusted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                saveData = true;
                isIdle = false;
            } else {
                if (mLocation.hasSpeedAccuracy()) {
                    // Example: 5 m/s with 1.5 m/s accuracy gives 3.5, which reaches 3, so the fix
                    // is saved. With 2.5 m/s accuracy it gives 2.5, and the rider stays idle.
                    if (mLocation.getSpeed() - mLocation.getSpeedAccuracyMetersPerSecond() >= MAX_NO_MOVEMENT_SPEED) {
                        // Speed still reaches the threshold after subtracting its accuracy
                        saveData = true;
                        isIdle = false;
                    } else {
                        saveData = false;
                        isIdle = true;
                    }
                } else {
                    // On API 26 and later, a speed without an accuracy value is not trusted, so
                    // the rider stays idle.
                    saveData = false;
                    isIdle = true;
                }
            }
        } else if(!isIdle && mLocation.hasSpeed() && mLocation.getSpeed() < MAX_NO_MOVEMENT_SPEED) {
            // A moving rider who slows below the threshold records this one stopping point and
            // then becomes idle.
            saveData = true;
            isIdle = true;
        } else {
            // The remaining cases also reset the rider to idle: a moving rider at or above the
            // threshold but within the distance, or any fix without a speed. The next fast fix
            // must then pass the idle checks again.
            saveData = false;
            isIdle = true;
        }
        return saveData;
    }

    /**
     * Always uses balanced priority with any rider overrides applied. The callback is kept in
     * locationCallback, and the one kept before is removed first.
     */
    protected void startLocationUpdates(Context context, MyLocationListener myLocationListener, Rider PrefRider) {
        // Overrides come from the passed Rider rather than from preferences. This overload does
        // not store myLocationListener, so restartLocationUpdates will not reuse its listener.
        initializeLocationParams(PrefRider);
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setInterval(UPDATE_INTERVAL);
        locationRequest.setFastestInterval(FASTEST_INTERVAL);
        locationRequest.setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY);

        locationRequest.setMaxWaitTime(MAX_WAIT_TIME);
        locationRequest.setSmallestDisplacement(LOCATION_REFRESH_DISTANCE);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);

        LocationSettingsRequest locationSettingsRequest = builder.build();
        SettingsClient settingsClient = LocationServices.getSettingsClient(context);
        settingsClient.checkLocationSettings(locationSettingsRequest);
        Looper mLooper = Looper.myLooper();

        FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        removeLocationUpdates(context);
        mFusedLocationClient.requestLocationUpdates(locationRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                myLocationListener.onLocationChanged(locationResult.getLastLocation());
            }
        }, mLooper);
    }

    /**
     * Each field is replaced only when the rider's value is not -1, the marker for no override,
     * and a null rider leaves every field unchanged. MaxLocFreq feeds the normal interval and
     * MinLocFreq feeds the fastest interval.
     */
    void initializeLocationParams(Rider rider){

        if(rider !=null){
            if(rider.getMaxLocFreq()!=-1){
                this.UPDATE_INTERVAL = rider.getMaxLocFreq();
            }
            if(rider.getMinLocFreq()!=-1){
                this.FASTEST_INTERVAL = rider.getMinLocFreq();
            }
            if(rider.getMaxWaitLocation()!=-1){
                this.MAX_WAIT_TIME = rider.getMaxWaitLocation();
            }
            if(rider.getMinDisplacement()!=-1){
                this.LOCATION_REFRESH_DISTANCE = rider.getMinDisplacement();
            }
        }
    }

    /**
     * Builds a high-accuracy request (every 10 s, none faster than 5 s) only to test device
     * settings against it; no updates are requested. The success listener receives a
     * LocationSettingsResponse. When the settings fall short, the failure listener receives the
     * exception, which can be a ResolvableApiException that an activity can use to prompt the
     * user.
     */
    public void checkLocationSetting(Context context, OnSuccessListener onSuccessListener, OnFailureListener onFailureListener) {
        LocationRequest mLocationRequest;
        mLocationRequest = new LocationRequest.Builder(10000)
                .setIntervalMillis(10000)
                .setMinUpdateIntervalMillis(5000)
                .setPriority(Priority.PRIORITY_HIGH_ACCURACY).build();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        SettingsClient client = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> checkLoacationSettingRespoTask = client.checkLocationSettings(builder.build());
        checkLoacationSettingRespoTask.addOnSuccessListener(onSuccessListener);
        checkLoacationSettingRespoTask.addOnFailureListener(onFailureListener);
    }

    /**
     * Requests a single high-accuracy fix. If neither location permission is granted, the method
     * returns without calling either listener. The success listener may receive null when no
     * location could be determined.
     */
    public void getFreshLocation(Context context, OnSuccessListener<Location> onSuccessListener, OnFailureListener onFailureListener) {
        FusedLocationProviderClient client = LocationServices.getFusedLocationProviderClient(context);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        client.setMockMode(false);
        // This token never reports cancellation and returns null when asked to register a
        // listener, so the request cannot be cancelled from here and runs until the provider
        // completes it.
        Task<Location> task = client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, new CancellationToken() {
            @Override
            public boolean isCancellationRequested() {
                return false;
            }

            @Override
            public CancellationToken onCanceledRequested(OnTokenCanceledListener onTokenCanceledListener) {
                return null;
            }
        });
        task.addOnSuccessListener(onSuccessListener);
        task.addOnFailureListener(onFailureListener);
    }

    /**
     * Applies the same mock test as isValidLocation but without the accuracy check: isMock on API
     * 31 and later, isFromMockProvider before that.
     */
    public boolean isMockLocation(Location location) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return location.isMock();
        } else {
            return location.isFromMockProvider();
        }
    }

}
