package io.talrevan.swyft.network;

import android.content.Context;

import io.talrevan.swyft.BuildConfig;

import retrofit2.Retrofit;

/**
 * Holds one Retrofit client for the rider management API, built on first use.
 */
public class RiderManagementService {

    public static Retrofit retrofit;

    public static RiderManagementApi getApiService(Context context) {
        if (retrofit == null) {
            retrofit = LoopbackService.build(BuildConfig.NEST_RIDER_MANAGEMENT);
        }
        return retrofit.create(RiderManagementApi.class);
    }
}
