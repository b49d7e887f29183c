/*
 * Declares two GET calls that fetch a fuel-mileage result, one for a task and one for a parcel.
 * Each puts the id into the path and passes a context query value.
 */
package io.talrevan.swyft.osrm;

import io.talrevan.swyft.osrm.interface_osrm.FuelMileageResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface OSRMEndpoints
{
	/**
	 * Because the path starts with a slash, Retrofit resolves it from the host root and ignores
	 * any path part of the base URL.
	 */
	@GET ("/gps-traces/getFuelMileage/Task/{taskId}")
	public Call < FuelMileageResponse > getFuelMileageByTaskId( @Path ("taskId") String
			                                                           taskId, @Query("context") String context );

	@GET ("/gps-traces/getFuelMileage/Parcel/{parcelId}")
	public Call < FuelMileageResponse > getFuelMileageByParcelId( @Path ("parcelId") String
			                                                              parcelId, @Query("context") String context );

}
