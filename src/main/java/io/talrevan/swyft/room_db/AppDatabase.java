/*
 * Room database, schema version 1, with one RiderLocation table stored as location-db; getinstance
 * builds it once and keeps returning it, and riderLocationDao exposes the rows.
 */
package io.talrevan.swyft.room_db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {RiderLocation.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase db;

    public static AppDatabase getinstance(Context ctx) {
        if (db == null) {
            db = Room.databaseBuilder(ctx,
                    AppDatabase.class, "location-db").build();
        }
        return db;
    }

    public abstract RiderLocationDao riderLocationDao();
}
