/*
 * Builds one shared Retrofit client lazily on the first getApiService call and hands out
 * ValhallaEndpoints proxies from it. Requests go through OkHttp with the timeouts below, log full
 * bodies, and use Gson for JSON.
 */
package io.talrevan.swyft.valhalla;

import android.content.Context;

import io.talrevan.swyft.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ValhallaService {


    /**
     * Shared by the whole process and null until the first build succeeds.
     */
    public static Retrofit retrofit;


    private static String base_URL = BuildConfig.backend("http://192.168.200.29:8002/");

    public static ValhallaEndpoints getApiService(Context context) {
        if (retrofit == null)
            getRetrofitbuilder(context);
        // create returns a new proxy on each call, all backed by the same client.
        return retrofit.create(ValhallaEndpoints.class);
    }


    private static Retrofit getRetrofitbuilder(Context context) {

        if (retrofit == null) {
            try {
                // Connecting may take 10 seconds, and sending or reading may each stall up to 35
                // seconds.
                OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(35, TimeUnit.SECONDS)
                        .readTimeout(35, TimeUnit.SECONDS);

                HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                // BODY level logs headers plus full request and response bodies for every call.
                interceptor.level(HttpLoggingInterceptor.Level.BODY);
                okBuilder.addInterceptor(interceptor);
                OkHttpClient client = okBuilder.build();
                retrofit = new Retrofit.Builder().baseUrl(base_URL)
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create()).
                        build();
            } catch (Exception e) {
                System.out.print(">>>err :" + e.getMessage());
            }
        }
        return retrofit;
    }
}
