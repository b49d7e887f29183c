/*
 * Retrofit interface with one call: it POSTs the TraceAttributeRequest as the body to
 * trace_attributes under the base URL and parses the reply into TraceAttributeResponse.
 */
package io.talrevan.swyft.valhalla;

import io.talrevan.swyft.valhalla.requestModels.TraceAttributeRequest;
import io.talrevan.swyft.valhalla.responseModels.TraceAttributeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ValhallaEndpoints {

    @POST("trace_attributes")
    Call<TraceAttributeResponse> getTraceRoute(@Body TraceAttributeRequest traceAttributeRequest);

}
