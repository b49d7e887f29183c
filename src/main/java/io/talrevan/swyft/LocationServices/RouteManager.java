/*
 * Connects the rider's selected parcel and task, kept in preferences, with a Room table of
 * RiderLocation rows and a Retrofit endpoint for uploading them. LocationService hands each
 * accepted fix to saveLocationForRoute, which writes a row tagged with the selected parcel, task,
 * rider and a Driving or Still mode. The setupGPSTraceRequest methods read those rows back into
 * GPSTraceRequest batches and collect the row uids, which a caller can pass to deleteData after an
 * upload so only the sent rows are removed. Inserts and the bulk delete run on the RxJava io
 * scheduler, while the list-returning reads, the blocking upload and deleteData run on the
 * caller's thread.
 */
package io.talrevan.swyft.LocationServices;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import io.talrevan.swyft.Databackbone;
import io.talrevan.swyft.LocationServices.interface_gps.GPSTraceList;
import io.talrevan.swyft.LocationServices.interface_gps.GPSTraceRequest;
import io.talrevan.swyft.LocationServices.interface_gps.LocRequest;
import io.talrevan.swyft.PreferencesHelper;
import io.talrevan.swyft.data_models.GPSTraceResponse;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.room_db.AppDatabase;
import io.talrevan.swyft.room_db.RiderLocation;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RouteManager {

    AppDatabase db;
    PreferencesHelper preferencesHelper;
    GPSTraceEndpoints gpsTraceEndpoints;
    /**
     * Row cap for each per-parcel DAO query, so one parcel adds at most 400 locations to a
     * request.
     */
    int requestLocationLimit = 400;

    public RouteManager(Context ctx) {

        db = AppDatabase.getinstance(ctx);
        preferencesHelper = new PreferencesHelper(ctx);
        gpsTraceEndpoints = GPSTraceService.getApiService(ctx);

    }

    public void setCurrentParcel(String parcelId) {
        preferencesHelper.savePrefStartedParcel(parcelId);
    }

    public void setCurrentTask(String taskId) {
        // An empty task id is ignored and the previous task stays selected; a null id would throw.
        if (!taskId.isEmpty()) {
            preferencesHelper.savePrefStartedTask(taskId);
        }
    }

    public void removeSelectedTask() {
        preferencesHelper.removeSelectedTask();
    }

    public void saveLastLocation(Location location) {
        preferencesHelper.savePrefLastLocation(location);
    }

    public Location getLastLocation() {
        return preferencesHelper.getPrefLastLocation();
    }

    public String getCurrentParcel() {
        return preferencesHelper.getSelectedParcel();
    }


    public String getCurrentTask() {
        return preferencesHelper.getSelectedTask();
    }

    public void removeSelectedParcel() {
        preferencesHelper.removeSelectedParcel();
    }

    public void saveLocationForRoute(Location location, float distance) {

        String selectedParcel = getCurrentParcel();
        String selectedTask = getCurrentTask();


        // Fixes are stored only while a parcel is selected; the task id may still be empty. A
        // saved rider must exist here, since its user id is read without a null check.
        if (!selectedParcel.isEmpty()) {
            RiderLocation riderLocation = new RiderLocation();
            riderLocation.parcelId = selectedParcel;
            riderLocation.taskId = selectedTask;
            riderLocation.timeInMillis = location.getTime();
            riderLocation.loc = storeLocationData(location, distance);
            riderLocation.riderId = preferencesHelper.getPrefRider().getUserId();
            // The insert is subscribed on the io scheduler and not awaited, so this method returns
            // before the row exists, and failures are only logged.
            db.riderLocationDao()
                    .insertOne(riderLocation)
                    .doOnError(throwable -> {
                        //an optional error callback
                    })
                    .subscribeOn(Schedulers.io())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {

                            System.out.println(">>>subscribed on");
                        }

                        @Override
                        public void onComplete() {
                            System.out.println(">>>completed on");
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            System.out.println(">>>error " + e.getMessage());

                        }
                    });

        }

    }

    /**
     * Copies the fix into the Room location model. Missing accuracy, speed or speed accuracy is
     * stored as 0, so a stored 0 can mean either not reported or a real zero.
     */
    private io.talrevan.swyft.room_db.Location storeLocationData(Location locationResult, float distance) {


        io.talrevan.swyft.room_db.Location location = new io.talrevan.swyft.room_db.Location(locationResult.getLatitude(), locationResult.getLongitude());

        //Location Accuracy is the radius of 68% confidence. Smaller means less error prone, larger, is more error prone

        if (locationResult.hasAccuracy()) {
            location.setLocationAccuracy(locationResult.getAccuracy());
        } else {
            location.setLocationAccuracy(0);
        }

        //Velocity is m/s (1m = 3.28084ft)

        if (locationResult.hasSpeed()) {
            location.setSpeed(locationResult.getSpeed());
        } else {
            location.setSpeed(0);
        }

        //Speed accuracy is only available from Android 8 (Oreo)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            if (locationResult.hasSpeedAccuracy()) {
                location.setSpeedAccuracy(locationResult.getSpeedAccuracyMetersPerSecond());
            } else {
                location.setSpeedAccuracy(0);
            }

        } else {

            location.setSpeedAccuracy(0);
        }

        location.setProvider(locationResult.getProvider());

        // The mode reflects the driving flag at the moment the row is written, not when the fix
        // was taken.
        if (Databackbone.getinstance().isDriving) {
            location.setMode("Driving");
        } else {
            location.setMode("Still");
        }


        return location;

    }


    /**
     * Returns the rows directly, so the query runs on the caller's thread, unlike the LiveData
     * variant below.
     */
    public List<RiderLocation> fetchGPSTracesForParcelSync(String parcelId) {
        return db.riderLocationDao().getLocationsByParcelIdSyncLimit(parcelId, requestLocationLimit);
    }


    public LiveData<List<RiderLocation>> fetchGPSTracesByParcelId(String parcelId) {
        return db.riderLocationDao().getLocationsByParcelIdLimit(parcelId, requestLocationLimit);
    }

    public LiveData<List<RiderLocation>> fetchAllGPSTraces() {
        return db.riderLocationDao().getAll();
    }

    public List<String> getParcelIds() {
        Rider rd = preferencesHelper.getPrefRider();
        // Without a saved rider the query uses an empty rider id instead of failing.
        return db.riderLocationDao().getParcelIdsSync(rd != null ? rd.getUserId() : "");
    }

    public LiveData<List<String>> getParcelIdsAsync() {
        // Unlike getParcelIds, this throws when no rider is saved.
        return db.riderLocationDao().getParcelIds(preferencesHelper.getPrefRider().getUserId());
    }


    public GPSTraceList setupGPSTraceRequest() {

        GPSTraceList gpsTraceList = new GPSTraceList();
        List<GPSTraceRequest> gpsTraceRequestList = new ArrayList<>();
        List<String> distinctParcelIds = getParcelIds();
        List<Integer> uids = new ArrayList<>();

        Rider rd = preferencesHelper.getPrefRider();
        String riderId = rd != null ? rd.getUserId() : "";

        // Builds one request per stored parcel, in the order the DAO returns the ids, and gathers
        // the uid of every row it includes.
        if (distinctParcelIds != null && !distinctParcelIds.isEmpty()) {

            int count = 0;
            for (int i = 0; i < distinctParcelIds.size(); i++) {

                List<RiderLocation> trackList = fetchGPSTracesForParcelSync(distinctParcelIds.get(i));

                count += trackList.size();
                // count is the running total of rows across parcels, and the loop stops before
                // adding the parcel that pushes it past 500. For example, parcels with 300 and 250
                // rows give 550, so only the first is sent. Because one parcel yields at most 400
                // rows, the first parcel is never dropped.
                if (count > 500) break;

                GPSTraceRequest request = new GPSTraceRequest();

                request.setParcelId(distinctParcelIds.get(i));

                request.setRiderId(riderId);


                //Loc req
                List<LocRequest> locRequestList = new ArrayList<>();
                for (int j = 0; j < trackList.size(); j++) {
                    RiderLocation riderLocation = trackList.get(j);
                    // Each row overwrites the task id, so the request carries the task of the last
                    // row in the list.
                    request.setTaskId(riderLocation.taskId);

                    LocRequest locRequest = new LocRequest();
                    locRequest.setLatitude(riderLocation.loc.getLatitude());
                    locRequest.setLongitude(riderLocation.loc.getLongitude());
                    locRequest.setLocationAccuracy(riderLocation.loc.getLocationAccuracy());
                    locRequest.setProvider(riderLocation.loc.getProvider());
                    locRequest.setMode(riderLocation.loc.getMode());
                    locRequest.setSpeed(riderLocation.loc.getSpeed());
                    locRequest.setSpeedAccuracy(riderLocation.loc.getSpeedAccuracy());
                    locRequest.setTimeInMillis(riderLocation.timeInMillis);

                    // Records exactly which rows went into the batch, so those rows, and no later
                    // ones, can be deleted after an upload.
                    uids.add(riderLocation.uid);


                    locRequestList.add(locRequest);


                }

                request.setLoc(locRequestList);

                // A parcel with no rows produces no request.
                if (!request.getLoc().isEmpty()) {
                    gpsTraceRequestList.add(request);
                }

            }

        }

        gpsTraceList.gpsTraces = gpsTraceRequestList;
        gpsTraceList.uids = uids;

        return gpsTraceList;
    }

    /**
     * Performs the same conversion for the selected parcel only, with no 500-row budget and no
     * task id set on the request.
     */
    public GPSTraceList setupGPSTraceRequestParcel() {

        GPSTraceList gpsTraceList = new GPSTraceList();
        List<GPSTraceRequest> gpsTraceRequestList = new ArrayList<>();

        String distinctParcelId = preferencesHelper.getSelectedParcel();
        List<Integer> uids = new ArrayList<>();

        Rider rd = preferencesHelper.getPrefRider();
        // Without a rider, this returns a GPSTraceList whose traces and uids were never assigned.
        if (rd == null) return gpsTraceList;

        String riderId = rd.getUserId();
        if (distinctParcelId != null && !distinctParcelId.isEmpty()) {

            List<RiderLocation> trackList = fetchGPSTracesForParcelSync(distinctParcelId);

            GPSTraceRequest request = new GPSTraceRequest();

            request.setParcelId(distinctParcelId);

            request.setRiderId(riderId);


            //Loc req
            List<LocRequest> locRequestList = new ArrayList<>();
            for (int j = 0; j < trackList.size(); j++) {
                RiderLocation riderLocation = trackList.get(j);

                LocRequest locRequest = new LocRequest();

                locRequest.setLatitude(riderLocation.loc.getLatitude());
                locRequest.setLongitude(riderLocation.loc.getLongitude());
                locRequest.setLocationAccuracy(riderLocation.loc.getLocationAccuracy());
                locRequest.setProvider(riderLocation.loc.getProvider());
                locRequest.setMode(riderLocation.loc.getMode());
                locRequest.setSpeed(riderLocation.loc.getSpeed());
                locRequest.setSpeedAccuracy(riderLocation.loc.getSpeedAccuracy());
                locRequest.setTimeInMillis(riderLocation.timeInMillis);

                uids.add(riderLocation.uid);
                locRequestList.add(locRequest);


            }

            request.setLoc(locRequestList);

            if (!request.getLoc().isEmpty()) {
                gpsTraceRequestList.add(request);
            }

        }

        gpsTraceList.gpsTraces = gpsTraceRequestList;
        gpsTraceList.uids = uids;

        return gpsTraceList;
    }

    /**
     * execute() blocks until the response arrives, so this must not run on the main thread.
     * Network failures surface as IOException, and HTTP errors surface as an unsuccessful
     * Response. The path uses the rider's getId(), while stored rows and parcel queries use
     * getUserId().
     */
    public Response<List<GPSTraceResponse>> uploadGPSTraces(List<GPSTraceRequest> gpsTraceRequests) throws IOException {


        return gpsTraceEndpoints.uploadTraces(preferencesHelper.getPrefRider().getId(), gpsTraceRequests).execute();
    }

    /**
     * Returns the Call unexecuted; nothing is sent until the caller enqueues or executes it.
     */
    public Call<List<GPSTraceResponse>> uploadGPSTracesAsync(List<GPSTraceRequest> gpsTraceRequests) {
        return gpsTraceEndpoints.uploadTraces(preferencesHelper.getPrefRider().getId(), gpsTraceRequests);
    }

    /**
     * Clears every stored row asynchronously without waiting; errors are only logged.
     */
    public void deleteDataAll() {
        db.riderLocationDao().deleteAll()
                .doOnError(throwable -> {
                    //an optional error callback
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                        System.out.println(">>>subscribed on");
                    }

                    @Override
                    public void onComplete() {
                        System.out.println(">>>completed on");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        System.out.println(">>>error " + e.getMessage());

                    }
                });
    }

    /**
     * Deletes the given rows on the caller's thread; the uids are the ones gathered by the
     * setupGPSTraceRequest methods.
     */
    public void deleteData(List<Integer> uids) {
        db.riderLocationDao().deleteData(uids);
    }

    /**
     * Returns the DAO Completable without subscribing, so no rows are deleted until the caller
     * subscribes.
     */
    public Completable deleteDataAsync(List<Integer> uids) {
        return db.riderLocationDao().deleteDataAsync(uids);
    }

    /**
     * Behaves exactly like deleteDataAsync and returns the same DAO Completable.
     */
    public Completable deleteDataLive(List<Integer> uids) {
        return db.riderLocationDao().deleteDataAsync(uids);
    }


    /**
     * LocationService checks this flag before recording; when it is false, fixes are only
     * published and never stored.
     */
    public boolean isTrackParcel() {

        return preferencesHelper.isTrackParcel();
    }


}
