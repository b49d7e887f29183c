/*
 * Builds the LoopBack Retrofit client once and shares it through a static field. getApiService
 * makes a new swift_api proxy from that client on each call, and its context argument goes unused.
 * RiderManagementService calls build with another base URL, so changes to timeouts or logging here
 * apply to both clients.
 */
package io.talrevan.swyft.network;

import android.content.Context;

import io.talrevan.swyft.BuildConfig;
import io.talrevan.swyft.interface_retrofit.swift_api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one Retrofit client for the LoopBack API, built on first use, as GPSTraceService does.
 */
public class LoopbackService {

    /**
     * Public and static, so it can be set or cleared from outside; when it is null,
     * getRetrofitbuilder builds it again.
     */
    public static Retrofit retrofit;

    public static swift_api getApiService(Context context) {
        return getRetrofitbuilder().create(swift_api.class);
    }

    public static Retrofit getRetrofitbuilder() {
        if (retrofit == null) {
            retrofit = build(BuildConfig.API_BASE_URL);
        }
        return retrofit;
    }

    /**
     * Connect 10 s, read and write 35 s, bodies logged with the token left out.
     */
    static Retrofit build(String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.redactHeader("Authorization");
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.SECONDS)
                .writeTimeout(35L, TimeUnit.SECONDS)
                .readTimeout(35L, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
        // Retrofit's builder throws unless the base URL ends with "/", since the endpoint paths
        // are relative.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
