/*
 * Lazily builds one shared Retrofit client for the location backend and hands out
 * GPSTraceEndpoints proxies from it. The first successful build sets the OkHttp timeouts and
 * body-level logging. Later calls reuse the stored retrofit field, so nothing here rebuilds the
 * client once it exists.
 */
package io.talrevan.swyft.LocationServices;

import android.content.Context;

import io.talrevan.swyft.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GPSTraceService {

    private static String base_URL = BuildConfig.backend("https://gateway-prod.example/location-mobile/");

    public static Retrofit retrofit;

    /**
     * Builds the shared client only while none exists, then creates a new proxy from it on every
     * call.
     */
    public static GPSTraceEndpoints getApiService(Context context) {
        if (retrofit == null) {
            getRetrofitbuilder(context);
        }
        return retrofit.create(GPSTraceEndpoints.class);
    }

    private static Retrofit getRetrofitbuilder(Context context) {
        if (retrofit == null) {
            try {

                // Connecting may take up to 10 seconds, and writing or reading up to 35 seconds
                // each. A call that runs past these limits fails with a timeout.
                final OkHttpClient.Builder builder =
                        new OkHttpClient.Builder()
                                .connectTimeout(10L, TimeUnit.SECONDS)
                                .writeTimeout(35L, TimeUnit.SECONDS)
                                .readTimeout(35L, TimeUnit.SECONDS);


                final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                // BODY level logs the request and response lines, their headers and their full
                // bodies, so each uploaded trace list appears in the log.
                loggingInterceptor.level(HttpLoggingInterceptor.Level.BODY);
                // keep the auth token out of the request log
                loggingInterceptor.redactHeader("Authorization");
                builder.addInterceptor(loggingInterceptor);

                OkHttpClient client = builder.build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(base_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();


            } catch (Exception err) {
                // The error goes only to standard output, and retrofit stays null, so the next
                // getApiService call tries the build again.
                System.out.print(">>>err :" + err.getMessage());
            }

        }
        return retrofit;

    }


}
