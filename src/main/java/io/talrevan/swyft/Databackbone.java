package io.talrevan.swyft;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import io.talrevan.swyft.interface_retrofit.RiderDetails;
import io.talrevan.swyft.network.LoopbackService;

import retrofit2.Retrofit;

/**
 * State shared by the screens, the location service and the receivers for the life of the process.
 */
public class Databackbone {
    private static Databackbone databackbone;

    public boolean isDriving = false;
    public LatLng current_location;
    public Location complete_location;
    public RiderDetails riderdetails;
    public float locationInterval;

    public static Databackbone getinstance() {
        if (databackbone == null) {
            databackbone = new Databackbone();
        }
        return databackbone;
    }

    /**
     * The LoopBack client that LoopbackService also hands out.
     */
    public Retrofit getRetrofitbuilder() {
        return LoopbackService.getRetrofitbuilder();
    }

    /**
     * Drops the shared state; the next getinstance starts afresh.
     */
    public static void resetStaticPoint() {
        databackbone = null;
    }
}
