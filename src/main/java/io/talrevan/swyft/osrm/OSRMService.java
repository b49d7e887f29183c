/*
 * Lazily builds one shared Retrofit instance and hands out OSRMEndpoints proxies from it.
 * getApiService builds the instance on first use and calls create on every call, so each caller
 * gets a new proxy backed by the same OkHttp client, timeouts and Gson converter.
 */
package io.talrevan.swyft.osrm;

import android.content.Context;

import io.talrevan.swyft.BuildConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OSRMService
{
	/**
	 * Shared by every caller, and null until a build succeeds.
	 */
	public static Retrofit retrofit = null ;

	private static String base_URL = BuildConfig.backend("http://192.168.200.115:3000/");


	public static OSRMEndpoints getApiService( Context c )
	{
		if ( retrofit == null )
		{
			getRetrofitbuilder( c ) ;
		}

		return retrofit.create( OSRMEndpoints.class ) ;
	}

	private static Retrofit getRetrofitbuilder( Context c )
	{

		if ( retrofit == null )
		{
			try
			{
				OkHttpClient.Builder httpClient = new OkHttpClient.Builder() ;



				// The connect attempt gives up after 10 seconds; reads and writes each allow 35
				// seconds.
				httpClient.connectTimeout( 10,
				                           TimeUnit.SECONDS ).writeTimeout( 35,
				                                                           TimeUnit.SECONDS ).readTimeout( 35, TimeUnit.SECONDS ) ;

				HttpLoggingInterceptor logging = new HttpLoggingInterceptor() ;
				// BODY level logs the headers and the full request and response bodies of every
				// call made through this client.
				logging.level( HttpLoggingInterceptor.Level.BODY ) ;
				httpClient.addInterceptor( logging ) ;

				OkHttpClient client = httpClient.build() ;

				// Assigning the static field is what lets later calls skip the build.
				retrofit = new Retrofit.Builder().baseUrl( base_URL )
				                                 .client( client )
				                                 .addConverterFactory( GsonConverterFactory.create() )
				                                 .build() ;
			} catch ( Exception e )
			{
				System.out.print( ">>>err :" + e.getMessage() ) ;
			}
		}


		return retrofit ;
	}

}
