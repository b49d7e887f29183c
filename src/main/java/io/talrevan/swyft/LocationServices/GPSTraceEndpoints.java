/*
 * Declares the Retrofit POST that uploads a batch of GPS trace points and returns a list of
 * responses. Callers pass the Authorization header value exactly as it should be sent.
 */
package io.talrevan.swyft.LocationServices;

import io.talrevan.swyft.LocationServices.interface_gps.GPSTraceRequest;
import io.talrevan.swyft.data_models.GPSTraceResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface GPSTraceEndpoints {
    @POST("location/upload-traces")
    Call<List<GPSTraceResponse>> uploadTraces(@Header("Authorization") String header, @Body List<GPSTraceRequest> body);
}
