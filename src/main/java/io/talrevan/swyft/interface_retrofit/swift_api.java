/*
 * Declares the Retrofit calls to the LoopBack rider and wallet endpoints;
 * LoopbackService.getApiService creates the implementation. Only login is sent without an
 * Authorization header.
 */
package io.talrevan.swyft.interface_retrofit;

import io.talrevan.swyft.interface_retrofit_delivery.delivery_wallet;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * LoopBack API, relative to BuildConfig.API_BASE_URL. The Authorization header carries the access
 * token, Rider.getId().
 */
public interface swift_api {
    @POST("riders/login")
    Call<Rider> login(@Body login body);

    /**
     * Both password calls reply with PasswordResetRequest, which declares no fields.
     */
    @POST("riders/request-otp")
    Call<PasswordResetRequest> requestotp(@Header("Authorization") String token, @Body username body);

    @POST("riders/reset-password-forget")
    Call<PasswordResetRequest> reset_password_forget(@Header("Authorization") String token, @Body reset_password body);

    /**
     * The rider is named by the riderId query parameter, and the reply is read as a JSON array.
     */
    @GET("delivery-wallets")
    Call<List<delivery_wallet>> deliverywallet(@Header("Authorization") String token, @Query("riderId") String riderId);

    @GET("delivery-wallets/new")
    Call<List<delivery_wallet>> deliveryWalletNew(@Header("Authorization") String token, @Query("riderId") String riderId);
}
