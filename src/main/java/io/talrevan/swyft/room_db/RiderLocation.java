/*
 * Room entity for one timestamped location sample tagged with task, rider and parcel ids.
 */
package io.talrevan.swyft.room_db;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class RiderLocation {
    /**
     * A null uid lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public Integer uid;

    public String taskId;
    public String riderId;
    public String parcelId;

    @Embedded
    public Location loc;

    public long timeInMillis;
}
