/*
 * Room queries over the RiderLocation table in three call styles: LiveData methods emit again when
 * the table changes, plain List and void methods run on the caller's thread, and Completable
 * methods do their write only when subscribed. Per-parcel reads come newest first by timeInMillis.
 */
package io.talrevan.swyft.room_db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import io.reactivex.Completable;

import java.util.List;

@Dao
public interface RiderLocationDao {
    @Query("SELECT * FROM RiderLocation")
    LiveData<List<RiderLocation>> getAll();

    @Query("SELECT DISTINCT parcelId FROM RiderLocation where riderId = :riderId")
    LiveData<List<String>> getParcelIds(String riderId);

    /**
     * Room rejects synchronous queries on the main thread by default, so call this from a
     * background thread.
     */
    @Query("SELECT DISTINCT parcelId FROM RiderLocation where riderId = :riderId")
    List<String> getParcelIdsSync(String riderId);

    /**
     * There is no ORDER BY, so when a parcel has several rows, which one LIMIT 1 returns is not
     * fixed.
     */
    @Query("SELECT * FROM RiderLocation WHERE parcelId = :ParcelId LIMIT 1")
    LiveData<RiderLocation> findByParcelId(String ParcelId);

    /**
     * count caps the rows: with count 5 and 8 stored samples for the parcel, the 5 latest are
     * emitted.
     */
    @Query("SELECT * FROM RiderLocation WHERE parcelId = :ParcelId ORDER BY timeInMillis DESC LIMIT :count")
    LiveData<List<RiderLocation>> getLocationsByParcelId(String ParcelId, int count);


    @Insert
    Completable insertOne(RiderLocation location);

    @Insert
    Completable insertAll(RiderLocation... locations);

    @Delete
    Completable delete(RiderLocation location);

    @Query("DELETE FROM RiderLocation")
    Completable deleteAll();

    @Query("SELECT COUNT(*) FROM RiderLocation WHERE parcelId = :parcelId")
    LiveData<Integer> getTraceCountForParcelId(String parcelId);

    @Query("SELECT * FROM RiderLocation WHERE parcelId = :ParcelId ORDER BY timeInMillis DESC")
    List<RiderLocation> getLocationsByParcelIdSync(String ParcelId);

    @Query("SELECT * FROM RiderLocation WHERE parcelId = :ParcelId ORDER BY timeInMillis DESC LIMIT :count")
    List<RiderLocation> getLocationsByParcelIdSyncLimit(String ParcelId, int count);

    @Query("SELECT * FROM RiderLocation WHERE parcelId = :ParcelId ORDER BY timeInMillis DESC LIMIT :limit")
    LiveData<List<RiderLocation>> getLocationsByParcelIdLimit(String ParcelId, int limit);

    /**
     * Room expands the list into one bound placeholder per uid, so each listed row is removed.
     */
    @Query("DELETE FROM RiderLocation WHERE uid IN (:locationIds)")
    Completable deleteDataLive(List<Integer> locationIds);

    @Query("DELETE FROM RiderLocation WHERE uid IN (:locationIds)")
    void deleteData(List<Integer> locationIds);

    @Query("DELETE FROM RiderLocation WHERE uid IN (:locationIds)")
    Completable deleteDataAsync(List<Integer> locationIds);
}
